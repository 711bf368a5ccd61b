/*
 * Binds the views of the activity_job_item_assets layout to typed fields, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree from the layout resource
 * and pass its root to bind. bind finds six required views by id in a fixed order and wraps the
 * spinner_layout view in a nested SpinnerActionbarBinding. It then stores them with the
 * RelativeLayout root in one object whose fields cannot be reassigned. A required view that is
 * absent stops binding with a NullPointerException that names its resource id.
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

public final class ActivityJobItemAssetsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton btnTakePhoto;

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

  private ActivityJobItemAssetsBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton btnTakePhoto, @NonNull FontAwesomeButton buttonContinue,
      @NonNull ViewPager content, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnTakePhoto = btnTakePhoto;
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
  public static ActivityJobItemAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobItemAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root's layout params for
    // that parent while leaving attachment to the next step; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_job_item_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobItemAssetsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first missing view, and id then holds that view's id: if content is
      // absent, id ends as R.id.content even though both buttons were found.
      id = R.id.btn_take_photo;
      // findViewById searches rootView and its descendants, and the assignment casts to the
      // local's type, so a btn_take_photo of another class throws ClassCastException instead of
      // reaching the null check.
      FontAwesomeButton btnTakePhoto = rootView.findViewById(id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.content;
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
      // Taken as a plain View because its children are reached through the nested binding built on
      // the next line.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Runs before tab_layout is checked, so this nested binding is built and then dropped if
      // tab_layout turns out to be missing.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; a root of any other class throws ClassCastException here
      // even after every lookup succeeded.
      return new ActivityJobItemAssetsBinding((RelativeLayout) rootView, btnTakePhoto,
          buttonContinue, content, layoutCustomButtons, binding_spinnerLayout, tabLayout);
    }
    // Reached only through a break above; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
