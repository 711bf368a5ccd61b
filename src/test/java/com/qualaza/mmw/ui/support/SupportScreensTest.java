package com.qualaza.mmw.ui.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

/** The support home and its toolkit, as a user with data still queued meets them. */
@RunWith(RobolectricTestRunner.class)
public class SupportScreensTest {

    private void queueTwoPosts() {
        GlobalState gs = (GlobalState) RuntimeEnvironment.getApplication();
        gs.getResqAdaptor().deleteAll(); // resq.db is the process's, so it outlives the other tests' apps
        for (String type : new String[]{"CHECK_IN", "CHECK_OUT"}) {
            Map<String, String> log = new HashMap<>();
            log.put("type", type);
            gs.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_USER_LOG, log, null, "", "", "", 0, true);
        }
    }

    @Test
    public void theSupportHomeShowsTheQueueAndTheToolkitAsksForAKey() {
        queueTwoPosts();
        SupportHomeActivity home = Robolectric.buildActivity(SupportHomeActivity.class).setup().get();
        assertEquals("2", ((TextView) home.findViewById(R.id.queueCount)).getText().toString());
        assertEquals("Your device is in the process of sending data back to the server ",
                ((TextView) home.findViewById(R.id.resqDescription)).getText().toString());

        home.findViewById(R.id.resqViewer).performClick();
        AlertDialog keyDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(keyDialog).getView()).setText("not-the-key");
        keyDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.message_resq_viewer_login_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theToolkitOpensTheQueueViewerListingTheQueuedPosts() {
        queueTwoPosts();
        SupportMenuActivity toolkit = Robolectric.buildActivity(SupportMenuActivity.class).setup().get();
        toolkit.findViewById(R.id.resqViewer).performClick();
        Intent viewer = shadowOf(toolkit).getNextStartedActivity();
        assertEquals(ResqViewerQueueActivity.class.getName(), viewer.getComponent().getClassName());

        ResqViewerQueueActivity queue = Robolectric.buildActivity(ResqViewerQueueActivity.class, viewer).setup().get();
        ListView items = queue.findViewById(R.id.resqViewerQueueItems);
        assertEquals(2, items.getAdapter().getCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachToolkitScreenOpens() throws Exception {
        int[] buttons = {R.id.viewDb, R.id.sendResqButton, R.id.awsuploads, R.id.logsFiles, R.id.completedJobs, R.id.onPDACalls,
                R.id.searchJobData, R.id.aboutButton, R.id.workflowTemplates, R.id.subWorkflowTemplates, R.id.notDowldAttachments};
        SupportMenuActivity toolkit = Robolectric.buildActivity(SupportMenuActivity.class).setup().get();
        for (int button : buttons) {
            toolkit.findViewById(button).performClick();
            Intent screen = shadowOf(toolkit).getNextStartedActivity();
            try {
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(screen.getComponent().getClassName()), screen).setup();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                throw new AssertionError(screen.getComponent().getShortClassName(), e);
            }
        }
    }
}
