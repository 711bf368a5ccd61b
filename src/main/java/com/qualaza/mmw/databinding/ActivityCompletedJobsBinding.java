/*
 * Inflates or wraps the completed jobs layout and exposes its jobs ListView and ProgressBar as
 * final fields, with the RelativeLayout root available through getRoot. bind checks the two
 * children in order and throws a NullPointerException naming whichever id is missing first.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivityCompletedJobsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView completedJobs;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityCompletedJobsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView completedJobs, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.completedJobs = completedJobs;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompletedJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompletedJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only on request; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.activity_completed_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompletedJobsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.completedJobs;
      ListView completedJobs = rootView.findViewById(id);
      if (completedJobs == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        // Reaching here means completedJobs was found, so id now refers to progressBar and the
        // error message will name it.
        break missingId;
      }

      return new ActivityCompletedJobsBinding((RelativeLayout) rootView, completedJobs,
          progressBar);
    }
    // id still holds the value from the lookup that failed, because break leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
