package com.qualaza.mmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.NotificationCompat;

import com.pixplicity.easyprefs.library.Prefs;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.ResqDataManager;
import com.qualaza.mmw.data.database.adaptors.ResqAdaptor;
import com.qualaza.mmw.data.resq.ResqProcessor;
import com.qualaza.mmw.data.resq.ResqService;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.tasks.results.StartupDataResult;
import com.qualaza.mmw.tasks.startup.GetStartupDataTask;
import com.qualaza.mmw.tasks.startup.LoginTask;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity;
import com.qualaza.mmw.utils.navigation.CameraActivityNative;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import mmwserver.Server;

/** The base of the tests that run the app against the server stand-in (stubs/server), started once per class. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    /**
     * Shared by every test of a subclass: started before the first test and stopped after the
     * last.
     */
    protected static Server server;

    /** The screens the test started, with their controllers (to pause them as Android does when another opens). */
    protected final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 picks a free port, so the URLs are set from server.url() only after the server
        // starts.
        server = Server.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("mmw.server_url", server.url() + "/PDA_Interface-FieldService");
        System.setProperty("mmw.portal_url", server.url());
        System.setProperty("mmw.s3_endpoint", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs the user of company 101 in and runs the startup download with the app's own tasks, as the login screen does. */
    protected static GlobalState signInAndDownload(String username, String password) throws Exception {
        GlobalState app = (GlobalState) RuntimeEnvironment.getApplication();
        LoginTask login = new LoginTask(null, result -> { }, app, username, password, "101");
        login.execute();
        // Fails after 30 seconds instead of hanging.
        assertTrue(login.get(30, TimeUnit.SECONDS).getLoginSuccessful());
        idle();
        // A one-element array, so the callback lambda can write the result.
        StartupDataResult[] startup = new StartupDataResult[1];
        new GetStartupDataTask(null, result -> startup[0] = (StartupDataResult) result, app, null).execute();
        waitFor(() -> startup[0] != null);
        assertTrue(startup[0].getErrorMessage(), startup[0].isSuccessful());
        // The startup queues on AsyncTask's serial executor a pass that reads each job and saves it again
        // (JobsManager.removeJobDuplicates), and its resend and purge: wait for them, as the engineer does on the home
        // screen, so that the pass's save of an older copy does not land over a job screen's own save.
        waitForSerialTasks();
        return app;
    }

    /** Waits until what AsyncTask's serial executor already holds has run. */
    protected static void waitForSerialTasks() {
        CountDownLatch passed = new CountDownLatch(1);
        // The serial executor runs tasks in order, so this countdown runs only after every task
        // queued before it.
        AsyncTask.execute(passed::countDown);
        // Idles the main looper while waiting, since queued tasks may post work to it.
        waitFor(() -> passed.getCount() == 0);
    }

    /** Empties the upload queue and sets its service idle: the queue's database and static state outlive a test. */
    protected static void emptyTheQueue() {
        new ResqAdaptor(RuntimeEnvironment.getApplication()).deleteAll();
        // Static fields outlive the test, so they are reset by hand.
        ResqService.processing = false;
        ResqService.currentProcessingCount = 0;
    }

    /** Draws a stroke across the view, as a finger signing does. */
    protected static void sign(View view) {
        // All events share the down time t and step 1 ms apart. The ten moves go from (25, 16) to
        // (160, 70), and the up at t+11 ends there.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10 + 15 * i, 10 + 6 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 160, 70, 0));
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most two minutes. */
    protected static void waitFor(BooleanSupplier condition) {
        // Uses a wall-clock deadline. The condition is checked after each idle, and the sleep
        // gives background threads time to run.
        long end = System.currentTimeMillis() + 120_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
        // On timeout, the message carries any showing dialog and every endpoint the server saw,
        // for diagnosis.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        StringBuilder calls = new StringBuilder();
        server.store().posts().forEach(p -> calls.append(p.endpoint).append(' '));
        throw new AssertionError("timed out; dialog: " + (dialog == null || !dialog.isShowing() ? null
                : shadowOf(dialog).getMessage()) + "; server saw: " + calls);
    }

    /** Sends what the app queued, as the upload queue service does, until the queue is empty. */
    protected static void sendQueue() {
        GlobalState app = (GlobalState) RuntimeEnvironment.getApplication();
        // At most 80 passes. A queue that never empties fails the assertion below, which lists
        // what is left.
        for (int i = 0; i < 80 && app.getResqCount() > 0; i++) {
            try {
                new ResqProcessor(app, Prefs.getString("SESSION_ID", ""), new NotificationCompat.Builder(app, "mmwChannel"), app).processQueue();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle(); // S3 transfers report on the main thread
        }
        ResqAdaptor queue = new ResqAdaptor(app);
        queue.open();
        List<String> left = queue.queryAll().stream().map(item -> item.getUrl() + " " + item.getParams()).collect(Collectors.toList());
        queue.close();
        assertEquals("left in the queue", List.of(), left);
    }

    /** Whether the upload queue holds a post to the endpoint. */
    protected static boolean queued(String endpoint) {
        ResqAdaptor queue = new ResqAdaptor(RuntimeEnvironment.getApplication());
        queue.open();
        // Matches the whole last path segment, so "sign_out" does not match ".../x_sign_out".
        boolean found = queue.queryAll().stream().anyMatch(item -> item.getUrl().endsWith("/" + endpoint));
        queue.close();
        return found;
    }

    /** Starts the screen the intent names, as Android does. */
    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<?>[] controller = new ActivityController<?>[1];
        Runnable setup = () -> controller[0] = Robolectric.buildActivity(type, intent).setup();
        // Only a job screen reads a job, so only intents carrying job_id hold the executor.
        if (intent.hasExtra("job_id")) holdingSerialTasks(setup); else setup.run();
        // Kept so that leave and handBack pause and resume this same screen.
        controllers.put(controller[0].get(), controller[0]);
        // Runs the work the screen posted for its first second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller[0].get();
    }

    /**
     * Reading a job fills the job's values on AsyncTask's serial executor (WorkflowUtils.getWorkflowById), and a job
     * screen or alarm that reads it saves it at once; until a saved copy holds the values, each next read fills them
     * again. Holds that executor while the step reads, then waits for the fill, as a user reading the screen does, so
     * that no save runs while the values are written.
     */
    protected static void holdingSerialTasks(Runnable step) {
        CountDownLatch started = new CountDownLatch(1), filled = new CountDownLatch(1);
        // Occupies the serial executor until the step ends, so the fill the step queues waits
        // behind it.
        AsyncTask.execute(() -> await(started));
        try {
            step.run();
        } finally {
            // Released in finally, so a failing step does not leave the executor blocked for later
            // tests.
            started.countDown();
        }
        // Queued after the fill, so this latch drops only once the fill has run.
        AsyncTask.execute(filled::countDown);
        assertTrue("the job's values were not filled", await(filled));
    }

    /** Waits up to a minute for the latch (let go on another thread). */
    private static boolean await(CountDownLatch latch) {
        try {
            // Returns false on timeout, which the caller asserts against.
            return latch.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the screen to start the next one, then pauses it as Android does. Returns the next screen's intent. */
    protected Intent leave(Activity screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the screens' timers (text kept after a pause in typing)
            return (next[0] = shadowOf(screen).getNextStartedActivity()) != null;
        });
        // Pauses and stops the screen, as Android does when the next screen covers it.
        controllers.get(screen).pause().stop();
        idle();
        return next[0];
    }

    /** A grey JPEG where the phone's camera saves its picture (CameraActivityNative.createImageFile). */
    protected static File cameraPhoto() throws Exception {
        File file = CameraActivityNative.createImageFile(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a JPEG at quality 90. The content only needs to be a readable image.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Answers the camera the screen opened the way it answers after the phone's camera saved the picture: a JPEG in
     * the app's photo folder (cameraPhoto) and result 1123 with its path. Returns the photo.
     */
    protected File takePhoto(Activity screen) throws Exception {
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraActivityNative.class.getName(), camera.getComponent().getClassName());
        File file = cameraPhoto();
        handBack(screen, camera, 1123, new Intent(camera).putExtra("cameraImgPath", file.getAbsolutePath()));
        return file;
    }

    /** Answers the video screen as it answers after the phone's recorder saved a clip (result 1129, "cameraVidPath"). */
    protected File recordVideo(Activity screen, Intent recorder) throws Exception {
        File folder = new File(DownloadFileManager.JOBS_FOLDER + "/videos");
        folder.mkdirs();
        // Gets a unique name under the jobs folder, so clips from several tests do not collide.
        File file = File.createTempFile("VID_", ".mp4", folder);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        // Hands the path over with a "file:" prefix, unlike the photo's plain path.
        handBack(screen, recorder, 1129, new Intent(recorder).putExtra("cameraVidPath", "file:" + file.getAbsolutePath()));
        return file;
    }

    /** The camera or recorder covers the screen, and hands its result over before the screen resumes. */
    private void handBack(Activity screen, Intent request, int resultCode, Intent result) {
        ActivityController<? extends Activity> controller = controllers.get(screen);
        // The order follows Android's: the screen stops, the result arrives, and only then does
        // the screen restart and resume.
        controller.pause().stop();
        shadowOf(screen).receiveResult(request, resultCode, result);
        controller.restart().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Runs the step with Environment's data directory as on a device: data/<package> holding the app's databases and
     * files, where the app's own copies of its databases read them.
     */
    protected static void onDeviceData(Runnable step) throws Exception {
        GlobalState app = (GlobalState) RuntimeEnvironment.getApplication();
        // Holds a data/<package> tree made only of links, so the app reads the same databases and
        // files it already uses.
        File data = Files.createTempDirectory("android-data").toFile();
        File appData = new File(data, "data/" + app.getPackageName());
        appData.mkdirs();
        ResqDataManager queue = ResqDataManager.getInstance(); // resq.db is the process's, made for the first test's app
        // The database is opened only to learn the folder that holds resq.db. It is closed right
        // after.
        Files.createSymbolicLink(new File(appData, "databases").toPath(), new File(queue.openDatabase().getPath()).getParentFile().toPath());
        queue.closeDatabase();
        Files.createSymbolicLink(new File(appData, "files").toPath(), app.getFilesDir().toPath());
        // Saved so the finally block puts the real directory back, even when the step fails.
        File realData = Environment.getDataDirectory();
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", data);
        try {
            step.run();
        } finally {
            ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", realData);
        }
    }

    /** Answers yes to each yes/no question of the checklist and continues, returning the screen it opens next. */
    protected Intent answerYesAndContinue(ChecklistBActivity checks) {
        for (ChecklistQuestion q : checks.mChecklistEngine.getChecklist().getChecklistQuestionArrayList()) {
            View answer = checks.findViewById(android.R.id.content).findViewWithTag(q.getUuid());
            // Only yes/no questions are answered. The first radio button in the group is taken as
            // yes.
            if (q.getType().equals("yesno")) ((RadioButton) ((RadioGroup) answer).getChildAt(0)).performClick();
        }
        // The screen is passed no view, as if the button were tapped.
        checks.onContinue(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // it checks the answers a second after the tap
        return leave(checks);
    }

    /** The job as the device holds it. */
    protected static WorkflowType workflow(String jobId) {
        return WorkflowUtils.getWorkflowById(jobId, RuntimeEnvironment.getApplication(), DataModel.getInstance().getDatabase());
    }

    /** Opens the job's screen with the extras the jobs list gives it (AbstractWorkflowListFragment.goToWorkflow). */
    protected Activity open(String jobId, String screenId) {
        Screen screen = workflow(jobId).getScreen(screenId);
        Intent intent;
        try {
            intent = new Intent(RuntimeEnvironment.getApplication(), WorkflowUtils.getClassForScreen(screen));
        } catch (Throwable e) {
            throw new AssertionError(screenId, e);
        }
        intent.putExtra("CURRENT_SCREEN_ID", screen.getID());
        intent.putExtra("job_date_type", "WORKFLOW");
        // job_id also makes start hold the serial executor while the screen reads the job.
        intent.putExtra("job_id", jobId);
        return start(intent);
    }
}
