/*
 * Wraps the job_export layout, a RelativeLayout screen, and exposes its email, subject and message
 * inputs, two spinners, their titles, the grouping layouts and the button views as final fields.
 * An included action-bar section is held as a nested SpinnerActionbarBinding instead of a plain
 * view. Callers either inflate the layout or hand an inflated root to bind. bind performs every
 * lookup once, in a fixed order, so the fields never change after construction. If any view is
 * absent, construction stops and an exception names the first one that was not found.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class JobExportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final LinearLayout customExportsLayout;

  @NonNull
  public final TextView customiseTitle;

  @NonNull
  public final EditText emailAddressEditText;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final Spinner exportTempSpinner;

  @NonNull
  public final TextView exportTempTitle;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView messageTitle;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view, so the included
   * section's children are reached through it.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  @NonNull
  public final Spinner spinnerSubscriptionlist;

  @NonNull
  public final EditText subjectEditText;

  @NonNull
  public final LinearLayout subjectLayout;

  @NonNull
  public final TextView subjectTitle;

  @NonNull
  public final LinearLayout templatesLayout;

  /**
   * Only bind calls this, and it does so after every lookup has succeeded, so no field is ever
   * left null.
   */
  private JobExportBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull LinearLayout customExportsLayout,
      @NonNull TextView customiseTitle, @NonNull EditText emailAddressEditText,
      @NonNull TextView emailTitle, @NonNull Spinner exportTempSpinner,
      @NonNull TextView exportTempTitle, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull EditText messageEditText, @NonNull LinearLayout messageLayout,
      @NonNull TextView messageTitle, @NonNull SpinnerActionbarBinding spinnerLayout,
      @NonNull Spinner spinnerSubscriptionlist, @NonNull EditText subjectEditText,
      @NonNull LinearLayout subjectLayout, @NonNull TextView subjectTitle,
      @NonNull LinearLayout templatesLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.customExportsLayout = customExportsLayout;
    this.customiseTitle = customiseTitle;
    this.emailAddressEditText = emailAddressEditText;
    this.emailTitle = emailTitle;
    this.exportTempSpinner = exportTempSpinner;
    this.exportTempTitle = exportTempTitle;
    this.layoutCustomButtons = layoutCustomButtons;
    this.messageEditText = messageEditText;
    this.messageLayout = messageLayout;
    this.messageTitle = messageTitle;
    this.spinnerLayout = spinnerLayout;
    this.spinnerSubscriptionlist = spinnerSubscriptionlist;
    this.subjectEditText = subjectEditText;
    this.subjectLayout = subjectLayout;
    this.subjectTitle = subjectTitle;
    this.templatesLayout = templatesLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater: a non-null parent still supplies layout
    // params, and the explicit add below decides attachment.
    View root = inflater.inflate(R.layout.job_export, parent, false);
    // A true flag needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobExportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run top to bottom and the first failure breaks out. For example, if both
    // messageEditText and subjectEditText are absent, only the message one is reported, because it
    // is checked first and the later lookups never run.
    missingId: {
      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.custom_exports_layout;
      LinearLayout customExportsLayout = rootView.findViewById(id);
      if (customExportsLayout == null) {
        break missingId;
      }

      id = R.id.customiseTitle;
      TextView customiseTitle = rootView.findViewById(id);
      if (customiseTitle == null) {
        break missingId;
      }

      id = R.id.emailAddressEditText;
      EditText emailAddressEditText = rootView.findViewById(id);
      if (emailAddressEditText == null) {
        break missingId;
      }

      id = R.id.emailTitle;
      TextView emailTitle = rootView.findViewById(id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.exportTempSpinner;
      Spinner exportTempSpinner = rootView.findViewById(id);
      if (exportTempSpinner == null) {
        break missingId;
      }

      id = R.id.exportTempTitle;
      TextView exportTempTitle = rootView.findViewById(id);
      if (exportTempTitle == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      EditText messageEditText = rootView.findViewById(id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = rootView.findViewById(id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.messageTitle;
      TextView messageTitle = rootView.findViewById(id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // The include is first found as a plain View, because its type depends on the included
      // layout's own root.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The found view is handed to SpinnerActionbarBinding.bind, and the constructor gets that
      // nested binding in place of the raw view.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      id = R.id.spinnerSubscriptionlist;
      Spinner spinnerSubscriptionlist = rootView.findViewById(id);
      if (spinnerSubscriptionlist == null) {
        break missingId;
      }

      id = R.id.subjectEditText;
      EditText subjectEditText = rootView.findViewById(id);
      if (subjectEditText == null) {
        break missingId;
      }

      id = R.id.subject_layout;
      LinearLayout subjectLayout = rootView.findViewById(id);
      if (subjectLayout == null) {
        break missingId;
      }

      id = R.id.subjectTitle;
      TextView subjectTitle = rootView.findViewById(id);
      if (subjectTitle == null) {
        break missingId;
      }

      id = R.id.templates_layout;
      LinearLayout templatesLayout = rootView.findViewById(id);
      if (templatesLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root fails with
      // ClassCastException instead of the missing-view error.
      return new JobExportBinding((RelativeLayout) rootView, buttonContinue, customExportsLayout,
          customiseTitle, emailAddressEditText, emailTitle, exportTempSpinner, exportTempTitle,
          layoutCustomButtons, messageEditText, messageLayout, messageTitle, binding_spinnerLayout,
          spinnerSubscriptionlist, subjectEditText, subjectLayout, subjectTitle, templatesLayout);
    }
    // The id is turned into its full resource name, so the message identifies the view even though
    // only its integer id was recorded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
