/*
 * Binds the views of the activity_job_preview layout to typed fields under a RelativeLayout root.
 * The fields hold a return button, a frame container, a CustomButtonLayout1, and a nested
 * SpinnerActionbarBinding built from the spinner_layout view. Both inflate overloads create the
 * tree from the layout resource and go through bind. bind looks up the four required views by id
 * in a fixed order and throws a NullPointerException that names the first one it cannot find.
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
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityJobPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton btnReturn;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ActivityJobPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton btnReturn, @NonNull FrameLayout frameContainer,
      @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.btnReturn = btnReturn;
    this.frameContainer = frameContainer;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent; attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_job_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: with both btn_return and
      // frame_container absent, the break happens at btn_return, so only that name reaches the
      // exception.
      id = R.id.btn_return;
      FontAwesomeButton btnReturn = rootView.findViewById(id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.frame_container;
      // The assignment casts the result to FrameLayout, so a frame_container view of another class
      // throws ClassCastException rather than reaching the null check.
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Taken as a plain View because its children are reached through the SpinnerActionbarBinding
      // made from it.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // Requires a RelativeLayout root; any other root class throws ClassCastException even when
      // every child was found.
      return new ActivityJobPreviewBinding((RelativeLayout) rootView, btnReturn, frameContainer,
          layoutCustomButtons, binding_spinnerLayout);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
