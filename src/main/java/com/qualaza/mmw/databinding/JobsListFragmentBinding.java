/*
 * Binds the jobs_list_fragment layout, a RelativeLayout root holding an empty-list TextView, a
 * ListView and a ProgressBar. Its inflate and bind methods work as in the other bindings here, and
 * bind throws on the first id it cannot find.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class JobsListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyList;

  /**
   * Refers to the same object as rootView; bind takes it from the root by a cast, not by a lookup.
   */
  @NonNull
  public final RelativeLayout jobListFragment;

  @NonNull
  public final ListView list;

  @NonNull
  public final ProgressBar progressBar;

  private JobsListFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyList,
      @NonNull RelativeLayout jobListFragment, @NonNull ListView list,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.jobListFragment = jobListFragment;
    this.list = list;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jobs_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobsListFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyList;
      TextView emptyList = rootView.findViewById(R.id.emptyList);
      if (emptyList == null) {
        break missingId;
      }

      // No id is set before this line because the root is used directly and cannot be missing; a
      // failed cast throws ClassCastException instead of the missing-view message.
      RelativeLayout jobListFragment = (RelativeLayout) rootView;

      // Looked up by the framework id android.R.id.list rather than an app id, so a missing list
      // is reported as android:id/list.
      id = android.R.id.list;
      ListView list = rootView.findViewById(android.R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      return new JobsListFragmentBinding((RelativeLayout) rootView, emptyList, jobListFragment,
          list, progressBar);
    }
    // id names whichever of emptyList, list or progressBar was looked up last, because each break
    // leaves id at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
