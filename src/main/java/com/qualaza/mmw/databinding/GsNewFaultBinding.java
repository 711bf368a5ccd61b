/*
 * Binds the gs_new_fault layout to typed fields: two FontAwesomeButtons, two EditTexts, four label
 * TextViews, a CustomButtonLayout1, two RadioGroups with three buttons each, and a nested
 * SpinnerActionbarBinding for the spinner_layout child. Both inflate overloads inflate the layout,
 * optionally add it to a parent, and pass the root to bind. bind finds each view by id in field
 * order and throws a NullPointerException naming the first one absent. Only when all are found
 * does bind call the private constructor, so a built binding never holds a null view.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * A view binding for the gs_new_fault.xml
 */
public final class GsNewFaultBinding implements ViewBinding {
  /**
   * Stored from the cast in bind and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonCancel;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  /**
   * Its id is R.id.gsFaultDetails, written in camel case unlike the underscored ids around it, so
   * the field and id names match word for word here.
   */
  @NonNull
  public final EditText gsFaultDetails;

  @NonNull
  public final TextView labelDetails;

  @NonNull
  public final TextView labelRectification;

  @NonNull
  public final TextView labelWarningNotice;

  @NonNull
  public final TextView labelWarningTag;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * Each of the two RadioGroups has Na, No and Yes RadioButton fields; bind looks up each button
   * on its own, so the layout must give all three ids, not only the group.
   */
  @NonNull
  public final RadioGroup radioWarningNotice;

  @NonNull
  public final RadioButton radioWarningNoticeNa;

  @NonNull
  public final RadioButton radioWarningNoticeNo;

  @NonNull
  public final RadioButton radioWarningNoticeYes;

  @NonNull
  public final RadioGroup radioWarningTag;

  @NonNull
  public final RadioButton radioWarningTagNa;

  @NonNull
  public final RadioButton radioWarningTagNo;

  @NonNull
  public final RadioButton radioWarningTagYes;

  @NonNull
  public final EditText rectification;

  /**
   * Holds a SpinnerActionbarBinding built from the spinner_layout child, not the child View
   * itself.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Private and called only from bind after all eighteen lookups pass; parameters follow the field
   * order, so a new view needs the field, this list and the bind call changed together.
   */
  private GsNewFaultBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonCancel, @NonNull FontAwesomeButton buttonContinue,
      @NonNull EditText gsFaultDetails, @NonNull TextView labelDetails,
      @NonNull TextView labelRectification, @NonNull TextView labelWarningNotice,
      @NonNull TextView labelWarningTag, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull RadioGroup radioWarningNotice, @NonNull RadioButton radioWarningNoticeNa,
      @NonNull RadioButton radioWarningNoticeNo, @NonNull RadioButton radioWarningNoticeYes,
      @NonNull RadioGroup radioWarningTag, @NonNull RadioButton radioWarningTagNa,
      @NonNull RadioButton radioWarningTagNo, @NonNull RadioButton radioWarningTagYes,
      @NonNull EditText rectification, @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonContinue = buttonContinue;
    this.gsFaultDetails = gsFaultDetails;
    this.labelDetails = labelDetails;
    this.labelRectification = labelRectification;
    this.labelWarningNotice = labelWarningNotice;
    this.labelWarningTag = labelWarningTag;
    this.layoutCustomButtons = layoutCustomButtons;
    this.radioWarningNotice = radioWarningNotice;
    this.radioWarningNoticeNa = radioWarningNoticeNa;
    this.radioWarningNoticeNo = radioWarningNoticeNo;
    this.radioWarningNoticeYes = radioWarningNoticeYes;
    this.radioWarningTag = radioWarningTag;
    this.radioWarningTagNa = radioWarningTagNa;
    this.radioWarningTagNo = radioWarningTagNo;
    this.radioWarningTagYes = radioWarningTagYes;
    this.rectification = rectification;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static GsNewFaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GsNewFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only shapes layout
    // parameters; the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.gs_new_fault, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere, as long as its root is a RelativeLayout holding all
   * eighteen ids. For example, if button_cancel and button_continue are found but gsFaultDetails
   * is not, the block exits with id equal to R.id.gsFaultDetails, and the exception message
   * carries its resource name.
   */
  @NonNull
  public static GsNewFaultBinding bind(@NonNull View rootView) {
    // On the first missing view, jumps out of the block and reports its id.
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the code after the block know which view was
      // missing.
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

      id = R.id.gsFaultDetails;
      EditText gsFaultDetails = rootView.findViewById(R.id.gsFaultDetails);
      if (gsFaultDetails == null) {
        break missingId;
      }

      id = R.id.label_details;
      TextView labelDetails = rootView.findViewById(R.id.label_details);
      if (labelDetails == null) {
        break missingId;
      }

      id = R.id.label_rectification;
      TextView labelRectification = rootView.findViewById(R.id.label_rectification);
      if (labelRectification == null) {
        break missingId;
      }

      id = R.id.label_warning_notice;
      TextView labelWarningNotice = rootView.findViewById(R.id.label_warning_notice);
      if (labelWarningNotice == null) {
        break missingId;
      }

      id = R.id.label_warning_tag;
      TextView labelWarningTag = rootView.findViewById(R.id.label_warning_tag);
      if (labelWarningTag == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layout_custom_buttons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.radio_warning_notice;
      RadioGroup radioWarningNotice = rootView.findViewById(R.id.radio_warning_notice);
      if (radioWarningNotice == null) {
        break missingId;
      }

      id = R.id.radio_warning_notice_na;
      RadioButton radioWarningNoticeNa = rootView.findViewById(R.id.radio_warning_notice_na);
      if (radioWarningNoticeNa == null) {
        break missingId;
      }

      id = R.id.radio_warning_notice_no;
      RadioButton radioWarningNoticeNo = rootView.findViewById(R.id.radio_warning_notice_no);
      if (radioWarningNoticeNo == null) {
        break missingId;
      }

      id = R.id.radio_warning_notice_yes;
      RadioButton radioWarningNoticeYes = rootView.findViewById(R.id.radio_warning_notice_yes);
      if (radioWarningNoticeYes == null) {
        break missingId;
      }

      id = R.id.radio_warning_tag;
      RadioGroup radioWarningTag = rootView.findViewById(R.id.radio_warning_tag);
      if (radioWarningTag == null) {
        break missingId;
      }

      id = R.id.radio_warning_tag_na;
      RadioButton radioWarningTagNa = rootView.findViewById(R.id.radio_warning_tag_na);
      if (radioWarningTagNa == null) {
        break missingId;
      }

      id = R.id.radio_warning_tag_no;
      RadioButton radioWarningTagNo = rootView.findViewById(R.id.radio_warning_tag_no);
      if (radioWarningTagNo == null) {
        break missingId;
      }

      id = R.id.radio_warning_tag_yes;
      RadioButton radioWarningTagYes = rootView.findViewById(R.id.radio_warning_tag_yes);
      if (radioWarningTagYes == null) {
        break missingId;
      }

      id = R.id.rectification;
      EditText rectification = rootView.findViewById(R.id.rectification);
      if (rectification == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Looked up as a plain View because only the nested binding needs its type.
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Called only after the null check above, so the nested bind always gets a real view.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The root cast here throws ClassCastException if the root is not a RelativeLayout, but only
      // after every id check has passed.
      return new GsNewFaultBinding((RelativeLayout) rootView, buttonCancel, buttonContinue,
          gsFaultDetails, labelDetails, labelRectification, labelWarningNotice, labelWarningTag,
          layoutCustomButtons, radioWarningNotice, radioWarningNoticeNa, radioWarningNoticeNo,
          radioWarningNoticeYes, radioWarningTag, radioWarningTagNa, radioWarningTagNo,
          radioWarningTagYes, rectification, binding_spinnerLayout);
    }
    // getResourceName maps the int id left by the break to its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither bind nor inflate declares it; a layout and binding out of step fail
    // here at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
