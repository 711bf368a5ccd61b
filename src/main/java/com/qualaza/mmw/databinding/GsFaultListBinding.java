/*
 * Binds the views of the gs_fault_list layout, whose root is a RelativeLayout, to final fields.
 * The inflate overloads create the layout and pass its root to bind. bind looks up six ids in
 * order, wraps spinner_layout in a SpinnerActionbarBinding and hands everything to the private
 * constructor; the first missing id ends binding with a NullPointerException naming it.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class GsFaultListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton addFault;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final ListView faultList;

  @NonNull
  public final TextView gsFaultListEmpty;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * Nested binding built from the view found under spinner_layout, not the view itself.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private GsFaultListBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton addFault, @NonNull FontAwesomeButton buttonContinue,
      @NonNull ListView faultList, @NonNull TextView gsFaultListEmpty,
      @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.addFault = addFault;
    this.buttonContinue = buttonContinue;
    this.faultList = faultList;
    this.gsFaultListEmpty = gsFaultListEmpty;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GsFaultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GsFaultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root rather than parent, which
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.gs_fault_list, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GsFaultListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if fault_list is missing, add_fault and button_continue are found, the third check
    // breaks out with id equal to R.id.fault_list, and the later views are never looked up.
    missingId: {
      id = R.id.add_fault;
      FontAwesomeButton addFault = rootView.findViewById(id);
      if (addFault == null) {
        break missingId;
      }

      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.fault_list;
      ListView faultList = rootView.findViewById(id);
      if (faultList == null) {
        break missingId;
      }

      id = R.id.gs_fault_list_empty;
      TextView gsFaultListEmpty = rootView.findViewById(id);
      if (gsFaultListEmpty == null) {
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

      // The cast throws ClassCastException when the view given to bind is not a RelativeLayout.
      return new GsFaultListBinding((RelativeLayout) rootView, addFault, buttonContinue, faultList,
          gsFaultListEmpty, layoutCustomButtons, binding_spinnerLayout);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
