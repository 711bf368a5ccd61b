/*
 * Gives typed access to the bulk-complete screen: a continue button, a button row and a job list.
 * bind looks the three up in a fixed order and returns a binding only when all exist. Otherwise it
 * throws for the first absent ID, so a layout that drops or renames one fails at bind time rather
 * than later, when a field is used.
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

public final class ActivityBulkCompleteJobsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton jobCompleteContinue;

  @NonNull
  public final LinearLayout jobFailButtons;

  @NonNull
  public final ListView listJobs;

  private ActivityBulkCompleteJobsBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton jobCompleteContinue, @NonNull LinearLayout jobFailButtons,
      @NonNull ListView listJobs) {
    this.rootView = rootView;
    this.jobCompleteContinue = jobCompleteContinue;
    this.jobFailButtons = jobFailButtons;
    this.listJobs = listJobs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBulkCompleteJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBulkCompleteJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies layout params. Attaching happens separately below,
    // so the inflater returns the layout's own root and bind receives that root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_bulk_complete_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBulkCompleteJobsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.jobCompleteContinue;
      FontAwesomeButton jobCompleteContinue = rootView.findViewById(R.id.jobCompleteContinue);
      if (jobCompleteContinue == null) {
        break missingId;
      }

      id = R.id.jobFailButtons;
      LinearLayout jobFailButtons = rootView.findViewById(R.id.jobFailButtons);
      if (jobFailButtons == null) {
        break missingId;
      }

      id = R.id.listJobs;
      ListView listJobs = rootView.findViewById(R.id.listJobs);
      if (listJobs == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type raises
      // ClassCastException.
      return new ActivityBulkCompleteJobsBinding((RelativeLayout) rootView, jobCompleteContinue,
          jobFailButtons, listJobs);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
