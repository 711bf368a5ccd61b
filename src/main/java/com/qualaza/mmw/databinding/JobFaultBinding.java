/*
 * Wraps the job_fault layout, a RelativeLayout screen, and exposes its fault spinner, description
 * field, detail and button containers, and seven FontAwesomeButton actions as final fields. The
 * included action-bar section is kept as a nested SpinnerActionbarBinding. Callers either inflate
 * the layout or pass an inflated root to bind. bind performs each lookup once, and the fields
 * never change afterwards. When a view is absent, bind throws an exception naming the first one
 * missing, and it creates no binding.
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

public final class JobFaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final FontAwesomeButton buttonFailJob;

  @NonNull
  public final FontAwesomeButton buttonJobAssets;

  @NonNull
  public final FontAwesomeButton buttonParts;

  @NonNull
  public final FontAwesomeButton buttonPhoto;

  @NonNull
  public final FontAwesomeButton buttonReportedFault;

  @NonNull
  public final FontAwesomeButton buttonVideo;

  @NonNull
  public final EditText editJobFaultDesc;

  @NonNull
  public final LinearLayout faultDetails;

  /**
   * This inner RelativeLayout is a separate view from rootView, although both have the same type.
   */
  @NonNull
  public final RelativeLayout jobFaultButtons;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final Spinner spinnerJobFaults;

  /**
   * This holds a nested binding for an included layout rather than a view, so the included
   * children are reached through it.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Only bind calls this, and only once every lookup has returned a view, which keeps all fields
   * non-null.
   */
  private JobFaultBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull FontAwesomeButton buttonFailJob,
      @NonNull FontAwesomeButton buttonJobAssets, @NonNull FontAwesomeButton buttonParts,
      @NonNull FontAwesomeButton buttonPhoto, @NonNull FontAwesomeButton buttonReportedFault,
      @NonNull FontAwesomeButton buttonVideo, @NonNull EditText editJobFaultDesc,
      @NonNull LinearLayout faultDetails, @NonNull RelativeLayout jobFaultButtons,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull Spinner spinnerJobFaults,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonFailJob = buttonFailJob;
    this.buttonJobAssets = buttonJobAssets;
    this.buttonParts = buttonParts;
    this.buttonPhoto = buttonPhoto;
    this.buttonReportedFault = buttonReportedFault;
    this.buttonVideo = buttonVideo;
    this.editJobFaultDesc = editJobFaultDesc;
    this.faultDetails = faultDetails;
    this.jobFaultButtons = jobFaultButtons;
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
  public static JobFaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so a given parent only supplies layout params,
    // and the explicit add below decides attachment.
    View root = inflater.inflate(R.layout.job_fault, parent, false);
    // A true flag needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobFaultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order below and stop at the first failure. For example, if buttonFailJob
    // is absent, the error names it, and buttonJobAssets and the later ids are never searched.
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

      id = R.id.buttonJobAssets;
      FontAwesomeButton buttonJobAssets = rootView.findViewById(id);
      if (buttonJobAssets == null) {
        break missingId;
      }

      id = R.id.buttonParts;
      FontAwesomeButton buttonParts = rootView.findViewById(id);
      if (buttonParts == null) {
        break missingId;
      }

      id = R.id.buttonPhoto;
      FontAwesomeButton buttonPhoto = rootView.findViewById(id);
      if (buttonPhoto == null) {
        break missingId;
      }

      id = R.id.buttonReportedFault;
      FontAwesomeButton buttonReportedFault = rootView.findViewById(id);
      if (buttonReportedFault == null) {
        break missingId;
      }

      id = R.id.buttonVideo;
      FontAwesomeButton buttonVideo = rootView.findViewById(id);
      if (buttonVideo == null) {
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

      // The search covers rootView's whole subtree, so this container is found wherever it sits
      // below the root.
      id = R.id.jobFaultButtons;
      RelativeLayout jobFaultButtons = rootView.findViewById(id);
      if (jobFaultButtons == null) {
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
      // The include is found as a plain View and then wrapped by SpinnerActionbarBinding.bind, and
      // the constructor receives that nested binding instead of the view.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast requires a RelativeLayout root; any other root type fails here with
      // ClassCastException, not with the missing-view error.
      return new JobFaultBinding((RelativeLayout) rootView, buttonContinue, buttonFailJob,
          buttonJobAssets, buttonParts, buttonPhoto, buttonReportedFault, buttonVideo,
          editJobFaultDesc, faultDetails, jobFaultButtons, layoutCustomButtons, spinnerJobFaults,
          binding_spinnerLayout);
    }
    // The recorded integer id is turned into its full resource name, so the message identifies the
    // view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
