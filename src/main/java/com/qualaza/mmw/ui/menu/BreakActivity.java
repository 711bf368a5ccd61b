/*
 * Screen that runs a break stopwatch. The first tap on the break button starts the break and logs
 * START_BREAK. A later tap, or the back key, asks for confirmation before the break ends. A
 * Handler reruns the startTimer runnable about every 100 ms; each run computes the elapsed time
 * from startTime and formats it as HH:MM:SS. The break state and start time are saved to Prefs in
 * onPause and restored in onResume, so the timer keeps counting from the original start time after
 * the screen returns. When the working-time-directive preference is on, starting and finishing a
 * break also update the user's working state and restart the directive service's timer.
 */
package com.qualaza.mmw.ui.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.UserLogsEnum;
import com.qualaza.mmw.models.other.User;
import com.qualaza.mmw.processes.managers.services.usertimedirective.UserTimeDirectiveService;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.pixplicity.easyprefs.library.Prefs;

public class BreakActivity extends MMWActivity {
    /**
     * Tells the button handler and confirmFinishBreak whether a break is running. It also decides
     * what onPause saves.
     */
    private boolean mBreakStarted = false;
    @BindView(R.id.buttonBreakOption)
    Button mBreakButton;
    @BindView(R.id.timer)
    TextView mTimer;
    private Handler mHandler;
    /**
     * Wall-clock start of the break in ms. A value of 0 means unset, and startTimer then takes the
     * current time.
     */
    private long startTime;
    private long mins;
    private long secs;
    private long msecs;
    private long hrs;
    private boolean stopped;
    private long elapsedTime;
    private final int REFRESH_RATE;
    private String hours;
    private String minutes;
    private String seconds;
    private String milliseconds;
    private Runnable startTimer;

    public BreakActivity() {
        this.mHandler = new Handler();
        this.startTime = 0;
        this.REFRESH_RATE = 100;
        this.stopped = false;
        this.startTimer = new Runnable() {
            @Override
            public void run() {
                BreakActivity.this.elapsedTime = System.currentTimeMillis() - BreakActivity.this.startTime;
                BreakActivity.this.updateTimer(BreakActivity.this.elapsedTime);
                // Reposts itself every REFRESH_RATE ms until the callbacks are removed. onPause
                // removes them.
                BreakActivity.this.mHandler.postDelayed(this, REFRESH_RATE);
            }
        };
    }

    @Override
    protected void setupUI() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.activity_break);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The same button starts a break on the first tap and asks to finish it on later taps.
     */
    @OnClick(R.id.buttonBreakOption)
    public void BreakOptionClick(View view) {
        if (!mBreakStarted) {
            mBreakButton.setText(getString(R.string.label_break_finish));
            startTimer();
            submitUserLog(UserLogsEnum.START_BREAK, null);

            // This block runs only when the directive preference is on, the user is clocked in and
            // a service instance exists. It stores the changed user back in DataModel, records the
            // break start in USER_BREAK_TIME, and restarts the service timer so it reflects the
            // new state.
            if (Prefs.getBoolean("WORKING_TIME_DIRECTIVE", false) &&
                    DataModel.getInstance().getUser().isClockedin() &&
                    UserTimeDirectiveService.getCurrentService() != null) {
                User user = DataModel.getInstance().getUser();
                user.setCurrentWorkingState(2);
                DataModel.getInstance().setUser(user);

                Prefs.putString("USER_BREAK_TIME", DateUtils.getCorrectDateFormat());

                UserTimeDirectiveService.getCurrentService().stopTimer();
                UserTimeDirectiveService.getCurrentService().startTimer();
            }
            mBreakStarted = true;
        } else {
            confirmFinishBreak();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same prompt, so it cannot leave a running break without
        // confirmation.
        confirmFinishBreak();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticking while the screen is hidden. Saving startTime here, rather than the
        // elapsed time, lets onResume continue counting from the real start.
        mHandler.removeCallbacks(startTimer);
        if (mBreakStarted) {
            Prefs.putBoolean("break_enabled", true);
            Prefs.putLong("break_time", startTime);
        } else {
            Prefs.putBoolean("break_enabled", false);
            Prefs.putLong("break_time", 0);
        }
    }

    @Override
    public void onResume() {
        // This branch runs when a break was saved as running. Because startTime is loaded with its
        // stored non-zero value before startTimer runs, startTimer keeps that value instead of
        // resetting it to now.
        if (Prefs.getBoolean("break_enabled", false)) {
            mBreakButton.setText(getString(R.string.label_break_finish));
            startTime = Prefs.getLong("break_time", 0);
            startTimer();
            mBreakStarted = true;
        }
        super.onResume();
    }

    /**
     * prompt the user to confirm whether to finish the break
     */
    private void confirmFinishBreak() {
        // With no break running, the screen simply closes. During a break, a non-cancelable dialog
        // forces a choice between finishing and cancelling.
        if (mBreakStarted) {
            AlertDialog dialog = new AlertDialog.Builder(BreakActivity.this).create();
            dialog.setCancelable(false);
            dialog.setMessage(getString(R.string.message_confirm_finish_break));
            dialog.setButton(getString(R.string.label_break_finish), (dialog1, which) -> {

                // This reverses the directive changes made when the break started: it sets the
                // user's working state again, removes USER_BREAK_TIME, and restarts the service
                // timer.
                if (Prefs.getBoolean("WORKING_TIME_DIRECTIVE", false) &&
                        DataModel.getInstance().getUser().isClockedin() &&
                        UserTimeDirectiveService.getCurrentService() != null) {
                    User user = DataModel.getInstance().getUser();
                    user.setCurrentWorkingState(1);
                    DataModel.getInstance().setUser(user);

                    Prefs.remove("USER_BREAK_TIME");

                    UserTimeDirectiveService.getCurrentService().stopTimer();
                    UserTimeDirectiveService.getCurrentService().startTimer();
                }
                mBreakStarted = false;
                submitUserLog(UserLogsEnum.FINISH_BREAK, null);
                // Clearing the saved flag and time stops a later onResume from restoring a break
                // that has ended.
                Prefs.putBoolean("break_enabled", false);
                Prefs.putLong("break_time", 0);
                finish();
            });
            // The cancel button has an empty handler, so the dialog just closes and the break
            // keeps running.
            dialog.setButton2(getString(R.string.label_cancel),new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialogInterface, int i) {
                   }
               }
            );
            dialog.show();
        } else {
            finish();
        }
    }

    public void startTimer() {

        // A start time already restored from Prefs is kept. Only an unset value of 0 is replaced
        // with the current time.
        if (this.startTime == 0L) {
            this.startTime = System.currentTimeMillis();
        }

        // Removing pending callbacks before posting keeps at most one copy of the runnable queued.
        // Without this, repeated calls would stack update loops.
        mHandler.removeCallbacks(startTimer);
        mHandler.postDelayed(startTimer, 0);
    }

    /**
     * Example: time 3725000 ms gives secs 3725, mins 62 and hrs 1. Then 3725 % 60 is 5, shown as
     * "05", and 62 % 60 is 2, shown as "02". Hours of 1 become "01", so the text is "01:02:05".
     * Hours are not wrapped, so they keep growing past 99.
     */
    private void updateTimer(float time) {
        secs = (long) (time / 1000);
        mins = (long) ((time / 1000) / 60);
        hrs = (long) (((time / 1000) / 60) / 60);

        /* Convert the seconds to String
         * and format to ensure it has
         * a leading zero when required
         */
        secs = secs % 60;
        seconds = String.valueOf(secs);
        // A zero value becomes "00", and values 1 to 9 get a leading zero. Together these give
        // every field at least two digits.
        if (secs == 0) {
            seconds = "00";
        }
        if (secs < 10 && secs > 0) {
            seconds = "0" + seconds;
        }

        /* Convert the minutes to String and format the String */

        mins = mins % 60;
        minutes = String.valueOf(mins);
        if (mins == 0) {
            minutes = "00";
        }
        if (mins < 10 && mins > 0) {
            minutes = "0" + minutes;
        }

        /* Convert the hours to String and format the String */

        hours = String.valueOf(hrs);
        if (hrs == 0)
            hours = "00";
        if (hrs < 10 && hrs > 0) {
            hours = "0" + hours;
        }

        /* Setting the timer text to the elapsed time */
        mTimer.setText(hours + ":" + minutes + ":" + seconds);
    }
}
