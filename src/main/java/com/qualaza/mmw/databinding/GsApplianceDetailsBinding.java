/*
 * Wraps the gs_appliance_details layout so callers reach its views through typed final fields
 * instead of repeated findViewById calls. Either inflate method builds the view tree and hands its
 * root to bind. bind looks up every view, wraps the included spinner_layout in its own
 * SpinnerActionbarBinding, and passes everything to the private constructor. The constructor is
 * reached only from bind, after every lookup has succeeded, so every view field of a returned
 * binding is non-null. If a view is absent, bind throws a NullPointerException naming that view's
 * resource instead of returning.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class GsApplianceDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the very view passed to bind, cast to
   * RelativeLayout, so the layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout applianceDetails;

  @NonNull
  public final FontAwesomeButton buttonCancel;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final ScrollView content;

  /**
   * The label TextViews are bound on their own, separately from the inputs they caption; the
   * binding sets up no link between a label and its EditText or RadioGroup.
   */
  @NonNull
  public final TextView labelCorrectOperation;

  @NonNull
  public final TextView labelFuelType;

  @NonNull
  public final TextView labelLocation;

  @NonNull
  public final TextView labelMake;

  @NonNull
  public final TextView labelModel;

  @NonNull
  public final TextView labelOperatingPressure;

  @NonNull
  public final TextView labelType;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final EditText location;

  @NonNull
  public final EditText make;

  @NonNull
  public final EditText model;

  @NonNull
  public final EditText operatingPressure;

  /**
   * The RadioGroups and the RadioButtons are separate fields, each found by its own id from the
   * root. bind does not confirm that a button sits inside any particular group, and the binding
   * stores no selection; the checked state is read from the widgets themselves.
   */
  @NonNull
  public final RadioGroup radioCorrectOperation;

  @NonNull
  public final RadioButton radioCorrectOperationNa;

  @NonNull
  public final RadioButton radioCorrectOperationNo;

  @NonNull
  public final RadioButton radioCorrectOperationYes;

  @NonNull
  public final RadioButton radioFuelFl;

  @NonNull
  public final RadioButton radioFuelOf;

  @NonNull
  public final RadioButton radioFuelRs;

  @NonNull
  public final RadioGroup radioFuelType;

  @NonNull
  public final RadioGroup radioPressureUnit;

  @NonNull
  public final RadioButton radioPressureUnitBtuh;

  @NonNull
  public final RadioButton radioPressureUnitKwh;

  @NonNull
  public final RadioButton radioPressureUnitMbar;

  /**
   * Holds the nested binding for the included spinner_layout, not the View itself. The included
   * layout's children are reached through that binding's own fields.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  @NonNull
  public final EditText type;

  /**
   * Private, so instances come only from bind. It stores each argument unchanged and does no
   * checks of its own, relying on bind to have rejected nulls first.
   */
  private GsApplianceDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout applianceDetails, @NonNull FontAwesomeButton buttonCancel,
      @NonNull FontAwesomeButton buttonContinue, @NonNull ScrollView content,
      @NonNull TextView labelCorrectOperation, @NonNull TextView labelFuelType,
      @NonNull TextView labelLocation, @NonNull TextView labelMake, @NonNull TextView labelModel,
      @NonNull TextView labelOperatingPressure, @NonNull TextView labelType,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull EditText location,
      @NonNull EditText make, @NonNull EditText model, @NonNull EditText operatingPressure,
      @NonNull RadioGroup radioCorrectOperation, @NonNull RadioButton radioCorrectOperationNa,
      @NonNull RadioButton radioCorrectOperationNo, @NonNull RadioButton radioCorrectOperationYes,
      @NonNull RadioButton radioFuelFl, @NonNull RadioButton radioFuelOf,
      @NonNull RadioButton radioFuelRs, @NonNull RadioGroup radioFuelType,
      @NonNull RadioGroup radioPressureUnit, @NonNull RadioButton radioPressureUnitBtuh,
      @NonNull RadioButton radioPressureUnitKwh, @NonNull RadioButton radioPressureUnitMbar,
      @NonNull SpinnerActionbarBinding spinnerLayout, @NonNull EditText type) {
    this.rootView = rootView;
    this.applianceDetails = applianceDetails;
    this.buttonCancel = buttonCancel;
    this.buttonContinue = buttonContinue;
    this.content = content;
    this.labelCorrectOperation = labelCorrectOperation;
    this.labelFuelType = labelFuelType;
    this.labelLocation = labelLocation;
    this.labelMake = labelMake;
    this.labelModel = labelModel;
    this.labelOperatingPressure = labelOperatingPressure;
    this.labelType = labelType;
    this.layoutCustomButtons = layoutCustomButtons;
    this.location = location;
    this.make = make;
    this.model = model;
    this.operatingPressure = operatingPressure;
    this.radioCorrectOperation = radioCorrectOperation;
    this.radioCorrectOperationNa = radioCorrectOperationNa;
    this.radioCorrectOperationNo = radioCorrectOperationNo;
    this.radioCorrectOperationYes = radioCorrectOperationYes;
    this.radioFuelFl = radioFuelFl;
    this.radioFuelOf = radioFuelOf;
    this.radioFuelRs = radioFuelRs;
    this.radioFuelType = radioFuelType;
    this.radioPressureUnit = radioPressureUnit;
    this.radioPressureUnitBtuh = radioPressureUnitBtuh;
    this.radioPressureUnitKwh = radioPressureUnitKwh;
    this.radioPressureUnitMbar = radioPressureUnitMbar;
    this.spinnerLayout = spinnerLayout;
    this.type = type;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers can use
   * layout-specific methods without a cast. This is the view a caller adds to the screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from and are not applied. The result is a detached tree.
   */
  @NonNull
  public static GsApplianceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static GsApplianceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build LayoutParams from the layout's
    // attributes. It also makes the inflater return the layout's own root rather than parent,
    // which bind needs. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.gs_appliance_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView has already run by this point, so a missing view throws here after the root may
    // already be inside parent.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere. rootView must be the layout's top element, since it
   * is cast to RelativeLayout once all lookups pass.
   */
  @NonNull
  public static GsApplianceDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // id is set before each lookup, so when a null result breaks out of this labeled block, id
    // still holds the resource that failed. Lookups run in the order shown. For example, if both
    // make and model are missing, the break after make fires first and only make is reported.
    missingId: {
      id = R.id.appliance_details;
      // findViewById searches rootView and all its descendants and takes the first match. The
      // assignment casts the result to LinearLayout, so a view with this id but of another type
      // throws ClassCastException instead of being reported as missing.
      LinearLayout applianceDetails = rootView.findViewById(R.id.appliance_details);
      if (applianceDetails == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      FontAwesomeButton buttonCancel = rootView.findViewById(R.id.button_cancel);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(R.id.button_continue);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.label_correct_operation;
      TextView labelCorrectOperation = rootView.findViewById(R.id.label_correct_operation);
      if (labelCorrectOperation == null) {
        break missingId;
      }

      id = R.id.label_fuel_type;
      TextView labelFuelType = rootView.findViewById(R.id.label_fuel_type);
      if (labelFuelType == null) {
        break missingId;
      }

      id = R.id.label_location;
      TextView labelLocation = rootView.findViewById(R.id.label_location);
      if (labelLocation == null) {
        break missingId;
      }

      id = R.id.label_make;
      TextView labelMake = rootView.findViewById(R.id.label_make);
      if (labelMake == null) {
        break missingId;
      }

      id = R.id.label_model;
      TextView labelModel = rootView.findViewById(R.id.label_model);
      if (labelModel == null) {
        break missingId;
      }

      id = R.id.label_operating_pressure;
      TextView labelOperatingPressure = rootView.findViewById(R.id.label_operating_pressure);
      if (labelOperatingPressure == null) {
        break missingId;
      }

      id = R.id.label_type;
      TextView labelType = rootView.findViewById(R.id.label_type);
      if (labelType == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layout_custom_buttons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.location;
      EditText location = rootView.findViewById(R.id.location);
      if (location == null) {
        break missingId;
      }

      id = R.id.make;
      EditText make = rootView.findViewById(R.id.make);
      if (make == null) {
        break missingId;
      }

      id = R.id.model;
      EditText model = rootView.findViewById(R.id.model);
      if (model == null) {
        break missingId;
      }

      id = R.id.operating_pressure;
      EditText operatingPressure = rootView.findViewById(R.id.operating_pressure);
      if (operatingPressure == null) {
        break missingId;
      }

      id = R.id.radio_correct_operation;
      RadioGroup radioCorrectOperation = rootView.findViewById(R.id.radio_correct_operation);
      if (radioCorrectOperation == null) {
        break missingId;
      }

      id = R.id.radio_correct_operation_na;
      RadioButton radioCorrectOperationNa = rootView.findViewById(R.id.radio_correct_operation_na);
      if (radioCorrectOperationNa == null) {
        break missingId;
      }

      id = R.id.radio_correct_operation_no;
      RadioButton radioCorrectOperationNo = rootView.findViewById(R.id.radio_correct_operation_no);
      if (radioCorrectOperationNo == null) {
        break missingId;
      }

      id = R.id.radio_correct_operation_yes;
      RadioButton radioCorrectOperationYes = rootView.findViewById(R.id.radio_correct_operation_yes);
      if (radioCorrectOperationYes == null) {
        break missingId;
      }

      id = R.id.radio_fuel_fl;
      RadioButton radioFuelFl = rootView.findViewById(R.id.radio_fuel_fl);
      if (radioFuelFl == null) {
        break missingId;
      }

      id = R.id.radio_fuel_of;
      RadioButton radioFuelOf = rootView.findViewById(R.id.radio_fuel_of);
      if (radioFuelOf == null) {
        break missingId;
      }

      id = R.id.radio_fuel_rs;
      RadioButton radioFuelRs = rootView.findViewById(R.id.radio_fuel_rs);
      if (radioFuelRs == null) {
        break missingId;
      }

      id = R.id.radio_fuel_type;
      RadioGroup radioFuelType = rootView.findViewById(R.id.radio_fuel_type);
      if (radioFuelType == null) {
        break missingId;
      }

      id = R.id.radio_pressure_unit;
      RadioGroup radioPressureUnit = rootView.findViewById(R.id.radio_pressure_unit);
      if (radioPressureUnit == null) {
        break missingId;
      }

      id = R.id.radio_pressure_unit_btuh;
      RadioButton radioPressureUnitBtuh = rootView.findViewById(R.id.radio_pressure_unit_btuh);
      if (radioPressureUnitBtuh == null) {
        break missingId;
      }

      id = R.id.radio_pressure_unit_kwh;
      RadioButton radioPressureUnitKwh = rootView.findViewById(R.id.radio_pressure_unit_kwh);
      if (radioPressureUnitKwh == null) {
        break missingId;
      }

      id = R.id.radio_pressure_unit_mbar;
      RadioButton radioPressureUnitMbar = rootView.findViewById(R.id.radio_pressure_unit_mbar);
      if (radioPressureUnitMbar == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Fetched as a plain View because it is the root of an included layout. Only after the null
      // check is it wrapped in its own binding.
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // This nested bind runs before type is looked up, so any exception it raises surfaces ahead
      // of a report about a missing type view.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      id = R.id.type;
      EditText type = rootView.findViewById(R.id.type);
      if (type == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView to RelativeLayout happens
      // here, after the children were all found, so a root of another type throws
      // ClassCastException at this point.
      return new GsApplianceDetailsBinding((RelativeLayout) rootView, applianceDetails,
          buttonCancel, buttonContinue, content, labelCorrectOperation, labelFuelType,
          labelLocation, labelMake, labelModel, labelOperatingPressure, labelType,
          layoutCustomButtons, location, make, model, operatingPressure, radioCorrectOperation,
          radioCorrectOperationNa, radioCorrectOperationNo, radioCorrectOperationYes, radioFuelFl,
          radioFuelOf, radioFuelRs, radioFuelType, radioPressureUnit, radioPressureUnitBtuh,
          radioPressureUnitKwh, radioPressureUnitMbar, binding_spinnerLayout, type);
    }
    // Runs only after a break. It resolves id to its full resource name, of the form
    // package:id/entry, for the message. The String shares its name with the block label, which
    // Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException rather than a resource exception. For a missing make
    // field, the message ends with id/make.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
