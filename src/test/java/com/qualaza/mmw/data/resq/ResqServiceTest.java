/*
 * Drives the upload queue against the test server whose store records every post. Setup signs in
 * and empties the queue database and the S3 client. It then creates a ResqService under
 * Robolectric and registers its binder, so the application's bindService connects to that
 * instance. Items are queued through insertResQ, and runQueueUntilEmpty starts the queue and polls
 * until the count is zero. The assertions then read the posts the server received. The answer and
 * dialogMessage helpers click through alert dialogs during the sign-out flow.
 */
package com.qualaza.mmw.data.resq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.StandInTest;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.models.other.ResqItem;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.processes.managers.AWSManager;
import com.qualaza.mmw.tasks.dataUpload.UploadDataManager;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.ui.startup.SignOutMenuActivity;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity.WORKFLOWTYPE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import mmwserver.Store;

/** The upload queue as the app runs it: items queued through GlobalState.insertResQ, sent by ResqService. */
public class ResqServiceTest extends StandInTest {

    /**
     * The signed-in application. It owns the queue that every test fills and reads.
     */
    private GlobalState gs;
    /**
     * The controller for the service built in setup. Its binder is what the application gets when
     * it binds.
     */
    private ServiceController<ResqService> service;

    /** Signs in as the login screen does, then starts the queue as the job screens do (GlobalState.startResq). */
    @Before
    public void signInAndStartTheQueue() throws Exception {
        gs = signInAndDownload("alex", "fieldwork1");
        gs.getResqAdaptor().deleteAll(); // resq.db is the process's, so it outlives the other tests' apps
        AWSManager.getInstance(gs).clearAllSetup(); // so is the S3 client, made for the first test's endpoint

        // create() runs only onCreate. The queue is started later through startCommand or
        // onStartCommand.
        service = Robolectric.buildService(ResqService.class, new Intent(gs, ResqService.class)).create();
        // Without this registration, a bind under Robolectric would not hand the application this
        // service's binder.
        shadowOf(gs).setComponentNameAndServiceForBindService(new ComponentName(gs, ResqService.class), service.get().onBind(null));
    }

    @After
    public void stopTheQueue() {
        // Ends the service built in setup so the next test builds its own.
        service.destroy();
    }

    @Test
    public void queuedPostsAndTheirFilesAreSentInOrderAndRemoved() throws Exception {
        UploadDataManager uploads = UploadDataManager.getInstance(gs);
        // These bytes are written to the photo file and later compared byte for byte with the
        // object stored in S3.
        byte[] jpeg = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        File photoFile = new File(gs.getFilesDir(), "photo1.jpg");
        Files.write(photoFile.toPath(), jpeg);
        // Saving the photo for job 7001 queues one item.
        uploads.savePhotos("2026-12-14", WORKFLOWTYPE.JOB, "7001", "job_id", new Photo(photoFile.getPath(), "job", "14/12/26 10:00:00"), false);
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6};
        File signatureFile = new File(gs.getFilesDir(), "signature1.png");
        Files.write(signatureFile.toPath(), png);
        Signature signature = new Signature();
        signature.setFile(signatureFile.getPath());
        signature.setName("Pat Client");
        signature.setType("customer");
        signature.setTimestamp("14/12/26 10:01:00");
        // The signature is queued for the same job, through the version-two signature endpoint.
        uploads.saveObjectSignature("2026-12-14", WORKFLOWTYPE.JOB, "job_id", "7001", EndPoints.JOB_SIGNATURE_V2.toString(), signature, false);
        Map<String, String> activity = new HashMap<>();
        activity.put("job_id", "7001");
        activity.put("type", "JOB_COMPLETED");
        gs.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_ACTIVITY, activity, null, "", "", "", 0, true);
        // Three items in all: the photo, the signature and the activity.
        assertEquals(3, gs.getResqCount());

        runQueueUntilEmpty();

        List<String> sent = new ArrayList<>();
        // Only each endpoint's first appearance for job 7001 is kept, so a repeated post does not
        // change the order that is checked.
        for (Store.Post p : server.store().posts()) if (!sent.contains(p.endpoint) && "7001".equals(p.get("job_id"))) sent.add(p.endpoint);
        // The first arrivals follow the order in which the items were queued.
        assertEquals(List.of("jobs_photos_v2", "job_signature_v2", "job_submit_activity"), sent);
        // The photo post names the S3 path where the file was put, and the object stored there
        // holds the exact bytes.
        assertArrayEquals(jpeg, server.store().s3Object(server.store().last("jobs_photos_v2").get("filepath")));
        assertArrayEquals(png, server.store().s3Object(server.store().last("job_signature_v2").get("filepath")));
        // The signature is also carried in the post's own files, under "signature".
        assertArrayEquals(png, server.store().last("job_signature_v2").files.get("signature"));
    }

    @Test
    public void clearingOneJobsQueuedChecklistsAndPhotosKeepsAnotherJobs() {
        String url = DataModel.getInstance().getServerUrl();
        for (String jobId : new String[]{"70", "7001"}) {
            Map<String, String> checklist = new HashMap<>();
            checklist.put("job_id", jobId);
            // Each job gets a checklist item and a photo item, four items in all.
            gs.insertResQ(url + EndPoints.CHECKLIST, checklist, null, "", "", "", 0, true);
            gs.insertResQ(url + EndPoints.JOBS_PHOTOS_V2, checklist, null, "", "", "", 0, true);
        }

        // The ids are the strings "70" and "7001", so clearing job 70 must match whole ids: a
        // prefix match would also clear 7001's items.
        gs.getResqAdaptor().deleteChecklistItemsWithJobId(70);
        // The return value is the number of rows deleted, which is the single photo item of job
        // 70.
        assertEquals(1, gs.getResqAdaptor().deletePhotoItemsWithJobId(70));

        List<ResqItem> left = gs.getResqAdaptor().queryAll();
        // The two items left are the checklist and photo items of 7001.
        assertEquals(2, left.size());
        assertEquals("7001", left.get(0).getParams().get("job_id"));
        assertEquals("7001", left.get(1).getParams().get("job_id"));
    }

    @Test
    public void aRefusedItemIsRetriedAndReportedAndTheServersAnswerClearsIt() throws Exception {
        // A sign-in elsewhere ends this device's session, so the server refuses what the queue sends
        Map<String, String> signIn = new HashMap<>();
        signIn.put("username", "alex");
        signIn.put("password", "fieldwork1");
        signIn.put("company_id", "101");
        // Checks that the test's own sign-in succeeded, so any later refusal comes from the
        // replaced session.
        assertEquals(200, Post.execute(DataModel.getInstance().getServerUrl() + EndPoints.SIGN_IN, signIn).getResponse().getStatusLine().getStatusCode());
        // The server's resq_option answer is set to no retry and to clearing the item.
        server.store().object("resq_option").addProperty("retry", false);
        server.store().object("resq_option").addProperty("clear_item", true);
        Map<String, String> log = new HashMap<>();
        log.put("type", "CHECK_IN");
        // queued as the app does, with the send count an item has after 16 refusals
        gs.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_USER_LOG, log, null, "", "", "", 16, true);

        runQueueUntilEmpty();

        // Only one post reached submit_user_log, so the item was not sent again once the server's
        // answer cleared it.
        assertEquals(1, server.store().posts("submit_user_log").size());
        // The report of the cleared item carries its URL, its send count and its parameters.
        Store.Post report = server.store().last("submit_resq_items");
        assertTrue(report.get("url").endsWith("/submit_user_log"));
        // "16" is the send count passed when the item was queued.
        assertEquals("16", report.get("attempts"));
        assertTrue(report.get("resq").contains("type=CHECK_IN"));
    }

    @Test
    public void signingOutWithPostsQueuedSendsThemAndStopsTheQueue() {
        List<String> types = List.of("CHECK_IN", "CHECK_OUT");
        for (String type : types) {
            Map<String, String> log = new HashMap<>();
            log.put("type", type);
            gs.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_USER_LOG, log, null, "", "", "", 0, true);
        }
        // The queue runs, as a job screen started it
        gs.startResq();
        // Idling lets the bind started by startResq connect.
        idle();
        // myService is the service instance the application holds once bound, read by reflection.
        ResqService running = ReflectionHelpers.getField(gs, "myService");
        // Starting the command runs the queue on that same instance, as a job screen's start
        // would.
        running.onStartCommand(new Intent(gs, ResqService.class), 0, 1);

        // The user signs out from home, through the company's sign-out screen, leaving unread messages
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.button_sign_out).performClick();
        Intent[] menu = new Intent[1];
        // Each pass answers whatever dialog is up: the negative button for the unread-messages
        // prompt, the positive one otherwise. The loop ends when an in-app activity is started.
        waitFor(() -> {
            answer(String.valueOf(dialogMessage()).contains("unread messages") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
            menu[0] = shadowOf(home).getNextStartedActivity();
            return menu[0] != null && menu[0].getComponent() != null; // (not an intent for another app)
        });
        assertEquals(SignOutMenuActivity.class.getName(), menu[0].getComponent().getClassName());
        // The sign-out screen is built from the exact intent home started, and its button is
        // clicked.
        Robolectric.buildActivity(SignOutMenuActivity.class, menu[0]).setup().get().findViewById(R.id.signOutButton).performClick();
        // Each pass confirms the current dialog until the queue's service has stopped itself.
        waitFor(() -> {
            answer(DialogInterface.BUTTON_POSITIVE);
            return shadowOf(running).isStoppedBySelf();
        });

        // At least one sign-out post reached the server.
        assertTrue(server.store().posts("sign_out").size() > 0);
        List<String> sent = new ArrayList<>();
        for (Store.Post p : server.store().posts("submit_user_log")) sent.add(p.get("type"));
        // The message lists what arrived. Both queued logs must have been sent before the queue
        // stopped.
        assertTrue(sent.toString(), sent.containsAll(types));
        assertFalse(running.isLoggedIn());
    }

    @Test
    public void aChecksExportForAMessageNoLongerOnTheDeviceIsTakenWithoutFailing() throws Exception {
        ResqItem export = new ResqItem();
        export.setUrl(DataModel.getInstance().getServerUrl() + EndPoints.FORM_EXPORT);
        // The reply names message 999, which the device does not hold.
        String reply = "{\"success\":true,\"form_export\":\"exports/form_42.pdf\",\"form_type\":\"check\",\"message_id\":\"999\"}";

        // applied on a background thread, as the queue does; a failure here would have the queue post it again
        Executors.newSingleThreadExecutor().submit(() -> ResqSuccessBody.updateDataBasedOnResponse(export, reply, gs)).get();
    }

    /**
     * ProgressDialog is itself an AlertDialog, so the latest dialog may be a progress indicator.
     * Those, and dialogs no longer showing, are left alone. After a click, idling runs what the
     * click posted.
     */
    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
            dialog.getButton(button).performClick();
            idle();
        }
    }

    /**
     * Returns null when no dialog is showing. The caller's String.valueOf turns that into "null",
     * which never contains "unread messages".
     */
    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Starts the queue through the application and then the bound service's command, and polls
     * until every queued item is gone.
     */
    private void runQueueUntilEmpty() {
        gs.startResq();
        service.startCommand(0, 1);
        waitFor(() -> gs.getResqCount() == 0);
    }
}
