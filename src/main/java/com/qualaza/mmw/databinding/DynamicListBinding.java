/*
 * Binds the dynamic_list layout, whose RelativeLayout root holds add and continue buttons, a
 * ListView with an empty-state TextView, a CustomButtonLayout1 and an included spinner layout.
 * bind looks up each child by id in a fixed order and stops at the first one missing, throwing a
 * NullPointerException naming it. The spinner view is not stored directly but wrapped in its own
 * SpinnerActionbarBinding, so its children are reached through the spinnerLayout field.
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

public final class DynamicListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonAdd;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final ListView dynamicList;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private DynamicListBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonAdd, @NonNull FontAwesomeButton buttonContinue,
      @NonNull ListView dynamicList, @NonNull TextView emptyList,
      @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonContinue = buttonContinue;
    this.dynamicList = dynamicList;
    this.emptyList = emptyList;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root parent-appropriate layout
    // params; addView below attaches it only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.dynamic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicListBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonAdd;
      FontAwesomeButton buttonAdd = rootView.findViewById(R.id.buttonAdd);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(R.id.buttonContinue);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.dynamicList;
      ListView dynamicList = rootView.findViewById(R.id.dynamicList);
      if (dynamicList == null) {
        break missingId;
      }

      id = R.id.emptyList;
      TextView emptyList = rootView.findViewById(R.id.emptyList);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layout_custom_buttons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind only ever receives an existing view; how
      // missing children inside it are handled is decided in SpinnerActionbarBinding, not here.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The root is cast to RelativeLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new DynamicListBinding((RelativeLayout) rootView, buttonAdd, buttonContinue,
          dynamicList, emptyList, layoutCustomButtons, binding_spinnerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
