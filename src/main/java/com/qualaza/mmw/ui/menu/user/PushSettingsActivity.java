/*
 * Shows and edits a user's push notification preferences, merging company rules with the user's
 * own choices. onCreate loads a PushSettings object from the DataModel singleton. When push is on,
 * setupUI reads the "USER_HAS_PUSH_ON" preference and runs setupCompanyPermissionsSettings first,
 * which guarantees user settings exist and forces company values where the user may not choose. It
 * then runs the three methods that set the switches and time fields from that state. Every check
 * handler appends a timestamped PushLogs entry to mPushLogLists, and all but the push handler also
 * write into the user settings inside mSettings. Saving uploads the whole settings object and then
 * queues one log request per entry, but only when at least one entry exists.
 */
package com.qualaza.mmw.ui.menu.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.models.features.push.PushSettings;
import com.qualaza.mmw.models.features.push.UserSettings;
import com.qualaza.mmw.models.other.PushLogs;
import com.qualaza.mmw.processes.managers.PushManager;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.custom.EditTextTimePicker;
import com.qualaza.mmw.utils.DateUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PushSettingsActivity extends MMWActivity {

    /**
     * Change log for this visit, in the order the user acted. It is cleared at the end of setupUI
     * and read by onSaveClicked, which sends one request per entry without merging them, so
     * toggling a switch on and then off yields two entries.
     */
    private ArrayList<PushLogs> mPushLogLists = new ArrayList<>();

    /**
     * Loaded in onCreate; holds the company settings (defaults plus the per-group user-managed
     * flags) and the user settings that the handlers edit and onSaveClicked uploads.
     */
    PushSettings mSettings;

    /**
     * Actions recorded in PushLogs; the constant's name, such as MUTE_ALL_ON, is what
     * submitUserSettingChange sends as "action". Switch toggles come in ON/OFF pairs, while
     * QUIET_START and QUIET_END carry the picked time as their notes.
     */
    public enum PUSH_SETTINGS_ACTION {
        PUSH_ON,
        PUSH_OFF,
        INAPP_ON,
        INAPP_OFF,
        VIBRATION_OFF,
        VIBRATION_ON,
        MUTE_ALL_ON,
        MUTE_ALL_OFF,
        MUTE_NEW_ON,
        MUTE_NEW_OFF,
        MUTE_CANCEL_ON,
        MUTE_CANCEL_OFF,
        MUTE_REASSIGN_ON,
        MUTE_REASSIGN_OFF,
        MUTE_UNASSIGN_ON,
        MUTE_UNASSIGN_OFF,
        MUTE_DATECHANGE_ON,
        MUTE_DATECHANGE_OFF,
        MUTE_GENERAL_ON,
        MUTE_GENERAL_OFF,
        QUIET_TIME_ON,
        QUIET_TIME_OFF,
        QUIET_START,
        QUIET_END
    }

    @BindView(R.id.push_notification_switch)
    Switch mPushSwitch;
    @BindView(R.id.push_inapp_switch)
    Switch mInAppSwitch;
    @BindView(R.id.push_vibrate_switch)
    Switch mVibrateSwitch;
    @BindView(R.id.quiet_time_switch)
    Switch mQuietTimeSwitch;
    @BindView(R.id.mute_all_switch)
    Switch mMuteAllSwitch;
    @BindView(R.id.mute_newjob_switch)
    Switch mMuteNewSwitch;
    @BindView(R.id.mute_canceljob_switch)
    Switch mMuteCancelSwitch;
    @BindView(R.id.mute_reassignedjob_switch)
    Switch mMuteReassignSwitch;
    @BindView(R.id.mute_unassignedjob_switch)
    Switch mMuteUnassignedSwitch;
    @BindView(R.id.mute_datechangejob_switch)
    Switch mMuteDateChangedSwitch;
    @BindView(R.id.mute_general_switch)
    Switch mGeneralSwitch;

    /**
     * Quiet-time start and end fields; their text comes from the settings, and edits arrive
     * through the EditTextTimePicker listener built in setupQuietOptions.
     */
    @BindView(R.id.start_time)
    EditText mStartTime;
    @BindView(R.id.end_time)
    EditText mEndTime;

    @BindView(R.id.saveButton)
    Button mSaveButton;

    /**
     * These four containers are hidden together when push is off and shown together when it is on.
     */
    @BindView(R.id.push_notification_options)
    LinearLayout mPushOptionsLayout;
    @BindView(R.id.push_vibrate_layout)
    LinearLayout mPushVibrateLayout;
    @BindView(R.id.push_inapp_layout)
    LinearLayout mPushInAppLayout;
    @BindView(R.id.push_notification_mutes)
    LinearLayout mPushMuteLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the content view is set up because every setup method and handler
        // dereferences mSettings.
        mSettings = DataModel.getInstance().getPushSetting();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setupContentView(R.layout.activity_push_settings);
    }

    @Override
    protected void setupUI() {
        // Push defaults to on: when the key has never been stored, it is written as true and
        // pushOn stays true; otherwise the stored value wins, with false used only as getBoolean's
        // fallback.
        boolean pushOn = true;
        if ( ! Prefs.contains("USER_HAS_PUSH_ON") ) {
            Prefs.putBoolean("USER_HAS_PUSH_ON", true);
        } else {
            pushOn = Prefs.getBoolean("USER_HAS_PUSH_ON", false);
        }

        // With push off, only the layouts are hidden; user settings are neither built nor bound,
        // so the other switches keep whatever state they already had.
        if (! pushOn) {
            mPushSwitch.setChecked(false);
            mPushOptionsLayout.setVisibility(View.GONE);
            mPushInAppLayout.setVisibility(View.GONE);
            mPushVibrateLayout.setVisibility(View.GONE);
            mPushMuteLayout.setVisibility(View.GONE);

        } else {
            mPushOptionsLayout.setVisibility(View.VISIBLE);
            mPushInAppLayout.setVisibility(View.VISIBLE);
            mPushVibrateLayout.setVisibility(View.VISIBLE);
            mPushMuteLayout.setVisibility(View.VISIBLE);

            // Must run before the next three calls: it makes getUserSettings() non-null and
            // applies the company overrides that they read.
            setupCompanyPermissionsSettings();
            setupPermissionOptions();
            setupMuteOptions();
            setupQuietOptions();
            // Cleared last, so entries the check handlers append while the methods above call
            // setChecked are dropped and only the user's own toggles reach onSaveClicked.
            mPushLogLists.clear();
        }
    }

    /**
     * For each group the company does not let the user manage, disables its controls and
     * overwrites the user value with the company default. Example: with getMuteUserManaged() false
     * and a company mute-all default of true, a stored user mute-all of false becomes true and all
     * seven mute switches are disabled. For quiet time, the controls disabled here are the two
     * time fields.
     */
    private void setupCompanyPermissionsSettings() {
        UserSettings userSettings;
        // Makes sure user has user settings, built from the company defaults if missing
        if (mSettings.getUserSettings() == null) {
            userSettings = new UserSettings();
            userSettings.setMuteMessage(mSettings.getCompanySettings().getMuteMessageDefault());
            userSettings.setMuteCancel(mSettings.getCompanySettings().getMuteCancelDefault());
            userSettings.setMuteReassigned(mSettings.getCompanySettings().getMuteReassignedDefault());
            userSettings.setMuteUnassigned(mSettings.getCompanySettings().getMuteUnassignedDefault());
            userSettings.setMuteDateChange(mSettings.getCompanySettings().getMuteDateChangeDefault());
            userSettings.setMuteNew(mSettings.getCompanySettings().getMuteNewDefault());
            userSettings.setMuteAll(mSettings.getCompanySettings().getMuteAllDefault());
            userSettings.setHideInApp(mSettings.getCompanySettings().getHideInAppDefault());
            userSettings.setQuiestTimeOn(mSettings.getCompanySettings().getQuiestTimeOn());
            userSettings.setQuietTimeStart(mSettings.getCompanySettings().getQuietTimeStart());
            userSettings.setQuietTimeEnd(mSettings.getCompanySettings().getQuietTimeEnd());
            userSettings.setVibrate(mSettings.getCompanySettings().getVibrateDefault());
        } else {
            userSettings = mSettings.getUserSettings();
        }

        //InApp setup
        if (!mSettings.getCompanySettings().getHideInAppUserManaged()) {
            mInAppSwitch.setEnabled(false);
            userSettings.setHideInApp(mSettings.getCompanySettings().getHideInAppDefault());
        }

        //Mutes setup
        if (!mSettings.getCompanySettings().getMuteUserManaged()) {
            mMuteAllSwitch.setEnabled(false);
            mMuteNewSwitch.setEnabled(false);
            mMuteCancelSwitch.setEnabled(false);
            mMuteReassignSwitch.setEnabled(false);
            mMuteUnassignedSwitch.setEnabled(false);
            mMuteDateChangedSwitch.setEnabled(false);
            mGeneralSwitch.setEnabled(false);
            userSettings.setMuteMessage(mSettings.getCompanySettings().getMuteMessageDefault());
            userSettings.setMuteCancel(mSettings.getCompanySettings().getMuteCancelDefault());
            userSettings.setMuteReassigned(mSettings.getCompanySettings().getMuteReassignedDefault());
            userSettings.setMuteNew(mSettings.getCompanySettings().getMuteNewDefault());
            userSettings.setMuteAll(mSettings.getCompanySettings().getMuteAllDefault());
            userSettings.setMuteDateChange(mSettings.getCompanySettings().getMuteDateChangeDefault());
            userSettings.setMuteUnassigned(mSettings.getCompanySettings().getMuteUnassignedDefault());
        }

        //Quiet time setup
        if (!mSettings.getCompanySettings().getQuiestTimeUserManaged()) {
            mStartTime.setEnabled(false);
            mEndTime.setEnabled(false);
            userSettings.setQuiestTimeOn(mSettings.getCompanySettings().getQuiestTimeOn());
            userSettings.setQuietTimeStart(mSettings.getCompanySettings().getQuietTimeStart());
            userSettings.setQuietTimeEnd(mSettings.getCompanySettings().getQuietTimeEnd());
        }

        //Vibrate setup
        if (!mSettings.getCompanySettings().getVibrateUserManaged()) {
            mVibrateSwitch.setEnabled(false);
            userSettings.setVibrate(mSettings.getCompanySettings().getVibrateDefault());
        }

        // Stores the object back into mSettings; this matters in the null case, where the new
        // UserSettings exists only in this local until this line.
        mSettings.setUserSettings(userSettings);
    }

    /**
     * Sets the push, in-app and vibrate switches. The in-app switch shows the inverse of
     * hideInApp, so hideInApp true leaves it unchecked. Both branches of each check end in the
     * same state, because setupCompanyPermissionsSettings already copied the company default into
     * the user settings for any group the user cannot manage.
     */
    private void setupPermissionOptions() {
        // On setupUI's push-on path the key always exists and holds true, so this checks the push
        // switch there.
        if ( Prefs.contains("USER_HAS_PUSH_ON") ) {
            if (Prefs.getBoolean("USER_HAS_PUSH_ON", false)) {
                mPushSwitch.setChecked(true);
            } else {
                mPushSwitch.setChecked(false);
            }
        }

        //Show inApp or not
        if (mSettings.getCompanySettings().getHideInAppUserManaged()) {
            if (mSettings.getUserSettings().getHideInApp()) {
                mInAppSwitch.setChecked(false);
            } else {
                mInAppSwitch.setChecked(true);
            }
        } else {
            if (mSettings.getCompanySettings().getHideInAppDefault()) {
                mInAppSwitch.setChecked(false);
            } else {
                mInAppSwitch.setChecked(true);
            }
        }

        if (mSettings.getCompanySettings().getVibrateUserManaged()) {
            if (mSettings.getUserSettings().getVibrate()) {
                mVibrateSwitch.setChecked(true);
            } else {
                mVibrateSwitch.setChecked(false);
            }
        } else {
            if (mSettings.getCompanySettings().getVibrateDefault()) {
                mVibrateSwitch.setChecked(true);
            } else {
                mVibrateSwitch.setChecked(false);
            }
        }
    }

    /**
     * Maps the seven mute flags onto their switches, with the general switch showing muteMessage.
     * The company-default branch gives the same result as the user branch, for the same reason as
     * in setupPermissionOptions.
     */
    private void setupMuteOptions() {
        if (mSettings.getCompanySettings().getMuteUserManaged()) {

            if (mSettings.getUserSettings().getMuteAll()) {
                mMuteAllSwitch.setChecked(true);
            } else {
                mMuteAllSwitch.setChecked(false);
            }

            if (mSettings.getUserSettings().getMuteCancel()) {
                mMuteCancelSwitch.setChecked(true);
            } else {
                mMuteCancelSwitch.setChecked(false);
            }

            if (mSettings.getUserSettings().getMuteNew()) {
                mMuteNewSwitch.setChecked(true);
            } else {
                mMuteNewSwitch.setChecked(false);
            }

            if (mSettings.getUserSettings().getMuteReassigned()) {
                mMuteReassignSwitch.setChecked(true);
            } else {
                mMuteReassignSwitch.setChecked(false);
            }

            if (mSettings.getUserSettings().getMuteUnassigned()) {
                mMuteUnassignedSwitch.setChecked(true);
            } else {
                mMuteUnassignedSwitch.setChecked(false);
            }

            if (mSettings.getUserSettings().getMuteDateChange()) {
                mMuteDateChangedSwitch.setChecked(true);
            } else {
                mMuteDateChangedSwitch.setChecked(false);
            }

            if (mSettings.getUserSettings().getMuteMessage()) {
                mGeneralSwitch.setChecked(true);
            } else {
                mGeneralSwitch.setChecked(false);
            }

        } else {
            if (mSettings.getCompanySettings().getMuteAllDefault()) {
                mMuteAllSwitch.setChecked(true);
            } else {
                mMuteAllSwitch.setChecked(false);
            }

            if (mSettings.getCompanySettings().getMuteCancelDefault()) {
                mMuteCancelSwitch.setChecked(true);
            } else {
                mMuteCancelSwitch.setChecked(false);
            }

            if (mSettings.getCompanySettings().getMuteNewDefault()) {
                mMuteNewSwitch.setChecked(true);
            } else {
                mMuteNewSwitch.setChecked(false);
            }

            if (mSettings.getCompanySettings().getMuteReassignedDefault()) {
                mMuteReassignSwitch.setChecked(true);
            } else {
                mMuteReassignSwitch.setChecked(false);
            }

            if (mSettings.getCompanySettings().getMuteUnassignedDefault()) {
                mMuteUnassignedSwitch.setChecked(true);
            } else {
                mMuteUnassignedSwitch.setChecked(false);
            }

            if (mSettings.getCompanySettings().getMuteDateChangeDefault()) {
                mMuteDateChangedSwitch.setChecked(true);
            } else {
                mMuteDateChangedSwitch.setChecked(false);
            }

            if (mSettings.getCompanySettings().getMuteMessageDefault()) {
                mGeneralSwitch.setChecked(true);
            } else {
                mGeneralSwitch.setChecked(false);
            }

        }
    }

    /**
     * Binds the quiet-time switch and time fields. Time pickers are always attached, and the
     * fields are enabled only when quiet time is on.
     */
    private void setupQuietOptions() {
        // Shared by both pickers and tells them apart only by title, so the start picker's title
        // must stay exactly "Quiet time starts"; any other title is treated as the end. The picked
        // time string is stored in the user settings and also logged as the entry's notes.
        EditTextTimePicker.OnClickListener timeReturn = new EditTextTimePicker.OnClickListener() {
            @Override
            public void onClicked(String title, String time) {
                if (title.equals("Quiet time starts")) {
                    mSettings.getUserSettings().setQuietTimeStart(time);
                    mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.QUIET_START, time, DateUtils.getCorrectDateFormat()));
                } else {
                    mSettings.getUserSettings().setQuietTimeEnd(time);
                    mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.QUIET_END, time, DateUtils.getCorrectDateFormat()));
                }
            }
        };

        //Setup quiet time
        if (mSettings.getCompanySettings().getQuiestTimeUserManaged()) {

            if (mSettings.getUserSettings().getQuiestTimeOn()) {
                mQuietTimeSwitch.setChecked(true);
                mStartTime.setEnabled(true);
                mEndTime.setEnabled(true);
                mStartTime.setText(mSettings.getUserSettings().getQuietTimeStart());
                new EditTextTimePicker(this, mStartTime, "Quiet time starts", timeReturn);
                mEndTime.setText(mSettings.getUserSettings().getQuietTimeEnd());
                new EditTextTimePicker(this, mEndTime, "Quiet time ends", timeReturn);
            } else {
                mQuietTimeSwitch.setChecked(false);
                mStartTime.setEnabled(false);
                mEndTime.setEnabled(false);
                mStartTime.setText(mSettings.getUserSettings().getQuietTimeStart());
                new EditTextTimePicker(this, mStartTime, "Quiet time starts", timeReturn);
                mEndTime.setText(mSettings.getUserSettings().getQuietTimeEnd());
                new EditTextTimePicker(this, mEndTime, "Quiet time ends", timeReturn);
            }

        } else {
            if (mSettings.getCompanySettings().getQuiestTimeOn()) {
                mQuietTimeSwitch.setChecked(true);
                mStartTime.setEnabled(true);
                mEndTime.setEnabled(true);
                mStartTime.setText(mSettings.getCompanySettings().getQuietTimeStart());
                new EditTextTimePicker(this, mStartTime, "Quiet time starts", timeReturn);
                mEndTime.setText(mSettings.getCompanySettings().getQuietTimeEnd());
                new EditTextTimePicker(this, mEndTime, "Quiet time ends", timeReturn);
            } else {
                mQuietTimeSwitch.setChecked(false);
                mStartTime.setEnabled(false);
                mEndTime.setEnabled(false);
                mStartTime.setText(mSettings.getCompanySettings().getQuietTimeStart());
                new EditTextTimePicker(this, mStartTime, "Quiet time starts", timeReturn);
                mEndTime.setText(mSettings.getCompanySettings().getQuietTimeEnd());
                new EditTextTimePicker(this, mEndTime, "Quiet time ends", timeReturn);
            }
        }
    }

    // Mark: OnCheckedUpdate

    @OnCheckedChanged(R.id.quiet_time_switch)
    public void onQuietTimeChecked(boolean isChecked) {
        // Only the quiet-time flag changes here; the stored start and end times stay as they are,
        // and the log entry has null notes.
        if (isChecked) {
            // Turning quiet time on only enables the fields. Their pickers are attached by
            // setupQuietOptions.
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.QUIET_TIME_ON, null, DateUtils.getCorrectDateFormat()));
            mStartTime.setEnabled(true);
            mEndTime.setEnabled(true);
            mSettings.getUserSettings().setQuiestTimeOn(true);
        } else {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.QUIET_TIME_OFF, null, DateUtils.getCorrectDateFormat()));
            mStartTime.setEnabled(false);
            mEndTime.setEnabled(false);
            mSettings.getUserSettings().setQuiestTimeOn(false);
        }
    }

    /**
     * The preference is written at once, so the on/off choice persists even if the user leaves
     * without pressing Save; the log entry is sent only on Save.
     */
    @OnCheckedChanged(R.id.push_notification_switch)
    public void onPushChecked(boolean isChecked) {
        if (isChecked) {
            Prefs.putBoolean("USER_HAS_PUSH_ON", true);
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.PUSH_ON, null, DateUtils.getCorrectDateFormat()));
            // This rebuilds the whole screen. setupUI clears the log list, so the pending entries,
            // including PUSH_ON, are kept aside and restored after that pass.
            ArrayList<PushLogs> pending = new ArrayList<>(mPushLogLists);
            setupUI();
            mPushLogLists.addAll(0, pending);
        } else {
            // Turning push off hides the option layouts but leaves mSettings untouched, so turning
            // it back on rebuilds the screen from the same settings.
            Prefs.putBoolean("USER_HAS_PUSH_ON", false);
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.PUSH_OFF, null, DateUtils.getCorrectDateFormat()));
            mPushOptionsLayout.setVisibility(View.GONE);
            mPushInAppLayout.setVisibility(View.GONE);
            mPushVibrateLayout.setVisibility(View.GONE);
            mPushMuteLayout.setVisibility(View.GONE);
        }
    }

    @OnCheckedChanged(R.id.push_inapp_switch)
    public void onInAppChecked(boolean isChecked) {
        // Inverted mapping: a checked in-app switch means hideInApp is false, and an unchecked one
        // means true.
        if (isChecked) {
            mSettings.getUserSettings().setHideInApp(false);
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.INAPP_ON, null, DateUtils.getCorrectDateFormat()));
        } else {
            mSettings.getUserSettings().setHideInApp(true);
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.INAPP_OFF, null, DateUtils.getCorrectDateFormat()));

        }
    }

    @OnCheckedChanged(R.id.push_vibrate_switch)
    public void onVibrationChecked(boolean isChecked) {
        // This handler and the mute handlers below copy isChecked straight into the matching
        // user-settings flag before logging.
        mSettings.getUserSettings().setVibrate(isChecked);
        if (isChecked) {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.VIBRATION_ON, null, DateUtils.getCorrectDateFormat()));
        } else {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.VIBRATION_OFF, null, DateUtils.getCorrectDateFormat()));
        }
    }

    //Mark: Mutes

    @OnCheckedChanged(R.id.mute_all_switch)
    public void onMuteAllChecked(boolean isChecked) {
        mSettings.getUserSettings().setMuteAll(isChecked);
        if (isChecked) {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.MUTE_ALL_ON, null, DateUtils.getCorrectDateFormat()));
        } else {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.MUTE_ALL_OFF, null, DateUtils.getCorrectDateFormat()));
        }
    }

    @OnCheckedChanged(R.id.mute_newjob_switch)
    public void onMuteNewChecked(boolean isChecked) {
        mSettings.getUserSettings().setMuteNew(isChecked);
        if (isChecked) {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.MUTE_NEW_ON, null, DateUtils.getCorrectDateFormat()));
        } else {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.MUTE_NEW_OFF, null, DateUtils.getCorrectDateFormat()));
        }
    }

    @OnCheckedChanged(R.id.mute_canceljob_switch)
    public void onMuteCancelChecked(boolean isChecked) {
        mSettings.getUserSettings().setMuteCancel(isChecked);
        if (isChecked) {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.MUTE_CANCEL_ON, null, DateUtils.getCorrectDateFormat()));
        } else {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.MUTE_CANCEL_OFF, null, DateUtils.getCorrectDateFormat()));
        }
    }

    @OnCheckedChanged(R.id.mute_reassignedjob_switch)
    public void onMuteReassignCheked(boolean isChecked) {
        // Same pattern as onMuteAllChecked, applied to the reassigned flag.
        mSettings.getUserSettings().setMuteReassigned(isChecked);
        if (isChecked) {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.MUTE_REASSIGN_ON, null, DateUtils.getCorrectDateFormat()));
        } else {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.MUTE_REASSIGN_OFF, null, DateUtils.getCorrectDateFormat()));
        }
    }

    @OnCheckedChanged(R.id.mute_unassignedjob_switch)
    public void onMuteUnassignCheked(boolean isChecked) {
        mSettings.getUserSettings().setMuteUnassigned(isChecked);
        if (isChecked) {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.MUTE_UNASSIGN_ON, null, DateUtils.getCorrectDateFormat()));
        } else {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.MUTE_UNASSIGN_OFF, null, DateUtils.getCorrectDateFormat()));
        }
    }

    @OnCheckedChanged(R.id.mute_datechangejob_switch)
    public void onMuteDateChangeCheked(boolean isChecked) {
        mSettings.getUserSettings().setMuteDateChange(isChecked);
        if (isChecked) {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.MUTE_DATECHANGE_ON, null, DateUtils.getCorrectDateFormat()));
        } else {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.MUTE_DATECHANGE_OFF, null, DateUtils.getCorrectDateFormat()));
        }
    }

    @OnCheckedChanged(R.id.mute_general_switch)
    public void onMuteGeneralChecked(boolean isChecked) {
        // The general switch drives the muteMessage flag, matching how setupMuteOptions sets it.
        mSettings.getUserSettings().setMuteMessage(isChecked);
        if (isChecked) {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.MUTE_GENERAL_ON, null, DateUtils.getCorrectDateFormat()));
        } else {
            mPushLogLists.add(new PushLogs(PUSH_SETTINGS_ACTION.MUTE_GENERAL_OFF, null, DateUtils.getCorrectDateFormat()));
        }
    }

    @OnClick(R.id.saveButton)
    public void onSaveClicked(View view) {

        // Nothing is uploaded when no entry was logged, so values changed only by the company
        // overrides in setupCompanyPermissionsSettings are not sent on their own. When there are
        // entries, the whole settings object is uploaded first, then one log request per entry in
        // recorded order.
        if( mPushLogLists.size() != 0 ) {
            PushManager pushManager = new PushManager(getApplicationContext(), DataModel.getInstance().getServerUrl());
            pushManager.uploadPushSettings(mSettings);
            for (PushLogs pushLog : mPushLogLists) {
                submitUserSettingChange(pushLog.getAction(), pushLog.getNotes(), pushLog.getCreatedAt());
            }
        }

        // Closes the screen whether or not anything was sent.
        finish();
    }

    /**
     * Builds the form parameters for one log entry and passes them to GlobalState.insertResQ, with
     * the push-log endpoint appended to the server URL. notes is null for switch toggles and holds
     * the picked time for QUIET_START and QUIET_END; HashMap accepts the null value.
     */
    private void submitUserSettingChange(PUSH_SETTINGS_ACTION new_action, String notes, String created_at) {
        GlobalState globalState = (GlobalState) getApplication();

        Map<String, String> params = new HashMap<>();
        params.put("created_at", created_at);
        // The enum does not override toString, so this is the constant's name, for example
        // "QUIET_END".
        params.put("action", new_action.toString());
        params.put("notes", notes);

        globalState.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.PUSH_LOGS, params, null, "", "", "", 0, Boolean.TRUE);
    }
}
