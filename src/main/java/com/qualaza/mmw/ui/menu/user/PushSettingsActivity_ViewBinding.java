/*
 * Connects PushSettingsActivity to its layout. Each view is looked up by id in the source view,
 * cast to its type and stored in a field of the activity. The eleven switches and the save button
 * also get listeners that forward to the activity's handlers. Views that carry a listener are kept
 * in fields here as well, so unbind can detach them later, while the time fields and option
 * layouts are only assigned. unbind clears the activity's fields and listeners and may run only
 * once per binding.
 */
package com.qualaza.mmw.ui.menu.user;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;

/**
 * Binds the push settings switches, quiet time fields, save button and option layouts, and
 * attaches each switch to its checked-change handler and the save button to onSaveClicked.
 */
public class PushSettingsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    private PushSettingsActivity target;
    /**
     * Views with listeners attached, held so unbind can remove those listeners after clearing the
     * activity's own fields.
     */
    private View viewPushSwitch;
    private View viewInAppSwitch;
    private View viewVibrateSwitch;
    private View viewQuietTimeSwitch;
    private View viewMuteAllSwitch;
    private View viewMuteNewSwitch;
    private View viewMuteCancelSwitch;
    private View viewMuteReassignSwitch;
    private View viewMuteUnassignedSwitch;
    private View viewMuteDateChangedSwitch;
    private View viewGeneralSwitch;
    private View viewSaveButton;

    /**
     * Uses the window's decor view as the search root, so every id must be present in the
     * activity's content; this must be called after setContentView, or the lookups fail.
     */
    public PushSettingsActivity_ViewBinding(PushSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any source view that contains all the ids works. The target's fields are assigned directly
     * from here, so they cannot be private to PushSettingsActivity.
     */
    public PushSettingsActivity_ViewBinding(final PushSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error message.
        view = Utils.findRequiredView(source, R.id.push_notification_switch, "field 'mPushSwitch' and method 'onPushChecked'");
        // castView checks that the view is a Switch, again naming the field if it is not.
        target.mPushSwitch = Utils.castView(view, R.id.push_notification_switch, "field 'mPushSwitch'", Switch.class);
        viewPushSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The handler receives only the new checked state, and the button itself is dropped.
            // The listener also fires when code calls setChecked with a changed value, so switches
            // set from saved settings reach onPushChecked too.
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onPushChecked(p1);
            }
        });
        // The same find, cast, store and listen steps for the in-app switch; each switch below
        // follows this pattern with its own id and handler.
        view = Utils.findRequiredView(source, R.id.push_inapp_switch, "field 'mInAppSwitch' and method 'onInAppChecked'");
        target.mInAppSwitch = Utils.castView(view, R.id.push_inapp_switch, "field 'mInAppSwitch'", Switch.class);
        viewInAppSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onInAppChecked(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.push_vibrate_switch, "field 'mVibrateSwitch' and method 'onVibrationChecked'");
        target.mVibrateSwitch = Utils.castView(view, R.id.push_vibrate_switch, "field 'mVibrateSwitch'", Switch.class);
        viewVibrateSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onVibrationChecked(p1);
            }
        });
        // The start and end time fields for quiet time are bound further down without listeners,
        // so typing in them triggers nothing here.
        view = Utils.findRequiredView(source, R.id.quiet_time_switch, "field 'mQuietTimeSwitch' and method 'onQuietTimeChecked'");
        target.mQuietTimeSwitch = Utils.castView(view, R.id.quiet_time_switch, "field 'mQuietTimeSwitch'", Switch.class);
        viewQuietTimeSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onQuietTimeChecked(p1);
            }
        });
        // The mute switches start here: mute all first, then one switch for each job event, each
        // forwarding to its own handler.
        view = Utils.findRequiredView(source, R.id.mute_all_switch, "field 'mMuteAllSwitch' and method 'onMuteAllChecked'");
        target.mMuteAllSwitch = Utils.castView(view, R.id.mute_all_switch, "field 'mMuteAllSwitch'", Switch.class);
        viewMuteAllSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onMuteAllChecked(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.mute_newjob_switch, "field 'mMuteNewSwitch' and method 'onMuteNewChecked'");
        target.mMuteNewSwitch = Utils.castView(view, R.id.mute_newjob_switch, "field 'mMuteNewSwitch'", Switch.class);
        viewMuteNewSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onMuteNewChecked(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.mute_canceljob_switch, "field 'mMuteCancelSwitch' and method 'onMuteCancelChecked'");
        target.mMuteCancelSwitch = Utils.castView(view, R.id.mute_canceljob_switch, "field 'mMuteCancelSwitch'", Switch.class);
        viewMuteCancelSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onMuteCancelChecked(p1);
            }
        });
        // The handler names must match methods declared in PushSettingsActivity exactly as written
        // here.
        view = Utils.findRequiredView(source, R.id.mute_reassignedjob_switch, "field 'mMuteReassignSwitch' and method 'onMuteReassignCheked'");
        target.mMuteReassignSwitch = Utils.castView(view, R.id.mute_reassignedjob_switch, "field 'mMuteReassignSwitch'", Switch.class);
        viewMuteReassignSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onMuteReassignCheked(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.mute_unassignedjob_switch, "field 'mMuteUnassignedSwitch' and method 'onMuteUnassignCheked'");
        target.mMuteUnassignedSwitch = Utils.castView(view, R.id.mute_unassignedjob_switch, "field 'mMuteUnassignedSwitch'", Switch.class);
        viewMuteUnassignedSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onMuteUnassignCheked(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.mute_datechangejob_switch, "field 'mMuteDateChangedSwitch' and method 'onMuteDateChangeCheked'");
        target.mMuteDateChangedSwitch = Utils.castView(view, R.id.mute_datechangejob_switch, "field 'mMuteDateChangedSwitch'", Switch.class);
        viewMuteDateChangedSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onMuteDateChangeCheked(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.mute_general_switch, "field 'mGeneralSwitch' and method 'onMuteGeneralChecked'");
        target.mGeneralSwitch = Utils.castView(view, R.id.mute_general_switch, "field 'mGeneralSwitch'", Switch.class);
        viewGeneralSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onMuteGeneralChecked(p1);
            }
        });
        // Plain lookups: findRequiredViewAsType finds and casts in one step, and no view is kept
        // because nothing needs detaching.
        target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", EditText.class);
        target.mEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mEndTime'", EditText.class);
        view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveClicked'");
        target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
        viewSaveButton = view;
        // The debouncing listener ignores further clicks until the main thread has run its
        // re-enable step, so a rapid double tap calls onSaveClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through to the handler.
                target.onSaveClicked(p0);
            }
        });
        // The four option layouts are assigned for the activity to show or hide, and nothing here
        // changes their visibility.
        target.mPushOptionsLayout = Utils.findRequiredViewAsType(source, R.id.push_notification_options, "field 'mPushOptionsLayout'", LinearLayout.class);
        target.mPushVibrateLayout = Utils.findRequiredViewAsType(source, R.id.push_vibrate_layout, "field 'mPushVibrateLayout'", LinearLayout.class);
        target.mPushInAppLayout = Utils.findRequiredViewAsType(source, R.id.push_inapp_layout, "field 'mPushInAppLayout'", LinearLayout.class);
        target.mPushMuteLayout = Utils.findRequiredViewAsType(source, R.id.push_notification_mutes, "field 'mPushMuteLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PushSettingsActivity target = this.target;
        // A second call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field this binding assigned, so the activity keeps no references to views of
        // a torn-down layout. The checked-change listeners are removed next so that no switch can
        // call back into the activity.
        target.mPushSwitch = null;
        target.mInAppSwitch = null;
        target.mVibrateSwitch = null;
        target.mQuietTimeSwitch = null;
        target.mMuteAllSwitch = null;
        target.mMuteNewSwitch = null;
        target.mMuteCancelSwitch = null;
        target.mMuteReassignSwitch = null;
        target.mMuteUnassignedSwitch = null;
        target.mMuteDateChangedSwitch = null;
        target.mGeneralSwitch = null;
        target.mStartTime = null;
        target.mEndTime = null;
        target.mSaveButton = null;
        target.mPushOptionsLayout = null;
        target.mPushVibrateLayout = null;
        target.mPushInAppLayout = null;
        target.mPushMuteLayout = null;

        ((CompoundButton) viewPushSwitch).setOnCheckedChangeListener(null);
        viewPushSwitch = null;
        ((CompoundButton) viewInAppSwitch).setOnCheckedChangeListener(null);
        viewInAppSwitch = null;
        ((CompoundButton) viewVibrateSwitch).setOnCheckedChangeListener(null);
        viewVibrateSwitch = null;
        ((CompoundButton) viewQuietTimeSwitch).setOnCheckedChangeListener(null);
        viewQuietTimeSwitch = null;
        ((CompoundButton) viewMuteAllSwitch).setOnCheckedChangeListener(null);
        viewMuteAllSwitch = null;
        ((CompoundButton) viewMuteNewSwitch).setOnCheckedChangeListener(null);
        viewMuteNewSwitch = null;
        ((CompoundButton) viewMuteCancelSwitch).setOnCheckedChangeListener(null);
        viewMuteCancelSwitch = null;
        ((CompoundButton) viewMuteReassignSwitch).setOnCheckedChangeListener(null);
        viewMuteReassignSwitch = null;
        ((CompoundButton) viewMuteUnassignedSwitch).setOnCheckedChangeListener(null);
        viewMuteUnassignedSwitch = null;
        ((CompoundButton) viewMuteDateChangedSwitch).setOnCheckedChangeListener(null);
        viewMuteDateChangedSwitch = null;
        ((CompoundButton) viewGeneralSwitch).setOnCheckedChangeListener(null);
        viewGeneralSwitch = null;
        // The save button has a click listener, not a checked-change listener, so it is cleared
        // through setOnClickListener.
        viewSaveButton.setOnClickListener(null);
        viewSaveButton = null;
    }
}
