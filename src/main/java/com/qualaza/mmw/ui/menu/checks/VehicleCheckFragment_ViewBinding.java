/*
 * Connects VehicleCheckFragment's fields to views in the inflated layout by ID, and routes the
 * check button's clicks to onVehicleCheckClicked. Each lookup is required: a missing view or a
 * view of the wrong type throws, and the message names the field. unbind reverses this by nulling
 * every field and removing the click listener, and it may run only once.
 */
package com.qualaza.mmw.ui.menu.checks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public class VehicleCheckFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as already cleared.
   */
  private VehicleCheckFragment target;

  /**
   * The button is kept so unbind can remove the listener that refers to the fragment.
   */
  private View vehicleCheckButtonView;

  public VehicleCheckFragment_ViewBinding(final VehicleCheckFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the button ID isn't found in the
    // source view.
    view = Utils.findRequiredView(source, R.id.button_vehicle_check, "field 'mVehicleCheckButton' and method 'onVehicleCheckClicked'");
    target.mVehicleCheckButton = Utils.castView(view, R.id.button_vehicle_check, "field 'mVehicleCheckButton'", FontAwesomeButton.class);
    vehicleCheckButtonView = view;
    // A debouncing listener ignores rapid repeat clicks, so a double tap doesn't start two session
    // checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVehicleCheckClicked(clickedView);
      }
    });
    // Looks up and casts in one step, failing with the field name if the view is absent or of
    // another type.
    target.mNoVehicleLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_vehicle, "field 'mNoVehicleLayout'", LinearLayout.class);
    target.mVehicleLayout = Utils.findRequiredViewAsType(source, R.id.layout_vehicle, "field 'mVehicleLayout'", LinearLayout.class);
    target.mChecksInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_checks_info, "field 'mChecksInfoLayout'", LinearLayout.class);
    target.mCustomButtonLayout = Utils.findRequiredViewAsType(source, R.id.layout_custom_buttons, "field 'mCustomButtonLayout'", CustomButtonLayout1.class);
    target.mCustomFieldsLayout = Utils.findRequiredViewAsType(source, R.id.layout_custom_fields, "field 'mCustomFieldsLayout'", LinearLayout.class);
    target.mRegistrationTxtVw = Utils.findRequiredViewAsType(source, R.id.text_registration, "field 'mRegistrationTxtVw'", TextView.class);
    target.mCurrentMileageTxtVw = Utils.findRequiredViewAsType(source, R.id.text_current_mileage, "field 'mCurrentMileageTxtVw'", TextView.class);
    target.mFuelLevelTxtVw = Utils.findRequiredViewAsType(source, R.id.text_fuel_level, "field 'mFuelLevelTxtVw'", TextView.class);
    target.mMotExpiryTxtVw = Utils.findRequiredViewAsType(source, R.id.text_mot_expiry, "field 'mMotExpiryTxtVw'", TextView.class);
    target.mTaxExpiryTxtVw = Utils.findRequiredViewAsType(source, R.id.text_tax_expiry, "field 'mTaxExpiryTxtVw'", TextView.class);
    target.mLastInspectionTxtVw = Utils.findRequiredViewAsType(source, R.id.text_last_inspection, "field 'mLastInspectionTxtVw'", TextView.class);
    target.mNextInspectionTxtVw = Utils.findRequiredViewAsType(source, R.id.text_next_inspection, "field 'mNextInspectionTxtVw'", TextView.class);
    target.mLastServiceTxtVw = Utils.findRequiredViewAsType(source, R.id.text_last_service, "field 'mLastServiceTxtVw'", TextView.class);
    target.mNextServiceTxtVw = Utils.findRequiredViewAsType(source, R.id.text_next_service, "field 'mNextServiceTxtVw'", TextView.class);
    target.mCheckedOutDateTxtVw = Utils.findRequiredViewAsType(source, R.id.text_vehicle_check, "field 'mCheckedOutDateTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleCheckFragment target = this.target;
    // A second unbind throws instead of silently doing nothing; target is nulled before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVehicleCheckButton = null;
    target.mNoVehicleLayout = null;
    target.mVehicleLayout = null;
    target.mChecksInfoLayout = null;
    target.mCustomButtonLayout = null;
    target.mCustomFieldsLayout = null;
    target.mRegistrationTxtVw = null;
    target.mCurrentMileageTxtVw = null;
    target.mFuelLevelTxtVw = null;
    target.mMotExpiryTxtVw = null;
    target.mTaxExpiryTxtVw = null;
    target.mLastInspectionTxtVw = null;
    target.mNextInspectionTxtVw = null;
    target.mLastServiceTxtVw = null;
    target.mNextServiceTxtVw = null;
    target.mCheckedOutDateTxtVw = null;

    // Removing the listener drops the button's reference to the fragment through the anonymous
    // click handler.
    vehicleCheckButtonView.setOnClickListener(null);
    vehicleCheckButtonView = null;
  }
}
