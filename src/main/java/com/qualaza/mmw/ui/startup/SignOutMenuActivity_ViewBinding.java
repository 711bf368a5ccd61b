/*
 * Connects SignOutMenuActivity's layout views to its fields and click methods, following the
 * ButterKnife binding contract. The constructor looks up each view by id under the source view and
 * casts it into the target field. It gives each of the five buttons a debouncing listener that
 * forwards to the matching handler; the three checkboxes get no listener. The button views are
 * also kept here so unbind can detach their listeners. unbind clears the target reference first,
 * then nulls every bound field and removes the listeners.
 */
package com.qualaza.mmw.ui.startup;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public class SignOutMenuActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * gone.
     */
    private SignOutMenuActivity target;

    /**
     * These five fields keep one view per button that received a listener, so unbind can remove it
     * later.
     */
    private View view2131296819;
    private View view2131298537;
    private View view2131296633;
    private View view2131298424;
    private View view2131298205;

    /**
     * Uses the window's decor view as the lookup root, so the activity's layout must already be
     * set when this runs.
     */
    public SignOutMenuActivity_ViewBinding(SignOutMenuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignOutMenuActivity_ViewBinding(final SignOutMenuActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, naming the field and method from this
        // description in the error.
        view = Utils.findRequiredView(source, R.id.unassignJobsButton, "field 'mUnassignedJobs' and method 'unassignedClicked'");
        target.mUnassignedJobs = Utils.castView(view, R.id.unassignJobsButton, "field 'mUnassignedJobs'", FontAwesomeButton.class);
        view2131298537 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so rapid taps do not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unassignedClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.failJobsButton, "field 'mFailedJobs' and method 'failedJobsClicked'");
        target.mFailedJobs = Utils.castView(view, R.id.failJobsButton, "field 'mFailedJobs'", FontAwesomeButton.class);
        view2131296819 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.failedJobsClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkVehicleInButton, "field 'mCheckVehicles' and method 'vehicleCheckinClicked'");
        target.mCheckVehicles = Utils.castView(view, R.id.checkVehicleInButton, "field 'mCheckVehicles'", FontAwesomeButton.class);
        view2131296633 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.vehicleCheckinClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.timesheet, "field 'mTimesheet' and method 'timesheetClicked'");
        target.mTimesheet = Utils.castView(view, R.id.timesheet, "field 'mTimesheet'", FontAwesomeButton.class);
        view2131298424 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timesheetClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.signOutButton, "field 'mSignOut' and method 'signOutClicked'");
        target.mSignOut = Utils.castView(view, R.id.signOutButton, "field 'mSignOut'", FontAwesomeButton.class);
        view2131298205 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signOutClicked(p0);
            }
        });
        // Checkboxes are bound by type only and get no click handler.
        target.mCheckBoxVehicles = Utils.findRequiredViewAsType(source, R.id.vehicleUnassignedCheckbox, "field 'mCheckBoxVehicles'", CheckBox.class);
        target.mCheckBoxUnassigned = Utils.findRequiredViewAsType(source, R.id.jobsUnassignedFailedCheckbox, "field 'mCheckBoxUnassigned'", CheckBox.class);
        target.mConfirmTimesheet = Utils.findRequiredViewAsType(source, R.id.confirmTimesheet, "field 'mConfirmTimesheet'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SignOutMenuActivity target = this.target;
        // A second unbind throws instead of silently repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUnassignedJobs = null;
        target.mFailedJobs = null;
        target.mCheckVehicles = null;
        target.mTimesheet = null;
        target.mSignOut = null;
        target.mCheckBoxVehicles = null;
        target.mCheckBoxUnassigned = null;
        target.mConfirmTimesheet = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // click callbacks.
        view2131298537.setOnClickListener(null);
        view2131298537 = null;
        view2131296819.setOnClickListener(null);
        view2131296819 = null;
        view2131296633.setOnClickListener(null);
        view2131296633 = null;
        view2131298424.setOnClickListener(null);
        view2131298424 = null;
        view2131298205.setOnClickListener(null);
        view2131298205 = null;
    }
}
