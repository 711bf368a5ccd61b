/*
 * Gives typed handles to the views of the job_signature_capture layout, so callers don't have to
 * look each view up by id. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up every required child by id and stops at the first one that is absent; otherwise it
 * passes them all to the private constructor. The returned object only holds final references
 * taken at bind time and never searches the tree again, so a view swapped in afterwards is not
 * seen through these fields.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;
import com.qualaza.mmw.ui.custom.SignatureView;

/**
 * Instances come only from bind, because the constructor is private, so every public field comes
 * from a lookup that returned a view.
 */
public final class JobSignatureCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final TextView chpText;

  @NonNull
  public final CheckBox cnpCheckbox;

  @NonNull
  public final RelativeLayout completedLayour;

  @NonNull
  public final LinearLayout customerNotPresentLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final IconView iconCompleted;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout satisfactionLayout;

  @NonNull
  public final TextView satisfactionText;

  @NonNull
  public final IconView signatureCompleted;

  @NonNull
  public final ProgressBar signatureSaving;

  @NonNull
  public final TextView signatureText;

  @NonNull
  public final SignatureView signatureView1;

  @NonNull
  public final EditText signeeName;

  @NonNull
  public final TextInputLayout signeeNameInput;

  /**
   * Holds a SpinnerActionbarBinding built from the view under spinner_layout rather than that view
   * itself, so callers reach that part of the screen through the nested binding's members.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Parameter order must match the argument list in bind. Several parameters share a type, such as
   * the four TextViews, so a swapped pair would still compile but would point fields at the wrong
   * views.
   */
  private JobSignatureCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull TextView chpText,
      @NonNull CheckBox cnpCheckbox, @NonNull RelativeLayout completedLayour,
      @NonNull LinearLayout customerNotPresentLayout, @NonNull TextView headerText,
      @NonNull IconView iconCompleted, @NonNull ImageView imageView3,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull RatingBar ratingBar,
      @NonNull LinearLayout satisfactionLayout, @NonNull TextView satisfactionText,
      @NonNull IconView signatureCompleted, @NonNull ProgressBar signatureSaving,
      @NonNull TextView signatureText, @NonNull SignatureView signatureView1,
      @NonNull EditText signeeName, @NonNull TextInputLayout signeeNameInput,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.chpText = chpText;
    this.cnpCheckbox = cnpCheckbox;
    this.completedLayour = completedLayour;
    this.customerNotPresentLayout = customerNotPresentLayout;
    this.headerText = headerText;
    this.iconCompleted = iconCompleted;
    this.imageView3 = imageView3;
    this.layoutCustomButtons = layoutCustomButtons;
    this.ratingBar = ratingBar;
    this.satisfactionLayout = satisfactionLayout;
    this.satisfactionText = satisfactionText;
    this.signatureCompleted = signatureCompleted;
    this.signatureSaving = signatureSaving;
    this.signatureText = signatureText;
    this.signatureView1 = signatureView1;
    this.signeeName = signeeName;
    this.signeeNameInput = signeeNameInput;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobSignatureCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobSignatureCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. With true,
    // LayoutInflater returns the parent rather than the inflated view, and bind needs the layout's
    // own root.
    View root = inflater.inflate(R.layout.job_signature_capture, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobSignatureCaptureBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception.
    int id;
    // Each step sets id before its lookup, so after any break id names the view that failed. For
    // example, if chp_text is absent, buttonContinue passes, id becomes R.id.chp_text, the lookup
    // returns null and the break leaves that value for the message.
    missingId: {
      id = R.id.buttonContinue;
      // findViewById searches rootView and its descendants. A view found under the right id but of
      // another class throws ClassCastException here instead of the missing-view error.
      FontAwesomeButton buttonContinue = (FontAwesomeButton) rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.chp_text;
      TextView chpText = (TextView) rootView.findViewById(id);
      if (chpText == null) {
        break missingId;
      }

      id = R.id.cnp_checkbox;
      CheckBox cnpCheckbox = (CheckBox) rootView.findViewById(id);
      if (cnpCheckbox == null) {
        break missingId;
      }

      id = R.id.completed_layour;
      RelativeLayout completedLayour = (RelativeLayout) rootView.findViewById(id);
      if (completedLayour == null) {
        break missingId;
      }

      id = R.id.customer_not_present_layout;
      LinearLayout customerNotPresentLayout = (LinearLayout) rootView.findViewById(id);
      if (customerNotPresentLayout == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = (TextView) rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.iconCompleted;
      IconView iconCompleted = (IconView) rootView.findViewById(id);
      if (iconCompleted == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = (ImageView) rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = (CustomButtonLayout1) rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.satisfactionLayout;
      LinearLayout satisfactionLayout = (LinearLayout) rootView.findViewById(id);
      if (satisfactionLayout == null) {
        break missingId;
      }

      id = R.id.satisfaction_text;
      TextView satisfactionText = (TextView) rootView.findViewById(id);
      if (satisfactionText == null) {
        break missingId;
      }

      id = R.id.signatureCompleted;
      IconView signatureCompleted = (IconView) rootView.findViewById(id);
      if (signatureCompleted == null) {
        break missingId;
      }

      id = R.id.signatureSaving;
      ProgressBar signatureSaving = (ProgressBar) rootView.findViewById(id);
      if (signatureSaving == null) {
        break missingId;
      }

      id = R.id.signature_text;
      TextView signatureText = (TextView) rootView.findViewById(id);
      if (signatureText == null) {
        break missingId;
      }

      id = R.id.signatureView1;
      SignatureView signatureView1 = (SignatureView) rootView.findViewById(id);
      if (signatureView1 == null) {
        break missingId;
      }

      id = R.id.signeeName;
      EditText signeeName = (EditText) rootView.findViewById(id);
      if (signeeName == null) {
        break missingId;
      }

      id = R.id.signeeNameInput;
      TextInputLayout signeeNameInput = (TextInputLayout) rootView.findViewById(id);
      if (signeeNameInput == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Kept as a plain View because it is only handed to SpinnerActionbarBinding.bind, never
      // stored directly.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast of rootView to RelativeLayout throws ClassCastException if bind is given a root
      // of another type, even when every child was found.
      return new JobSignatureCaptureBinding((RelativeLayout) rootView, buttonContinue, chpText,
          cnpCheckbox, completedLayour, customerNotPresentLayout, headerText, iconCompleted,
          imageView3, layoutCustomButtons, ratingBar, satisfactionLayout, satisfactionText,
          signatureCompleted, signatureSaving, signatureText, signatureView1, signeeName,
          signeeNameInput, binding_spinnerLayout);
    }
    // getResourceName turns the int id into its package:type/entry name so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
