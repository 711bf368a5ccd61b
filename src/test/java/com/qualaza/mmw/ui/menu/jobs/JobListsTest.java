/*
 * Tests the jobs list's tabs, searches, sorting, calendar, bulk complete, fail and unassign, and
 * route optimisation by building TabbedJobsListActivity and the screens it opens with Robolectric,
 * then checking what the in-process test server recorded. Options menus are built by hand through
 * onCreatePanelMenu, and their items are fired with onMenuItemSelected. List contents are read as
 * job ids from the WorkflowType items in a ListView's adapter. Tests whose work goes out through
 * the upload queue start ResqService first, and teardown destroys it. The route tests install a
 * process-wide https handler once, which sends Directions requests to the test server.
 */
package com.qualaza.mmw.ui.menu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.qualaza.mmw.R;
import com.qualaza.mmw.StandInTest;
import com.qualaza.mmw.data.resq.ResqService;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mmwserver.Store;

/** The jobs list's other tabs and views, and its bulk actions, against the stand-in. */
public class JobListsTest extends StandInTest {

    /**
     * Set only by startTheQueue, so it stays null for tests that never start the queue.
     */
    private ServiceController<ResqService> queue;

    @After
    public void stopTheQueue() {
        // Destroying the service after each test stops it from sending the next test's posts under
        // this test's run.
        if (queue != null) queue.destroy();
    }

    /**
     * The upload queue, running as the app starts it, for the jobs that post through it. Its database and state are
     * static and outlive a test: it starts empty and idle.
     */
    private void startTheQueue() {
        emptyTheQueue();
        // Created and started as the app would start it, with flags 0 and start id 1.
        queue = Robolectric.buildService(ResqService.class).create().startCommand(0, 1);
    }

    @Test
    public void yesterdaysTabListsYesterdaysJobs() throws Exception {
        signInAndDownload("kim", "fieldwork5");
        // Switching tabs by tag triggers the tab's own download, checked here through the
        // get_yesterday_jobs post.
        Activity list = openTab("yesterday");
        waitFor(() -> jobIds(list).contains("7105"));
        // Exactly one job is expected, so any extra job on the tab fails the test.
        assertEquals(List.of("7105"), jobIds(list));
        assertTrue(server.store().last("get_yesterday_jobs") != null);
    }

    @Test
    public void futureTabListsTheComingWeeksJobs() throws Exception {
        signInAndDownload("kim", "fieldwork5");
        Activity list = openTab("future");
        waitFor(() -> jobIds(list).contains("7106"));
        assertEquals(List.of("7106"), jobIds(list)); // 7107 is three weeks ahead
        assertTrue(server.store().last("get_weeks_jobs") != null);
    }

    /**
     * Recreating the attachments screen, as a rotation does, must not hand the future job back to
     * the server.
     */
    @Test
    public void aFutureJobsAttachmentsTurnedWithTheDeviceKeepTheJob() throws Exception {
        signInAndDownload("kim", "fieldwork5");
        Activity list = openTab("future");
        waitFor(() -> jobIds(list).contains("7106"));
        // As the row's attachments button opens the screen.
        Intent intent = new Intent(list, com.qualaza.mmw.ui.attachments.TabbedAttachmentsList.class).putExtra("job_id", "7106")
                .putExtra("type", "FUTURE_JOB_IN_HOLDING").putExtra("customer_id", "0,0").putExtra("project_id", "")
                .putExtra("opened_from", "JobsList");
        // The intent mirrors the extras the row's button sets; recreate() destroys the activity
        // and rebuilds it.
        Robolectric.buildActivity(com.qualaza.mmw.ui.attachments.TabbedAttachmentsList.class, intent).setup().recreate();
        idle();
        sendQueue();
        // The queue is sent first so any revert would already have been posted.
        assertTrue(server.store().posts("revert_jobs_v2").isEmpty());
    }

    /**
     * Opening an unassigned job goes through three dialogs before its first screen starts.
     */
    @Test
    public void unassignedJobIsAssignedToMeFromItsFirstScreen() throws Exception {
        signInAndDownload("alex", "fieldwork1");
        Activity list = openTab("unassigned");
        waitFor(() -> jobIds(list).contains("7110"));
        clickRow(list.findViewById(android.R.id.list), jobIds(list).indexOf("7110"));
        // answer waits for a button with this text, matched case-insensitively, so each step fails
        // if the expected dialog never appears.
        answer("OK");                  // viewing locks it on the portal
        answer("No");                  // not clocking in now
        answer("No");                  // nor starting a lone-worker session
        Intent first = shadowOf(list).getNextStartedActivity();
        assertEquals("7110", first.getStringExtra("job_id"));
        // The started intent must carry the job id and the unassigned flag for the first screen to
        // assign the job.
        assertTrue(first.getBooleanExtra("unassigned_job", false));
        // The screen class is not fixed by the test; it is taken from the intent's component.
        Activity screen = Robolectric.buildActivity(activityClass(first), first).setup().get();
        screen.findViewById(R.id.btn_return).performClick(); // "Continue" assigns the job first
        // Assignment is asynchronous, so the test polls the server's _assigned_to value for the
        // job.
        waitFor(() -> "alex".equals(text(server.store().job("7110"), "_assigned_to")));
    }

    /**
     * The search only fires after typing has settled, so each poll moves the clock forward until
     * the job shows up.
     */
    @Test
    public void unassignedJobsAreSearchedByPostcode() throws Exception {
        signInAndDownload("kim", "fieldwork5");
        FragmentActivity list = openTab("unassigned");
        SearchView search = (SearchView) menu(list).findItem(R.id.action_search).getActionView();
        search.setQuery("LS12 9ZZ", false);
        // typingSettles always returns false, so it only advances the clock; the wait ends when
        // 7111 is listed.
        waitFor(() -> typingSettles() || jobIds(list).contains("7111"));
        assertEquals(List.of("7111"), jobIds(list));
        // The postcode reaches the server with its space replaced by an underscore.
        assertEquals("LS12_9ZZ", server.store().last("get_unassigned_jobs_postcode").get("postcode"));
    }

    /**
     * The search button opens a dialog listing the search kinds, and its items are picked by
     * position.
     */
    @Test
    public void unassignedJobIsFoundByJobNumberOrReference() throws Exception {
        signInAndDownload("lee", "fieldwork6");
        FragmentActivity list = openTab("unassigned");
        SearchView search = (SearchView) menu(list).findItem(R.id.action_search).getActionView();
        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // "Job number"
        search.setQuery("J-7112", false);
        waitFor(() -> typingSettles() || jobIds(list).contains("7112"));
        assertEquals(List.of("7112"), jobIds(list));
        // A search by job number sends job_number to get_unassigned_job.
        assertEquals("J-7112", server.store().last("get_unassigned_job").get("job_number"));

        // A fresh list screen is built so the second search starts from a new search view.
        FragmentActivity again = openTab("unassigned"); // by the job's reference this time
        SearchView byReference = (SearchView) menu(again).findItem(R.id.action_search).getActionView();
        byReference.findViewById(androidx.appcompat.R.id.search_button).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // "External id"
        byReference.setQuery("EXT-7111", false);
        waitFor(() -> typingSettles() || jobIds(again).contains("7111"));
        // Picking the second kind sends the text as external_id instead.
        assertEquals("EXT-7111", server.store().last("get_unassigned_job").get("external_id"));
    }

    @Test
    public void todaysListIsRefreshedSortedAndSearched() throws Exception {
        signInAndDownload("lee", "fieldwork6");
        FragmentActivity list = Robolectric.buildActivity(TabbedJobsListActivity.class).setup().get();
        // Today's tab is the default tab, and it loads three jobs ordered by time.
        waitFor(() -> jobIds(list).size() == 3);
        assertEquals(List.of("7120", "7121", "7122"), jobIds(list)); // by time

        Menu menu = menu(list);
        // The sort item is fired directly through onMenuItemSelected, as a tap on the menu would
        // do.
        list.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menuSortByPostcode));
        idle();
        List<String> byPostcode = jobIds(list); // LS1 1AA, LS5 5MM, LS9 9ZZ, either way round
        assertTrue(byPostcode.toString(), byPostcode.equals(List.of("7121", "7122", "7120"))
                || byPostcode.equals(List.of("7120", "7122", "7121")));

        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("Elm", false);
        idle();
        // The filter is applied locally: "Elm" matches only job 7121.
        assertEquals(List.of("7121"), jobIds(list));
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("", false);
        // Clearing the query restores the full list before the refresh step.
        idle();

        // A job given to lee on the portal arrives with a refresh
        JsonObject added = server.store().job("7122").deepCopy();
        added.addProperty("job_id", "7123");
        added.addProperty("job_number", "J-7123");
        // Locked on the store because the server thread reads the job list while it changes.
        synchronized (server.store()) { server.store().list("jobs").add(added); }
        // The count taken before the refresh shows that the refresh made a new get_jobs call, and
        // that the job was not already cached.
        int calls = server.store().posts("get_jobs").size();
        list.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.refreshJobs));
        waitFor(() -> jobIds(list).contains("7123"));
        assertTrue(server.store().posts("get_jobs").size() > calls);
    }

    /**
     * Changes shared server settings, so the finally block puts back the "time" order and removes
     * the target dates for the tests that follow.
     */
    @Test
    public void aTargetDateDefaultOrderListsTodaysJobsByTargetDate() throws Exception {
        JsonObject settings = server.store().object("features").getAsJsonObject("device_settings");
        String[] jobs = {"7120", "7121", "7122"};
        // Dates in 2099 stay in the future; they are the 15th, 14th and 16th of December for the
        // three jobs.
        String[] targets = {"Tue Dec 15 00:00:00 UTC 2099", "Mon Dec 14 00:00:00 UTC 2099", "Wed Dec 16 00:00:00 UTC 2099"};
        try {
            settings.addProperty("default_job_order", "target_date");
            for (int i = 0; i < jobs.length; i++) server.store().job(jobs[i]).addProperty("target_date", targets[i]);
            signInAndDownload("lee", "fieldwork6");
            FragmentActivity list = Robolectric.buildActivity(TabbedJobsListActivity.class).setup().get();
            waitFor(() -> jobIds(list).size() == 3);
            // Either ascending or descending order by target date passes.
            List<String> byTarget = jobIds(list); // 14th, 15th, 16th, either way round
            assertTrue(byTarget.toString(), byTarget.equals(List.of("7121", "7120", "7122"))
                    || byTarget.equals(List.of("7122", "7120", "7121")));
        } finally {
            settings.addProperty("default_job_order", "time");
            for (String job : jobs) server.store().job(job).remove("target_date");
        }
    }

    @Test
    public void calendarShowsTheMonthsJobsByDay() throws Exception {
        signInAndDownload("lee", "fieldwork6"); // future jobs off: the calendar takes their place
        FragmentActivity list = Robolectric.buildActivity(TabbedJobsListActivity.class).setup().get();
        waitFor(() -> jobIds(list).size() >= 3);
        Menu menu = menu(list);
        // The calendar item is visible for this account because future jobs are off.
        assertTrue(menu.findItem(R.id.action_calendar).isVisible());
        list.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.action_calendar));
        Activity calendar = Robolectric.buildActivity(JobCalendarActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        MaterialCalendarView month = calendar.findViewById(R.id.cldVw_jobs);
        ListView day = calendar.findViewById(R.id.ltvw_jobs_details);
        // Twenty days ahead can fall in next month, so the month view may need to move forward
        // first.
        CalendarDay in20Days = CalendarDay.from(LocalDate.now().plusDays(20));
        // Each poll either moves to the next month, when the day's cell is not shown, or clicks
        // the cell. It finishes when the day's list holds one job.
        waitFor(() -> {
            View cell = dayCell(month, in20Days);
            if (cell == null) nextMonth(month); // the day is in next month
            else cell.performClick();
            return day.getAdapter() != null && day.getAdapter().getCount() == 1;
        });
        // Only job 7124 falls on that day.
        assertEquals("7124", ((WorkflowType) day.getAdapter().getItem(0)).getJob().getJobId());
        // The month's jobs come from a get_months_jobs call.
        assertTrue(server.store().last("get_months_jobs") != null);
    }

    @Test
    public void bulkCompleteFinishesTheJobsAndListsThemAsCompleted() throws Exception {
        signInAndDownload("kim", "fieldwork5");
        startTheQueue();
        bulkComplete("7101");
        // The completion result is stored under _result on the server's job.
        assertEquals("JOB_COMPLETED", server.store().job("7101").getAsJsonObject("_result").get("status").getAsString());

        Activity again = openTab("completed");
        // The completed tab must then list the same job.
        waitFor(() -> jobIds(again).contains("7101"));
    }

    @Test
    public void bulkCompleteOfAStartedJobKeepsItsTimesheetEndTime() throws Exception {
        signInAndDownload("kim", "fieldwork5");
        startTheQueue();
        // Arriving stamps the start time, and the assertions check that bulk completion then adds
        // an end time.
        Activity start = open("7104", "start"); // starting the job stamps its timesheet's start time
        start.findViewById(R.id.buttonArrive).performClick();
        leave(start);
        assertNotNull(workflow("7104").getJob().getSheetItem().getStartTime());
        bulkComplete("7104");
        assertNotNull(workflow("7104").getJob().getSheetItem().getEndTime());
    }

    /** Picks the job from the list's bulk complete, signs for it, and waits until the stand-in has it completed. */
    private void bulkComplete(String jobId) throws Exception {
        FragmentActivity list = Robolectric.buildActivity(TabbedJobsListActivity.class).setup().get();
        // The bulk screen lists jobs from the list that opened it, so the job must be showing
        // first.
        waitFor(() -> jobIds(list).contains(jobId));
        list.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(list).findItem(R.id.bulkComplete));
        Intent select = shadowOf(list).getNextStartedActivity();
        Activity bulk = Robolectric.buildActivity(BulkCompleteJobsActivity.class, select).setup().get();
        ListView jobs = bulk.findViewById(R.id.listJobs);
        // indexOf gives -1 for a job not offered, and clickRow's assertion fails on it.
        clickRow(jobs, jobIds(jobs).indexOf(jobId));
        bulk.findViewById(R.id.jobCompleteContinue).performClick();
        Intent sign = shadowOf(bulk).getNextStartedActivity();
        // The signature screen is built with visible() before strokes are dispatched to its pad.
        Activity signature = Robolectric.buildActivity(BulkCompleteSignatureActivity.class, sign).setup().visible().get();
        // A blank signature would give no drawing, so a short stroke is drawn first.
        draw(signature.findViewById(R.id.signatureView1));
        ((EditText) signature.findViewById(R.id.signeeName)).setText("Ms Ali");
        signature.findViewById(R.id.buttonPartsContinue).performClick();
        CountDownLatch saved = new CountDownLatch(1);
        // AsyncTask.execute(Runnable) uses the serial executor, so this latch is only released
        // after every task queued before it, including the save, has run.
        AsyncTask.execute(saved::countDown); // the signature is saved on the serial executor
        assertTrue(saved.await(60, TimeUnit.SECONDS));
        holdingSerialTasks(() -> idle()); // the save's result reads each job and saves it at once
        // Completion is confirmed through the server's _state field rather than the local
        // database.
        waitFor(() -> "completed".equals(text(server.store().job(jobId), "_state")));
    }

    @Test
    public void bulkFailSendsAFailurePerJob() throws Exception {
        signInAndDownload("kim", "fieldwork5");
        startTheQueue();
        FragmentActivity list = Robolectric.buildActivity(TabbedJobsListActivity.class).setup().get();
        waitFor(() -> jobIds(list).contains("7102"));
        // Bulk fail is taken from today's tab and posts one fail_job per selected job.
        list.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(list).findItem(R.id.bulkFail));
        Activity bulk = Robolectric.buildActivity(BulkFailJobsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView jobs = bulk.findViewById(R.id.listJobs);
        clickRow(jobs, jobIds(jobs).indexOf("7102"));
        bulk.findViewById(R.id.jobFailContinue).performClick();
        // Failing runs through the started queue, so the server state is polled.
        waitFor(() -> "failed".equals(text(server.store().job("7102"), "_state")));
        Store.Post fail = server.store().last("fail_job");
        // The fail post is marked as part of sign-out and carries the assigned user id as "505".
        assertEquals("true", fail.get("sign_out"));
        assertEquals("505", fail.get("assigned_user"));
        // The failure type recorded by the server is the fixed text "Bulk Failure".
        assertEquals("Bulk Failure", server.store().job("7102").getAsJsonObject("_fail").get("failure_type").getAsString());
    }

    @Test
    public void bulkFailSendsNotesTypedBeforeTheJobIsSelected() throws Exception {
        // The copy becomes a new open job with no failure recorded, so its notes come only from
        // this test.
        JsonObject job = server.store().job("7102").deepCopy(); // a job of kim's today that no other case fails
        job.addProperty("job_id", "7108");
        job.addProperty("job_number", "J-7108");
        job.addProperty("_state", "open");
        job.remove("_fail");
        // Added under the store lock, and removed in finally so later tests do not see the extra
        // job.
        synchronized (server.store()) { server.store().list("jobs").add(job); }
        try {
            signInAndDownload("kim", "fieldwork5");
            startTheQueue();
            FragmentActivity list = Robolectric.buildActivity(TabbedJobsListActivity.class).setup().get();
            waitFor(() -> jobIds(list).contains("7108"));
            list.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(list).findItem(R.id.bulkFail));
            Activity bulk = Robolectric.buildActivity(BulkFailJobsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            ((EditText) bulk.findViewById(R.id.editJobFailNotes)).setText("Nobody home");
            ListView jobs = bulk.findViewById(R.id.listJobs);
            clickRow(jobs, jobIds(jobs).indexOf("7108"));
            bulk.findViewById(R.id.jobFailContinue).performClick();
            // The job object is the one added to the store, so the server's updates to it can be
            // read directly.
            waitFor(() -> "failed".equals(text(job, "_state")));
            assertEquals("Nobody home", text(job.getAsJsonObject("_fail"), "notes"));
        } finally {
            synchronized (server.store()) { server.store().list("jobs").remove(job); }
        }
    }

    /**
     * Both bulk screens opened from the yesterday tab must rebuild their lists after recreate().
     */
    @Test
    public void bulkFailAndCompleteFromYesterdaysTabStillListTheirJobsWhenTheScreenIsRecreated() throws Exception {
        signInAndDownload("kim", "fieldwork5");
        FragmentActivity list = openTab("yesterday");
        waitFor(() -> jobIds(list).contains("7105"));
        list.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(list).findItem(R.id.bulkFail));
        Intent select = shadowOf(list).getNextStartedActivity();
        // The bulk screen is told which list to rebuild through the workflow_type extra.
        assertEquals("YESTERDAY_WORKFLOW", select.getStringExtra("workflow_type"));
        ActivityController<BulkFailJobsActivity> bulk = Robolectric.buildActivity(BulkFailJobsActivity.class, select).setup();
        bulk.recreate(); // e.g. the device is turned
        // The list is read from the recreated activity, not the original.
        assertTrue(jobIds((ListView) bulk.get().findViewById(R.id.listJobs)).contains("7105"));
        list.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(list).findItem(R.id.bulkComplete));
        ActivityController<BulkCompleteJobsActivity> complete =
                Robolectric.buildActivity(BulkCompleteJobsActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        complete.recreate();
        assertTrue(jobIds((ListView) complete.get().findViewById(R.id.listJobs)).contains("7105"));
    }

    @Test
    public void bulkUnassignHandsTheJobsBack() throws Exception {
        signInAndDownload("kim", "fieldwork5");
        FragmentActivity list = Robolectric.buildActivity(TabbedJobsListActivity.class).setup().get();
        waitFor(() -> jobIds(list).contains("7103"));
        list.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(list).findItem(R.id.bulkUnassign));
        Activity bulk = Robolectric.buildActivity(BulkUnassignJobsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView jobs = bulk.findViewById(R.id.listJobs);
        clickRow(jobs, jobIds(jobs).indexOf("7103"));
        bulk.findViewById(R.id.jobUnassignContinue).performClick();
        // Unassigning ends by finishing the screen, so the server and result code are checked
        // afterwards.
        waitFor(bulk::isFinishing);
        assertTrue(text(server.store().job("7103"), "_assigned_to").isEmpty());
        // The screen's result code must be 2003 once it finishes.
        assertEquals(2003, shadowOf(bulk).getResultCode());
    }

    @Test
    public void routeIsOptimisedAndShownOnTheMap() throws Exception {
        // Must run before sign-in, since the app's Directions call goes through java.net.URL.
        pointGoogleDirectionsAtTheStandIn();
        signInAndDownload("lee", "fieldwork6");
        startTheQueue();
        FragmentActivity list = Robolectric.buildActivity(TabbedJobsListActivity.class).setup().get();
        waitFor(() -> jobIds(list).size() >= 3);
        Menu menu = menu(list);
        list.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.optRoute));
        // The route item opens a list dialog whose first entry optimises and whose second opens
        // the map.
        chooseItem(0); // Optimise
        // The address dialog appears asynchronously, so the test waits until its start field
        // exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.startJobAddress1EditText) != null);
        androidx.appcompat.app.AlertDialog addresses = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) addresses.findViewById(R.id.startJobAddress1EditText)).setText("4 Vicar Lane Leeds");
        ((EditText) addresses.findViewById(R.id.endJobAddress1EditText)).setText("4 Vicar Lane Leeds");
        addresses.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the stand-in visits the postcodes in order: LS1 1AA (7121), LS5 5MM (7122), LS9 9ZZ (7120)
        waitFor(() -> jobIds(list).indexOf("7121") == 0);
        List<String> ids = jobIds(list);
        assertEquals("7120", ids.get(ids.size() - 1));
        // The waypoints parameter must ask Directions to optimise the order.
        assertTrue(server.store().last("json").get("waypoints").startsWith("optimize:true|"));
        waitFor(() -> server.store().last("do_job_order") != null);
        // The new order goes to the server as JSON; job J-7121 must be first with jobOrder 1.
        assertTrue(server.store().last("do_job_order").get("jsondata").matches(".*\\{\"jobOrder\":1,\"jobNumber\":\"J-7121\".*"));

        list.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.optRoute));
        chooseItem(1); // Map
        Intent mapIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(OptimisedMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        OptimisedMapActivity map = Robolectric.buildActivity(OptimisedMapActivity.class, mapIntent).setup().get();
        // The map subtitle is the job count followed by " Jobs", so it must match the number
        // listed.
        assertEquals(jobIds(list).size() + " Jobs", map.getSupportActionBar().getSubtitle());
    }

    /**
     * Start details given as two address lines plus a postcode must reach Directions as a single
     * origin string.
     */
    @Test
    public void routeIsOptimisedFromBothAddressLinesAndThePostcode() throws Exception {
        pointGoogleDirectionsAtTheStandIn();
        signInAndDownload("lee", "fieldwork6");
        startTheQueue();
        FragmentActivity list = Robolectric.buildActivity(TabbedJobsListActivity.class).setup().get();
        waitFor(() -> jobIds(list).size() >= 3);
        list.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(list).findItem(R.id.optRoute));
        chooseItem(0); // Optimise
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.startJobAddress1EditText) != null);
        androidx.appcompat.app.AlertDialog addresses = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) addresses.findViewById(R.id.startJobAddress1EditText)).setText("4 Vicar Lane");
        ((EditText) addresses.findViewById(R.id.startJobAddress2EditText)).setText("Leeds");
        ((EditText) addresses.findViewById(R.id.startJobPostcodeEditText)).setText("LS1 6BA");
        ((EditText) addresses.findViewById(R.id.endJobAddress1EditText)).setText("4 Vicar Lane Leeds");
        // Counts json posts first, so the wait below ends only on a request made by this click.
        int calls = server.store().posts("json").size();
        addresses.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.store().posts("json").size() > calls);
        // The start fields are joined with ", " in the order first line, second line, postcode.
        // The end, typed as one line, is sent unchanged as the destination.
        assertEquals("4 Vicar Lane, Leeds, LS1 6BA", server.store().last("json").get("origin"));
        assertEquals("4 Vicar Lane Leeds", server.store().last("json").get("destination"));
    }

    // ----------------------------------------------------------------------------------------- helpers

    private static FragmentActivity openTab(String tag) {
        // Builds a fresh list screen and selects the tab by its tag, and idling lets the tab's
        // load start.
        FragmentActivity list = Robolectric.buildActivity(TabbedJobsListActivity.class).setup().get();
        ((TabHost) list.findViewById(R.id.tabhost)).setCurrentTabByTag(tag);
        idle();
        return list;
    }

    /** The options menu as the screen builds it (its list fragment adds its own items). */
    private static Menu menu(FragmentActivity activity) {
        // A MenuBuilder is filled as the framework would fill it, including items added by the
        // list fragment. Idling lets any items added later land before the menu is returned.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        idle();
        return menu;
    }

    private static List<String> jobIds(Activity activity) {
        // An empty list is returned when the activity has no android.R.id.list, so callers can
        // poll before the tab is shown.
        ListView list = activity.findViewById(android.R.id.list);
        return list == null ? List.of() : jobIds(list);
    }

    private static List<String> jobIds(ListView list) {
        List<String> ids = new ArrayList<>();
        // A list without an adapter gives no ids rather than failing.
        if (list.getAdapter() != null)
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                ids.add(((WorkflowType) list.getAdapter().getItem(i)).getJob().getJobId());
        return ids;
    }

    private static void clickRow(ListView list, int position) {
        // Rejects -1, the value indexOf returns for a job missing from the list, before any click
        // happens.
        assertTrue(position >= 0);
        // The adapter's own item id is passed, as a real row tap would pass it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    /** The search waits for typing to settle (a second on a timer): lets that time pass. Always false. */
    private static boolean typingSettles() {
        // Moves the main looper clock forward by 200 ms per poll, so a one-second settle takes
        // about five polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return false;
    }

    /** Picks an entry of the list dialog showing now. */
    private static void chooseItem(int position) {
        // Waits for an appcompat list dialog that is showing, then clicks the entry at the given
        // position in its ListView.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items, position, position);
        idle();
    }

    /**
     * URL.setURLStreamHandlerFactory may only be called once per JVM, and a second call throws, so
     * this flag keeps the install to the first route test.
     */
    private static boolean directionsPointed;

    /** The route optimisation calls Google's Directions API by its https URL: here those URLs reach the stand-in. */
    private static void pointGoogleDirectionsAtTheStandIn() throws IOException {
        if (directionsPointed) return;
        directionsPointed = true;
        // Created before the factory is installed, so it keeps the default https handler. new
        // URL(https, spec) for an https spec reuses that handler and stays out of the custom
        // handler.
        URL https = new URL("https://localhost/"); // keeps the JDK's own https handler for other hosts
        // Returning null for any other protocol leaves its default handler in place.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (!u.getHost().equals("maps.googleapis.com")) return new URL(https, u.toString()).openConnection();
                // Pipes in the waypoints are escaped as %7C before the request is sent on. A URL
                // with no query gets no "?".
                String query = u.getQuery() == null ? "" : "?" + u.getQuery().replace("|", "%7C");
                // The path and query are kept, only the host changes, so the server sees the same
                // request the app built.
                return new URL(server.url() + u.getPath() + query).openConnection();
            }
        });
    }

    /** The button with this text on the dialog showing now, or null. */
    private static Button button(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        // Checks the positive, negative and neutral buttons in that order, for both platform and
        // appcompat alert dialogs. Other dialog types give null.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button b = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                    : dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which) : null;
            if (b != null && b.getText().toString().equalsIgnoreCase(text)) return b;
        }
        return null;
    }

    private static void answer(String text) {
        waitFor(() -> button(text) != null);
        // button is looked up again after the wait, since the wait only reports that a match
        // exists.
        button(text).performClick();
        idle();
    }

    private static void draw(View pad) {
        // A down, two moves and an up over 30 ms make a stroke the signature pad records.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 120, 20, 0));
        idle();
    }

    /**
     * Depth-first search for the view whose tag equals the calendar day, returning null when the
     * month shown does not hold it.
     */
    private static View dayCell(ViewGroup group, CalendarDay day) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (day.equals(child.getTag())) return child;
            if (child instanceof ViewGroup) {
                View found = dayCell((ViewGroup) child, day);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void nextMonth(MaterialCalendarView calendar) {
        // Clicks the third child of the calendar's first child.
        ViewGroup header = (ViewGroup) calendar.getChildAt(0);
        ((TextView) header.getChildAt(2)).performClick();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Unchecked cast: the caller assumes the component names an Activity subclass.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static String text(JsonObject o, String key) {
        // Missing keys, JSON null and a null object all give "", so callers can compare without
        // null checks.
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
