/*
 * Gives typed access to the bulk-unassign screen: a button row, a continue button and a job list,
 * all under a RelativeLayout root. The inflate overloads build the tree, and bind resolves the
 * three IDs. It returns the binding only when every one is found.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityBulkUnassignJobsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout jobUnassignButtons;

  @NonNull
  public final FontAwesomeButton jobUnassignContinue;

  @NonNull
  public final ListView listJobs;

  private ActivityBulkUnassignJobsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout jobUnassignButtons, @NonNull FontAwesomeButton jobUnassignContinue,
      @NonNull ListView listJobs) {
    this.rootView = rootView;
    this.jobUnassignButtons = jobUnassignButtons;
    this.jobUnassignContinue = jobUnassignContinue;
    this.listJobs = listJobs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBulkUnassignJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBulkUnassignJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call so bind gets the inflated root itself; passing
    // true to the inflater would make it return the parent instead.
    View root = inflater.inflate(R.layout.activity_bulk_unassign_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBulkUnassignJobsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first so that a break leaves the ID that failed; with only listJobs
    // missing, id is R.id.listJobs when the block exits.
    missingId: {
      id = R.id.jobUnassignButtons;
      LinearLayout jobUnassignButtons = rootView.findViewById(R.id.jobUnassignButtons);
      if (jobUnassignButtons == null) {
        break missingId;
      }

      id = R.id.jobUnassignContinue;
      FontAwesomeButton jobUnassignContinue = rootView.findViewById(R.id.jobUnassignContinue);
      if (jobUnassignContinue == null) {
        break missingId;
      }

      id = R.id.listJobs;
      ListView listJobs = rootView.findViewById(R.id.listJobs);
      if (listJobs == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if bind is given a view of another type,
      // even when all three children are found.
      return new ActivityBulkUnassignJobsBinding((RelativeLayout) rootView, jobUnassignButtons,
          jobUnassignContinue, listJobs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
