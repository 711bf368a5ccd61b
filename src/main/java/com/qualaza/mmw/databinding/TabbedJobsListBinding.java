/*
 * Wraps a layout that is a single TabHost with no children to look up, exposing that TabHost both
 * as the root and as the tabhost field. inflate builds tabbed_jobs_list and passes it to bind,
 * which only checks the view for null and casts it.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class TabbedJobsListBinding implements ViewBinding {
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final TabHost tabhost;

  private TabbedJobsListBinding(@NonNull TabHost rootView, @NonNull TabHost tabhost) {
    this.rootView = rootView;
    this.tabhost = tabhost;
  }

  @Override
  @NonNull
  public TabHost getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedJobsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedJobsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tabbed_jobs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedJobsListBinding bind(@NonNull View rootView) {
    // With no child lookups this is the only guard; it throws before the cast, so a null argument
    // gives a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null view that is not a TabHost fails this cast with ClassCastException.
    TabHost tabhost = (TabHost) rootView;

    return new TabbedJobsListBinding((TabHost) rootView, tabhost);
  }
}
