/*
 * Gives typed access to the views of the gs_inspection_details layout, so callers reach the
 * inspection form's buttons, labels, radio groups and radio buttons without their own findViewById
 * calls. A caller either inflates the layout through one of the two inflate methods, both of which
 * end in bind, or passes an already inflated root straight to bind. bind looks up each required
 * child by id in a fixed order and wraps the spinner_layout child in its own
 * SpinnerActionbarBinding. It then hands everything to the private constructor, or throws as soon
 * as one lookup comes back empty. Every field is final, so a binding never changes once built.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Instances come only from bind, because the constructor is private; holding one therefore means
 * every listed view was found under the same root.
 */
public final class GsInspectionDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to RelativeLayout, so the layout's top
   * element must be a RelativeLayout or bind fails with ClassCastException before any binding is
   * built.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * button_cancel is the first id bind checks, so a root without it fails before any other view is
   * looked up.
   */
  @NonNull
  public final FontAwesomeButton buttonCancel;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  /**
   * Each label is required, like every other field here; a null lookup would have stopped bind, so
   * none of these fields is ever null.
   */
  @NonNull
  public final TextView labelApplianceSafeToUse;

  @NonNull
  public final TextView labelApplianceServiced;

  @NonNull
  public final TextView labelFireVisual;

  @NonNull
  public final TextView labelInspected;

  @NonNull
  public final TextView labelLandlordAppliance;

  @NonNull
  public final TextView labelSatisfactoryTermination;

  @NonNull
  public final TextView labelVentilation;

  /**
   * Typed as CustomButtonLayout1, so the view carrying layout_custom_buttons must be of that
   * class, or the assignment in bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final LinearLayout layoutInspectionDetails;

  /**
   * Not found by id: bind stores the root view itself here, so this field, rootView and getRoot
   * all refer to one object.
   */
  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final RadioGroup radioApplianceSafeToUse;

  @NonNull
  public final RadioButton radioApplianceSafeToUseNo;

  @NonNull
  public final RadioButton radioApplianceSafeToUseYes;

  @NonNull
  public final RadioGroup radioApplianceServiced;

  @NonNull
  public final RadioButton radioApplianceServicedNo;

  @NonNull
  public final RadioButton radioApplianceServicedYes;

  @NonNull
  public final RadioGroup radioFlueVisual;

  @NonNull
  public final RadioButton radioFlueVisualFail;

  @NonNull
  public final RadioButton radioFlueVisualNa;

  @NonNull
  public final RadioButton radioFlueVisualPass;

  @NonNull
  public final RadioGroup radioInspected;

  @NonNull
  public final RadioButton radioInspectedNo;

  @NonNull
  public final RadioButton radioInspectedYes;

  @NonNull
  public final RadioGroup radioLandlordAppliance;

  @NonNull
  public final RadioButton radioLandlordApplianceNa;

  @NonNull
  public final RadioButton radioLandlordApplianceNo;

  @NonNull
  public final RadioButton radioLandlordApplianceYes;

  @NonNull
  public final RadioGroup radioSatisfactoryTermination;

  @NonNull
  public final RadioButton radioSatisfactoryTerminationNo;

  @NonNull
  public final RadioButton radioSatisfactoryTerminiationNa;

  @NonNull
  public final RadioButton radioSatsifactoryTerminationYes;

  @NonNull
  public final RadioGroup radioVentilation;

  @NonNull
  public final RadioButton radioVentilationNo;

  @NonNull
  public final RadioButton radioVentilationYes;

  @NonNull
  public final ScrollView scrollInspectionDetails;

  /**
   * Holds a nested binding rather than a plain View; bind wraps the spinner_layout child with
   * SpinnerActionbarBinding.bind and keeps only that result.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Stores its arguments with no checks of its own, relying on bind to have rejected every null
   * lookup first.
   */
  private GsInspectionDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonCancel, @NonNull FontAwesomeButton buttonContinue,
      @NonNull TextView labelApplianceSafeToUse, @NonNull TextView labelApplianceServiced,
      @NonNull TextView labelFireVisual, @NonNull TextView labelInspected,
      @NonNull TextView labelLandlordAppliance, @NonNull TextView labelSatisfactoryTermination,
      @NonNull TextView labelVentilation, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull LinearLayout layoutInspectionDetails, @NonNull RelativeLayout linearLayout,
      @NonNull RadioGroup radioApplianceSafeToUse,
      @NonNull RadioButton radioApplianceSafeToUseNo, @NonNull RadioButton radioApplianceSafeToUseYes,
      @NonNull RadioGroup radioApplianceServiced, @NonNull RadioButton radioApplianceServicedNo,
      @NonNull RadioButton radioApplianceServicedYes, @NonNull RadioGroup radioFlueVisual,
      @NonNull RadioButton radioFlueVisualFail, @NonNull RadioButton radioFlueVisualNa,
      @NonNull RadioButton radioFlueVisualPass, @NonNull RadioGroup radioInspected,
      @NonNull RadioButton radioInspectedNo, @NonNull RadioButton radioInspectedYes,
      @NonNull RadioGroup radioLandlordAppliance, @NonNull RadioButton radioLandlordApplianceNa,
      @NonNull RadioButton radioLandlordApplianceNo,
      @NonNull RadioButton radioLandlordApplianceYes,
      @NonNull RadioGroup radioSatisfactoryTermination,
      @NonNull RadioButton radioSatisfactoryTerminationNo,
      @NonNull RadioButton radioSatisfactoryTerminiationNa,
      @NonNull RadioButton radioSatsifactoryTerminationYes, @NonNull RadioGroup radioVentilation,
      @NonNull RadioButton radioVentilationNo, @NonNull RadioButton radioVentilationYes,
      @NonNull ScrollView scrollInspectionDetails, @NonNull SpinnerActionbarBinding spinnerLayout) {
    // Assignments follow parameter order; adding a view means adding a field, a parameter, an
    // assignment here, and a lookup plus an argument in bind, all in matching positions.
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonContinue = buttonContinue;
    this.labelApplianceSafeToUse = labelApplianceSafeToUse;
    this.labelApplianceServiced = labelApplianceServiced;
    this.labelFireVisual = labelFireVisual;
    this.labelInspected = labelInspected;
    this.labelLandlordAppliance = labelLandlordAppliance;
    this.labelSatisfactoryTermination = labelSatisfactoryTermination;
    this.labelVentilation = labelVentilation;
    this.layoutCustomButtons = layoutCustomButtons;
    this.layoutInspectionDetails = layoutInspectionDetails;
    this.linearLayout = linearLayout;
    this.radioApplianceSafeToUse = radioApplianceSafeToUse;
    this.radioApplianceSafeToUseNo = radioApplianceSafeToUseNo;
    this.radioApplianceSafeToUseYes = radioApplianceSafeToUseYes;
    this.radioApplianceServiced = radioApplianceServiced;
    this.radioApplianceServicedNo = radioApplianceServicedNo;
    this.radioApplianceServicedYes = radioApplianceServicedYes;
    this.radioFlueVisual = radioFlueVisual;
    this.radioFlueVisualFail = radioFlueVisualFail;
    this.radioFlueVisualNa = radioFlueVisualNa;
    this.radioFlueVisualPass = radioFlueVisualPass;
    this.radioInspected = radioInspected;
    this.radioInspectedNo = radioInspectedNo;
    this.radioInspectedYes = radioInspectedYes;
    this.radioLandlordAppliance = radioLandlordAppliance;
    this.radioLandlordApplianceNa = radioLandlordApplianceNa;
    this.radioLandlordApplianceNo = radioLandlordApplianceNo;
    this.radioLandlordApplianceYes = radioLandlordApplianceYes;
    this.radioSatisfactoryTermination = radioSatisfactoryTermination;
    this.radioSatisfactoryTerminationNo = radioSatisfactoryTerminationNo;
    this.radioSatisfactoryTerminiationNa = radioSatisfactoryTerminiationNa;
    this.radioSatsifactoryTerminationYes = radioSatsifactoryTerminationYes;
    this.radioVentilation = radioVentilation;
    this.radioVentilationNo = radioVentilationNo;
    this.radioVentilationYes = radioVentilationYes;
    this.scrollInspectionDetails = scrollInspectionDetails;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GsInspectionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the attach branch of the three-argument inflate, and its
    // need for a non-null parent, is never reached; with no parent, the root's layout parameters
    // are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GsInspectionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, because inflating
    // with true would return the parent rather than the layout's own root, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.gs_inspection_details, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it directly
    // and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, so a bind failure can still leave the root added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static GsInspectionDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported below.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below, with id still set to
    // the failing id; the block's only normal exit is the return at its end. For example, if
    // label_fire_visual is absent, the first four lookups succeed, the fifth sets id to
    // R.id.label_fire_visual and breaks, and the later views are never looked up.
    missingId: {
      id = R.id.button_cancel;
      // findViewById searches rootView and its descendants, and its generic return takes the
      // variable's type, so a view with this id but of another class throws ClassCastException
      // here instead of reaching the missing-view path.
      FontAwesomeButton buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.label_appliance_safe_to_use;
      TextView labelApplianceSafeToUse = rootView.findViewById(id);
      if (labelApplianceSafeToUse == null) {
        break missingId;
      }

      id = R.id.label_appliance_serviced;
      TextView labelApplianceServiced = rootView.findViewById(id);
      if (labelApplianceServiced == null) {
        break missingId;
      }

      id = R.id.label_fire_visual;
      TextView labelFireVisual = rootView.findViewById(id);
      if (labelFireVisual == null) {
        break missingId;
      }

      id = R.id.label_inspected;
      TextView labelInspected = rootView.findViewById(id);
      if (labelInspected == null) {
        break missingId;
      }

      id = R.id.label_landlord_appliance;
      TextView labelLandlordAppliance = rootView.findViewById(id);
      if (labelLandlordAppliance == null) {
        break missingId;
      }

      id = R.id.label_satisfactory_termination;
      TextView labelSatisfactoryTermination = rootView.findViewById(id);
      if (labelSatisfactoryTermination == null) {
        break missingId;
      }

      id = R.id.label_ventilation;
      TextView labelVentilation = rootView.findViewById(id);
      if (labelVentilation == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.layout_inspection_details;
      LinearLayout layoutInspectionDetails = rootView.findViewById(id);
      if (layoutInspectionDetails == null) {
        break missingId;
      }

      // Taken from the root itself, so id is not changed and no null check is needed; if a later
      // lookup fails, id still names that later view, not this one.
      RelativeLayout linearLayout = (RelativeLayout) rootView;

      id = R.id.radio_appliance_safe_to_use;
      RadioGroup radioApplianceSafeToUse = rootView.findViewById(id);
      if (radioApplianceSafeToUse == null) {
        break missingId;
      }

      id = R.id.radio_appliance_safe_to_use_no;
      RadioButton radioApplianceSafeToUseNo = rootView.findViewById(id);
      if (radioApplianceSafeToUseNo == null) {
        break missingId;
      }

      id = R.id.radio_appliance_safe_to_use_yes;
      RadioButton radioApplianceSafeToUseYes = rootView.findViewById(id);
      if (radioApplianceSafeToUseYes == null) {
        break missingId;
      }

      id = R.id.radio_appliance_serviced;
      RadioGroup radioApplianceServiced = rootView.findViewById(id);
      if (radioApplianceServiced == null) {
        break missingId;
      }

      id = R.id.radio_appliance_serviced_no;
      RadioButton radioApplianceServicedNo = rootView.findViewById(id);
      if (radioApplianceServicedNo == null) {
        break missingId;
      }

      id = R.id.radio_appliance_serviced_yes;
      RadioButton radioApplianceServicedYes = rootView.findViewById(id);
      if (radioApplianceServicedYes == null) {
        break missingId;
      }

      id = R.id.radio_flue_visual;
      RadioGroup radioFlueVisual = rootView.findViewById(id);
      if (radioFlueVisual == null) {
        break missingId;
      }

      // The three-button sets (flue visual, landlord appliance, satisfactory termination) follow
      // the same pattern as the two-button ones; every button is found from rootView independently
      // of its group, so nothing here checks that a button actually sits inside its group.
      id = R.id.radio_flue_visual_fail;
      RadioButton radioFlueVisualFail = rootView.findViewById(id);
      if (radioFlueVisualFail == null) {
        break missingId;
      }

      id = R.id.radio_flue_visual_na;
      RadioButton radioFlueVisualNa = rootView.findViewById(id);
      if (radioFlueVisualNa == null) {
        break missingId;
      }

      id = R.id.radio_flue_visual_pass;
      RadioButton radioFlueVisualPass = rootView.findViewById(id);
      if (radioFlueVisualPass == null) {
        break missingId;
      }

      id = R.id.radio_inspected;
      RadioGroup radioInspected = rootView.findViewById(id);
      if (radioInspected == null) {
        break missingId;
      }

      id = R.id.radio_inspected_no;
      RadioButton radioInspectedNo = rootView.findViewById(id);
      if (radioInspectedNo == null) {
        break missingId;
      }

      id = R.id.radio_inspected_yes;
      RadioButton radioInspectedYes = rootView.findViewById(id);
      if (radioInspectedYes == null) {
        break missingId;
      }

      id = R.id.radio_landlord_appliance;
      RadioGroup radioLandlordAppliance = rootView.findViewById(id);
      if (radioLandlordAppliance == null) {
        break missingId;
      }

      id = R.id.radio_landlord_appliance_na;
      RadioButton radioLandlordApplianceNa = rootView.findViewById(id);
      if (radioLandlordApplianceNa == null) {
        break missingId;
      }

      id = R.id.radio_landlord_appliance_no;
      RadioButton radioLandlordApplianceNo = rootView.findViewById(id);
      if (radioLandlordApplianceNo == null) {
        break missingId;
      }

      id = R.id.radio_landlord_appliance_yes;
      RadioButton radioLandlordApplianceYes = rootView.findViewById(id);
      if (radioLandlordApplianceYes == null) {
        break missingId;
      }

      id = R.id.radio_satisfactory_termination;
      RadioGroup radioSatisfactoryTermination = rootView.findViewById(id);
      if (radioSatisfactoryTermination == null) {
        break missingId;
      }

      id = R.id.radio_satisfactory_termination_no;
      RadioButton radioSatisfactoryTerminationNo = rootView.findViewById(id);
      if (radioSatisfactoryTerminationNo == null) {
        break missingId;
      }

      // Lookup ids must match the layout resource names exactly as written here, or findViewById
      // returns null and bind throws with that id.
      id = R.id.radio_satisfactory_terminiation_na;
      RadioButton radioSatisfactoryTerminiationNa = rootView.findViewById(id);
      if (radioSatisfactoryTerminiationNa == null) {
        break missingId;
      }

      id = R.id.radio_satsifactory_termination_yes;
      RadioButton radioSatsifactoryTerminationYes = rootView.findViewById(id);
      if (radioSatsifactoryTerminationYes == null) {
        break missingId;
      }

      id = R.id.radio_ventilation;
      RadioGroup radioVentilation = rootView.findViewById(id);
      if (radioVentilation == null) {
        break missingId;
      }

      id = R.id.radio_ventilation_no;
      RadioButton radioVentilationNo = rootView.findViewById(id);
      if (radioVentilationNo == null) {
        break missingId;
      }

      id = R.id.radio_ventilation_yes;
      RadioButton radioVentilationYes = rootView.findViewById(id);
      if (radioVentilationYes == null) {
        break missingId;
      }

      id = R.id.scroll_inspection_details;
      ScrollView scrollInspectionDetails = rootView.findViewById(id);
      if (scrollInspectionDetails == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Looked up as a plain View rather than a specific class, because only the nested binding
      // built from it is kept.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Any exception thrown inside SpinnerActionbarBinding.bind is not caught here and leaves
      // this bind directly, without the missing-view message below.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // Reached only when every lookup succeeded; the root is cast here for the rootView argument
      // and also passed, as already cast, in the linearLayout position.
      return new GsInspectionDetailsBinding((RelativeLayout) rootView, buttonCancel, buttonContinue,
          labelApplianceSafeToUse, labelApplianceServiced, labelFireVisual, labelInspected,
          labelLandlordAppliance, labelSatisfactoryTermination, labelVentilation,
          layoutCustomButtons, layoutInspectionDetails, linearLayout, radioApplianceSafeToUse,
          radioApplianceSafeToUseNo, radioApplianceSafeToUseYes, radioApplianceServiced,
          radioApplianceServicedNo, radioApplianceServicedYes, radioFlueVisual, radioFlueVisualFail,
          radioFlueVisualNa, radioFlueVisualPass, radioInspected, radioInspectedNo,
          radioInspectedYes, radioLandlordAppliance, radioLandlordApplianceNa,
          radioLandlordApplianceNo, radioLandlordApplianceYes, radioSatisfactoryTermination,
          radioSatisfactoryTerminationNo, radioSatisfactoryTerminiationNa,
          radioSatsifactoryTerminationYes, radioVentilation, radioVentilationNo,
          radioVentilationYes, scrollInspectionDetails, binding_spinnerLayout);
    }
    // Reached only through a break, so id holds the first id that came back null; getResourceName
    // turns that number into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a binding with a missing view;
    // the message names only the first missing id even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
