/*
 * Gives typed access to the views of the attachments layout. Either inflate method builds the tree
 * and passes its root to bind. bind looks up each required child by ID and wraps the
 * spinner_layout child in a SpinnerActionbarBinding. If a child is not found, it throws an
 * exception naming the first ID that was missing.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;

public final class ActivityAttachmentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout attachmentContainer;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ActivityAttachmentsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout attachmentContainer, @NonNull RelativeLayout container,
      @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.attachmentContainer = attachmentContainer;
    this.container = container;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout params. Attaching is
    // left to addView below, which throws NullPointerException when attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.activity_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachmentsBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up, so a break out of the labeled block leaves it on the first
    // missing view. For example, if layoutCustomButtons is absent, the message names
    // R.id.layoutCustomButtons.
    int id;
    missingId: {
      id = R.id.attachmentContainer;
      FrameLayout attachmentContainer = rootView.findViewById(R.id.attachmentContainer);
      if (attachmentContainer == null) {
        break missingId;
      }

      // This view is not looked up by ID: the root itself is cast and stored, so container is the
      // same object getRoot returns. A root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layoutCustomButtons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Hands the spinner sub-tree to SpinnerActionbarBinding.bind, which produces the nested
      // binding stored in spinnerLayout.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      return new ActivityAttachmentsBinding((RelativeLayout) rootView, attachmentContainer,
          container, layoutCustomButtons, binding_spinnerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
