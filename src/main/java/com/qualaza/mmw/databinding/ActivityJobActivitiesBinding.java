/*
 * Binds the job-activities layout: a continue button, a frame container, a custom button bar and
 * an included spinner action bar, each exposed as a final field. inflate builds the tree from
 * R.layout.activity_job_activities and delegates to bind. bind checks each ID in order and throws,
 * naming the first absent one. The spinner_layout view is not exposed directly; it is wrapped in a
 * SpinnerActionbarBinding.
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

public final class ActivityJobActivitiesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton btnContinue;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ActivityJobActivitiesBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton btnContinue, @NonNull FrameLayout frameContainer,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.frameContainer = frameContainer;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Always the RelativeLayout that bind received and cast, not one of the looked-up children.
    return rootView;
  }

  @NonNull
  public static ActivityJobActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately, so the root, not
    // the parent, is what gets bound.
    View root = inflater.inflate(R.layout.activity_job_activities, parent, false);
    // parent must be non-null whenever this flag is true, as addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobActivitiesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order is btnContinue, frame_container, layout_custom_buttons, spinner_layout; a null
    // at any step breaks to the throw with id left on that step's ID.
    missingId: {
      id = R.id.btnContinue;
      FontAwesomeButton btnContinue = (FontAwesomeButton) rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = (FrameLayout) rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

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
      // The nested binding is built only after the null check, so it always receives the found
      // include view.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The RelativeLayout cast applies to the root passed in, so binding a tree whose root is
      // another type fails here with ClassCastException even when every child was found.
      return new ActivityJobActivitiesBinding((RelativeLayout) rootView, btnContinue, frameContainer,
          layoutCustomButtons, binding_spinnerLayout);
    }
    // getResourceName gives the package:type/entry name for the failed ID; for example, the name
    // ends in id/frame_container when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
