/*
 * Gives typed access to the views of the parts layout. inflate builds the view tree and hands its
 * root to bind. bind resolves each required view by id, wraps spinner_layout in a nested
 * SpinnerActionbarBinding and builds the instance through the private constructor. The first view
 * it cannot find ends the call with a NullPointerException naming that view's resource.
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

public final class PartsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonAddPart;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final TextView emptyPartsList;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final ListView listParts;

  /**
   * A nested binding; code reaches the spinner_layout view and its children through this object
   * rather than through a view field.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private PartsBinding(@NonNull RelativeLayout rootView, @NonNull FontAwesomeButton buttonAddPart,
      @NonNull FontAwesomeButton buttonContinue, @NonNull TextView emptyPartsList,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull ListView listParts,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonAddPart = buttonAddPart;
    this.buttonContinue = buttonContinue;
    this.emptyPartsList = emptyPartsList;
    this.layoutCustomButtons = layoutCustomButtons;
    this.listParts = listParts;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With parent given but false passed, the inflater uses parent only for layout params and
    // returns the new root itself, not parent.
    View root = inflater.inflate(R.layout.parts, parent, false);
    // Attaching happens here, after inflation, so the root handed to bind is the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow field order; if emptyPartsList and listParts are both missing, only
    // emptyPartsList's id reaches the error message.
    missingId: {
      id = R.id.buttonAddPart;
      FontAwesomeButton buttonAddPart = rootView.findViewById(id);
      if (buttonAddPart == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.emptyPartsList;
      TextView emptyPartsList = rootView.findViewById(id);
      if (emptyPartsList == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.listParts;
      ListView listParts = rootView.findViewById(id);
      if (listParts == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The nested bind reads the children of the found spinner_layout view, not those of
      // rootView.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast requires the root of the given view to be a RelativeLayout; another type throws
      // ClassCastException.
      return new PartsBinding((RelativeLayout) rootView, buttonAddPart, buttonContinue,
          emptyPartsList, layoutCustomButtons, listParts, binding_spinnerLayout);
    }
    // Only a break gets here, and id then holds the lookup that failed; its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
