/*
 * Gives typed, non-null access to the views of the partial_complete layout. Both inflate overloads
 * end in bind. bind looks up each required view by id, wraps the spinner_layout view in a
 * SpinnerActionbarBinding and passes everything to the private constructor. Every instance comes
 * from bind, so each public field is set once a binding exists. If a view is missing, bind throws
 * a NullPointerException that names that view's resource.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class PartialCompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonFailJob;

  @NonNull
  public final FontAwesomeButton buttonFinished;

  @NonNull
  public final EditText editJobFaultDesc;

  @NonNull
  public final LinearLayout faultDetails;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final Spinner spinnerJobFaults;

  /**
   * Holds a binding, not a view; the spinner_layout view and its children are reached through this
   * object.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Private, so a binding can only be built by bind after every lookup has succeeded.
   */
  private PartialCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonFailJob, @NonNull FontAwesomeButton buttonFinished,
      @NonNull EditText editJobFaultDesc, @NonNull LinearLayout faultDetails,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull Spinner spinnerJobFaults,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonFailJob = buttonFailJob;
    this.buttonFinished = buttonFinished;
    this.editJobFaultDesc = editJobFaultDesc;
    this.faultDetails = faultDetails;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerJobFaults = spinnerJobFaults;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, and false keeps it
    // from attaching. The call then returns the inflated root itself rather than parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.partial_complete, parent, false);
    // Attaching by hand after inflation keeps the inflated root in hand for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialCompleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so only the first missing view is reported; if both
    // buttonFinished and spinnerJobFaults are absent, the error names buttonFinished.
    missingId: {
      id = R.id.buttonFailJob;
      FontAwesomeButton buttonFailJob = rootView.findViewById(id);
      if (buttonFailJob == null) {
        break missingId;
      }

      id = R.id.buttonFinished;
      FontAwesomeButton buttonFinished = rootView.findViewById(id);
      if (buttonFinished == null) {
        break missingId;
      }

      id = R.id.editJobFaultDesc;
      EditText editJobFaultDesc = rootView.findViewById(id);
      if (editJobFaultDesc == null) {
        break missingId;
      }

      id = R.id.faultDetails;
      LinearLayout faultDetails = rootView.findViewById(id);
      if (faultDetails == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinnerJobFaults;
      Spinner spinnerJobFaults = rootView.findViewById(id);
      if (spinnerJobFaults == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // spinner_layout is found as a plain View and handed to SpinnerActionbarBinding.bind, which
      // reads that view's own children.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast needs the given root to be a RelativeLayout; any other type throws
      // ClassCastException here, after all lookups have passed.
      return new PartialCompleteBinding((RelativeLayout) rootView, buttonFailJob, buttonFinished,
          editJobFaultDesc, faultDetails, layoutCustomButtons, spinnerJobFaults,
          binding_spinnerLayout);
    }
    // Reached only through a break, so id still holds the failed lookup; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
