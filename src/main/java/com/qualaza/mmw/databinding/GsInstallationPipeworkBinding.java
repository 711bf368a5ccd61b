/*
 * Maps the views of the gs_installation_pipework layout onto typed, final fields so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up each required id in turn, stops at the first one absent and throws;
 * otherwise it passes every view to the private constructor. The root view itself fills both
 * rootView and linearLayout, and the spinner_layout child is wrapped in its own
 * SpinnerActionbarBinding. Once built, the binding holds plain references and does no further
 * lookups.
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
 * A view binding for the gs_installation_pipework.xml
 */
public final class GsInstallationPipeworkBinding implements ViewBinding {
  /**
   * The root given to bind, cast to RelativeLayout; getRoot returns it, and it is the same object
   * stored in linearLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final TextView labelEmergencyControl;

  @NonNull
  public final TextView labelEquipotentialBonding;

  @NonNull
  public final TextView labelSatisfactoryGas;

  @NonNull
  public final TextView labelVisualInspection;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final LinearLayout layoutInstallationPipework;

  /**
   * Not looked up by id: bind fills this with the root view itself, so this field and getRoot()
   * refer to one object.
   */
  @NonNull
  public final RelativeLayout linearLayout;

  /**
   * Each of the four RadioGroup fields is followed by a No and a Yes RadioButton field; bind looks
   * up the group and both buttons by their own ids, so the layout must carry all three.
   */
  @NonNull
  public final RadioGroup radioEmergencyControl;

  @NonNull
  public final RadioButton radioEmergencyControlNo;

  @NonNull
  public final RadioButton radioEmergencyControlYes;

  @NonNull
  public final RadioGroup radioEquipotentialBonding;

  @NonNull
  public final RadioButton radioEquipotentialBondingNo;

  @NonNull
  public final RadioButton radioEquipotentialBondingYes;

  @NonNull
  public final RadioGroup radioSatisfactoryGas;

  @NonNull
  public final RadioButton radioSatisfactoryGasNo;

  @NonNull
  public final RadioButton radioSatisfactoryGasYes;

  @NonNull
  public final RadioGroup radioVisualInspection;

  @NonNull
  public final RadioButton radioVisualInspectionNo;

  @NonNull
  public final RadioButton radioVisualInspectionYes;

  @NonNull
  public final ScrollView scrollInstallationPipework;

  /**
   * A nested binding rather than a View: bind finds the spinner_layout child as a plain View and
   * builds this from it with SpinnerActionbarBinding.bind.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which is why every
   * field can be NonNull. Arguments follow the field order, so adding a view means changing the
   * field, this list and the call in bind together.
   */
  private GsInstallationPipeworkBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull TextView labelEmergencyControl,
      @NonNull TextView labelEquipotentialBonding, @NonNull TextView labelSatisfactoryGas,
      @NonNull TextView labelVisualInspection, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull LinearLayout layoutInstallationPipework, @NonNull RelativeLayout linearLayout,
      @NonNull RadioGroup radioEmergencyControl, @NonNull RadioButton radioEmergencyControlNo,
      @NonNull RadioButton radioEmergencyControlYes,
      @NonNull RadioGroup radioEquipotentialBonding,
      @NonNull RadioButton radioEquipotentialBondingNo,
      @NonNull RadioButton radioEquipotentialBondingYes, @NonNull RadioGroup radioSatisfactoryGas,
      @NonNull RadioButton radioSatisfactoryGasNo, @NonNull RadioButton radioSatisfactoryGasYes,
      @NonNull RadioGroup radioVisualInspection, @NonNull RadioButton radioVisualInspectionNo,
      @NonNull RadioButton radioVisualInspectionYes,
      @NonNull ScrollView scrollInstallationPipework, @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.labelEmergencyControl = labelEmergencyControl;
    this.labelEquipotentialBonding = labelEquipotentialBonding;
    this.labelSatisfactoryGas = labelSatisfactoryGas;
    this.labelVisualInspection = labelVisualInspection;
    this.layoutCustomButtons = layoutCustomButtons;
    this.layoutInstallationPipework = layoutInstallationPipework;
    this.linearLayout = linearLayout;
    this.radioEmergencyControl = radioEmergencyControl;
    this.radioEmergencyControlNo = radioEmergencyControlNo;
    this.radioEmergencyControlYes = radioEmergencyControlYes;
    this.radioEquipotentialBonding = radioEquipotentialBonding;
    this.radioEquipotentialBondingNo = radioEquipotentialBondingNo;
    this.radioEquipotentialBondingYes = radioEquipotentialBondingYes;
    this.radioSatisfactoryGas = radioSatisfactoryGas;
    this.radioSatisfactoryGasNo = radioSatisfactoryGasNo;
    this.radioSatisfactoryGasYes = radioSatisfactoryGasYes;
    this.radioVisualInspection = radioVisualInspection;
    this.radioVisualInspectionNo = radioVisualInspectionNo;
    this.radioVisualInspectionYes = radioVisualInspectionYes;
    this.scrollInstallationPipework = scrollInstallationPipework;
    this.spinnerLayout = spinnerLayout;
  }

  /**
   * Returns the RelativeLayout given to bind; when inflate was called without attaching, the
   * caller must place it in a container itself.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to derive layout parameters from, and the
   * returned root has no parent view.
   */
  @NonNull
  public static GsInstallationPipeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater with attachToRoot false lets it build layout parameters suited
   * to that parent without adding the view; the view is added afterwards only when attachToParent
   * is true, and parent must then be non-null.
   */
  @NonNull
  public static GsInstallationPipeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gs_installation_pipework, parent, false);
    // The view is added before bind runs, so if a lookup then fails the exception is thrown with
    // the view already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a RelativeLayout; findViewById searches the
   * root and its descendants. Checks run in field order and the first absent id wins: with
   * button_continue present but label_emergency_control missing, id holds
   * R.id.label_emergency_control when the break fires, and the message names that id.
   */
  @NonNull
  public static GsInstallationPipeworkBinding bind(@NonNull View rootView) {
    // On the first missing view, jumps out of the block and reports its id.
    int id;
    missingId: {
      // Each id is written before its lookup so that when a null result breaks out, id already
      // holds the id of the view that was not found.
      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(R.id.button_continue);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.label_emergency_control;
      TextView labelEmergencyControl = rootView.findViewById(R.id.label_emergency_control);
      if (labelEmergencyControl == null) {
        break missingId;
      }

      id = R.id.label_equipotential_bonding;
      TextView labelEquipotentialBonding = rootView.findViewById(R.id.label_equipotential_bonding);
      if (labelEquipotentialBonding == null) {
        break missingId;
      }

      id = R.id.label_satisfactory_gas;
      TextView labelSatisfactoryGas = rootView.findViewById(R.id.label_satisfactory_gas);
      if (labelSatisfactoryGas == null) {
        break missingId;
      }

      id = R.id.label_visual_inspection;
      TextView labelVisualInspection = rootView.findViewById(R.id.label_visual_inspection);
      if (labelVisualInspection == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layout_custom_buttons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.layout_installation_pipework;
      LinearLayout layoutInstallationPipework = rootView.findViewById(R.id.layout_installation_pipework);
      if (layoutInstallationPipework == null) {
        break missingId;
      }

      // No lookup or null check: the root is cast directly, which throws ClassCastException if the
      // inflated root is not a RelativeLayout.
      RelativeLayout linearLayout = (RelativeLayout) rootView;

      id = R.id.radio_emergency_control;
      RadioGroup radioEmergencyControl = rootView.findViewById(R.id.radio_emergency_control);
      if (radioEmergencyControl == null) {
        break missingId;
      }

      id = R.id.radio_emergency_control_no;
      RadioButton radioEmergencyControlNo = rootView.findViewById(R.id.radio_emergency_control_no);
      if (radioEmergencyControlNo == null) {
        break missingId;
      }

      id = R.id.radio_emergency_control_yes;
      RadioButton radioEmergencyControlYes = rootView.findViewById(R.id.radio_emergency_control_yes);
      if (radioEmergencyControlYes == null) {
        break missingId;
      }

      id = R.id.radio_equipotential_bonding;
      RadioGroup radioEquipotentialBonding = rootView.findViewById(R.id.radio_equipotential_bonding);
      if (radioEquipotentialBonding == null) {
        break missingId;
      }

      id = R.id.radio_equipotential_bonding_no;
      RadioButton radioEquipotentialBondingNo = rootView.findViewById(R.id.radio_equipotential_bonding_no);
      if (radioEquipotentialBondingNo == null) {
        break missingId;
      }

      id = R.id.radio_equipotential_bonding_yes;
      RadioButton radioEquipotentialBondingYes = rootView.findViewById(R.id.radio_equipotential_bonding_yes);
      if (radioEquipotentialBondingYes == null) {
        break missingId;
      }

      id = R.id.radio_satisfactory_gas;
      RadioGroup radioSatisfactoryGas = rootView.findViewById(R.id.radio_satisfactory_gas);
      if (radioSatisfactoryGas == null) {
        break missingId;
      }

      id = R.id.radio_satisfactory_gas_no;
      RadioButton radioSatisfactoryGasNo = rootView.findViewById(R.id.radio_satisfactory_gas_no);
      if (radioSatisfactoryGasNo == null) {
        break missingId;
      }

      id = R.id.radio_satisfactory_gas_yes;
      RadioButton radioSatisfactoryGasYes = rootView.findViewById(R.id.radio_satisfactory_gas_yes);
      if (radioSatisfactoryGasYes == null) {
        break missingId;
      }

      id = R.id.radio_visual_inspection;
      RadioGroup radioVisualInspection = rootView.findViewById(R.id.radio_visual_inspection);
      if (radioVisualInspection == null) {
        break missingId;
      }

      id = R.id.radio_visual_inspection_no;
      RadioButton radioVisualInspectionNo = rootView.findViewById(R.id.radio_visual_inspection_no);
      if (radioVisualInspectionNo == null) {
        break missingId;
      }

      id = R.id.radio_visual_inspection_yes;
      RadioButton radioVisualInspectionYes = rootView.findViewById(R.id.radio_visual_inspection_yes);
      if (radioVisualInspectionYes == null) {
        break missingId;
      }

      id = R.id.scroll_installation_pipework;
      ScrollView scrollInstallationPipework = rootView.findViewById(R.id.scroll_installation_pipework);
      if (scrollInstallationPipework == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Found as a plain View because the field holds a binding, not a widget.
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Built only after the null check, so SpinnerActionbarBinding.bind never receives null from
      // here.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      return new GsInstallationPipeworkBinding((RelativeLayout) rootView, buttonContinue,
          labelEmergencyControl, labelEquipotentialBonding, labelSatisfactoryGas,
          labelVisualInspection, layoutCustomButtons, layoutInstallationPipework, linearLayout,
          radioEmergencyControl, radioEmergencyControlNo, radioEmergencyControlYes,
          radioEquipotentialBonding, radioEquipotentialBondingNo, radioEquipotentialBondingYes,
          radioSatisfactoryGas, radioSatisfactoryGasNo, radioSatisfactoryGasYes,
          radioVisualInspection, radioVisualInspectionNo, radioVisualInspectionYes,
          scrollInstallationPipework, binding_spinnerLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id back into its
    // package:type/entry name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and inflate need not catch it; a layout that no longer matches
    // this class fails at the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
