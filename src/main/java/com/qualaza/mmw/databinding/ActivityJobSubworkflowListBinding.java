/*
 * Binds the views of the activity_job_subworkflow_list layout to typed fields under a
 * RelativeLayout root. The fields hold a continue button, a ViewPager, a TabLayout, a
 * CustomButtonLayout1, and a nested SpinnerActionbarBinding. Both inflate overloads create the
 * tree from the layout resource and pass its root to bind. bind checks the five required views one
 * by one in a fixed order and throws a NullPointerException naming the first missing one.
 * Otherwise it returns a binding whose fields cannot be reassigned.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityJobSubworkflowListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final ViewPager content;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityJobSubworkflowListBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull ViewPager content,
      @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.content = content;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobSubworkflowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobSubworkflowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build layout params for the
    // root; a true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_job_subworkflow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the tree is already attached when the lookups start.
    return bind(root);
  }

  @NonNull
  public static ActivityJobSubworkflowListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Worked case: if only tab_layout is missing, the four earlier lookups and the nested
      // spinner binding all run before the break, and id ends as R.id.tab_layout.
      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.content;
      // The assignment casts to ViewPager, so a content view of another class throws
      // ClassCastException instead of reaching the null check.
      ViewPager content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Taken as a plain View because its children are reached through the nested binding made on
      // the next step.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Built before tab_layout is checked, so this nested binding is discarded whenever
      // tab_layout is missing.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; a root of another class throws ClassCastException here
      // after all lookups pass.
      return new ActivityJobSubworkflowListBinding((RelativeLayout) rootView, buttonContinue,
          content, layoutCustomButtons, binding_spinnerLayout, tabLayout);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name of the id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
