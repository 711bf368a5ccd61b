/*
 * Runs the app's background work under Robolectric against the test server. signIn grants
 * location, enables the network provider and gives the process a new WorkManager before signing
 * in, then empties the upload queue and the S3 client. Each job is then started the way the
 * platform would start it: firing an alarm found by its request_code extra, handing push data to
 * the Firebase messaging service on a worker thread, delivering a geofence intent, or starting job
 * services and workers. sendQueue then flushes the upload queue so the posts can be read from the
 * server's store.
 */
package com.qualaza.mmw.processes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.media.AudioManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.EditText;

import androidx.core.app.NotificationCompat;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.location.Geofence;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.StandInTest;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.database.adaptors.ResqAdaptor;
import com.qualaza.mmw.data.database.adaptors.SubWorkflowTemplateAdaptor;
import com.qualaza.mmw.data.resq.ResqProcessor;
import com.qualaza.mmw.models.other.GeoFenceProcessing;
import com.qualaza.mmw.models.other.LoneWorkerAlerts;
import com.qualaza.mmw.processes.managers.AWSManager;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.processes.managers.SubWorkflowManager;
import com.qualaza.mmw.processes.managers.services.OldLocationService;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager;
import com.qualaza.mmw.processes.managers.services.GeofenceService;
import com.qualaza.mmw.processes.managers.services.urbanAirship.FirebaseMessageService;
import com.qualaza.mmw.processes.managers.services.urbanAirship.UrbanAirshipLinking;
import com.qualaza.mmw.processes.managers.services.usertimedirective.JobService;
import com.qualaza.mmw.processes.managers.services.usertimedirective.UserTimeDirectiveService;
import com.qualaza.mmw.ui.menu.ClockInOutActivity;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.ui.menu.jobs.TabbedJobsListActivity;
import com.qualaza.mmw.ui.menu.messageCentre.MessageCenterActivity;
import com.qualaza.mmw.ui.menu.workers.AssetDownloadWorker;
import com.qualaza.mmw.ui.startup.SplashActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.urbanairship.UAirship;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mmwserver.Store;

/** The work the app does in the background, each started by the event that starts it in the app. */
public class BackgroundJobsTest extends StandInTest {

    /**
     * Set only by signIn. Tests that have not signed in yet must not use it.
     */
    private GlobalState app;

    /** Signs alex in as the login screen does, on a device whose location the app may read, with an empty upload queue. */
    private void signIn() throws Exception {
        GlobalState gs = (GlobalState) RuntimeEnvironment.getApplication();
        // The permissions are granted before signing in, so the location service bound during
        // startup can read the position.
        shadowOf(gs).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The network provider is enabled because the position simulated below comes from that
        // provider.
        shadowOf((LocationManager) gs.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // This runs before signing in, so the work the startup enqueues lands in this test's
        // WorkManager.
        freshWorkManager(gs);
        app = signInAndDownload("alex", "fieldwork1");
        app.getResqAdaptor().deleteAll(); // resq.db is the process's, so it outlives the other tests' apps
        AWSManager.getInstance(app).clearAllSetup(); // so is the S3 client, made for the first test's app
    }

    /**
     * WorkManager is made once per process, for the first application (androidx.startup keeps it in a static); each
     * test's start is a fresh process, so each gets its own.
     */
    private static void freshWorkManager(Context context) {
        // Both statics are cleared, because WorkManager.initialize throws when an instance already
        // exists.
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        // and, as on a device, this process is the app's default one
        WorkManager.initialize(context, new Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build());
    }

    // --- Location, GPS posts and the alarms ---

    @Test
    public void theGpsAlarmQueuesThePositionTheLocationServiceHeardAndComesAgain() throws Exception {
        signIn();
        // The startup download bound the location service: the platform's, as play services are absent here
        waitFor(() -> app.getLocationService() instanceof OldLocationService);
        // the device now reports where it is.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(51.5072);
        here.setLongitude(-0.1276);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle();
        // The position is stored with its latitude as a string.
        assertEquals("51.5072", DataModel.getInstance().getLocationData().get("lat"));

        // Alarm 12 is the one that queues the GPS position.
        fireAlarm(12);
        sendQueue();
        assertEquals("51.5072", server.store().last("gps_pos").get("lat"));
        assertEquals("-0.1276", server.store().last("gps_pos").get("long"));
        // After firing, alarm 12 is set again for its next run.
        assertNotNull(scheduled(12));
    }

    @Test
    public void aDueCheckAlarmMarksTheCheckRequired() throws Exception {
        signIn();
        // Each sendAlarm sets the alarm through AlarmUtils and fires it at once.
        sendAlarm(10);
        sendAlarm(11);
        assertTrue(Prefs.getBoolean("VEHICLE_REQUIRES_CHECK", false));
        assertTrue(Prefs.getBoolean("STARTCHECK_REQUIRES_CHECK", false));
    }

    @Test
    public void loneWorkerAlarmsWarnOfTheCheckInAndLogAMissedOne() throws Exception {
        signIn();
        Robolectric.buildActivity(HomeActivity.class).setup(); // the user is on the home screen
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        sendAlarm(14);
        // Alarm 14 marks the check-in as due.
        assertTrue(DataModel.getInstance().getLoneWorkerAlerts().isCheckInDue());
        sendAlarm(17);
        // The missed check-in log arrives asynchronously, so the test polls for it instead of
        // asserting once.
        waitFor(() -> server.store().posts("submit_user_log").stream().anyMatch(p -> "MISSED_CHECKIN".equals(p.get("type"))));
    }

    @Test
    public void aSessionsAlarmsWarnBeforeTheCheckInIsDueAndEndTheSession() throws Exception {
        signIn();
        Robolectric.buildActivity(HomeActivity.class).setup(); // the user is on the home screen
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // the sirens
        LoneWorkerAlerts alerts = DataModel.getInstance().getLoneWorkerAlerts();
        alerts.setCheckInDue(false); // checked in
        DataModel.getInstance().getUser().setSessionStarted(true);

        sendAlarm(15);
        // With no saved values, the defaults of 60 and 50 give 10, so the warning should start
        // "Due in 10 minute".
        int minutes = Prefs.getInt("CHECK_IN_INTERVAL", 60) - Prefs.getInt("PRE_ALERT_CHECK_IN_INTERVAL", 50);
        assertTrue(alerts.getNotificationMessage(), alerts.getNotificationMessage().startsWith("Due in " + minutes + " minute"));
        // Moving the main looper forward by those minutes runs the delayed callback that marks the
        // check-in due.
        ShadowLooper.idleMainLooper(minutes, TimeUnit.MINUTES);
        assertTrue(alerts.isCheckInDue());

        // Alarm 16 ends the session and changes the alert's title.
        sendAlarm(16);
        assertFalse(DataModel.getInstance().getUser().isSessionStarted());
        assertEquals("Session Alert", alerts.getNotificationTitle());
    }

    @Test
    public void arrivingAtTheJobReportsTheTravelTime() throws Exception {
        signIn();
        // Set off for job 7004 a quarter of an hour ago; the navigation fenced its postcode (fence 1)
        long setOff = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - 15 * 60;
        GeoFenceProcessing travel = new GeoFenceProcessing("7004", "", "SW1A1AA", String.valueOf(setOff), 0, 1, true);
        // Fence id 1 matches the request id "1" of the fence reported below.
        travel.setGeoFenceId(1);
        DataModel.getInstance().addGeoFence(travel);

        // Play services tells the app the device entered the fence
        Parcelable fence = (Parcelable) new Geofence.Builder().setRequestId("1").setCircularRegion(51.501, -0.1416, 200)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();
        Parcel parcel = Parcel.obtain();
        // The built fence is marshalled to bytes, and the list of byte arrays goes under the
        // extras below.
        fence.writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(parcel.marshall());
        parcel.recycle();
        Intent entered = new Intent(app, GeofenceService.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);
        // handleIntent runs the service's work on the test thread, so its effects can be checked
        // right after.
        Robolectric.buildIntentService(GeofenceService.class, entered).create().handleIntent();

        assertTrue(DataModel.getInstance().getGeoFenceProcessing(1).isRemoveGeoFence());
        sendQueue();
        Store.Post travelled = server.store().last("job_travelling");
        assertEquals("7004", travelled.get("job_id"));
        // 900 seconds between setting off and arrival gives 15 minutes.
        assertEquals("15", travelled.get("total_travel_time"));
        assertEquals("SW1A1AA", travelled.get("to_address"));
    }

    @Test
    public void theBackupAlarmCopiesTheJobDatabaseAndComesBackEveryHour() throws Exception {
        signIn();
        onDeviceData(() -> sendAlarm(1001));
        // The time left until alarm 1001's next trigger, in milliseconds.
        long next = scheduled(1001).getTriggerAtMs() - System.currentTimeMillis();
        // The window allows for the time that passed between scheduling and this read, up to an
        // hour.
        assertTrue(next > 59 * 60_000 && next <= 60 * 60_000);
        // into backup/<month>/<day>/<hour:minute>/
        try (Stream<Path> backup = Files.walk(new File(DownloadFileManager.DIRECTORY, "MyMobileWorkers/backup").toPath())) {
            // Files.walk goes through every subfolder, and orElseThrow fails the test when no copy
            // exists.
            Path copy = backup.filter(p -> p.endsWith("job-db.sqlite3")).findFirst().orElseThrow(AssertionError::new);
            // a copy of the job database, which the startup's background work goes on writing: it holds the jobs
            SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.toString(), null, SQLiteDatabase.OPEN_READONLY);
            try (Cursor job = db.rawQuery("SELECT doc_id FROM docs WHERE doc_id = ?", new String[]{"7001"})) {
                assertEquals(1, job.getCount());
            } finally {
                // The copy is closed in finally even when the count assertion fails.
                db.close();
            }
        }
    }

    @Test
    public void theWorkingTimeDirectiveServiceCountsTheClockedInTimeTheOnlineHeartbeatReports() throws Exception {
        signIn();
        ClockInOutActivity clock = Robolectric.buildActivity(ClockInOutActivity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3)); // the device has been on a while
        // Clocking in opens a notes dialog, which is filled in and saved.
        clock.findViewById(R.id.clock_inout_button).performClick();
        Dialog notes = ShadowDialog.getLatestDialog();
        ((EditText) notes.findViewById(R.id.modalAnnotationEditText)).setText("Starting at the depot");
        notes.findViewById(R.id.buttonSave).performClick();
        idle();
        sendQueue(); // the clock-in gives the working time record's id
        // The message shows the clock-in posts and the clocked-in flag, so a missing id can be
        // traced.
        assertTrue("clock-ins sent: " + server.store().posts("user_clock_in") + ", clocked in: " + DataModel.getInstance().getUser().isClockedin(),
                Prefs.getInt("USER_WORK_TIME_ID", 0) != 0);
        // Ten minutes into the day
        Prefs.putString("USER_CLOCKED_IN_TIME", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.UK)
                .format(new Date(System.currentTimeMillis() - 10 * 60_000)));

        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(1)); // the working time job
        // The job service is started with null parameters, as the test needs none.
        Robolectric.buildService(JobService.class).create().get().onStartJob(null);
        waitFor(() -> app.getTimeDirectiveService() != null); // the worker started the service
        // The intent the application holds is the one used to start the time directive service.
        Robolectric.buildService(UserTimeDirectiveService.class, app.getTimeDirectiveService()).create().startCommand(0, 1);
        // Polls until the service has counted at least ten minutes.
        waitFor(() -> DataModel.getInstance().getUser().getWorkingTime() >= 10);

        // The online heartbeat reports it, with the battery, when the server has not been reached for a minute, and
        // comes again a minute later
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED) // as the platform reports the battery
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle();
        // Two minutes since the last contact is past the one-minute mark, so the heartbeat posts.
        DataModel.getInstance().setLastInternetConnectionUpdate(new Date(System.currentTimeMillis() - 2 * 60_000));
        fireAlarm(13);
        waitFor(() -> server.store().last("user_is_online") != null);
        Store.Post online = server.store().last("user_is_online");
        assertEquals("10", online.get("minutes_worked"));
        assertEquals("80", online.get("battery_percentage"));
        long next = scheduled(13).getTriggerAtMs() - System.currentTimeMillis();
        // The next heartbeat is set for within the next minute.
        assertTrue(next > 0 && next <= 60_000);
    }

    // --- Push ---

    @Test
    public void aNewJobPushIsShownCountedAndItsReceiptAndOpeningReported() throws Exception {
        signIn();
        // Trigger type 0 is a new job, with alert id 501.
        push(message("0", "501", "A new job has been assigned to you"));
        // notification() throws when no notification shows the text, so this line is itself an
        // assertion.
        notification("A new job has been assigned to you");
        // A second one while the first is shown updates it with the count
        push(message("0", "502", "Another job has been assigned to you"));
        notification("2 New Jobs assigned to you");

        // Tapping it opens the latest
        notification("2 New Jobs assigned to you").contentIntent.send();
        idle();
        sendQueue();
        // Both receipts were reported, not only the latest one.
        assertTrue(server.store().posts("push_received").stream().map(p -> p.get("alert_id")).collect(Collectors.toList()).containsAll(List.of("501", "502")));
        assertEquals("502", server.store().last("push_opened").get("alert_id"));
    }

    @Test
    public void eachJobPushTypeCountsUnderItsOwnNotificationAndADismissedOneIsReportedAndStartsAgain() throws Exception {
        signIn();
        // Each pair holds a trigger type and the text shown after two pushes of that type.
        String[][] counted = {{"1", "2 Job activity logs"}, {"2", "2 Job status changes"}, {"3", "2 vehicle checks failed"},
                {"4", "2 Jobs re-assigned to you"}, {"6", "2 Jobs un-assigned from you"}, {"7", "2 Jobs date has changed"},
                {"11", "2 Jobs have overrun"}};
        for (String[] type : counted) {
            // Alert ids are "6", the type and then 1 or 2, so type 11 gives 6111 and 6112.
            push(message(type[0], "6" + type[0] + "1", "Job update"));
            push(message(type[0], "6" + type[0] + "2", "Job update"));
            notification(type[1]);
        }
        // The overrun one is swiped away: reported as missed, and the next overrun is shown on its own
        notification("2 Jobs have overrun").deleteIntent.send();
        idle();
        push(message("11", "6113", "Job 7001 has overrun"));
        notification("Job 7001 has overrun");
        sendQueue();
        // 6112 is the latest overrun alert, the one the dismissed notification showed.
        assertEquals("6112", server.store().last("push_missed").get("alert_id"));
    }

    @Test
    public void aCancelledJobPushDeletesTheJobAndTellsTheServer() throws Exception {
        signIn();
        assertTrue(DataModel.getInstance().getDatabase().workflowExists("7003"));
        // With no alert text, the push carries no ALERT key.
        Map<String, String> data = message("5", "503", null);
        data.put("silent_push", "true");
        data.put("job_id", "7003");
        push(data);
        // The job is already gone here, because push waits for the delivery thread to finish.
        assertFalse(DataModel.getInstance().getDatabase().workflowExists("7003"));
        sendQueue();
        Store.Post cancelled = server.store().posts("push_job_cancelled").get(0);
        assertEquals("7003", cancelled.get("job_id"));
        assertEquals("deleted", cancelled.get("action"));
    }

    @Test
    public void aNewMessagePushStoresTheMessageAndShowsItsSubject() throws Exception {
        signIn();
        JsonObject envelope = new JsonObject();
        envelope.addProperty("message_envelope_id", 991);
        envelope.addProperty("created_at", "14/12/26 09:30:00");
        envelope.addProperty("subject", "Depot closed");
        envelope.addProperty("body", "The depot is closed this afternoon.");
        envelope.add("form_id", JsonNull.INSTANCE);
        envelope.add("attachments", new JsonArray());
        // The message envelope is sent as the alert text of a type 14 push.
        Map<String, String> data = message("14", "504", envelope.toString());
        data.put("com.urbanairship.in_app", "{\"display\": {\"alert\": \"You have a new message\"}}");
        push(data);
        assertEquals("New Message", notification("Depot closed").extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The query runs on its own thread because Room refuses queries on the main thread.
        FutureTask<String> stored = new FutureTask<>(() -> DataModel.getInstance().getRoomDb().MessageDao().getMessage(991).getSubject());
        new Thread(stored).start();
        // The 30-second limit keeps a stuck query from hanging the test.
        assertEquals("Depot closed", stored.get(30, TimeUnit.SECONDS));
        sendQueue();
        assertEquals("991", server.store().last("message_pulled").get("message_id"));
    }

    @Test
    public void deepLinksOpenTheJobListAndTheMessageCentre() throws Exception {
        // followLink is static and does not use app, so it can run before signIn.
        assertEquals(SplashActivity.class.getName(), followLink("/job_list")); // nobody signed in yet
        signIn();
        assertEquals(TabbedJobsListActivity.class.getName(), followLink("/job_list"));
        assertEquals(MessageCenterActivity.class.getName(), followLink("/message_centre"));
    }

    // --- Workers and recovery ---

    @Test
    public void theHomeCountWorkerCountsTodaysJobsAndUnreadMessages() throws Exception {
        signIn();
        // A job given to alex after the download
        JsonObject job = server.store().job("7001").deepCopy();
        job.addProperty("job_id", "7901");
        server.store().list("jobs").add(job);
        // -1 marks the count as not yet written by the worker.
        Prefs.putInt("TODAY_JOB_COUNT", -1);
        // The number of today's jobs the device holds before home is opened.
        int local = DataModel.getInstance().getDatabase().getWorkflowsForView("todaysWorkflows", "alex").size();

        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> Prefs.getInt("TODAY_JOB_COUNT", -1) != -1);
        // The worker counts one more than the device holds: the copy added on the server.
        assertEquals(local + 1, Prefs.getInt("TODAY_JOB_COUNT", -1));
    }

    @Test
    public void theAssetDownloadWorkerFillsTheAssets() throws Exception {
        JsonObject settings = server.store().object("features").getAsJsonObject("device_settings");
        settings.addProperty("download_asset_interval", 60); // so the startup download enqueues the worker
        try {
            signIn();
        } finally { // the other tests' sign-ins download the assets once
            // Restored in finally so that it holds even when signing in fails.
            settings.addProperty("download_asset_interval", 0);
        }
        // LAST_UPDATED is what the test waits for before counting the assets.
        waitFor(() -> Prefs.getString("LAST_UPDATED", null) != null);
        FutureTask<Integer> stored = new FutureTask<>(() -> DataModel.getInstance().getRoomDb().AssetDao().countAsset());
        new Thread(stored).start();
        // Every asset on the server is stored on the device.
        assertEquals(server.store().list("assets").size(), (int) stored.get(30, TimeUnit.SECONDS));
    }

    @Test
    public void theAssetDownloadWorkerReportsAFailedDownload() throws Exception {
        signIn();
        Prefs.putString("SESSION_ID", "expired"); // the server no longer knows the session
        // The worker is enqueued directly, with the expired session in place.
        OneTimeWorkRequest download = OneTimeWorkRequest.from(AssetDownloadWorker.class);
        WorkManager.getInstance(app).enqueue(download);
        WorkInfo[] info = new WorkInfo[1];
        // The assignment inside the lambda keeps the last info polled for the assertion that
        // follows.
        waitFor(() -> (info[0] = workInfo(download)).getState().isFinished());
        assertEquals(WorkInfo.State.FAILED, info[0].getState());
    }

    /**
     * Checked exceptions are wrapped so the method can be called from inside waitFor's lambda.
     */
    private WorkInfo workInfo(OneTimeWorkRequest request) {
        try {
            return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void leavingTheHomeScreenKeepsTheAssetDownloadsScheduled() throws Exception {
        JsonObject settings = server.store().object("features").getAsJsonObject("device_settings");
        settings.addProperty("download_asset_interval", 60); // so the startup download enqueues the worker
        try {
            signIn();
        } finally {
            settings.addProperty("download_asset_interval", 0);
        }
        Robolectric.buildActivity(HomeActivity.class).setup().pause(); // the user opens another screen
        // The work is looked up by its unique name.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("asset_download").get(30, TimeUnit.SECONDS);
        // Not finished means the work is still enqueued, blocked or running after home is paused.
        // The state string is the message.
        assertFalse(work.get(0).getState().toString(), work.get(0).getState().isFinished());
    }

    @Test
    public void theSubWorkflowDownloadReportsCompleteOnceTheTemplatesAreStored() throws Exception {
        signIn();
        SubWorkflowTemplateAdaptor templates = new SubWorkflowTemplateAdaptor(app);
        templates.deleteSubWorkflowTemplateJson(21); // the defect report's template is missing, as when a job cannot find it
        Boolean[] stored = new Boolean[1];
        // The callback records true only when the download completed and template 21 is stored for
        // company "101".
        SubWorkflowManager.getInstance().downloadSubWorkflows(app, null, completed ->
                stored[0] = completed && templates.getWorkflowTemplateJsonByServerId(21, "101") != null);
        waitFor(() -> stored[0] != null);
        assertTrue(stored[0]);
    }

    @Test
    public void theJobsOtherAttachmentsStoreTheCustomerAttachmentsUnderTheirCustomer() throws Exception {
        signIn();
        // As the job download asks for what the jobs' own lists left out (7001 and 7004 are customer 301's)
        FutureTask<List<String>> stored = new FutureTask<>(() -> {
            // The fetch runs inside the FutureTask, off the main thread, for jobs 7001 and 7004.
            new AttachmentManager(app, DataModel.getInstance().getServerUrl()).getOtherAttachments("7001,7004", true);
            return DataModel.getInstance().getRoomDb().CustomerAttachmentDao().getCustomerAttachmentsNL("301").stream()
                    .map(a -> a.getFile()).collect(Collectors.toList());
        });
        new Thread(stored).start();
        // Customer 301's stored attachments are exactly the contract file.
        assertEquals(List.of("customer-contract.txt"), stored.get(30, TimeUnit.SECONDS));
    }

    @Test
    public void fetchingOneAssetsAttachmentsKeepsAnotherAssetsAttachments() throws Exception {
        signIn();
        FutureTask<List<String>> kept = new FutureTask<>(() -> {
            com.qualaza.mmw.models.attachments.AssetAttachment manual = new com.qualaza.mmw.models.attachments.AssetAttachment();
            manual.setServerId(9402);
            manual.setJobId("402"); // another asset's, stored when its screen was opened
            manual.setFile("heater-manual.txt");
            manual.setLastDownloaded("2026-01-05 09:00:00");
            DataModel.getInstance().getRoomDb().AssetAttachmentDao().insertAssetAttachment(manual);
            // Fetches the attachments of asset 401, which must leave asset 402's row in place.
            new AttachmentManager(app, DataModel.getInstance().getServerUrl()).getAssetAttachments("401");
            List<String> files = DataModel.getInstance().getRoomDb().AssetAttachmentDao().getAssetAttachmentsNL("402").stream()
                    .map(a -> a.getFile()).collect(Collectors.toList());
            DataModel.getInstance().getRoomDb().AssetAttachmentDao().deleteDiffLastDownloaded("", "402");
            return files;
        });
        new Thread(kept).start();
        // Asset 402 still has its manual after asset 401's fetch.
        assertEquals(List.of("heater-manual.txt"), kept.get(30, TimeUnit.SECONDS));
    }

    @Test
    public void stuckJobsAndMissingPhotosAndSignaturesAreSentAgain() throws Exception {
        signIn();
        // Left on the device by the job: a photo and a signature taken at 10:00
        long tenOClock = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.UK).parse("14/12/26 10:00:00").getTime();
        File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "JPEG_20261214_100000.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 7, (byte) 0xff, (byte) 0xd9});
        photo.setLastModified(tenOClock);
        // The signature is placed in the job folder for 7002.
        File signature = new File(MMWFile.getObjectFolders("job", "signatures", "7002"), "signature.png");
        Files.write(signature.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        signature.setLastModified(tenOClock);
        // What the server says it is missing
        JsonObject stuck = entry("jobId", "7002");
        JsonObject missing = entry("jobId", "7002");
        missing.addProperty("startDate", "14/12/26 09:00:00");
        missing.addProperty("endDate", "14/12/26 11:00:00");
        JsonObject missingSignature = missing.deepCopy();
        server.store().list("stuck_jobs").add(stuck);
        server.store().list("missing_photos").add(missing);
        server.store().list("missing_signatures").add(missingSignature);
        try {
            app.initDatabaseConnection(); // as the startup download does
            // Polls until the job finish and both uploads are in the queue.
            waitFor(() -> queued("job_finish") && queued("upload_missing_photos") && queued("upload_missing_signatures"));
            sendQueue();
        } finally { // the other tests' sign-ins find nothing missing
            server.store().list("stuck_jobs").remove(stuck);
            server.store().list("missing_photos").remove(missing);
            server.store().list("missing_signatures").remove(missingSignature);
        }
        assertEquals("7002", server.store().last("job_finish").get("job_id"));
        assertEquals("7002", server.store().last("upload_missing_photos").get("job_id"));
        // The bytes stored in S3 are exactly the photo file's bytes.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.store().s3Object(server.store().last("upload_missing_photos").get("filepath")));
        assertEquals("7002", server.store().last("upload_missing_signatures").get("job_id"));
        // Both kinds of missing data for 7002 were reported as removed.
        assertEquals(Set.of("missing_photos", "missing_signatures"), server.store().posts("remove_missing_data").stream()
                .filter(p -> "7002".equals(p.get("job_id"))).map(p -> p.get("missing_type")).collect(Collectors.toSet()));
    }

    @Test
    public void theServerRequestedDataIsRetrieved() throws Exception {
        signIn();
        JsonObject retrieval = entry("jobId", "7001");
        // Retrieval 77 asks for the job JSON of 7001 within the window.
        retrieval.addProperty("id", 77);
        retrieval.addProperty("retrievalType", "job_json");
        retrieval.addProperty("startDate", "14/12/26 09:00:00");
        retrieval.addProperty("endDate", "14/12/26 11:00:00");
        server.store().list("app_retrievals").add(retrieval);

        app.initDatabaseConnection(); // as the startup download does
        waitFor(() -> queued("app_retrieval_found"));
        sendQueue();
        Store.Post found = server.store().last("app_retrieval_found");
        assertEquals("Sent job json from device", found.get("message"));
        // The JSON sent back holds the job's id.
        assertTrue(found.get("json").contains("7001"));
    }

    @Test
    public void aGrowingUploadQueueIsReportedToTheServersErrorLog() throws Exception {
        signIn();
        // 201 items are queued, and the queue processes them on the test thread.
        queueLogs(201);
        new ResqProcessor(app, Prefs.getString("SESSION_ID", ""), new NotificationCompat.Builder(app, "mmwChannel"), app).processQueue();
        // Sixty more while the first are still waiting
        queueLogs(60);
        new ResqProcessor(app, Prefs.getString("SESSION_ID", ""), new NotificationCompat.Builder(app, "mmwChannel"), app).processQueue();
        waitFor(() -> server.store().last("app_exceptions") != null);
        Store.Post error = server.store().last("app_exceptions");
        assertEquals("ResqCount", error.get("location"));
        assertTrue(error.get("exception"), error.get("exception").startsWith("Resq message count is 26")); // 260 and what the download queued
        // The queue is emptied again so these items are not left for later steps.
        app.getResqAdaptor().deleteAll();
    }

    private void queueLogs(int count) {
        // Every item shares this one map and is queued at a path built from the literal
        // "/submit_user_log".
        Map<String, String> log = new HashMap<>();
        log.put("type", "CHECK_IN");
        for (int i = 0; i < count; i++)
            app.insertResQ(DataModel.getInstance().getServerUrl() + "/submit_user_log", log, null, "", "", "", 0, true);
    }

    // --- helpers ---

    private static JsonObject entry(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        // Tags the entry with the signed-in user under "_user".
        o.addProperty("_user", "alex");
        return o;
    }

    private AlarmManager alarms() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    /** The alarm set under the request code, or null. */
    private ShadowAlarmManager.ScheduledAlarm scheduled(int requestCode) {
        // Matches on the request_code extra of the alarm's saved intent. Its default of -1 keeps
        // alarms without the extra from matching.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms()).getScheduledAlarms())
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("request_code", -1) == requestCode) return alarm;
        // Null when no alarm with the code is set.
        return null;
    }

    /** Lets the alarm the app set go off. */
    private void fireAlarm(int requestCode) {
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled(requestCode);
        assertNotNull("alarm " + requestCode + " is set", alarm);
        // The alarm is fired and then the looper is idled so the receiver's work runs.
        shadowOf(alarms()).fireAlarm(alarm);
        idle();
    }

    /** An alarm with the request code goes off, as one set through AlarmUtils does. */
    private void sendAlarm(int requestCode) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Sets the alarm for now through AlarmUtils, so fireAlarm below finds it.
        com.qualaza.mmw.utils.AlarmUtils.backgroundAlarm(app, now, requestCode);
        fireAlarm(requestCode);
    }

    /** A push as the Airship dashboard sends it: trigger type, alert id and alert text. */
    private static Map<String, String> message(String triggerType, String alertId, String alert) {
        Map<String, String> data = new HashMap<>();
        data.put("trigger_type", triggerType);
        data.put("alert_id", alertId);
        // The ALERT key is left out when the alert is null, as silent pushes have none.
        if (alert != null) data.put("com.urbanairship.push.ALERT", alert);
        return data;
    }

    /** Firebase hands the message to the app's messaging service on a background thread. */
    private void push(Map<String, String> data) throws InterruptedException {
        RemoteMessage message = new RemoteMessage.Builder("mmw@fcm.googleapis.com").setData(data).build();
        FirebaseMessageService service = Robolectric.buildService(FirebaseMessageService.class).create().get();
        Throwable[] failure = new Throwable[1];
        // An exception on another thread would not fail the test, so it is caught and kept for the
        // rethrow below.
        Thread delivery = new Thread(() -> {
            try {
                service.onMessageReceived(message);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        delivery.start();
        // The main looper is idled while waiting, since the service may post work there and wait
        // on it. join(50) polls for the end.
        while (delivery.isAlive()) {
            idle();
            delivery.join(50);
        }
        idle();
        // The service's failure is rethrown with its cause on the test thread.
        if (failure[0] != null) throw new AssertionError("the messaging service failed", failure[0]);
    }

    /** The notification shown with the text. */
    private Notification notification(String text) {
        // Copied into a mutable list so the Airship context's notifications can be added.
        List<Notification> shown = new java.util.ArrayList<>(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
        // Airship is made once per process, with the first test's application
        shown.addAll(shadowOf((NotificationManager) UAirship.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
        // Matches the notification's main text exactly.
        for (Notification n : shown)
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return n;
        throw new AssertionError("no notification says " + text + "; shown: " + shown.stream()
                .map(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))).collect(Collectors.toList()));
    }

    /** Opens the deep link as the push's action does and returns the screen it leads to. */
    private static String followLink(String path) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mmw://deeplink" + path));
        UrbanAirshipLinking linking = Robolectric.buildActivity(UrbanAirshipLinking.class, link).setup().get();
        // The screen the linking activity started next. This throws when no activity was started.
        return shadowOf(linking).getNextStartedActivity().getComponent().getClassName();
    }
}
