/*
 * Wraps the root of the activity_job_location_map layout, a LinearLayout, in a binding that
 * exposes no child views and gives access only to the root through getRoot. inflate builds the
 * tree from the layout resource, adds it to a parent if asked, and passes the root to bind.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivityJobLocationMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityJobLocationMapBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobLocationMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobLocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching, if requested, happens on the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_job_location_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobLocationMapBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root view that is not a LinearLayout throws ClassCastException here.
    return new ActivityJobLocationMapBinding((LinearLayout) rootView);
  }
}
