/*
 * Gives typed access to the checklist options screen: a FragmentContainerView, the custom button
 * row, and the spinner_layout sub-layout wrapped in its own SpinnerActionbarBinding. inflate
 * builds the tree, and bind resolves the three children in order. It throws a NullPointerException
 * naming the first missing ID.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;

public final class ActivityChecklistOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the container view is held here; any fragment placed inside it is not reached through
   * this binding.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ActivityChecklistOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChecklistOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChecklistOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done by addView below, which throws
    // NullPointerException for a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_checklist_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChecklistOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Example: with fragment_container_view present but layoutCustomButtons missing, id is
    // R.id.layoutCustomButtons at the break, and the spinner lookup never runs.
    missingId: {
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = rootView.findViewById(R.id.fragment_container_view);
      if (fragmentContainerView == null) {
        break missingId;
      }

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
      // Binds the spinner sub-tree through SpinnerActionbarBinding.bind, and the result is stored
      // in spinnerLayout.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ActivityChecklistOptionsBinding((RelativeLayout) rootView, fragmentContainerView,
          layoutCustomButtons, binding_spinnerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
