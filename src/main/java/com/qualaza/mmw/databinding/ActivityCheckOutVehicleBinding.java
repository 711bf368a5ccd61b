/*
 * Gives typed access to the vehicle check-out screen: cancel and check-out buttons, a registration
 * label and input field, and the custom button row. Its root is a LinearLayout, so getRoot, the
 * private constructor and bind all use that type. bind finds the five children in order and
 * throws, naming the first missing ID.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityCheckOutVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonCancel;

  @NonNull
  public final FontAwesomeButton buttonCheckOut;

  @NonNull
  public final TextView labelLoginVehicleReg;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final EditText textVehicleReg;

  /**
   * Two FontAwesomeButton parameters sit side by side, so swapped arguments would still compile.
   * bind passes them in lookup order: cancel, then check-out.
   */
  private ActivityCheckOutVehicleBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton buttonCancel, @NonNull FontAwesomeButton buttonCheckOut,
      @NonNull TextView labelLoginVehicleReg,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull EditText textVehicleReg) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonCheckOut = buttonCheckOut;
    this.labelLoginVehicleReg = labelLoginVehicleReg;
    this.layoutCustomButtons = layoutCustomButtons;
    this.textVehicleReg = textVehicleReg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckOutVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckOutVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout's own root for bind. addView attaches
    // afterwards and throws NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_check_out_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckOutVehicleBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only textVehicleReg is missing, the four earlier lookups succeed and id ends as
    // R.id.textVehicleReg.
    missingId: {
      id = R.id.buttonCancel;
      FontAwesomeButton buttonCancel = rootView.findViewById(R.id.buttonCancel);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonCheckOut;
      FontAwesomeButton buttonCheckOut = rootView.findViewById(R.id.buttonCheckOut);
      if (buttonCheckOut == null) {
        break missingId;
      }

      id = R.id.labelLoginVehicleReg;
      TextView labelLoginVehicleReg = rootView.findViewById(R.id.labelLoginVehicleReg);
      if (labelLoginVehicleReg == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layoutCustomButtons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.textVehicleReg;
      EditText textVehicleReg = rootView.findViewById(R.id.textVehicleReg);
      if (textVehicleReg == null) {
        break missingId;
      }

      return new ActivityCheckOutVehicleBinding((LinearLayout) rootView, buttonCancel, buttonCheckOut,
          labelLoginVehicleReg, layoutCustomButtons, textVehicleReg);
    }
    // The resource name replaces the raw number in the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
