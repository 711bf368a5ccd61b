/*
 * Wraps the activity_support_livedb layout in an object that holds its LinearLayout root and one
 * CheckBox found under the enable_livedb id. Both inflate overloads inflate the layout and hand
 * the root to bind. bind looks the CheckBox up and either builds the object or throws a
 * NullPointerException whose message names the missing id.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivitySupportLivedbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox enableLivedb;

  private ActivitySupportLivedbBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox enableLivedb) {
    this.rootView = rootView;
    this.enableLivedb = enableLivedb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportLivedbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportLivedbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can compute layout parameters. Attaching is done
    // separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_support_livedb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportLivedbBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing required view.
    int id;
    missingId: {
      id = R.id.enable_livedb;
      CheckBox enableLivedb = rootView.findViewById(id);
      if (enableLivedb == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivitySupportLivedbBinding((LinearLayout) rootView, enableLivedb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
