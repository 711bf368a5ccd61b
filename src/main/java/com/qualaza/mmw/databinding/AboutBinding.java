/*
 * Wraps the inflated about layout, keeping its root LinearLayout and one required child
 * LinearLayout in fields so callers need no repeated lookups. Both inflate overloads end in bind,
 * and callers that already hold a view can call bind directly. bind checks that the child exists
 * before building the object.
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

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutFeaturesLinear;

  private AboutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutFeaturesLinear) {
    this.rootView = rootView;
    this.aboutFeaturesLinear = aboutFeaturesLinear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the new root gets no layout parameters from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build matching layout parameters, and attaching is done by
    // hand below. An attachToParent of true with a null parent therefore throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.aboutFeaturesLinear;
      LinearLayout aboutFeaturesLinear = rootView.findViewById(id);
      if (aboutFeaturesLinear == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AboutBinding((LinearLayout) rootView, aboutFeaturesLinear);
    }
    // Reached only through the break, this turns the numeric id into its resource name so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
