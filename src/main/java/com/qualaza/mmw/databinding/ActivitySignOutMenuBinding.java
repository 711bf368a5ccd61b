/*
 * Binds activity_sign_out_menu to typed fields: a RelativeLayout root, five FontAwesomeButton
 * actions, three check boxes, a TableLayout and two LinearLayouts. inflate creates the tree and
 * always finishes in bind. bind looks up the eleven views in a fixed order and builds the binding
 * only if every lookup succeeds. The fields are final and non-null, so code using a binding needs
 * no null checks or casts of its own.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivitySignOutMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton checkVehicleInButton;

  @NonNull
  public final CheckBox confirmTimesheet;

  @NonNull
  public final FontAwesomeButton failJobsButton;

  @NonNull
  public final CheckBox jobsUnassignedFailedCheckbox;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final FontAwesomeButton signOutButton;

  /**
   * signOutChecks and signoutButtons differ mainly in letter case but are separate views of
   * different types, a TableLayout and a LinearLayout.
   */
  @NonNull
  public final TableLayout signOutChecks;

  @NonNull
  public final LinearLayout signoutButtons;

  /**
   * Unlike the other buttons, this name has no Button suffix; it is still a FontAwesomeButton,
   * found under R.id.timesheet.
   */
  @NonNull
  public final FontAwesomeButton timesheet;

  @NonNull
  public final FontAwesomeButton unassignJobsButton;

  @NonNull
  public final CheckBox vehicleUnassignedCheckbox;

  private ActivitySignOutMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton checkVehicleInButton, @NonNull CheckBox confirmTimesheet,
      @NonNull FontAwesomeButton failJobsButton, @NonNull CheckBox jobsUnassignedFailedCheckbox,
      @NonNull LinearLayout linearLayout5, @NonNull FontAwesomeButton signOutButton,
      @NonNull TableLayout signOutChecks, @NonNull LinearLayout signoutButtons,
      @NonNull FontAwesomeButton timesheet, @NonNull FontAwesomeButton unassignJobsButton,
      @NonNull CheckBox vehicleUnassignedCheckbox) {
    this.rootView = rootView;
    this.checkVehicleInButton = checkVehicleInButton;
    this.confirmTimesheet = confirmTimesheet;
    this.failJobsButton = failJobsButton;
    this.jobsUnassignedFailedCheckbox = jobsUnassignedFailedCheckbox;
    this.linearLayout5 = linearLayout5;
    this.signOutButton = signOutButton;
    this.signOutChecks = signOutChecks;
    this.signoutButtons = signoutButtons;
    this.timesheet = timesheet;
    this.unassignJobsButton = unassignJobsButton;
    this.vehicleUnassignedCheckbox = vehicleUnassignedCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignOutMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignOutMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by addView only when attachToParent is true, so a
    // caller passing a parent without attaching gets a root with that parent's layout parameters
    // but no parent.
    View root = inflater.inflate(R.layout.activity_sign_out_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignOutMenuBinding bind(@NonNull View rootView) {
    // id survives the labeled block, so the error path knows which lookup failed.
    int id;
    missingId: {
      // The first null ends the search. If both failJobsButton and timesheet are missing, only
      // failJobsButton is reported, because it is looked up earlier.
      id = R.id.checkVehicleInButton;
      FontAwesomeButton checkVehicleInButton = (FontAwesomeButton) rootView.findViewById(id);
      if (checkVehicleInButton == null) {
        break missingId;
      }

      id = R.id.confirmTimesheet;
      // The CheckBox casts throw ClassCastException, not the missing-view message, if the layout
      // uses another widget under these ids.
      CheckBox confirmTimesheet = (CheckBox) rootView.findViewById(id);
      if (confirmTimesheet == null) {
        break missingId;
      }

      id = R.id.failJobsButton;
      FontAwesomeButton failJobsButton = (FontAwesomeButton) rootView.findViewById(id);
      if (failJobsButton == null) {
        break missingId;
      }

      id = R.id.jobsUnassignedFailedCheckbox;
      CheckBox jobsUnassignedFailedCheckbox = (CheckBox) rootView.findViewById(id);
      if (jobsUnassignedFailedCheckbox == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.signOutButton;
      FontAwesomeButton signOutButton = (FontAwesomeButton) rootView.findViewById(id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.signOutChecks;
      TableLayout signOutChecks = (TableLayout) rootView.findViewById(id);
      if (signOutChecks == null) {
        break missingId;
      }

      id = R.id.signoutButtons;
      LinearLayout signoutButtons = (LinearLayout) rootView.findViewById(id);
      if (signoutButtons == null) {
        break missingId;
      }

      id = R.id.timesheet;
      FontAwesomeButton timesheet = (FontAwesomeButton) rootView.findViewById(id);
      if (timesheet == null) {
        break missingId;
      }

      id = R.id.unassignJobsButton;
      FontAwesomeButton unassignJobsButton = (FontAwesomeButton) rootView.findViewById(id);
      if (unassignJobsButton == null) {
        break missingId;
      }

      id = R.id.vehicleUnassignedCheckbox;
      CheckBox vehicleUnassignedCheckbox = (CheckBox) rootView.findViewById(id);
      if (vehicleUnassignedCheckbox == null) {
        break missingId;
      }

      // The eleven views are passed in constructor order; with five FontAwesomeButtons and three
      // CheckBoxes sharing types, reordering arguments would compile yet wire the wrong views.
      return new ActivitySignOutMenuBinding((RelativeLayout) rootView, checkVehicleInButton,
          confirmTimesheet, failJobsButton, jobsUnassignedFailedCheckbox, linearLayout5,
          signOutButton, signOutChecks, signoutButtons, timesheet, unassignJobsButton,
          vehicleUnassignedCheckbox);
    }
    // Example: if vehicleUnassignedCheckbox is absent, the ten earlier lookups succeed and the
    // message ends with id/vehicleUnassignedCheckbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
