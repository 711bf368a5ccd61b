/*
 * Binds the job activities fragment layout to a typed field for its activity button layout,
 * alongside the root. The root is exposed twice: as the private root returned by getRoot and as
 * the public activitiesFragment field, both pointing at the same RelativeLayout. Both inflate
 * methods end in bind. Only the button layout is looked up, so it is the only view whose absence
 * can make bind throw.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.ActivitiesButtonLayout;

public final class FragmentJobActivitiesBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken from the root itself rather than looked up.
   */
  @androidx.annotation.NonNull
  public final RelativeLayout activitiesFragment;

  @androidx.annotation.NonNull
  public final ActivitiesButtonLayout layoutActivityButtons;

  private FragmentJobActivitiesBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull RelativeLayout activitiesFragment,
      @androidx.annotation.NonNull ActivitiesButtonLayout layoutActivityButtons) {
    this.rootView = rootView;
    this.activitiesFragment = activitiesFragment;
    this.layoutActivityButtons = layoutActivityButtons;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentJobActivitiesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentJobActivitiesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_job_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentJobActivitiesBinding bind(@androidx.annotation.NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root view carries this id itself, so it is cast rather than searched for and cannot be
      // null; a non-RelativeLayout root throws ClassCastException before any id is recorded.
      RelativeLayout activitiesFragment = (RelativeLayout) rootView;

      id = R.id.layout_activity_buttons;
      ActivitiesButtonLayout layoutActivityButtons = rootView.findViewById(R.id.layout_activity_buttons);
      if (layoutActivityButtons == null) {
        break missingId;
      }

      return new FragmentJobActivitiesBinding((RelativeLayout) rootView, activitiesFragment,
          layoutActivityButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
