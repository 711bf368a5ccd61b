/*
 * Binds the activity_text_layout layout, whose RelativeLayout root holds a FontAwesomeButton, a
 * FrameLayout container, a CustomButtonLayout1 and a spinner view wrapped in a nested
 * SpinnerActionbarBinding. Both inflate overloads delegate to bind. bind checks the views in a
 * fixed order and throws a NullPointerException with the resource name of the first missing one.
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

public final class ActivityTextLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton btnContinue;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * Nested binding built from the view under spinner_layout, so callers reach that part of the
   * layout through this object rather than through a raw View.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ActivityTextLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton btnContinue, @NonNull FrameLayout frameContainer,
      @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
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
  public static ActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attachment is left to addView so that the
    // returned view is the RelativeLayout to bind, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing required view.
    int id;
    // Checks run in the order btn_continue, frame_container, layout_custom_buttons,
    // spinner_layout. If both frame_container and spinner_layout were missing, only
    // frame_container would be named in the exception.
    missingId: {
      id = R.id.btn_continue;
      FontAwesomeButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.frame_container;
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
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // Reached only after all four lookups succeed; the cast requires the root element to be a
      // RelativeLayout.
      return new ActivityTextLayoutBinding((RelativeLayout) rootView, btnContinue, frameContainer,
          layoutCustomButtons, binding_spinnerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
