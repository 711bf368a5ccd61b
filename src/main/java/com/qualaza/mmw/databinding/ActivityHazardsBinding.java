/*
 * Binds the hazards layout, a RelativeLayout root holding two FontAwesomeButtons, a FrameLayout, a
 * CustomButtonLayout1 and a view with id spinner_layout. Both inflate overloads end in bind. bind
 * looks up the views in that order, wraps spinner_layout in a SpinnerActionbarBinding through its
 * bind method, and throws a NullPointerException naming the first id it cannot find, so a returned
 * binding has every field set.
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

public final class ActivityHazardsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name follows its resource id, R.id.addhazardbtn, exactly.
   */
  @NonNull
  public final FontAwesomeButton addhazardbtn;

  @NonNull
  public final FontAwesomeButton btnContinue;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * Holds a nested binding object built from the spinner_layout view rather than the view itself.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ActivityHazardsBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton addhazardbtn, @NonNull FontAwesomeButton btnContinue,
      @NonNull FrameLayout frameContainer, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.addhazardbtn = addhazardbtn;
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
  public static ActivityHazardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHazardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout parameters here; attachment happens once,
    // through addView below, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hazards, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHazardsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addhazardbtn;
      // addhazardbtn and btn_continue share the FontAwesomeButton type, so each is tied to its
      // field only by its id.
      FontAwesomeButton addhazardbtn = rootView.findViewById(id);
      if (addhazardbtn == null) {
        break missingId;
      }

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
      // Fetched as a plain View since only the binding wrapped around it is stored.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Runs only after spinner_layout was found, so this nested bind is never handed null from
      // this method.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The two FontAwesomeButtons must be passed in constructor order; swapping addhazardbtn and
      // btnContinue would still compile but bind each field to the other button.
      return new ActivityHazardsBinding((RelativeLayout) rootView, addhazardbtn, btnContinue,
          frameContainer, layoutCustomButtons, binding_spinnerLayout);
    }
    // If frame_container is the first missing view, id holds that value here, and the custom
    // buttons and spinner lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
