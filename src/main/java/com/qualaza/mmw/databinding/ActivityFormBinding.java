/*
 * Binds the form layout, a LinearLayout root holding a ViewPager and a material TabLayout, to
 * typed fields. Both inflate overloads end in bind. bind finds the pager before the tabs and
 * throws a NullPointerException naming the first one missing; any link between the tabs and the
 * pager is left to the caller.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qualaza.mmw.R;

public final class ActivityFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager tabViewpager;

  @NonNull
  public final TabLayout tabs;

  private ActivityFormBinding(@NonNull LinearLayout rootView, @NonNull ViewPager tabViewpager,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.tabViewpager = tabViewpager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; the root joins it through
    // addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tab_viewpager;
      // If tab_viewpager is missing, the tabs are never looked up, and the message names
      // tab_viewpager.
      ViewPager tabViewpager = rootView.findViewById(id);
      if (tabViewpager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the form root is not a LinearLayout, after both
      // views have been found.
      return new ActivityFormBinding((LinearLayout) rootView, tabViewpager, tabs);
    }
    // The resource name turns the integer id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
