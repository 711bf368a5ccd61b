/*
 * Binds the gs_appliance_list layout. inflate builds the view tree, and bind resolves six views
 * into the final fields of a binding, including the included spinner_layout, which it wraps in a
 * SpinnerActionbarBinding. Each lookup records its id and breaks out on a null result, so the
 * NullPointerException names the first view not found. A returned binding therefore has every view
 * field set.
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

public final class GsApplianceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton addAppliance;

  @NonNull
  public final ListView applianceList;

  /**
   * Found by R.id.button_continue, the same id the appliance details layout uses. bind resolves it
   * only within this binding's own root, so the two screens do not interfere.
   */
  @NonNull
  public final FontAwesomeButton buttonContinue;

  /**
   * Required like the other views, so the layout must contain this TextView even when the list has
   * items. The binding neither sets its visibility nor connects it to applianceList.
   */
  @NonNull
  public final TextView gsApplianceListEmpty;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private GsApplianceListBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton addAppliance, @NonNull ListView applianceList,
      @NonNull FontAwesomeButton buttonContinue, @NonNull TextView gsApplianceListEmpty,
      @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.addAppliance = addAppliance;
    this.applianceList = applianceList;
    this.buttonContinue = buttonContinue;
    this.gsApplianceListEmpty = gsApplianceListEmpty;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GsApplianceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GsApplianceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.gs_appliance_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GsApplianceListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run alphabetically by field name. For example, if both add_appliance and
    // appliance_list are absent, only add_appliance is reported, because id still holds it at the
    // first break.
    missingId: {
      id = R.id.add_appliance;
      FontAwesomeButton addAppliance = rootView.findViewById(R.id.add_appliance);
      if (addAppliance == null) {
        break missingId;
      }

      id = R.id.appliance_list;
      ListView applianceList = rootView.findViewById(R.id.appliance_list);
      if (applianceList == null) {
        break missingId;
      }

      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(R.id.button_continue);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.gs_appliance_list_empty;
      TextView gsApplianceListEmpty = rootView.findViewById(R.id.gs_appliance_list_empty);
      if (gsApplianceListEmpty == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layout_custom_buttons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The included root is wrapped only after its null check passes, and the nested binding is
      // what gets stored.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast here means bind accepts only a RelativeLayout root, and this is checked only
      // after all the children were found.
      return new GsApplianceListBinding((RelativeLayout) rootView, addAppliance, applianceList,
          buttonContinue, gsApplianceListEmpty, layoutCustomButtons, binding_spinnerLayout);
    }
    // Reached only through a break. id names the failing view, resolved to a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
