package com.qualaza.mmw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.general.UserLogsEnum;
import com.qualaza.mmw.data.resq.Post;
import com.qualaza.mmw.processes.managers.JobNavigationManager;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base of the menu-level screens. A subclass sets its layout through setupContentView, which
 * binds the ButterKnife fields and then runs setupUI; the base also keeps the application state,
 * registers the screen as the current activity and sends activity and user logs.
 */
public abstract class MMWActivity extends AppCompatActivity {

    private static final String TAG = "MMWActivity";

    protected GlobalState mGlobalState;
    protected ActionBar mActionBar;
    protected RequestQueue mRequestQueue;

    /**
     * Options menu items hidden by id, see disableMenuOption and disableAllMenuOption.
     */
    private final Set<Integer> mDisabledMenuOptions = new HashSet<>();
    private boolean mAllMenuOptionsDisabled = false;

    /**
     * Finds the views of the layout and fills them; runs each time setupContentView sets a layout.
     */
    protected abstract void setupUI();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGlobalState = (GlobalState) getApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dialogs and alerts raised from services and tasks are shown on the current activity.
        mGlobalState.setCurrentActivity(this);
    }

    /**
     * Result of a task that reports to this screen; screens that start such tasks override it.
     */
    public void onTaskComplete(TaskResult result) {
    }

    /**
     * Sets the layout, binds its ButterKnife fields and handlers, then builds the screen.
     */
    protected void setupContentView(@LayoutRes int layoutResId) {
        setContentView(layoutResId);
        ButterKnife.bind(this);
        setupUI();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (mAllMenuOptionsDisabled || mDisabledMenuOptions.contains(item.getItemId())) {
                item.setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like the back button of the screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void enableMenuOption(int optionId) {
        mDisabledMenuOptions.remove(optionId);
        invalidateOptionsMenu();
    }

    protected void disableMenuOption(int optionId) {
        mDisabledMenuOptions.add(optionId);
        invalidateOptionsMenu();
    }

    /**
     * Hides every options menu item, for screens the user must not leave through the menu.
     */
    protected void disableAllMenuOption() {
        mAllMenuOptionsDisabled = true;
        invalidateOptionsMenu();
    }

    /**
     * Starts the screen and closes this one. When from is true the intent carries the "from" extra.
     */
    protected void navigateToActivity(Class<?> cls, boolean from, String fromActivity) {
        Intent intent = new Intent(this, cls);
        if (from) {
            intent.putExtra("from", fromActivity);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Closes this screen with result 2000, which the screens below it read as "close the app".
     */
    protected void quit() {
        setResult(MMWCommon.INTENT_CODE_QUIT);
        finish();
    }

    /**
     * Queues an activity log for a job or a form.
     *
     * @param objectType "form_id"/"Form" for a form; anything else logs against a job
     * @param message    the activity, sent as the log type
     * @param objectId   job id or form uuid
     */
    public void submitActivityLog(String objectType, String message, String objectId) {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        params.put("type", message);
        String endPoint;
        if (objectType != null && objectType.toLowerCase().startsWith("form")) {
            params.put("form_id", objectId);
            endPoint = EndPoints.FORM_SUBMIT_ACTIVITY.toString();
        } else {
            params.put("job_id", objectId);
            params.put("app_version_code", DeviceDataExtractor.getAppCode(this));
            params.put("mobile_user", DataModel.getInstance().getUser().getUserId());
            endPoint = EndPoints.SUBMIT_ACTIVITY.toString();
        }
        if (DataModel.getInstance().getLocationData().containsKey("lat")) {
            params.putAll(DataModel.getInstance().getLocationData());
        }
        mGlobalState.insertResQ(DataModel.getInstance().getServerUrl() + endPoint, params, null, "", "", "", 0, true);
    }

    public void submitFormActivityLog(String message, String formId) {
        submitActivityLog("form_id", message, formId);
    }

    /**
     * Queues a user log; true when it was added to the queue.
     */
    public boolean submitUserLog(UserLogsEnum type, String notes) {
        return JobNavigationManager.submitUserLog(type, notes, this);
    }

    /**
     * Sends a user log straight away on a background thread; when the server cannot be reached or
     * refuses it, the log is queued instead.
     */
    public void submitUserLogsNow(final UserLogsEnum type, final String notes, final String timestamp) {
        final Map<String, String> data = new HashMap<>();
        data.put("device_id", DeviceDataExtractor.getDeviceId(this));
        data.put("timestamp", timestamp);
        data.put("type", type.toString());
        data.put("session_id", DataModel.getInstance().getSessionId());
        if (notes != null) {
            data.put("notes", notes);
        }
        if (DataModel.getInstance().getLocationData().containsKey("lat")) {
            data.putAll(DataModel.getInstance().getLocationData());
        }
        final String url = DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_USER_LOG;
        final GlobalState globalState = mGlobalState;
        new Thread() {
            public void run() {
                boolean sent = false;
                try {
                    sent = Post.execute(url, data).getResponse().getStatusLine().getStatusCode() == 200;
                } catch (IOException e) {
                    Log.d(TAG, "user log not sent - " + e.getMessage());
                }
                if (!sent) {
                    globalState.insertResQ(url, data, null, "", "", "", 0, true);
                }
            }
        }.start();
    }
}
