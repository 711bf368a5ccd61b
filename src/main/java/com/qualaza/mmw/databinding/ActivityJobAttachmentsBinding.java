/*
 * Binds the job-attachments layout: an attachment FrameLayout, a custom button bar and an included
 * spinner action bar, plus the root again under the name container. bind needs all three child IDs
 * present. It stops at the first absent one with a NullPointerException that names it; otherwise
 * it returns a binding holding references into that same tree.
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

public final class ActivityJobAttachmentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout attachmentContainer;

  /**
   * Refers to the root view itself, so container and getRoot() return one object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ActivityJobAttachmentsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout attachmentContainer, @NonNull RelativeLayout container,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull SpinnerActionbarBinding spinnerLayout) {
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
  public static ActivityJobAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout params; the addView below attaches the root, so
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_job_attachments, parent, false);
    // parent must be non-null here, as addView is invoked on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobAttachmentsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checks attachmentContainer, then layout_custom_buttons, then spinner_layout; a null breaks
    // out with id naming that view.
    missingId: {
      id = R.id.attachmentContainer;
      FrameLayout attachmentContainer = (FrameLayout) rootView.findViewById(id);
      if (attachmentContainer == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is cast, and a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = (CustomButtonLayout1) rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Called only with a non-null include view, since the check above breaks out first.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      return new ActivityJobAttachmentsBinding((RelativeLayout) rootView, attachmentContainer,
          container, layoutCustomButtons, binding_spinnerLayout);
    }
    // Reached only through a break, so id always holds the ID of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
