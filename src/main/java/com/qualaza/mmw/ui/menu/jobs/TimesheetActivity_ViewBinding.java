/*
 * Links the timesheet's close-job button to TimesheetActivity.confirmSheet. Construction finds the
 * view and sets a debouncing click listener, and unbind clears that listener and both references.
 */
package com.qualaza.mmw.ui.menu.jobs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;

/**
 * Attaches the timesheet confirm button to confirmSheet.
 */
public class TimesheetActivity_ViewBinding implements Unbinder {
    private TimesheetActivity target;

    private View viewConfirm;

    public TimesheetActivity_ViewBinding(TimesheetActivity target) {
        // With only the activity given, the view is searched for from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public TimesheetActivity_ViewBinding(final TimesheetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found; the last argument names the bound method
        // in that error.
        view = Utils.findRequiredView(source, R.id.btn_req_close_job, "method 'confirmSheet'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmSheet(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws; the first drops the listener and the references so they no
        // longer hold the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
