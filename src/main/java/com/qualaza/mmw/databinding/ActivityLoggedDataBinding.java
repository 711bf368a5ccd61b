/*
 * Exposes the activity_logged_data layout's two buttons, its JSON text view and its search row as
 * typed fields. inflate builds the tree and calls bind. bind resolves the four children in order
 * and throws a NullPointerException naming the first missing id. Three of the resource ids are
 * snake_case while their fields are camelCase, so a search for a field name will not find its id
 * in the layout.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityLoggedDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeButton deletedJobs;

  @NonNull
  public final TextView jsonBody;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final FontAwesomeButton vehicleCalls;

  /**
   * Private; bind supplies all four children after checking each is non-null.
   */
  private ActivityLoggedDataBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton deletedJobs, @NonNull TextView jsonBody,
      @NonNull LinearLayout searchLayout, @NonNull FontAwesomeButton vehicleCalls) {
    this.rootView = rootView;
    this.deletedJobs = deletedJobs;
    this.jsonBody = jsonBody;
    this.searchLayout = searchLayout;
    this.vehicleCalls = vehicleCalls;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoggedDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoggedDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; adding it to the parent happens below,
    // and only when requested.
    View root = inflater.inflate(R.layout.activity_logged_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoggedDataBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break carries the failing one to the exception.
    // For example, if search_layout is absent, deleted_jobs and jsonBody are found first, id
    // becomes R.id.search_layout, and vehicle_calls is never checked.
    missingId: {
      id = R.id.deleted_jobs;
      FontAwesomeButton deletedJobs = rootView.findViewById(R.id.deleted_jobs);
      if (deletedJobs == null) {
        break missingId;
      }

      id = R.id.jsonBody;
      TextView jsonBody = rootView.findViewById(R.id.jsonBody);
      if (jsonBody == null) {
        break missingId;
      }

      id = R.id.search_layout;
      // searchLayout is a nested LinearLayout found by id, distinct from the root, which is also a
      // LinearLayout.
      LinearLayout searchLayout = rootView.findViewById(R.id.search_layout);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_calls;
      FontAwesomeButton vehicleCalls = rootView.findViewById(R.id.vehicle_calls);
      if (vehicleCalls == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityLoggedDataBinding((LinearLayout) rootView, deletedJobs, jsonBody,
          searchLayout, vehicleCalls);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
