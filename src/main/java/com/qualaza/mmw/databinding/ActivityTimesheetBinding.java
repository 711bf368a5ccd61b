/*
 * Binds the activity_timesheet layout: a LinearLayout root with a FontAwesomeButton, a
 * LinearLayout continue container and a RecyclerView. bind finds those three views by id in order
 * and throws a NullPointerException with the first missing id's name. It then stores the root a
 * second time as sheetListContainer.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityTimesheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeButton btnContinue;

  @NonNull
  public final LinearLayout continueContainer;

  @NonNull
  public final RecyclerView sheetItems;

  /**
   * Not looked up by id: it is the root LinearLayout itself, so sheetListContainer and getRoot()
   * return the same object.
   */
  @NonNull
  public final LinearLayout sheetListContainer;

  private ActivityTimesheetBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton btnContinue, @NonNull LinearLayout continueContainer,
      @NonNull RecyclerView sheetItems, @NonNull LinearLayout sheetListContainer) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.continueContainer = continueContainer;
    this.sheetItems = sheetItems;
    this.sheetListContainer = sheetListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimesheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimesheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the LinearLayout root. addView attaches it
    // when asked, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_timesheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimesheetBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing required view.
    int id;
    missingId: {
      id = R.id.btn_continue;
      FontAwesomeButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.continue_container;
      LinearLayout continueContainer = rootView.findViewById(id);
      if (continueContainer == null) {
        break missingId;
      }

      // Requires a RecyclerView or a subclass under sheet_items; any other class under this id
      // fails the cast on assignment.
      id = R.id.sheet_items;
      RecyclerView sheetItems = rootView.findViewById(id);
      if (sheetItems == null) {
        break missingId;
      }

      // Needs no null check because rootView is the non-null argument. If the root is not a
      // LinearLayout, the ClassCastException is thrown here, before the constructor call.
      LinearLayout sheetListContainer = (LinearLayout) rootView;

      return new ActivityTimesheetBinding((LinearLayout) rootView, btnContinue, continueContainer,
          sheetItems, sheetListContainer);
    }
    // Only the three looked-up ids above can reach this path, since sheetListContainer never goes
    // through findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
