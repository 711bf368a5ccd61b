/*
 * Binds the start_job layout: three FontAwesomeButton views, a LinearLayout, a CustomButtonLayout1
 * and an included spinner bar, all under a LinearLayout root. bind checks each id in order and,
 * for the included bar, delegates to SpinnerActionbarBinding.bind, so the returned object nests a
 * second binding that holds the spinner and spinner_bar references. Failure at either level stops
 * binding with a NullPointerException naming the absent id.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class StartJobBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final FontAwesomeButton buttonFailJob;

  @NonNull
  public final FontAwesomeButton buttonNav;

  @NonNull
  public final LinearLayout customfieldsAddressLayout;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * A nested binding rather than a view; its getRoot() is the view found under spinner_layout.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private StartJobBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull FontAwesomeButton buttonFailJob,
      @NonNull FontAwesomeButton buttonNav, @NonNull LinearLayout customfieldsAddressLayout,
      @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonFailJob = buttonFailJob;
    this.buttonNav = buttonNav;
    this.customfieldsAddressLayout = customfieldsAddressLayout;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartJobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach; attachToParent true requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.start_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartJobBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonFailJob;
      FontAwesomeButton buttonFailJob = rootView.findViewById(id);
      if (buttonFailJob == null) {
        break missingId;
      }

      id = R.id.buttonNav;
      FontAwesomeButton buttonNav = rootView.findViewById(id);
      if (buttonNav == null) {
        break missingId;
      }

      id = R.id.customfields_address_layout;
      LinearLayout customfieldsAddressLayout = rootView.findViewById(id);
      if (customfieldsAddressLayout == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Found as a plain View because its real type is checked by the nested bind, which casts it
      // to RelativeLayout.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // This call can throw on its own for an absent spinner or spinner_bar id, naming that inner
      // id instead of spinner_layout.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // Only reached once the nested binding succeeded, so every field, including spinnerLayout,
      // is non-null.
      return new StartJobBinding((LinearLayout) rootView, buttonContinue, buttonFailJob, buttonNav,
          customfieldsAddressLayout, layoutCustomButtons, binding_spinnerLayout);
    }
    // id here is one of this layout's own six ids; failures inside the nested bind throw from
    // there and never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
