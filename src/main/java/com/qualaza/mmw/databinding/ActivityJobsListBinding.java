/*
 * Wraps the activity_jobs_list layout so callers can reach its continue button, custom button row
 * and tab host through typed final fields instead of repeated lookups. Both inflate methods build
 * the view tree and pass it to bind. bind finds each required child in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. A returned object holds those view
 * references and never changes them.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityJobsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final TabHost tabhost;

  /**
   * Private, so instances only come from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityJobsListBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull TabHost tabhost) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.layoutCustomButtons = layoutCustomButtons;
    this.tabhost = tabhost;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater give the root layout params
    // suited to that parent without adding it yet. The optional attach below then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_jobs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobsListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break leaves id naming the absent view.
    // For example, a missing layoutCustomButtons exits here with id set to
    // R.id.layoutCustomButtons, and tabhost is never searched.
    missingId: {
      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(R.id.buttonContinue);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layoutCustomButtons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      // The tab host is found by the platform's android.R.id.tabhost rather than an app-defined
      // id.
      id = android.R.id.tabhost;
      TabHost tabhost = rootView.findViewById(android.R.id.tabhost);
      if (tabhost == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityJobsListBinding((RelativeLayout) rootView, buttonContinue,
          layoutCustomButtons, tabhost);
    }
    // getResourceName turns the numeric id into its package:type/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
