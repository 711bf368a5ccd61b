/*
 * Binds the JSON display layout, a RelativeLayout root holding one EditText called jsonBody.
 * Either inflate overload ends in bind, which returns a binding holding that EditText or throws a
 * NullPointerException naming its id when it is missing.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivityDisplayJsonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText jsonBody;

  private ActivityDisplayJsonBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText jsonBody) {
    this.rootView = rootView;
    this.jsonBody = jsonBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisplayJsonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisplayJsonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so a given parent only shapes the root's layout parameters; the view is
    // added below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_display_json, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisplayJsonBinding bind(@NonNull View rootView) {
    int id;
    // The only exit from this block without returning is the break, which leaves id set to
    // R.id.jsonBody for the error message.
    missingId: {
      id = R.id.jsonBody;
      EditText jsonBody = rootView.findViewById(id);
      if (jsonBody == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout and throws ClassCastException for any other
      // root type.
      return new ActivityDisplayJsonBinding((RelativeLayout) rootView, jsonBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id is resolved to its resource name so the exception text identifies the missing
    // EditText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
