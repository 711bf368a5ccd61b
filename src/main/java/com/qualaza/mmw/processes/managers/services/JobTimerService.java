/*
 * Bound service that runs a countdown for a job or form and queues overrun reports when it
 * expires. Clients bind, get the instance through TimerBinder, call setTimer with a duration in
 * seconds, and may call stopTimer to cancel it and read the seconds left. On expiry it queues a
 * duration-finished request, then an overrun activity whose keys and endpoint depend on whether
 * the workflow type equals Navigation.JOB.
 */
package com.qualaza.mmw.processes.managers.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.processes.navigation.Navigation;
import com.qualaza.mmw.utils.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class JobTimerService extends Service {

    /**
     * Wall-clock millis when the last countdown started; stopTimer measures elapsed time from it.
     */
    private long startDateTime;
    private String workflowId = null;
    private String WorkflowType = null;

    CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds; setTimer overwrites it from seconds.
     */
    private long timer = 1000;
    private final Handler handler = new Handler();

    IBinder mBinder = new TimerBinder();

    public JobTimerService() {
    }

    public class TimerBinder extends Binder {

        public JobTimerService getService() {

            return JobTimerService.this;
        }
    }

    /**
     * Cancels any running countdown and returns timer minus elapsed time in truncated seconds; a
     * 90000 ms timer stopped after 30500 ms leaves 59500 ms, reported as 59, and after expiry the
     * result is negative.
     */
    public long stopTimer() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        long difference = System.currentTimeMillis() - startDateTime;

        long remainingTime = timer - difference;

        return TimeUnit.MILLISECONDS.toSeconds(remainingTime);
    }

    public void setTimer(final long millis, final String workflowId, final String workflowType) {

        this.workflowId = workflowId;
        this.WorkflowType = workflowType;

        // Converts seconds to milliseconds, so 90 becomes 90000.
        this.timer = millis * 1000;

        Log.d("JobTimerService", "timer - " + millis);

        // Ticks every 100 ms, but onTick does nothing, so only onFinish has an effect.
        countDownTimer = new CountDownTimer(timer, 100) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                Log.d("JobTimerService", "finished");
                Map<String, String> params = new HashMap<String, String>();
                // workflow_id comes from the captured parameter, while workflow_type reads the
                // field that setTimer rewrites on each call.
                params.put("workflow_id", workflowId);
                params.put("workflow_type", WorkflowType);

                DataModel.getInstance().getGlobalState(getApplicationContext()).insertResQ(DataModel.getInstance().getServerUrl() +
                        EndPoints.JOB_DURATION_FINISHED, params, null, "", "", "", 0, true);

                // Jobs report JOB_OVERRUN keyed by job_id to the general activity endpoint; every
                // other type reports FORM_OVERRUN keyed by form_id to the form activity endpoint.
                if (workflowType.equals(Navigation.JOB)) {

                    Map<String, String> mapActivity = new HashMap<String, String>();
                    mapActivity.put("job_id", workflowId);
                    mapActivity.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                    mapActivity.put("type", "JOB_OVERRUN");
                    mapActivity.putAll(DataModel.getInstance().getLocationData());

                    DataModel.getInstance().getGlobalState(getApplicationContext()).insertResQ(DataModel.getInstance().getServerUrl() +
                            EndPoints.SUBMIT_ACTIVITY, mapActivity, null, "", "", "", 0, true);
                } else {

                    Map<String, String> mapActivity = new HashMap<String, String>();
                    mapActivity.put("form_id", workflowId);
                    mapActivity.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                    mapActivity.put("type", "FORM_OVERRUN");
                    mapActivity.putAll(DataModel.getInstance().getLocationData());

                    DataModel.getInstance().getGlobalState(getApplicationContext()).insertResQ(DataModel.getInstance().getServerUrl() +
                            EndPoints.FORM_SUBMIT_ACTIVITY, mapActivity, null, "", "", "", 0, true);

                }
            }
        }.start();

        Log.d("JobTimerService", "******* START TIMER *******");

        // The start time is stamped right after start(), and stopTimer relies on it for the
        // elapsed time.
        setCurrentTIme();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }

    private void setCurrentTIme() {

        Calendar cal = Calendar.getInstance();
        startDateTime = cal.getTimeInMillis();
    }

}
