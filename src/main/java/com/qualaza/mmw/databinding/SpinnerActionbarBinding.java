/*
 * Binds the spinner_actionbar layout, whose RelativeLayout root holds a Spinner and a
 * RelativeLayout found by id. Besides its own inflate path, StartJobBinding calls bind on an
 * included subtree of start_job, so the same lookup rules apply there.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class SpinnerActionbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final RelativeLayout spinnerBar;

  private SpinnerActionbarBinding(@NonNull RelativeLayout rootView, @NonNull Spinner spinner,
      @NonNull RelativeLayout spinnerBar) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.spinnerBar = spinnerBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching, if requested, is done by addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.spinner_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerActionbarBinding bind(@NonNull View rootView) {
    int id;
    // The two ids are searched in order, spinner then spinner_bar; the first one absent is the one
    // named in the exception.
    missingId: {
      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner_bar;
      RelativeLayout spinnerBar = rootView.findViewById(id);
      if (spinnerBar == null) {
        break missingId;
      }

      // Requires the view passed to bind to be a RelativeLayout, including the included subtree
      // bound from StartJobBinding.
      return new SpinnerActionbarBinding((RelativeLayout) rootView, spinner, spinnerBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
