/*
 * Gives typed handles to the views of the job_summary layout: a continue button, the nested
 * spinner_layout binding, and the counters, labels and LinearLayouts that make up the summary
 * screen. Both inflate overloads produce a root view and pass it to bind. bind looks up 38 ids in
 * a fixed sequence and builds a nested SpinnerActionbarBinding partway through. If every lookup
 * succeeds, it passes all results to the private constructor in the same order. The object keeps
 * only final references, so later changes to the tree, such as replacing a view with another under
 * the same id, are not reflected in its fields.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

/**
 * The constructor is private, so bind is the only way to create an instance and each field comes
 * from a successful lookup.
 */
public final class JobSummaryBinding implements ViewBinding {
  /**
   * Not public; callers read it through getRoot, which returns the RelativeLayout type directly
   * rather than the plain View of the ViewBinding interface.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final LinearLayout buttonSummaryPanel;

  @NonNull
  public final TextView checklistCounter;

  @NonNull
  public final LinearLayout checklistSummary;

  @NonNull
  public final TextView dynamicListCounter;

  @NonNull
  public final LinearLayout dynamiclistSummary;

  @NonNull
  public final TextView jobFaultLabel;

  @NonNull
  public final TextView jobNotesLabel;

  @NonNull
  public final TextView jobPhotoCounter;

  @NonNull
  public final LinearLayout jobPhotoSummary;

  @NonNull
  public final TextView labelAppliances;

  @NonNull
  public final TextView labelAssets;

  @NonNull
  public final TextView labelFaults;

  @NonNull
  public final TextView labelItems;

  @NonNull
  public final TextView labelParts;

  @NonNull
  public final TextView postCheckCounter;

  @NonNull
  public final LinearLayout postCheckSummary;

  @NonNull
  public final TextView postJobPhotoCounter;

  @NonNull
  public final LinearLayout postJobPhotoSummary;

  @NonNull
  public final TextView preCheckCounter;

  @NonNull
  public final LinearLayout preCheckSummary;

  @NonNull
  public final TextView preJobPhotoCounter;

  @NonNull
  public final LinearLayout preJobPhotoSummary;

  @NonNull
  public final TextView repaircodelabel;

  @NonNull
  public final TextView repairdesclabel;

  /**
   * Stores the nested SpinnerActionbarBinding made from the spinner_layout view, not the view
   * itself, so that part of the screen is used through the nested binding's members.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  @NonNull
  public final LinearLayout summaryAssetDetails;

  @NonNull
  public final LinearLayout summaryChecks;

  @NonNull
  public final LinearLayout summaryDetails;

  @NonNull
  public final TextView summaryFaultDesc;

  @NonNull
  public final LinearLayout summaryGasSafeAppliances;

  @NonNull
  public final LinearLayout summaryGasSafeFaults;

  @NonNull
  public final LinearLayout summaryItemDetails;

  @NonNull
  public final LinearLayout summaryLists;

  @NonNull
  public final TextView summaryNotes;

  @NonNull
  public final LinearLayout summaryPartDetails;

  @NonNull
  public final LinearLayout summaryPhotos;

  @NonNull
  public final TextView summaryRepairCode;

  /**
   * Takes the root plus 38 views in the exact order bind passes them. Many neighbouring parameters
   * share a type, such as the runs of TextView and LinearLayout, so a reordering mistake still
   * compiles but binds fields to the wrong views.
   */
  private JobSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull LinearLayout buttonSummaryPanel,
      @NonNull TextView checklistCounter, @NonNull LinearLayout checklistSummary,
      @NonNull TextView dynamicListCounter, @NonNull LinearLayout dynamiclistSummary,
      @NonNull TextView jobFaultLabel, @NonNull TextView jobNotesLabel,
      @NonNull TextView jobPhotoCounter, @NonNull LinearLayout jobPhotoSummary,
      @NonNull TextView labelAppliances, @NonNull TextView labelAssets,
      @NonNull TextView labelFaults, @NonNull TextView labelItems, @NonNull TextView labelParts,
      @NonNull TextView postCheckCounter, @NonNull LinearLayout postCheckSummary,
      @NonNull TextView postJobPhotoCounter, @NonNull LinearLayout postJobPhotoSummary,
      @NonNull TextView preCheckCounter, @NonNull LinearLayout preCheckSummary,
      @NonNull TextView preJobPhotoCounter, @NonNull LinearLayout preJobPhotoSummary,
      @NonNull TextView repaircodelabel, @NonNull TextView repairdesclabel,
      @NonNull SpinnerActionbarBinding spinnerLayout, @NonNull LinearLayout summaryAssetDetails,
      @NonNull LinearLayout summaryChecks, @NonNull LinearLayout summaryDetails,
      @NonNull TextView summaryFaultDesc, @NonNull LinearLayout summaryGasSafeAppliances,
      @NonNull LinearLayout summaryGasSafeFaults, @NonNull LinearLayout summaryItemDetails,
      @NonNull LinearLayout summaryLists, @NonNull TextView summaryNotes,
      @NonNull LinearLayout summaryPartDetails, @NonNull LinearLayout summaryPhotos,
      @NonNull TextView summaryRepairCode) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonSummaryPanel = buttonSummaryPanel;
    this.checklistCounter = checklistCounter;
    this.checklistSummary = checklistSummary;
    this.dynamicListCounter = dynamicListCounter;
    this.dynamiclistSummary = dynamiclistSummary;
    this.jobFaultLabel = jobFaultLabel;
    this.jobNotesLabel = jobNotesLabel;
    this.jobPhotoCounter = jobPhotoCounter;
    this.jobPhotoSummary = jobPhotoSummary;
    this.labelAppliances = labelAppliances;
    this.labelAssets = labelAssets;
    this.labelFaults = labelFaults;
    this.labelItems = labelItems;
    this.labelParts = labelParts;
    this.postCheckCounter = postCheckCounter;
    this.postCheckSummary = postCheckSummary;
    this.postJobPhotoCounter = postJobPhotoCounter;
    this.postJobPhotoSummary = postJobPhotoSummary;
    this.preCheckCounter = preCheckCounter;
    this.preCheckSummary = preCheckSummary;
    this.preJobPhotoCounter = preJobPhotoCounter;
    this.preJobPhotoSummary = preJobPhotoSummary;
    this.repaircodelabel = repaircodelabel;
    this.repairdesclabel = repairdesclabel;
    this.spinnerLayout = spinnerLayout;
    this.summaryAssetDetails = summaryAssetDetails;
    this.summaryChecks = summaryChecks;
    this.summaryDetails = summaryDetails;
    this.summaryFaultDesc = summaryFaultDesc;
    this.summaryGasSafeAppliances = summaryGasSafeAppliances;
    this.summaryGasSafeFaults = summaryGasSafeFaults;
    this.summaryItemDetails = summaryItemDetails;
    this.summaryLists = summaryLists;
    this.summaryNotes = summaryNotes;
    this.summaryPartDetails = summaryPartDetails;
    this.summaryPhotos = summaryPhotos;
    this.summaryRepairCode = summaryRepairCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, because with true LayoutInflater
    // returns the parent instead of the inflated view, and bind must receive the layout's own root
    // to find its children.
    View root = inflater.inflate(R.layout.job_summary, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException, so the
    // two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobSummaryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception.
    int id;
    // Every lookup writes its id before searching, so when a break leaves the block, id still
    // holds the one that failed.
    missingId: {
      id = R.id.buttonContinue;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth. A view present under the id but of a different class throws ClassCastException on
      // this cast rather than reaching the missing-view message.
      FontAwesomeButton buttonContinue = (FontAwesomeButton) rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      // The order of these checks decides which error is reported: only the first absent view is
      // named. For example, if both labelItems and summaryNotes are absent, labelItems is checked
      // first, so the message names only labelItems and summaryNotes is never looked up.
      id = R.id.buttonSummaryPanel;
      LinearLayout buttonSummaryPanel = (LinearLayout) rootView.findViewById(id);
      if (buttonSummaryPanel == null) {
        break missingId;
      }

      id = R.id.checklistCounter;
      TextView checklistCounter = (TextView) rootView.findViewById(id);
      if (checklistCounter == null) {
        break missingId;
      }

      id = R.id.checklistSummary;
      LinearLayout checklistSummary = (LinearLayout) rootView.findViewById(id);
      if (checklistSummary == null) {
        break missingId;
      }

      id = R.id.dynamicListCounter;
      TextView dynamicListCounter = (TextView) rootView.findViewById(id);
      if (dynamicListCounter == null) {
        break missingId;
      }

      id = R.id.dynamiclistSummary;
      LinearLayout dynamiclistSummary = (LinearLayout) rootView.findViewById(id);
      if (dynamiclistSummary == null) {
        break missingId;
      }

      id = R.id.job_fault_label;
      TextView jobFaultLabel = (TextView) rootView.findViewById(id);
      if (jobFaultLabel == null) {
        break missingId;
      }

      id = R.id.job_notes_label;
      TextView jobNotesLabel = (TextView) rootView.findViewById(id);
      if (jobNotesLabel == null) {
        break missingId;
      }

      id = R.id.jobPhotoCounter;
      TextView jobPhotoCounter = (TextView) rootView.findViewById(id);
      if (jobPhotoCounter == null) {
        break missingId;
      }

      id = R.id.jobPhotoSummary;
      LinearLayout jobPhotoSummary = (LinearLayout) rootView.findViewById(id);
      if (jobPhotoSummary == null) {
        break missingId;
      }

      id = R.id.labelAppliances;
      TextView labelAppliances = (TextView) rootView.findViewById(id);
      if (labelAppliances == null) {
        break missingId;
      }

      id = R.id.labelAssets;
      TextView labelAssets = (TextView) rootView.findViewById(id);
      if (labelAssets == null) {
        break missingId;
      }

      id = R.id.labelFaults;
      TextView labelFaults = (TextView) rootView.findViewById(id);
      if (labelFaults == null) {
        break missingId;
      }

      id = R.id.labelItems;
      TextView labelItems = (TextView) rootView.findViewById(id);
      if (labelItems == null) {
        break missingId;
      }

      id = R.id.labelParts;
      TextView labelParts = (TextView) rootView.findViewById(id);
      if (labelParts == null) {
        break missingId;
      }

      id = R.id.postCheckCounter;
      TextView postCheckCounter = (TextView) rootView.findViewById(id);
      if (postCheckCounter == null) {
        break missingId;
      }

      id = R.id.postCheckSummary;
      LinearLayout postCheckSummary = (LinearLayout) rootView.findViewById(id);
      if (postCheckSummary == null) {
        break missingId;
      }

      id = R.id.postJobPhotoCounter;
      TextView postJobPhotoCounter = (TextView) rootView.findViewById(id);
      if (postJobPhotoCounter == null) {
        break missingId;
      }

      id = R.id.postJobPhotoSummary;
      LinearLayout postJobPhotoSummary = (LinearLayout) rootView.findViewById(id);
      if (postJobPhotoSummary == null) {
        break missingId;
      }

      id = R.id.preCheckCounter;
      TextView preCheckCounter = (TextView) rootView.findViewById(id);
      if (preCheckCounter == null) {
        break missingId;
      }

      id = R.id.preCheckSummary;
      LinearLayout preCheckSummary = (LinearLayout) rootView.findViewById(id);
      if (preCheckSummary == null) {
        break missingId;
      }

      id = R.id.preJobPhotoCounter;
      TextView preJobPhotoCounter = (TextView) rootView.findViewById(id);
      if (preJobPhotoCounter == null) {
        break missingId;
      }

      id = R.id.preJobPhotoSummary;
      LinearLayout preJobPhotoSummary = (LinearLayout) rootView.findViewById(id);
      if (preJobPhotoSummary == null) {
        break missingId;
      }

      id = R.id.repaircodelabel;
      TextView repaircodelabel = (TextView) rootView.findViewById(id);
      if (repaircodelabel == null) {
        break missingId;
      }

      id = R.id.repairdesclabel;
      TextView repairdesclabel = (TextView) rootView.findViewById(id);
      if (repairdesclabel == null) {
        break missingId;
      }

      // R.id.buttonContinue and R.id.spinner_layout are also looked up by
      // JobSignatureCaptureBinding. Each lookup searches only the rootView passed in, so the two
      // layouts do not interfere as long as each is bound from its own root.
      id = R.id.spinner_layout;
      // Kept as a plain View because its only use is to build the nested binding on the next line.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The nested binding is built before the remaining twelve lookups. If one of those later
      // views is missing, this object is dropped along with the partial results and only the
      // missing id is reported.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // From here on the summary* ids are checked; the same break rule applies, so a missing one
      // ends binding at that point.
      id = R.id.summaryAssetDetails;
      LinearLayout summaryAssetDetails = (LinearLayout) rootView.findViewById(id);
      if (summaryAssetDetails == null) {
        break missingId;
      }

      id = R.id.summaryChecks;
      LinearLayout summaryChecks = (LinearLayout) rootView.findViewById(id);
      if (summaryChecks == null) {
        break missingId;
      }

      id = R.id.summaryDetails;
      LinearLayout summaryDetails = (LinearLayout) rootView.findViewById(id);
      if (summaryDetails == null) {
        break missingId;
      }

      id = R.id.summaryFaultDesc;
      TextView summaryFaultDesc = (TextView) rootView.findViewById(id);
      if (summaryFaultDesc == null) {
        break missingId;
      }

      id = R.id.summaryGasSafeAppliances;
      LinearLayout summaryGasSafeAppliances = (LinearLayout) rootView.findViewById(id);
      if (summaryGasSafeAppliances == null) {
        break missingId;
      }

      id = R.id.summaryGasSafeFaults;
      LinearLayout summaryGasSafeFaults = (LinearLayout) rootView.findViewById(id);
      if (summaryGasSafeFaults == null) {
        break missingId;
      }

      id = R.id.summaryItemDetails;
      LinearLayout summaryItemDetails = (LinearLayout) rootView.findViewById(id);
      if (summaryItemDetails == null) {
        break missingId;
      }

      id = R.id.summaryLists;
      LinearLayout summaryLists = (LinearLayout) rootView.findViewById(id);
      if (summaryLists == null) {
        break missingId;
      }

      id = R.id.summaryNotes;
      TextView summaryNotes = (TextView) rootView.findViewById(id);
      if (summaryNotes == null) {
        break missingId;
      }

      id = R.id.summaryPartDetails;
      LinearLayout summaryPartDetails = (LinearLayout) rootView.findViewById(id);
      if (summaryPartDetails == null) {
        break missingId;
      }

      id = R.id.summaryPhotos;
      LinearLayout summaryPhotos = (LinearLayout) rootView.findViewById(id);
      if (summaryPhotos == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all 38 ids resolved under
      // rootView.
      id = R.id.summaryRepairCode;
      TextView summaryRepairCode = (TextView) rootView.findViewById(id);
      if (summaryRepairCode == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, with binding_spinnerLayout in
      // the slot after repairdesclabel. The cast of rootView to RelativeLayout throws
      // ClassCastException if the given root is of another type, even when every child was found.
      return new JobSummaryBinding((RelativeLayout) rootView, buttonContinue, buttonSummaryPanel,
          checklistCounter, checklistSummary, dynamicListCounter, dynamiclistSummary,
          jobFaultLabel, jobNotesLabel, jobPhotoCounter, jobPhotoSummary, labelAppliances,
          labelAssets, labelFaults, labelItems, labelParts, postCheckCounter, postCheckSummary,
          postJobPhotoCounter, postJobPhotoSummary, preCheckCounter, preCheckSummary,
          preJobPhotoCounter, preJobPhotoSummary, repaircodelabel, repairdesclabel,
          binding_spinnerLayout, summaryAssetDetails, summaryChecks, summaryDetails,
          summaryFaultDesc, summaryGasSafeAppliances, summaryGasSafeFaults, summaryItemDetails,
          summaryLists, summaryNotes, summaryPartDetails, summaryPhotos, summaryRepairCode);
    }
    // Only reached after a break. getResourceName converts the int id into its package:type/entry
    // name, so the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
