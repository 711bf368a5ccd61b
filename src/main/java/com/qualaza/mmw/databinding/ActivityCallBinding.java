/*
 * Gives typed access to the call screen: a continue button, an area for additional numbers, the
 * custom button row, a contacts table, a description text and the spinner_layout sub-layout. bind
 * finds the six children in order and wraps spinner_layout in its own SpinnerActionbarBinding. It
 * throws for the first ID not found. The two inflate overloads only build the tree and hand its
 * root to bind.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final LinearLayout layoutAdditionalNumbers;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  @NonNull
  public final TableLayout tablelayoutContacts;

  @NonNull
  public final TextView textviewDescription;

  private ActivityCallBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue,
      @NonNull LinearLayout layoutAdditionalNumbers,
      @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout,
      @NonNull TableLayout tablelayoutContacts,
      @NonNull TextView textviewDescription) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.layoutAdditionalNumbers = layoutAdditionalNumbers;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
    this.tablelayoutContacts = tablelayoutContacts;
    this.textviewDescription = textviewDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout's own root, which bind
    // needs. parent only shapes layout params, and addView below throws NullPointerException if
    // parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // The spinner check sits between layoutCustomButtons and tablelayout_contacts, so a layout
    // lacking both spinner_layout and tablelayout_contacts reports only R.id.spinner_layout.
    int id;
    missingId: {
      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(R.id.button_continue);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.layout_additional_numbers;
      LinearLayout layoutAdditionalNumbers = rootView.findViewById(R.id.layout_additional_numbers);
      if (layoutAdditionalNumbers == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layoutCustomButtons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Looked up as a plain View because only its sub-tree is needed, and the nested binding then
      // wraps it.
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Binds the spinner sub-tree through SpinnerActionbarBinding.bind before the remaining
      // lookups run.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      id = R.id.tablelayout_contacts;
      TableLayout tablelayoutContacts = rootView.findViewById(R.id.tablelayout_contacts);
      if (tablelayoutContacts == null) {
        break missingId;
      }

      id = R.id.textview_description;
      TextView textviewDescription = rootView.findViewById(R.id.textview_description);
      if (textviewDescription == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a RelativeLayout.
      return new ActivityCallBinding((RelativeLayout) rootView, buttonContinue,
          layoutAdditionalNumbers, layoutCustomButtons, binding_spinnerLayout, tablelayoutContacts,
          textviewDescription);
    }
    // getResourceName gives the full resource name, of the form package:id/name, so the message
    // identifies the exact missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
