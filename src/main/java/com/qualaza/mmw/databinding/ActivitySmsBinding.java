/*
 * Binds the activity_sms layout to typed fields. inflate builds the tree, and bind resolves eleven
 * child views by id, one of them an included layout that is wrapped in its own
 * SpinnerActionbarBinding. bind checks the ids in a fixed order and stops at the first absent one,
 * so the error message names only that id even if several are missing. The root must be a
 * LinearLayout, because bind casts to that type without checking.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

public final class ActivitySmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final FontAwesomeButton buttonSMS;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView sentMessage;

  @NonNull
  public final EditText smsBody;

  @NonNull
  public final IconView smsSent;

  @NonNull
  public final RelativeLayout smsSentContainer;

  /**
   * Holds a nested binding rather than a View, so the included layout's own children are reached
   * through it instead of by separate lookups here.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  private ActivitySmsBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull FontAwesomeButton buttonSMS,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull TextView phoneNumber,
      @NonNull TextView sentMessage, @NonNull EditText smsBody, @NonNull IconView smsSent,
      @NonNull RelativeLayout smsSentContainer, @NonNull SpinnerActionbarBinding spinnerLayout,
      @NonNull TextView textView11, @NonNull TextView textView12) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonSMS = buttonSMS;
    this.layoutCustomButtons = layoutCustomButtons;
    this.phoneNumber = phoneNumber;
    this.sentMessage = sentMessage;
    this.smsBody = smsBody;
    this.smsSent = smsSent;
    this.smsSentContainer = smsSentContainer;
    this.spinnerLayout = spinnerLayout;
    this.textView11 = textView11;
    this.textView12 = textView12;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only, with the attach flag false. Attaching happens
    // below through addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each step assigns id before its lookup, so a break out of this labelled block leaves id set
    // to the view that was not found. The label and the String declared after the block live in
    // separate namespaces and do not clash.
    missingId: {
      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonSMS;
      FontAwesomeButton buttonSMS = rootView.findViewById(id);
      if (buttonSMS == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.sentMessage;
      TextView sentMessage = rootView.findViewById(id);
      if (sentMessage == null) {
        break missingId;
      }

      id = R.id.smsBody;
      EditText smsBody = rootView.findViewById(id);
      if (smsBody == null) {
        break missingId;
      }

      id = R.id.smsSent;
      IconView smsSent = rootView.findViewById(id);
      if (smsSent == null) {
        break missingId;
      }

      id = R.id.smsSentContainer;
      RelativeLayout smsSentContainer = rootView.findViewById(id);
      if (smsSentContainer == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // The included layout is looked up as a plain View and only then passed to
      // SpinnerActionbarBinding.bind. The null check comes first, so a missing include is reported
      // under spinner_layout's id before any nested binding is attempted.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      return new ActivitySmsBinding((LinearLayout) rootView, buttonContinue, buttonSMS,
          layoutCustomButtons, phoneNumber, sentMessage, smsBody, smsSent, smsSentContainer,
          binding_spinnerLayout, textView11, textView12);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so the
    // method throws NullPointerException rather than returning null when the layout lacks a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
