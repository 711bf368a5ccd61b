/*
 * Binds the job-data layout, exposing a job ID EditText, a JSON body TextView, two
 * FontAwesomeButton actions and a search LinearLayout, all under a LinearLayout root. inflate
 * turns R.layout.activity_job_data into a view tree and passes its root to bind. bind requires all
 * five IDs to resolve and otherwise throws, naming the first missing one. Fields are final and set
 * once, so they always point into the tree that was bound.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityJobDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText jobId;

  @NonNull
  public final TextView jsonBody;

  @NonNull
  public final FontAwesomeButton searchJob;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final FontAwesomeButton sendJob;

  private ActivityJobDataBinding(@NonNull LinearLayout rootView, @NonNull EditText jobId,
      @NonNull TextView jsonBody, @NonNull FontAwesomeButton searchJob,
      @NonNull LinearLayout searchLayout, @NonNull FontAwesomeButton sendJob) {
    this.rootView = rootView;
    this.jobId = jobId;
    this.jsonBody = jsonBody;
    this.searchJob = searchJob;
    this.searchLayout = searchLayout;
    this.sendJob = sendJob;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned root as the layout root; the parent, if any, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_job_data, parent, false);
    // A null parent with this flag set fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobDataBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run job_id, jsonBody, search_job, search_layout, send_job; the first null breaks out
    // with id still on that entry, skipping every later check.
    missingId: {
      id = R.id.job_id;
      EditText jobId = (EditText) rootView.findViewById(id);
      if (jobId == null) {
        break missingId;
      }

      id = R.id.jsonBody;
      TextView jsonBody = (TextView) rootView.findViewById(id);
      if (jsonBody == null) {
        break missingId;
      }

      id = R.id.search_job;
      FontAwesomeButton searchJob = (FontAwesomeButton) rootView.findViewById(id);
      if (searchJob == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = (LinearLayout) rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.send_job;
      FontAwesomeButton sendJob = (FontAwesomeButton) rootView.findViewById(id);
      if (sendJob == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException even after every child was found.
      return new ActivityJobDataBinding((LinearLayout) rootView, jobId, jsonBody, searchJob,
          searchLayout, sendJob);
    }
    // The full package:type/entry resource name is appended, so the message says which required
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
