/*
 * Binds the views of the activity_job_summary layout to typed fields under a RelativeLayout root.
 * Those views are one continue button, one CustomButtonLayout1, 24 LinearLayouts and six
 * TextViews, plus a nested SpinnerActionbarBinding built from the spinner_layout view. Both
 * inflate overloads create the tree from the layout resource and pass its root to bind. bind runs
 * 33 lookups by id in a fixed order and stops at the first view it cannot find, throwing a
 * NullPointerException that names that id. When every lookup succeeds, it passes the views in the
 * same order to the private constructor.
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
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityJobSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The fields, the constructor parameters, the lookups in bind, and the arguments of the final
   * constructor call all follow the same order: 33 views after the root.
   */
  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final LinearLayout jobAppliancesLayout;

  @NonNull
  public final LinearLayout jobAssetsLayout;

  @NonNull
  public final LinearLayout jobChecksLayout;

  @NonNull
  public final LinearLayout jobFaultsLayout;

  @NonNull
  public final LinearLayout jobGeneralLayout;

  @NonNull
  public final LinearLayout jobItemsCountLayout;

  @NonNull
  public final LinearLayout jobItemsLayout;

  @NonNull
  public final LinearLayout jobListLayout;

  @NonNull
  public final TextView jobNotesLabel;

  @NonNull
  public final LinearLayout jobPartsLayout;

  @NonNull
  public final LinearLayout jobPhotosLayout;

  @NonNull
  public final LinearLayout jobScreenLayout;

  @NonNull
  public final LinearLayout jobVideosLayout;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final TextView repaircodelabel;

  @NonNull
  public final TextView repairdesclabel;

  /**
   * Holds a nested binding rather than a View, so children of the spinner_layout view are reached
   * through this object.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * The ids from here on are camelCase in the layout, unlike the snake_case ids of the earlier
   * fields, and the field names match them as written.
   */
  @NonNull
  public final LinearLayout summaryAppDetails;

  @NonNull
  public final LinearLayout summaryAssetDetails;

  @NonNull
  public final LinearLayout summaryChecksDetails;

  @NonNull
  public final TextView summaryFaultDesc;

  @NonNull
  public final LinearLayout summaryFaultDetails;

  @NonNull
  public final LinearLayout summaryItemCountDetails;

  @NonNull
  public final LinearLayout summaryItemDetails;

  @NonNull
  public final LinearLayout summaryJobDetails;

  @NonNull
  public final LinearLayout summaryListsDetails;

  @NonNull
  public final TextView summaryNotes;

  @NonNull
  public final LinearLayout summaryPartsDetails;

  @NonNull
  public final LinearLayout summaryPhotosDetails;

  @NonNull
  public final TextView summaryRepairCode;

  @NonNull
  public final LinearLayout summaryScreensDetails;

  @NonNull
  public final LinearLayout summaryVideosDetails;

  /**
   * All 34 parameters are positional; 24 are LinearLayout and six are TextView, so swapping two of
   * the same type still compiles but binds a field to the wrong view. Keep this list and the call
   * in bind in matching order.
   */
  private ActivityJobSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull LinearLayout jobAppliancesLayout,
      @NonNull LinearLayout jobAssetsLayout, @NonNull LinearLayout jobChecksLayout,
      @NonNull LinearLayout jobFaultsLayout, @NonNull LinearLayout jobGeneralLayout,
      @NonNull LinearLayout jobItemsCountLayout, @NonNull LinearLayout jobItemsLayout,
      @NonNull LinearLayout jobListLayout, @NonNull TextView jobNotesLabel,
      @NonNull LinearLayout jobPartsLayout, @NonNull LinearLayout jobPhotosLayout,
      @NonNull LinearLayout jobScreenLayout, @NonNull LinearLayout jobVideosLayout,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull TextView repaircodelabel,
      @NonNull TextView repairdesclabel, @NonNull SpinnerActionbarBinding spinnerLayout,
      @NonNull LinearLayout summaryAppDetails, @NonNull LinearLayout summaryAssetDetails,
      @NonNull LinearLayout summaryChecksDetails, @NonNull TextView summaryFaultDesc,
      @NonNull LinearLayout summaryFaultDetails, @NonNull LinearLayout summaryItemCountDetails,
      @NonNull LinearLayout summaryItemDetails, @NonNull LinearLayout summaryJobDetails,
      @NonNull LinearLayout summaryListsDetails, @NonNull TextView summaryNotes,
      @NonNull LinearLayout summaryPartsDetails, @NonNull LinearLayout summaryPhotosDetails,
      @NonNull TextView summaryRepairCode, @NonNull LinearLayout summaryScreensDetails,
      @NonNull LinearLayout summaryVideosDetails) {
    // Private, so bind is the only way to get an instance, and it calls this only after every
    // lookup has passed its null check.
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.jobAppliancesLayout = jobAppliancesLayout;
    this.jobAssetsLayout = jobAssetsLayout;
    this.jobChecksLayout = jobChecksLayout;
    this.jobFaultsLayout = jobFaultsLayout;
    this.jobGeneralLayout = jobGeneralLayout;
    this.jobItemsCountLayout = jobItemsCountLayout;
    this.jobItemsLayout = jobItemsLayout;
    this.jobListLayout = jobListLayout;
    this.jobNotesLabel = jobNotesLabel;
    this.jobPartsLayout = jobPartsLayout;
    this.jobPhotosLayout = jobPhotosLayout;
    this.jobScreenLayout = jobScreenLayout;
    this.jobVideosLayout = jobVideosLayout;
    this.layoutCustomButtons = layoutCustomButtons;
    this.repaircodelabel = repaircodelabel;
    this.repairdesclabel = repairdesclabel;
    this.spinnerLayout = spinnerLayout;
    this.summaryAppDetails = summaryAppDetails;
    this.summaryAssetDetails = summaryAssetDetails;
    this.summaryChecksDetails = summaryChecksDetails;
    this.summaryFaultDesc = summaryFaultDesc;
    this.summaryFaultDetails = summaryFaultDetails;
    this.summaryItemCountDetails = summaryItemCountDetails;
    this.summaryItemDetails = summaryItemDetails;
    this.summaryJobDetails = summaryJobDetails;
    this.summaryListsDetails = summaryListsDetails;
    this.summaryNotes = summaryNotes;
    this.summaryPartsDetails = summaryPartsDetails;
    this.summaryPhotosDetails = summaryPhotosDetails;
    this.summaryRepairCode = summaryRepairCode;
    this.summaryScreensDetails = summaryScreensDetails;
    this.summaryVideosDetails = summaryVideosDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrowed from ViewBinding's View to RelativeLayout, so callers can use
    // the root without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityJobSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; attaching, if requested, happens on
    // the next step.
    View root = inflater.inflate(R.layout.activity_job_summary, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails at this call, so callers that attach must
      // pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Worked case: if job_notes_label is absent, the nine lookups before it succeed, the break
      // leaves id at R.id.job_notes_label, and the message names that id alone.
      id = R.id.button_continue;
      // findViewById searches rootView and all of its descendants, and the assignment casts the
      // result to the local's declared type.
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.job_appliances_layout;
      LinearLayout jobAppliancesLayout = rootView.findViewById(id);
      if (jobAppliancesLayout == null) {
        break missingId;
      }

      id = R.id.job_assets_layout;
      LinearLayout jobAssetsLayout = rootView.findViewById(id);
      if (jobAssetsLayout == null) {
        break missingId;
      }

      id = R.id.job_checks_layout;
      LinearLayout jobChecksLayout = rootView.findViewById(id);
      if (jobChecksLayout == null) {
        break missingId;
      }

      id = R.id.job_faults_layout;
      LinearLayout jobFaultsLayout = rootView.findViewById(id);
      if (jobFaultsLayout == null) {
        break missingId;
      }

      id = R.id.job_general_layout;
      LinearLayout jobGeneralLayout = rootView.findViewById(id);
      if (jobGeneralLayout == null) {
        break missingId;
      }

      id = R.id.job_items_count_layout;
      LinearLayout jobItemsCountLayout = rootView.findViewById(id);
      if (jobItemsCountLayout == null) {
        break missingId;
      }

      id = R.id.job_items_layout;
      LinearLayout jobItemsLayout = rootView.findViewById(id);
      if (jobItemsLayout == null) {
        break missingId;
      }

      id = R.id.job_list_layout;
      LinearLayout jobListLayout = rootView.findViewById(id);
      if (jobListLayout == null) {
        break missingId;
      }

      id = R.id.job_notes_label;
      // A job_notes_label view that is not a TextView throws ClassCastException here rather than
      // reaching the null check.
      TextView jobNotesLabel = rootView.findViewById(id);
      if (jobNotesLabel == null) {
        break missingId;
      }

      id = R.id.job_parts_layout;
      LinearLayout jobPartsLayout = rootView.findViewById(id);
      if (jobPartsLayout == null) {
        break missingId;
      }

      id = R.id.job_photos_layout;
      LinearLayout jobPhotosLayout = rootView.findViewById(id);
      if (jobPhotosLayout == null) {
        break missingId;
      }

      id = R.id.job_screen_layout;
      LinearLayout jobScreenLayout = rootView.findViewById(id);
      if (jobScreenLayout == null) {
        break missingId;
      }

      id = R.id.job_videos_layout;
      LinearLayout jobVideosLayout = rootView.findViewById(id);
      if (jobVideosLayout == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.repaircodelabel;
      TextView repaircodelabel = rootView.findViewById(id);
      if (repaircodelabel == null) {
        break missingId;
      }

      id = R.id.repairdesclabel;
      TextView repairdesclabel = rootView.findViewById(id);
      if (repairdesclabel == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Taken as a plain View because its children are reached through the nested binding built on
      // the next step.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The nested binding is built before the 15 remaining lookups, so it is made and then
      // discarded if any later view is missing.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // From here to the end, each lookup uses a camelCase id; renaming one in the layout changes
      // both the R.id constant and the field it fills.
      id = R.id.summaryAppDetails;
      LinearLayout summaryAppDetails = rootView.findViewById(id);
      if (summaryAppDetails == null) {
        break missingId;
      }

      id = R.id.summaryAssetDetails;
      LinearLayout summaryAssetDetails = rootView.findViewById(id);
      if (summaryAssetDetails == null) {
        break missingId;
      }

      id = R.id.summaryChecksDetails;
      LinearLayout summaryChecksDetails = rootView.findViewById(id);
      if (summaryChecksDetails == null) {
        break missingId;
      }

      id = R.id.summaryFaultDesc;
      TextView summaryFaultDesc = rootView.findViewById(id);
      if (summaryFaultDesc == null) {
        break missingId;
      }

      id = R.id.summaryFaultDetails;
      LinearLayout summaryFaultDetails = rootView.findViewById(id);
      if (summaryFaultDetails == null) {
        break missingId;
      }

      id = R.id.summaryItemCountDetails;
      LinearLayout summaryItemCountDetails = rootView.findViewById(id);
      if (summaryItemCountDetails == null) {
        break missingId;
      }

      id = R.id.summaryItemDetails;
      LinearLayout summaryItemDetails = rootView.findViewById(id);
      if (summaryItemDetails == null) {
        break missingId;
      }

      id = R.id.summaryJobDetails;
      LinearLayout summaryJobDetails = rootView.findViewById(id);
      if (summaryJobDetails == null) {
        break missingId;
      }

      id = R.id.summaryListsDetails;
      LinearLayout summaryListsDetails = rootView.findViewById(id);
      if (summaryListsDetails == null) {
        break missingId;
      }

      id = R.id.summaryNotes;
      TextView summaryNotes = rootView.findViewById(id);
      if (summaryNotes == null) {
        break missingId;
      }

      id = R.id.summaryPartsDetails;
      LinearLayout summaryPartsDetails = rootView.findViewById(id);
      if (summaryPartsDetails == null) {
        break missingId;
      }

      id = R.id.summaryPhotosDetails;
      LinearLayout summaryPhotosDetails = rootView.findViewById(id);
      if (summaryPhotosDetails == null) {
        break missingId;
      }

      id = R.id.summaryRepairCode;
      TextView summaryRepairCode = rootView.findViewById(id);
      if (summaryRepairCode == null) {
        break missingId;
      }

      id = R.id.summaryScreensDetails;
      LinearLayout summaryScreensDetails = rootView.findViewById(id);
      if (summaryScreensDetails == null) {
        break missingId;
      }

      id = R.id.summaryVideosDetails;
      LinearLayout summaryVideosDetails = rootView.findViewById(id);
      if (summaryVideosDetails == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; a root of another class throws ClassCastException here
      // even after all 33 views were found. Arguments must follow the constructor's parameter
      // order.
      return new ActivityJobSummaryBinding((RelativeLayout) rootView, buttonContinue,
          jobAppliancesLayout, jobAssetsLayout, jobChecksLayout, jobFaultsLayout, jobGeneralLayout,
          jobItemsCountLayout, jobItemsLayout, jobListLayout, jobNotesLabel, jobPartsLayout,
          jobPhotosLayout, jobScreenLayout, jobVideosLayout, layoutCustomButtons, repaircodelabel,
          repairdesclabel, binding_spinnerLayout, summaryAppDetails, summaryAssetDetails,
          summaryChecksDetails, summaryFaultDesc, summaryFaultDetails, summaryItemCountDetails,
          summaryItemDetails, summaryJobDetails, summaryListsDetails, summaryNotes,
          summaryPartsDetails, summaryPhotosDetails, summaryRepairCode, summaryScreensDetails,
          summaryVideosDetails);
    }
    // Reached only through a break; id holds the last id assigned before the failed lookup, and
    // getResourceName turns it into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and that name, for example ending in id/summaryNotes when
    // only the summaryNotes view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
