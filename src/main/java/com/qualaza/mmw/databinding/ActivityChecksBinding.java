/*
 * Wraps the checks screen layout, whose root is itself a TabHost, and exposes that one TabHost
 * both through getRoot and as the tabhost field.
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

public final class ActivityChecksBinding implements ViewBinding {
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final TabHost tabhost;

  private ActivityChecksBinding(@NonNull TabHost rootView, @NonNull TabHost tabhost) {
    this.rootView = rootView;
    this.tabhost = tabhost;
  }

  @Override
  @NonNull
  public TabHost getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChecksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChecksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards; a true attachToParent with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.activity_checks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChecksBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the TabHost, so the same object fills both
    // fields; a root of any other type throws ClassCastException.
    TabHost tabhost = (TabHost) rootView;

    return new ActivityChecksBinding((TabHost) rootView, tabhost);
  }
}
