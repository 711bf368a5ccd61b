/*
 * Gives typed access to the bulk-fail screen: a notes field, a data panel, a button row, continue
 * and photo buttons, and a job list. bind checks the six IDs in order and stores the views with
 * the RelativeLayout root. The first missing ID ends the search, so only that one is reported even
 * if later ones are absent too.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityBulkFailJobsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editJobFailNotes;

  @NonNull
  public final LinearLayout failData;

  @NonNull
  public final LinearLayout jobFailButtons;

  @NonNull
  public final FontAwesomeButton jobFailContinue;

  @NonNull
  public final FontAwesomeButton jobFailPhoto;

  @NonNull
  public final ListView listJobs;

  /**
   * Several parameters share a type (two LinearLayouts, two FontAwesomeButtons), so swapped
   * arguments in the call from bind would still compile but put views in the wrong fields.
   */
  private ActivityBulkFailJobsBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editJobFailNotes, @NonNull LinearLayout failData,
      @NonNull LinearLayout jobFailButtons, @NonNull FontAwesomeButton jobFailContinue,
      @NonNull FontAwesomeButton jobFailPhoto, @NonNull ListView listJobs) {
    this.rootView = rootView;
    this.editJobFailNotes = editJobFailNotes;
    this.failData = failData;
    this.jobFailButtons = jobFailButtons;
    this.jobFailContinue = jobFailContinue;
    this.jobFailPhoto = jobFailPhoto;
    this.listJobs = listJobs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBulkFailJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBulkFailJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params and never attaches. addView attaches
    // afterwards and throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_bulk_fail_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBulkFailJobsBinding bind(@NonNull View rootView) {
    // Example: if editJobFailNotes and failData exist but jobFailButtons does not, the block exits
    // at the third check with id set to R.id.jobFailButtons. The later IDs are never searched.
    int id;
    missingId: {
      id = R.id.editJobFailNotes;
      EditText editJobFailNotes = rootView.findViewById(R.id.editJobFailNotes);
      if (editJobFailNotes == null) {
        break missingId;
      }

      id = R.id.failData;
      LinearLayout failData = rootView.findViewById(R.id.failData);
      if (failData == null) {
        break missingId;
      }

      id = R.id.jobFailButtons;
      LinearLayout jobFailButtons = rootView.findViewById(R.id.jobFailButtons);
      if (jobFailButtons == null) {
        break missingId;
      }

      id = R.id.jobFailContinue;
      FontAwesomeButton jobFailContinue = rootView.findViewById(R.id.jobFailContinue);
      if (jobFailContinue == null) {
        break missingId;
      }

      id = R.id.jobFailPhoto;
      FontAwesomeButton jobFailPhoto = rootView.findViewById(R.id.jobFailPhoto);
      if (jobFailPhoto == null) {
        break missingId;
      }

      id = R.id.listJobs;
      ListView listJobs = rootView.findViewById(R.id.listJobs);
      if (listJobs == null) {
        break missingId;
      }

      return new ActivityBulkFailJobsBinding((RelativeLayout) rootView, editJobFailNotes, failData,
          jobFailButtons, jobFailContinue, jobFailPhoto, listJobs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a missing view, so a
    // caller that catches it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
