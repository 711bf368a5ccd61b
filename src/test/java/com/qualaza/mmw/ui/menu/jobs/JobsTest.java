package com.qualaza.mmw.ui.menu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.pixplicity.easyprefs.library.Prefs;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.resq.ResqService;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.tasks.results.StartupDataResult;
import com.qualaza.mmw.tasks.startup.GetStartupDataTask;
import com.qualaza.mmw.tasks.startup.LoginTask;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mmwserver.Server;

/** Today's jobs of a user signed in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private static Server server;
    private GlobalState app;
    private ServiceController<ResqService> queue;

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

    /** Signs alex in and runs the startup download with the app's own tasks, as the login screen does. */
    @Before
    public void signIn() throws Exception {
        app = (GlobalState) RuntimeEnvironment.getApplication();
        Prefs.putString("S3_ENDPOINT", server.url());
        LoginTask login = new LoginTask(null, result -> { }, app, "alex", "fieldwork1", "101");
        login.execute();
        assertTrue(login.get(30, TimeUnit.SECONDS).getLoginSuccessful());
        idle();
        StartupDataResult[] startup = new StartupDataResult[1];
        new GetStartupDataTask(null, result -> startup[0] = (StartupDataResult) result, app, null).execute();
        waitFor(() -> startup[0] != null);
        assertTrue(startup[0].getErrorMessage(), startup[0].isSuccessful());
        // The upload queue's service, running, for the screens that bind it
        queue = Robolectric.buildService(ResqService.class, new Intent(app, ResqService.class)).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ResqService.class), queue.get().onBind(null));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ResqService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
    }

    @After
    public void stopTheQueue() {
        queue.destroy();
    }

    @Test
    public void todaysListShowsTheUsersSeededJobs() {
        TabbedJobsListActivity list = Robolectric.buildActivity(TabbedJobsListActivity.class).setup().get();
        ListView jobs = list.findViewById(android.R.id.list);
        waitFor(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() == 4);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < jobs.getAdapter().getCount(); i++) {
            ids.add(((WorkflowType) jobs.getAdapter().getItem(i)).getJob().getJobId());
        }
        assertEquals(List.of("7001", "7002", "7003", "7004"), ids);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most two minutes. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 120_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
        throw new AssertionError("timed out");
    }
}
