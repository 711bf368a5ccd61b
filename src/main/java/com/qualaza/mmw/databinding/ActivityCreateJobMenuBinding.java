/*
 * Binds the three required views of the activity_create_job_menu layout, a LinearLayout and two
 * FontAwesomeButton instances, to final fields under a RelativeLayout root. inflate creates the
 * hierarchy and passes its root to bind. bind looks up each id in turn, throws naming the first
 * absent one, and otherwise builds the binding through the private constructor.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityCreateJobMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named exactly as the id R.id.LinearTopText that bind looks up, capital first letter included.
   */
  @NonNull
  public final LinearLayout LinearTopText;

  @NonNull
  public final FontAwesomeButton createJobLaterMenuButton;

  @NonNull
  public final FontAwesomeButton createJobNowMenuButton;

  private ActivityCreateJobMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearTopText, @NonNull FontAwesomeButton createJobLaterMenuButton,
      @NonNull FontAwesomeButton createJobNowMenuButton) {
    this.rootView = rootView;
    this.LinearTopText = LinearTopText;
    this.createJobLaterMenuButton = createJobLaterMenuButton;
    this.createJobNowMenuButton = createJobNowMenuButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateJobMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateJobMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout's own top view. When attachToParent is
    // true, parent must be non-null, because attaching calls addView on it.
    View root = inflater.inflate(R.layout.activity_create_job_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateJobMenuBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.LinearTopText;
      LinearLayout LinearTopText = rootView.findViewById(id);
      if (LinearTopText == null) {
        break missingId;
      }

      id = R.id.createJobLaterMenuButton;
      FontAwesomeButton createJobLaterMenuButton = rootView.findViewById(id);
      if (createJobLaterMenuButton == null) {
        break missingId;
      }

      id = R.id.createJobNowMenuButton;
      FontAwesomeButton createJobNowMenuButton = rootView.findViewById(id);
      if (createJobNowMenuButton == null) {
        break missingId;
      }

      // The root cast comes last, after all three children are found. A root that is not a
      // RelativeLayout throws ClassCastException.
      return new ActivityCreateJobMenuBinding((RelativeLayout) rootView, LinearTopText,
          createJobLaterMenuButton, createJobNowMenuButton);
    }
    // Reached only by a break, with id holding the lookup that failed. The resource name, not the
    // number, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
