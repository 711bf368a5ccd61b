/*
 * Binds the gs_customer_record_type layout. Its views include an email EditText, an ownerEmail
 * TextView, a RadioGroup plus three record-type RadioButtons, a continue button, a custom button
 * row and the included spinner_layout. inflate builds the tree and defers to bind, which checks
 * twelve views in order and wraps spinner_layout in SpinnerActionbarBinding. The binding is built
 * only when all twelve were found; otherwise bind throws a NullPointerException naming the first
 * missing id, so every view field of a returned binding is non-null.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class GsCustomerRecordTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  /**
   * An editable EditText, distinct from the ownerEmail TextView; the binding holds both but copies
   * nothing between them.
   */
  @NonNull
  public final EditText email;

  @NonNull
  public final TextView labelEmail;

  @NonNull
  public final TextView labelRecordType;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * A plain container, yet still required: bind fails if no view with this id exists under the
   * root.
   */
  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView ownerEmail;

  /**
   * The three record-type buttons are separate fields, each found from the root rather than from
   * inside this group. The binding keeps no selection, so the checked choice is read from the
   * group or the buttons.
   */
  @NonNull
  public final RadioGroup radioRecordType;

  @NonNull
  public final RadioButton radioRecordTypeBoth;

  @NonNull
  public final RadioButton radioRecordTypeEmail;

  @NonNull
  public final RadioButton radioRecordTypePaper;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Private, so bind is the only way to build one. The arguments are stored as given, in field
   * order, with no checks.
   */
  private GsCustomerRecordTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull EditText email,
      @NonNull TextView labelEmail, @NonNull TextView labelRecordType,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull LinearLayout linearLayout4,
      @NonNull TextView ownerEmail, @NonNull RadioGroup radioRecordType,
      @NonNull RadioButton radioRecordTypeBoth, @NonNull RadioButton radioRecordTypeEmail,
      @NonNull RadioButton radioRecordTypePaper, @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.email = email;
    this.labelEmail = labelEmail;
    this.labelRecordType = labelRecordType;
    this.layoutCustomButtons = layoutCustomButtons;
    this.linearLayout4 = linearLayout4;
    this.ownerEmail = ownerEmail;
    this.radioRecordType = radioRecordType;
    this.radioRecordTypeBoth = radioRecordTypeBoth;
    this.radioRecordTypeEmail = radioRecordTypeEmail;
    this.radioRecordTypePaper = radioRecordTypePaper;
    this.spinnerLayout = spinnerLayout;
  }

  /**
   * Returns the RelativeLayout that bind received, so the caller gets the layout's own root, not a
   * parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GsCustomerRecordTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GsCustomerRecordTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false yields LayoutParams from parent while still
    // returning the layout root for bind. parent must be non-null when attachToParent is true,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.gs_customer_record_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's top element. Any view with the twelve required ids will pass
   * the lookups, but the final cast still demands a RelativeLayout.
   */
  @NonNull
  public static GsCustomerRecordTypeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // The block is left either by the return at its end or by a break. After a break, id holds the
    // lookup that failed. For example, if email and label_email are both missing, the break after
    // email fires first and only email is named.
    missingId: {
      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(R.id.button_continue);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = rootView.findViewById(R.id.email);
      if (email == null) {
        break missingId;
      }

      id = R.id.label_email;
      TextView labelEmail = rootView.findViewById(R.id.label_email);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.label_record_type;
      TextView labelRecordType = rootView.findViewById(R.id.label_record_type);
      if (labelRecordType == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layout_custom_buttons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      // The id here is linearLayout4, written as it stands; the lookup matches only that exact
      // resource.
      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = rootView.findViewById(R.id.linearLayout4);
      if (linearLayout4 == null) {
        break missingId;
      }

      // Found by ownerEmail, not by the email id above; the two lookups are independent, and both
      // must succeed.
      id = R.id.ownerEmail;
      TextView ownerEmail = rootView.findViewById(R.id.ownerEmail);
      if (ownerEmail == null) {
        break missingId;
      }

      id = R.id.radio_record_type;
      RadioGroup radioRecordType = rootView.findViewById(R.id.radio_record_type);
      if (radioRecordType == null) {
        break missingId;
      }

      id = R.id.radio_record_type_both;
      RadioButton radioRecordTypeBoth = rootView.findViewById(R.id.radio_record_type_both);
      if (radioRecordTypeBoth == null) {
        break missingId;
      }

      id = R.id.radio_record_type_email;
      RadioButton radioRecordTypeEmail = rootView.findViewById(R.id.radio_record_type_email);
      if (radioRecordTypeEmail == null) {
        break missingId;
      }

      id = R.id.radio_record_type_paper;
      RadioButton radioRecordTypePaper = rootView.findViewById(R.id.radio_record_type_paper);
      if (radioRecordTypePaper == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The wrap happens only after spinnerLayout passed its null check, and any exception from
      // the nested bind propagates unchanged.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // Reached only if all twelve lookups succeeded. The RelativeLayout cast is applied here,
      // after every child was found.
      return new GsCustomerRecordTypeBinding((RelativeLayout) rootView, buttonContinue, email,
          labelEmail, labelRecordType, layoutCustomButtons, linearLayout4, ownerEmail,
          radioRecordType, radioRecordTypeBoth, radioRecordTypeEmail, radioRecordTypePaper,
          binding_spinnerLayout);
    }
    // Turns id into its full resource name for the message. The local String reuses the label's
    // name, which is legal because labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a resource exception is thrown; callers that catch
    // binding failures need to catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
