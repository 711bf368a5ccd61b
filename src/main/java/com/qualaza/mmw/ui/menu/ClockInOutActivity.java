/*
 * One screen handles both directions. setupUI reads the clocked-in flag of the shared user and
 * points the single button at either confirmClockOut or askNotes(true), so every change of state
 * ends by calling setupUI again or by handing over to sign out. Both paths go through askNotes,
 * which may show a notes dialog, and then through clock, which calls clockIn or clockOut. Each of
 * those changes the user held by DataModel and the preference keys USER_WORK_TIME_ID and
 * USER_CLOCKED_IN_TIME, then queues a request built by userLog through mGlobalState.insertResQ.
 */
package com.qualaza.mmw.ui.menu;

import android.os.Bundle;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.constants.general.UserLogsEnum;
import com.qualaza.mmw.databinding.ActivityClockInoutBinding;
import com.qualaza.mmw.models.other.User;
import com.qualaza.mmw.processes.managers.JobNavigationManager;
import com.qualaza.mmw.processes.managers.SignOutManager;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.listeners.AlertsEdit2ButtonListener;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Clock in and clock out (home menu "Clock in", and the end of sign out while still clocked in,
 * extra "from"="signOut"). Clocking in starts the working day as the jobs list prompt does;
 * clocking out closes the working time record. After clocking out from sign out, sign out goes on.
 */
public class ClockInOutActivity extends MMWActivity {

    private ActivityClockInoutBinding mBinding;
    /**
     * True only when the activity was started with extra from set to signOut. It changes the
     * wording of the clock-out prompt, and it makes clockOut hand over to SignOutManager instead
     * of redrawing this screen.
     */
    private boolean mFromSignOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the literal is compared first, a missing extra (null) just gives false.
        mFromSignOut = "signOut".equals(getIntent().getStringExtra("from"));
        mBinding = ActivityClockInoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setupUI();
    }

    @Override
    protected void setupUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.menu_clockin));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        User user = DataModel.getInstance().getUser();
        if (user.isClockedin()) {
            // The stored clock-in time is optional. An empty value switches both texts to the
            // shorter form; otherwise the time text is the clock-in time, a line break, then
            // Worked with the readable minutes.
            String clockedInAt = Prefs.getString("USER_CLOCKED_IN_TIME", "");
            mBinding.timeDescriptionText.setText(clockedInAt.equals("") ? "You are clocked in" : "Clocked in at");
            mBinding.timeText.setText(clockedInAt.equals("")
                    ? "Worked " + MMWFile.Common.getReadableMins(user.getWorkingTime())
                    : clockedInAt + "\nWorked " + MMWFile.Common.getReadableMins(user.getWorkingTime()));
            mBinding.clockInoutButton.setText("Clock Out");
            mBinding.clockInoutButton.setOnClickListener(v -> confirmClockOut());
        } else {
            mBinding.timeDescriptionText.setText("You are not clocked in");
            // Before clock in, the current time is shown as a preview of the time that clocking in
            // would record.
            mBinding.timeText.setText(MMWFile.Common.getCurrentTimestamp("dd/MM/yyyy HH:mm"));
            mBinding.clockInoutButton.setText("Clock In");
            // Clock in goes straight to the notes step with no confirmation, while clock out asks
            // for confirmation first.
            mBinding.clockInoutButton.setOnClickListener(v -> askNotes(true));
        }
    }

    private void confirmClockOut() {
        String message = mFromSignOut ? "You need to clock out to sign out. Clock out now?" : "Clock out now?";
        DialogUtils.alert2ButtonDialog(message, "Clock Out", getString(R.string.label_cancel), new Alerts2ButtonListener() {
            @Override
            public void onPositiveButton() {
                askNotes(false);
            }

            // Cancel leaves the user clocked in and the screen unchanged. When the screen was
            // opened from sign out, sign out does not continue either, because only clockOut calls
            // finishSignOut.
            @Override
            public void onNegativeButton() {
            }
        }, this);
    }

    /**
     * Notes are asked for when the company turns clock notes on, and may be required.
     */
    private void askNotes(final boolean clockIn) {
        // With clock notes off, the action runs at once with null notes, so userLog leaves the
        // notes key out of the request.
        if (!Prefs.getBoolean("clock_in_notes", false)) {
            clock(clockIn, null);
            return;
        }
        DialogUtils.alertClockNotesDialog(this, getString(R.string.label_clockin_notes_hint), new AlertsEdit2ButtonListener() {
            @Override
            public void onPositiveButton(String notes) {
                clock(clockIn, notes);
            }

            @Override
            public void onNegativeButton() {
                // Dismissing the dialog still clocks in or out and only drops the notes. The last
                // argument tells the dialog whether notes are required.
                clock(clockIn, null);
            }
        }, Prefs.getBoolean("clock_in_notes_required", false));
    }

    private void clock(boolean clockIn, String notes) {
        if (clockIn) {
            clockIn(notes);
        } else {
            clockOut(notes);
        }
    }

    /**
     * Starts a new working day: the counters start from zero and the server returns the id of the
     * working time record (ResqSuccessBody stores it as USER_WORK_TIME_ID).
     */
    private void clockIn(String notes) {
        String now = DateUtils.getCorrectDateFormat();
        User user = DataModel.getInstance().getUser();
        // Every counter is reset before the request is queued, so the screen and the timers start
        // the day from zero.
        user.setClockedin(true);
        user.setClockedInTime(now);
        user.setWorkingTime(0L);
        user.clearBreakTime();
        user.clearTravelTimes();
        DataModel.getInstance().setUser(user);
        // Zero marks that there is no record id yet. clockOut sends an id only if this value has
        // since been replaced with a non-zero one.
        Prefs.putInt("USER_WORK_TIME_ID", 0);
        // Read by the working time service to count the time worked.
        Prefs.putString("USER_CLOCKED_IN_TIME", now);

        Map<String, String> data = userLog(UserLogsEnum.CLOCK_IN.toString(), notes);
        mGlobalState.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.USER_CLOCK_IN, data, null, "", "", "", 0, true);

        JobNavigationManager.startLocationServices(this);
        // The working time service starts only when WORKING_TIME_DIRECTIVE is on, but clockOut
        // stops it in every case.
        if (Prefs.getBoolean("WORKING_TIME_DIRECTIVE", false)) {
            mGlobalState.startWorkingTimeService(1);
        }
        // Redrawing switches the button to Clock Out.
        setupUI();
    }

    /**
     * The working time record id and totals go with the request, because they are cleared here
     * before the queue sends it.
     */
    private void clockOut(String notes) {
        User user = DataModel.getInstance().getUser();
        Map<String, String> data = userLog("CLOCK_OUT", notes);
        int workTimeId = Prefs.getInt("USER_WORK_TIME_ID", 0);
        // A zero id means no record id was stored after clock in, so the id field is left out
        // rather than sent as 0.
        if (workTimeId != 0) {
            data.put("id", String.valueOf(workTimeId));
        }
        // The totals are read from the user before it is cleared below. For example, 480 worked,
        // 30 break and 45 travel minutes are sent as the strings 480, 30 and 45.
        data.put("minutes_worked", String.valueOf(user.getWorkingTime()));
        data.put("minutes_break", String.valueOf(user.getBreakTime()));
        data.put("minutes_travel", String.valueOf(user.getTravelTime()));
        mGlobalState.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.USER_CLOCK_OUT, data, null, "", "", "", 0, true);

        // The state is cleared only after the request map is built and queued, so the map already
        // holds the old values.
        mGlobalState.stopWorkingTimeService();
        user.setClockedin(false);
        DataModel.getInstance().setUser(user);
        Prefs.putInt("USER_WORK_TIME_ID", 0);
        Prefs.remove("USER_CLOCKED_IN_TIME");

        // When the screen came from sign out, sign out goes on without redrawing this screen;
        // otherwise the screen switches back to Clock In.
        if (mFromSignOut) {
            new SignOutManager(getApplicationContext(), this).finishSignOut();
        } else {
            setupUI();
        }
    }

    /**
     * Builds the request body for both clock in and clock out: the device id, a timestamp with a
     * two-digit year, the log type and the optional notes. The location entries are merged in
     * last, so a location key would replace a key of the same name set above.
     */
    private Map<String, String> userLog(String type, String notes) {
        Map<String, String> data = new HashMap<>();
        data.put("device_id", DeviceDataExtractor.getDeviceId(this));
        data.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        data.put("type", type);
        if (notes != null) {
            data.put("notes", notes);
        }
        // Location goes only with a fix.
        if (DataModel.getInstance().getLocationData().containsKey("lat")) {
            data.putAll(DataModel.getInstance().getLocationData());
        }
        return data;
    }
}
