/*
 * Exposes the job-calendar screen's calendar view, job list and progress bar as final fields on a
 * binding whose root is a LinearLayout. Both inflate methods end in bind. bind checks the three
 * IDs in order and throws a NullPointerException naming the first absent one, so a returned
 * binding holds no null views.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class ActivityJobCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCalendarView cldVwJobs;

  @NonNull
  public final ListView ltvwJobsDetails;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityJobCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCalendarView cldVwJobs, @NonNull ListView ltvwJobsDetails,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cldVwJobs = cldVwJobs;
    this.ltvwJobsDetails = ltvwJobsDetails;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast, which is also the view any parent received.
    return rootView;
  }

  @NonNull
  public static ActivityJobCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so bind receives the layout root; attaching, if requested, happens next.
    View root = inflater.inflate(R.layout.activity_job_calendar, parent, false);
    // Requires parent to be non-null when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobCalendarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order is cldVwJobs, ltvw_jobs_details, progressBar; if the list and progress bar are both
    // absent, id is left on ltvw_jobs_details and only that ID is reported.
    missingId: {
      id = R.id.cldVwJobs;
      MaterialCalendarView cldVwJobs = (MaterialCalendarView) rootView.findViewById(id);
      if (cldVwJobs == null) {
        break missingId;
      }

      id = R.id.ltvw_jobs_details;
      ListView ltvwJobsDetails = (ListView) rootView.findViewById(id);
      if (ltvwJobsDetails == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast, not found by ID; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityJobCalendarBinding((LinearLayout) rootView, cldVwJobs, ltvwJobsDetails,
          progressBar);
    }
    // Converts the failed ID into its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
