/*
 * Binds the maps layout, a RelativeLayout root holding a FragmentContainerView, a
 * CustomButtonLayout1 and a view with id spinner_layout. Both inflate overloads end in bind. bind
 * looks the three up in that order, wraps the spinner_layout view in a SpinnerActionbarBinding
 * through its bind method, and throws a NullPointerException naming the first id it cannot find.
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

public final class ActivityGoogleMapsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ActivityGoogleMapsBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityGoogleMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only provides layout parameters; the view is
    // added below only when attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_google_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleMapsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the view that was not found; only a full run
    // reaches the return.
    missingId: {
      id = R.id.fragment_container_view;
      // Only the container view is looked up here; nothing in this method touches any fragment it
      // may host.
      FragmentContainerView fragmentContainerView = rootView.findViewById(id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Looked up as a plain View because only the nested binding built from it is stored.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Reached only when spinner_layout exists, so the nested bind never gets a null view from
      // here.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast throws ClassCastException if the root is not a RelativeLayout, even after all
      // three views are found.
      return new ActivityGoogleMapsBinding((RelativeLayout) rootView, fragmentContainerView,
          layoutCustomButtons, binding_spinnerLayout);
    }
    // If fragment_container_view is missing, the later lookups never run and the message names
    // only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
