/*
 * Drives the support screens through Robolectric as a signed-in user. Each test builds an
 * activity, clicks a button and answers any dialog through type. It then checks the started
 * intent, a toast, the queue, the job database or the posts the server recorded. Queue sizes are
 * read from app.getResqCount() rather than fixed, since the queue can hold more than the posts a
 * test adds. Clicks that start background work are followed by idle() or waitFor, so their results
 * exist before the assertions run.
 */
package com.qualaza.mmw.ui.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.StandInTest;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.ResqDataManager;
import com.qualaza.mmw.processes.managers.DownloadFileManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The support home, its toolkit and the database tools, as a signed-in user with data still queued meets them. */
public class SupportScreensTest extends StandInTest {

    /**
     * Set fresh by signIn before every test; the queue, database and helper calls below all go
     * through it.
     */
    private GlobalState app;

    @Before
    public void signIn() throws Exception {
        // The tests below rely on jobs this download brings: 7001 is open today and 7002 can be
        // deleted.
        app = signInAndDownload("alex", "fieldwork1");
        app.getResqAdaptor().deleteAll(); // resq.db is the process's, so it outlives the other tests' apps
    }

    /**
     * Adds two user-log posts, CHECK_IN and CHECK_OUT, addressed to the submit endpoint of the
     * current server URL, so the queue grows by two.
     */
    private void queueTwoPosts() {
        for (String type : new String[]{"CHECK_IN", "CHECK_OUT"}) { // besides what the startup download queued
            Map<String, String> log = new HashMap<>();
            log.put("type", type);
            app.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_USER_LOG, log, null, "", "", "", 0, true);
        }
    }

    @Test
    public void theSupportHomeShowsTheQueueAndTheToolkitAsksForAKey() {
        queueTwoPosts();
        SupportHomeActivity home = Robolectric.buildActivity(SupportHomeActivity.class).setup().get();
        // The label must equal the live queue size, whatever else is queued, so it is compared
        // with getResqCount() and not with 2.
        assertEquals(String.valueOf(app.getResqCount()), ((TextView) home.findViewById(R.id.queueCount)).getText().toString());
        assertEquals("Your device is in the process of sending data back to the server ",
                ((TextView) home.findViewById(R.id.resqDescription)).getText().toString());

        // On the home screen this button asks for a key. A wrong key leaves the failure message in
        // the dialog and starts no activity.
        home.findViewById(R.id.resqViewer).performClick();
        type(ShadowAlertDialog.getLatestAlertDialog(), "not-the-key");
        assertEquals(home.getString(R.string.message_resq_viewer_login_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theToolkitOpensTheQueueViewerListingTheQueuedPosts() {
        queueTwoPosts();
        SupportMenuActivity toolkit = Robolectric.buildActivity(SupportMenuActivity.class).setup().get();
        // In the toolkit the same button id opens the viewer directly, without a key prompt.
        toolkit.findViewById(R.id.resqViewer).performClick();
        Intent viewer = shadowOf(toolkit).getNextStartedActivity();
        assertEquals(ResqViewerQueueActivity.class.getName(), viewer.getComponent().getClassName());

        // The viewer is built from the very intent the toolkit started, so its extras reach it;
        // the list needs one row per queued post.
        ResqViewerQueueActivity queue = Robolectric.buildActivity(ResqViewerQueueActivity.class, viewer).setup().get();
        ListView items = queue.findViewById(R.id.resqViewerQueueItems);
        assertEquals(app.getResqCount(), items.getAdapter().getCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachToolkitScreenOpens() throws Exception {
        // These eleven buttons open their screen straight away. The buttons that ask for a job id
        // or a confirmation are tested separately below.
        int[] buttons = {R.id.viewDb, R.id.sendResqButton, R.id.awsuploads, R.id.logsFiles, R.id.completedJobs, R.id.onPDACalls,
                R.id.searchJobData, R.id.aboutButton, R.id.workflowTemplates, R.id.subWorkflowTemplates, R.id.notDowldAttachments};
        SupportMenuActivity toolkit = Robolectric.buildActivity(SupportMenuActivity.class).setup().get();
        for (int button : buttons) {
            toolkit.findViewById(button).performClick();
            Intent screen = shadowOf(toolkit).getNextStartedActivity();
            // Each failure is rethrown with the screen's short class name, so the report says
            // which button broke; the loop stops at the first failure.
            try {
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(screen.getComponent().getClassName()), screen).setup();
                // idle() is called inside the try, so an error it raises is also reported under
                // this screen's name.
                idle();
            } catch (RuntimeException e) {
                throw new AssertionError(screen.getComponent().getShortClassName(), e);
            }
        }
    }

    @Test
    public void resendingAJobByIdSendsItsFinishAgain() {
        SupportMenuActivity toolkit = Robolectric.buildActivity(SupportMenuActivity.class).setup().get();
        toolkit.findViewById(R.id.resendJob).performClick();
        // After typing job id 7004, the test waits for a queued job_finish post and then sends the
        // queue. The server's last job_finish must carry that id.
        type(ShadowAlertDialog.getLatestAlertDialog(), "7004");
        // The resend is not queued at once, and sending earlier would send a queue without it.
        waitFor(() -> app.getResqCount() > 0 && queued("job_finish"));
        sendQueue();
        assertEquals("7004", server.store().last("job_finish").get("job_id"));
    }

    @Test
    public void deletingAJobAndPurgingRemoveThemFromTheDevice() {
        SupportMenuActivity toolkit = Robolectric.buildActivity(SupportMenuActivity.class).setup().get();
        // Checking that 7002 exists first is what lets the later false show that the delete
        // removed it.
        assertTrue(DataModel.getInstance().getDatabase().workflowExists("7002"));
        toolkit.findViewById(R.id.deleteJob).performClick();
        type(ShadowAlertDialog.getLatestAlertDialog(), "7002");
        assertFalse(DataModel.getInstance().getDatabase().workflowExists("7002"));

        // Completed jobs older than a week go; today's open jobs stay
        toolkit.findViewById(R.id.purgeCompletedJobs).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Job 7001 must survive the purge of completed jobs; the full purge that follows must
        // remove it.
        assertTrue(DataModel.getInstance().getDatabase().workflowExists("7001"));

        toolkit.findViewById(R.id.purgeDb).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(DataModel.getInstance().getDatabase().workflowExists("7001"));
    }

    @Test
    public void openingAJobByIdOpensItsScreenAndAnUnknownIdIsReported() {
        SupportMenuActivity toolkit = Robolectric.buildActivity(SupportMenuActivity.class).setup().get();
        toolkit.findViewById(R.id.openJob).performClick();
        // A known id starts a screen from the workflow package with the id in the job_id extra;
        // the exact class is not pinned.
        type(ShadowAlertDialog.getLatestAlertDialog(), "7001");
        Intent screen = shadowOf(toolkit).getNextStartedActivity();
        assertEquals("7001", screen.getStringExtra("job_id"));
        assertTrue(screen.getComponent().getClassName().startsWith("com.qualaza.mmw.ui.workflow."));

        toolkit.findViewById(R.id.openJob).performClick();
        // An unknown id shows this toast instead of opening a screen.
        type(ShadowAlertDialog.getLatestAlertDialog(), "9999");
        assertEquals("Job wasn't found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcingTheAttachmentsDownloadFetchesTheCompanyAttachmentsAgain() {
        // Counted before the button press, so only requests made after it can raise the count.
        int before = server.store().posts("get_company_attachments").size();
        SupportMenuActivity toolkit = Robolectric.buildActivity(SupportMenuActivity.class).setup().get();
        toolkit.findViewById(R.id.forceDowldAttachments).performClick();
        assertEquals("Company attachments will now be redownloaded", ShadowToast.getTextOfLatestToast());
        // More than one folders post, and more attachment posts than before, show that the forced
        // run reached the server.
        waitFor(() -> server.store().posts("get_company_attachment_folders").size() > 1
                && server.store().posts("get_company_attachments").size() > before);
        // Each attachment is handed to the platform's download manager, which tells the app when it is done
        Set<Long> done = new HashSet<>();
        waitFor(() -> { // the app hands them over as it reads the folders
            // The download manager is read from DownloadFileManager's private field by reflection.
            // Null means nothing has been handed over yet, so the wait goes on.
            DownloadManager downloads = (DownloadManager) ReflectionHelpers.getField(DownloadFileManager.getInstance(app), "mDownloadManager");
            if (downloads == null) return false;
            // Ids from 0 up to and including the request count are probed, which covers numbering
            // that starts at 0 or at 1. Ids without a request give null.
            for (long id = 0; id <= shadowOf(downloads).getRequestCount(); id++) {
                DownloadManager.Request request = shadowOf(downloads).getRequest(id);
                // done.add returns false for ids already finished, so across repeated polls each
                // download is completed once.
                if (request == null || !done.add(id)) continue;
                // Every download must point at the test server's address.
                assertTrue(shadowOf(request).getUri().toString().startsWith(server.url()));
                // Sends the platform's completion broadcast for this id, so the app can mark that
                // download finished.
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            }
            idle();
            // Requiring a non-empty done set keeps the wait from ending on a zero count before any
            // download was handed over.
            return !done.isEmpty() && DownloadFileManager.getInstance(app).downloadCount() == 0;
        });
    }

    @Test
    public void theDatabaseToolsShowTodaysJobsAndDeleteTheTemplates() {
        DebugToolsActivity tools = Robolectric.buildActivity(DebugToolsActivity.class).setup().get();
        // Dumping the database fills jsonBody, which must mention today's job 7001.
        tools.findViewById(R.id.outputDb).performClick();
        String json = ((TextView) tools.findViewById(R.id.jsonBody)).getText().toString();
        assertTrue(json, json.contains("7001"));

        tools.onBackPressed();
        tools.findViewById(R.id.nukeTemplates).performClick();
        // The templates are deleted only after the confirmation's positive button, and idle() lets
        // that finish before the toast is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Workflow templates deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportingTheDatabasesCopiesTheQueueAndTheJobDatabase() throws Exception {
        queueTwoPosts();
        // The queue database is opened only to learn its file path, then closed again.
        ResqDataManager queue = ResqDataManager.getInstance();
        File resqDb = new File(queue.openDatabase().getPath());
        queue.closeDatabase();
        // The job database lives in the files directory as workflow-local.cblite2/db.sqlite3.
        File jobDb = new File(app.getFilesDir(), "workflow-local.cblite2/db.sqlite3");

        SupportMenuActivity toolkit = Robolectric.buildActivity(SupportMenuActivity.class).setup().get();
        onDeviceData(() -> toolkit.findViewById(R.id.saveDB).performClick());
        assertEquals("Your resq database has been exported", ShadowToast.getTextOfLatestToast());
        // Both exports must be byte-for-byte copies, saved under MyMobileWorkers in
        // DownloadFileManager.DIRECTORY as resq.db and job-db.sqlite3.
        assertArrayEquals(Files.readAllBytes(resqDb.toPath()),
                Files.readAllBytes(new File(DownloadFileManager.DIRECTORY, "MyMobileWorkers/resq.db").toPath()));
        assertArrayEquals(Files.readAllBytes(jobDb.toPath()),
                Files.readAllBytes(new File(DownloadFileManager.DIRECTORY, "MyMobileWorkers/job-db.sqlite3").toPath()));
    }

    /** Types into the dialog's text field and presses its positive button. */
    private static void type(AlertDialog dialog, String text) {
        ((EditText) shadowOf(dialog).getView()).setText(text);
        // The cast before this needs the dialog's custom view to be the EditText itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button started, so the caller can assert on its effects right away.
        idle();
    }
}
