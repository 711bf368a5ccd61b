/*
 * Holds typed references to the views of the fragment_vehicle_check layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate that layout, optionally add it to a parent, and
 * pass the root to bind. bind looks up each of the 24 child views by id and only then builds an
 * instance through the private constructor. A binding either finds every view or throws, so every
 * public field is non-null once an instance exists.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

/**
 * Each public field is final and set once from a successful lookup in bind, so callers can read
 * them directly without null checks.
 */
public final class FragmentVehicleCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonVehicleCheck;

  @NonNull
  public final LinearLayout layoutChecksInfo;

  @NonNull
  public final LinearLayout layoutCustomButtonLayout;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final LinearLayout layoutCustomFields;

  @NonNull
  public final LinearLayout layoutNoVehicle;

  @NonNull
  public final LinearLayout layoutVehicle;

  @NonNull
  public final LinearLayout lytLastInspection;

  @NonNull
  public final LinearLayout lytLastService;

  @NonNull
  public final LinearLayout lytMotExpiry;

  @NonNull
  public final LinearLayout lytNextInspection;

  @NonNull
  public final LinearLayout lytNextService;

  @NonNull
  public final LinearLayout lytTax;

  @NonNull
  public final TextView textCurrentMileage;

  @NonNull
  public final TextView textFuelLevel;

  @NonNull
  public final TextView textLastInspection;

  @NonNull
  public final TextView textLastService;

  @NonNull
  public final TextView textMotExpiry;

  @NonNull
  public final TextView textNextInspection;

  @NonNull
  public final TextView textNextService;

  @NonNull
  public final TextView textRegistration;

  @NonNull
  public final TextView textTaxExpiry;

  @NonNull
  public final TextView textVehicleCheck;

  @NonNull
  public final LinearLayout viewVCQuestionList;

  /**
   * Private so the only way to get an instance is bind, which calls this only after every lookup
   * has returned a non-null view.
   */
  private FragmentVehicleCheckBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonVehicleCheck, @NonNull LinearLayout layoutChecksInfo,
      @NonNull LinearLayout layoutCustomButtonLayout,
      @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull LinearLayout layoutCustomFields, @NonNull LinearLayout layoutNoVehicle,
      @NonNull LinearLayout layoutVehicle, @NonNull LinearLayout lytLastInspection,
      @NonNull LinearLayout lytLastService, @NonNull LinearLayout lytMotExpiry,
      @NonNull LinearLayout lytNextInspection, @NonNull LinearLayout lytNextService,
      @NonNull LinearLayout lytTax, @NonNull TextView textCurrentMileage,
      @NonNull TextView textFuelLevel, @NonNull TextView textLastInspection,
      @NonNull TextView textLastService, @NonNull TextView textMotExpiry,
      @NonNull TextView textNextInspection, @NonNull TextView textNextService,
      @NonNull TextView textRegistration, @NonNull TextView textTaxExpiry,
      @NonNull TextView textVehicleCheck, @NonNull LinearLayout viewVCQuestionList) {
    this.rootView = rootView;
    this.buttonVehicleCheck = buttonVehicleCheck;
    this.layoutChecksInfo = layoutChecksInfo;
    this.layoutCustomButtonLayout = layoutCustomButtonLayout;
    this.layoutCustomButtons = layoutCustomButtons;
    this.layoutCustomFields = layoutCustomFields;
    this.layoutNoVehicle = layoutNoVehicle;
    this.layoutVehicle = layoutVehicle;
    this.lytLastInspection = lytLastInspection;
    this.lytLastService = lytLastService;
    this.lytMotExpiry = lytMotExpiry;
    this.lytNextInspection = lytNextInspection;
    this.lytNextService = lytNextService;
    this.lytTax = lytTax;
    this.textCurrentMileage = textCurrentMileage;
    this.textFuelLevel = textFuelLevel;
    this.textLastInspection = textLastInspection;
    this.textLastService = textLastService;
    this.textMotExpiry = textMotExpiry;
    this.textNextInspection = textNextInspection;
    this.textNextService = textNextService;
    this.textRegistration = textRegistration;
    this.textTaxExpiry = textTaxExpiry;
    this.textVehicleCheck = textVehicleCheck;
    this.viewVCQuestionList = viewVCQuestionList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the inflated or supplied root itself, not a copy, so adding it to a container shows
    // the views that the fields point at.
    return rootView;
  }

  @NonNull
  public static FragmentVehicleCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is not attached anywhere and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the root by hand. With true, the inflater
    // would return the parent instead of the layout root, and bind would then search from the
    // wrong view. When attachToParent is true the parent must be non-null, because parent.addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_vehicle_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding starts from the layout root, so the lookups below search only that root's own view
    // tree.
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleCheckBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labeled block: any lookup that returns null breaks out with id still holding the id that
    // failed. A full run returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.button_vehicle_check;
      // findViewById searches the root and all its descendants, and the result type is taken from
      // the variable it is assigned to. A view that exists under this id but has a different class
      // fails with a ClassCastException here instead of reaching the null check.
      FontAwesomeButton buttonVehicleCheck = rootView.findViewById(id);
      if (buttonVehicleCheck == null) {
        break missingId;
      }
      id = R.id.layout_checks_info;
      LinearLayout layoutChecksInfo = rootView.findViewById(id);
      if (layoutChecksInfo == null) {
        break missingId;
      }
      id = R.id.layout_custom_button_layout;
      LinearLayout layoutCustomButtonLayout = rootView.findViewById(id);
      if (layoutCustomButtonLayout == null) {
        break missingId;
      }
      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }
      id = R.id.layout_custom_fields;
      LinearLayout layoutCustomFields = rootView.findViewById(id);
      if (layoutCustomFields == null) {
        break missingId;
      }
      id = R.id.layout_no_vehicle;
      LinearLayout layoutNoVehicle = rootView.findViewById(id);
      if (layoutNoVehicle == null) {
        break missingId;
      }
      id = R.id.layout_vehicle;
      LinearLayout layoutVehicle = rootView.findViewById(id);
      if (layoutVehicle == null) {
        break missingId;
      }
      id = R.id.lyt_last_inspection;
      LinearLayout lytLastInspection = rootView.findViewById(id);
      if (lytLastInspection == null) {
        break missingId;
      }
      id = R.id.lyt_last_service;
      LinearLayout lytLastService = rootView.findViewById(id);
      if (lytLastService == null) {
        break missingId;
      }
      id = R.id.lyt_mot_expiry;
      LinearLayout lytMotExpiry = rootView.findViewById(id);
      if (lytMotExpiry == null) {
        break missingId;
      }
      id = R.id.lyt_next_inspection;
      LinearLayout lytNextInspection = rootView.findViewById(id);
      if (lytNextInspection == null) {
        break missingId;
      }
      id = R.id.lyt_next_service;
      LinearLayout lytNextService = rootView.findViewById(id);
      if (lytNextService == null) {
        break missingId;
      }
      id = R.id.lyt_tax;
      LinearLayout lytTax = rootView.findViewById(id);
      if (lytTax == null) {
        break missingId;
      }
      id = R.id.text_current_mileage;
      TextView textCurrentMileage = rootView.findViewById(id);
      if (textCurrentMileage == null) {
        break missingId;
      }
      id = R.id.text_fuel_level;
      TextView textFuelLevel = rootView.findViewById(id);
      if (textFuelLevel == null) {
        break missingId;
      }
      id = R.id.text_last_inspection;
      TextView textLastInspection = rootView.findViewById(id);
      if (textLastInspection == null) {
        break missingId;
      }
      id = R.id.text_last_service;
      TextView textLastService = rootView.findViewById(id);
      if (textLastService == null) {
        break missingId;
      }
      id = R.id.text_mot_expiry;
      TextView textMotExpiry = rootView.findViewById(id);
      if (textMotExpiry == null) {
        break missingId;
      }
      id = R.id.text_next_inspection;
      TextView textNextInspection = rootView.findViewById(id);
      if (textNextInspection == null) {
        break missingId;
      }
      id = R.id.text_next_service;
      TextView textNextService = rootView.findViewById(id);
      if (textNextService == null) {
        break missingId;
      }
      id = R.id.text_registration;
      TextView textRegistration = rootView.findViewById(id);
      if (textRegistration == null) {
        break missingId;
      }
      id = R.id.text_tax_expiry;
      TextView textTaxExpiry = rootView.findViewById(id);
      if (textTaxExpiry == null) {
        break missingId;
      }
      id = R.id.text_vehicle_check;
      TextView textVehicleCheck = rootView.findViewById(id);
      if (textVehicleCheck == null) {
        break missingId;
      }
      id = R.id.viewVCQuestionList;
      LinearLayout viewVCQuestionList = rootView.findViewById(id);
      if (viewVCQuestionList == null) {
        break missingId;
      }

      // The cast assumes the View passed to bind is this layout's RelativeLayout root. Any other
      // root type throws a ClassCastException, but only after all 24 lookups have succeeded.
      return new FragmentVehicleCheckBinding((RelativeLayout) rootView, buttonVehicleCheck,
          layoutChecksInfo, layoutCustomButtonLayout, layoutCustomButtons, layoutCustomFields,
          layoutNoVehicle, layoutVehicle, lytLastInspection, lytLastService, lytMotExpiry,
          lytNextInspection, lytNextService, lytTax, textCurrentMileage, textFuelLevel,
          textLastInspection, textLastService, textMotExpiry, textNextInspection, textNextService,
          textRegistration, textTaxExpiry, textVehicleCheck, viewVCQuestionList);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry. For example, a missing text_fuel_level view would produce a name ending
    // in id/text_fuel_level.
    String missingId = rootView.getResources().getResourceName(id);
    // The view being absent is reported as a NullPointerException. Its message carries the
    // resource name instead of a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
