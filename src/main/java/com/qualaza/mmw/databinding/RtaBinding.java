/*
 * Binds the rta layout, whose root is a RelativeLayout, to a continue button and five EditText
 * fields: name, make, model, policy number and vehicle registration. inflate inflates the layout
 * and hands the root to bind. bind finds the six children in a fixed order and constructs the
 * binding only when every one is present; otherwise it throws naming the first absent id. The root
 * has no public field of its own and is reached through getRoot.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class RtaBinding implements ViewBinding {
  /**
   * Holds the inflated or supplied root; it is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonRtaContinue;

  @NonNull
  public final EditText textRtaMake;

  @NonNull
  public final EditText textRtaModel;

  @NonNull
  public final EditText textRtaName;

  @NonNull
  public final EditText textRtaPolicyNo;

  @NonNull
  public final EditText textRtaVehicleReg;

  private RtaBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonRtaContinue, @NonNull EditText textRtaMake,
      @NonNull EditText textRtaModel, @NonNull EditText textRtaName,
      @NonNull EditText textRtaPolicyNo, @NonNull EditText textRtaVehicleReg) {
    this.rootView = rootView;
    this.buttonRtaContinue = buttonRtaContinue;
    this.textRtaMake = textRtaMake;
    this.textRtaModel = textRtaModel;
    this.textRtaName = textRtaName;
    this.textRtaPolicyNo = textRtaPolicyNo;
    this.textRtaVehicleReg = textRtaVehicleReg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent while
    // staying detached until the addView below.
    View root = inflater.inflate(R.layout.rta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The root is not cast until the return. A root of the wrong type is therefore detected only
    // after all six lookups succeed, and as a ClassCastException rather than the missing-view
    // exception.
    missingId: {
      // Lookups run in this order and stop at the first miss. With the button and textRtaMake
      // present but textRtaModel absent, id is R.id.textRtaModel at the break, and the three later
      // fields are never looked up.
      id = R.id.buttonRtaContinue;
      FontAwesomeButton buttonRtaContinue = rootView.findViewById(id);
      if (buttonRtaContinue == null) {
        break missingId;
      }

      id = R.id.textRtaMake;
      EditText textRtaMake = rootView.findViewById(id);
      if (textRtaMake == null) {
        break missingId;
      }

      id = R.id.textRtaModel;
      EditText textRtaModel = rootView.findViewById(id);
      if (textRtaModel == null) {
        break missingId;
      }

      id = R.id.textRtaName;
      EditText textRtaName = rootView.findViewById(id);
      if (textRtaName == null) {
        break missingId;
      }

      id = R.id.textRtaPolicyNo;
      EditText textRtaPolicyNo = rootView.findViewById(id);
      if (textRtaPolicyNo == null) {
        break missingId;
      }

      id = R.id.textRtaVehicleReg;
      EditText textRtaVehicleReg = rootView.findViewById(id);
      if (textRtaVehicleReg == null) {
        break missingId;
      }

      return new RtaBinding((RelativeLayout) rootView, buttonRtaContinue, textRtaMake, textRtaModel,
          textRtaName, textRtaPolicyNo, textRtaVehicleReg);
    }
    // getResourceName expands id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
