package com.qualaza.mmw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;
import com.qualaza.mmw.tasks.results.StartupDataResult;
import com.qualaza.mmw.tasks.startup.GetStartupDataTask;
import com.qualaza.mmw.tasks.startup.LoginTask;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mmwserver.Server;

/** The base of the tests that run the app against the server stand-in (stubs/server), started once per class. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Server.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("mmw.server_url", server.url() + "/PDA_Interface-FieldService");
        System.setProperty("mmw.portal_url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs the user of company 101 in and runs the startup download with the app's own tasks, as the login screen does. */
    protected static GlobalState signInAndDownload(String username, String password) throws Exception {
        GlobalState app = (GlobalState) RuntimeEnvironment.getApplication();
        Prefs.putString("S3_ENDPOINT", server.url());
        LoginTask login = new LoginTask(null, result -> { }, app, username, password, "101");
        login.execute();
        assertTrue(login.get(30, TimeUnit.SECONDS).getLoginSuccessful());
        idle();
        StartupDataResult[] startup = new StartupDataResult[1];
        new GetStartupDataTask(null, result -> startup[0] = (StartupDataResult) result, app, null).execute();
        waitFor(() -> startup[0] != null);
        assertTrue(startup[0].getErrorMessage(), startup[0].isSuccessful());
        return app;
    }

    /** Draws a stroke across the view, as a finger signing does. */
    protected static void sign(View view) {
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
        long end = System.currentTimeMillis() + 120_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        StringBuilder calls = new StringBuilder();
        server.store().posts().forEach(p -> calls.append(p.endpoint).append(' '));
        throw new AssertionError("timed out; dialog: " + (dialog == null || !dialog.isShowing() ? null
                : shadowOf(dialog).getMessage()) + "; server saw: " + calls);
    }
}
