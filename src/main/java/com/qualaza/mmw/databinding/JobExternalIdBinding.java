/*
 * Wraps the job_external_id layout, a RelativeLayout screen, and exposes its external-id text
 * field, the TextInputLayout around it, a label and the button views as final fields. The included
 * action-bar section is held as a nested SpinnerActionbarBinding. Both inflate overloads funnel
 * into bind, which resolves each view once and throws an exception naming the first view that is
 * missing.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class JobExternalIdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  /**
   * The edit field and its TextInputLayout wrapper are separate ids, so text can be read from one
   * while the wrapper's own features are set on the other.
   */
  @NonNull
  public final EditText editJobExternalId;

  @NonNull
  public final TextInputLayout editJobExternalIdInput;

  @NonNull
  public final TextView externalIdLabel;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * This is a nested binding for an included layout, not a view, so its children are reached
   * through it.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private JobExternalIdBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull EditText editJobExternalId,
      @NonNull TextInputLayout editJobExternalIdInput, @NonNull TextView externalIdLabel,
      @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.editJobExternalId = editJobExternalId;
    this.editJobExternalIdInput = editJobExternalIdInput;
    this.externalIdLabel = externalIdLabel;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobExternalIdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobExternalIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a given parent only supplies layout params, and the
    // check below adds the view itself.
    View root = inflater.inflate(R.layout.job_external_id, parent, false);
    // A true flag needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobExternalIdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block, skipping the return, so the error below always
    // reports the id assigned just before that failure.
    missingId: {
      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.editJobExternalId;
      EditText editJobExternalId = rootView.findViewById(id);
      if (editJobExternalId == null) {
        break missingId;
      }

      id = R.id.editJobExternalIdInput;
      TextInputLayout editJobExternalIdInput = rootView.findViewById(id);
      if (editJobExternalIdInput == null) {
        break missingId;
      }

      id = R.id.externalIdLabel;
      TextView externalIdLabel = rootView.findViewById(id);
      if (externalIdLabel == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // The include is looked up as a plain View and then wrapped by SpinnerActionbarBinding.bind,
      // whose result replaces the raw view in the constructor call.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast requires a RelativeLayout root; any other root type fails with ClassCastException
      // rather than the missing-view error.
      return new JobExternalIdBinding((RelativeLayout) rootView, buttonContinue, editJobExternalId,
          editJobExternalIdInput, externalIdLabel, layoutCustomButtons, binding_spinnerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
