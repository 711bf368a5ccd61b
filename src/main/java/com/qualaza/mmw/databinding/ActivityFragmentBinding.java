/*
 * Binds the fragment host layout, whose RelativeLayout root also serves as the container field.
 * bind looks up the continue button, fragment_frame, layout_custom_buttons and spinner_layout in
 * that order. It then builds a nested SpinnerActionbarBinding from the spinner_layout view through
 * that class's bind method. A missing id ends in a NullPointerException naming the first one not
 * found.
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

public final class ActivityFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  /**
   * Refers to the same RelativeLayout object as rootView, not to a separate child view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout fragmentFrame;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * Holds a nested binding object built from the view with id spinner_layout, not the view itself.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ActivityFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull RelativeLayout container,
      @NonNull FrameLayout fragmentFrame, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.container = container;
    this.fragmentFrame = fragmentFrame;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      // The root itself is cast and reused as container, with no lookup, so no id is checked here
      // and a root of another type fails with ClassCastException at this point.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.fragment_frame;
      FrameLayout fragmentFrame = rootView.findViewById(id);
      if (fragmentFrame == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // The view is kept as a plain View because it is wrapped by SpinnerActionbarBinding below
      // rather than stored directly.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Runs only after spinner_layout was found, so the nested bind never receives null from this
      // method.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // container is passed twice, once as the root and once as the container field, so both refer
      // to one object.
      return new ActivityFragmentBinding(container, buttonContinue, container, fragmentFrame,
          layoutCustomButtons, binding_spinnerLayout);
    }
    // If layout_custom_buttons is missing, id holds that value here, and the later spinner lookup
    // and nested bind never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
