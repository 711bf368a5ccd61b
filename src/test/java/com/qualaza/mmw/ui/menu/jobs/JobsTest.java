/*
 * Robolectric tests that sign a user in, load today's jobs list and drive job screens by tapping
 * views, answering dialogs and picking menu items. Each test then checks local state or what the
 * server's store holds. Before each test the upload queue is emptied, its ResqService is built,
 * and the service is reported as running through the shadow ActivityManager. After each test that
 * service is destroyed. The private helpers chain together: list waits until the jobs screen has
 * loaded, open taps a job and clears prompts until a screen is started, and next moves from one
 * screen to the one it launched. Server-side assertions come after drainTheQueue, which starts the
 * service and waits until the app's queue count is zero.
 */
package com.qualaza.mmw.ui.menu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.StandInTest;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.data.resq.ResqService;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.tasks.job.FinishJobTask;
import com.qualaza.mmw.ui.features.SessionActivity;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Today's jobs of a user signed in against the stand-in, and robin's jobs run from that list. */
public class JobsTest extends StandInTest {

    /**
     * The application cast to GlobalState, taken fresh in each setup and used for intents, system
     * services, the queue count and clearing the current workflow.
     */
    private GlobalState app;
    /**
     * Controller for the upload queue's service; it is only created in setup, so queued work is
     * handled when drainTheQueue sends a start command.
     */
    private ServiceController<ResqService> queue;

    /** An empty upload queue (its database is the process's) and the queue's service, known as running. */
    @Before
    public void startTheQueue() {
        // Cleared before the service is built, so the service and the queue count start with
        // nothing left from an earlier test.
        emptyTheQueue();
        app = (GlobalState) RuntimeEnvironment.getApplication();
        // create() runs only the service's onCreate; no command reaches it until drainTheQueue
        // calls startCommand.
        queue = Robolectric.buildService(ResqService.class, new Intent(app, ResqService.class)).create();
        // The service is listed as the one running service on the shadow ActivityManager, so code
        // asking for running services finds it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ResqService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
    }

    @After
    public void stopTheQueue() {
        // Destroying the service after every test keeps one test's service from outliving it.
        queue.destroy();
    }

    @Test
    public void todaysListShowsTheUsersSeededJobs() throws Exception {
        signInAndDownload("alex", "fieldwork1");
        ListView jobs = list();
        // The list fills in the background, so the test waits for exactly four ids before it
        // compares their order.
        waitFor(() -> ids(jobs).size() == 4);
        assertEquals(List.of("7001", "7002", "7003", "7004"), ids(jobs));
        // The company shows when each job was created, as the stand-in's job gives it
        String created = ((TextView) jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.jobCreated)).getText().toString();
        // The pattern accepts any time in Date's default text layout fixed to UTC: three-letter
        // day and month, two-digit day and clock fields, and a four-digit year, so no seeded time
        // is hard-coded.
        assertTrue(created, created.matches("Created: \\w{3} \\w{3} \\d\\d \\d\\d:\\d\\d:\\d\\d UTC \\d{4}"));
    }

    @Test
    public void openingAJobClocksInLocksItAndOffersLoneWorking() throws Exception {
        signInAndDownload("robin", "fieldwork4");
        ListView jobs = list();
        // The position is looked up by id rather than fixed, so the tap lands on job 7092 wherever
        // the list sorts it.
        shadowOf(jobs).performItemClick(ids(jobs).indexOf("7092"));
        idle();
        AlertDialog clockIn = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You haven't clocked in yet. Would you like to?", shadowOf(clockIn).getMessage().toString());
        // Accepting the clock-in opens a notes dialog; the text saved there is checked later in
        // the uploaded clock-in record.
        clockIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Dialog notes = ShadowDialog.getLatestDialog();
        ((EditText) notes.findViewById(R.id.modalAnnotationEditText)).setText("Van loaded");
        notes.findViewById(R.id.buttonSave).performClick();
        // The job screen's intent only appears after the notes are saved, and started polls until
        // it does.
        Intent opened = started(jobs);
        assertEquals("7092", opened.getStringExtra("job_id"));
        assertEquals("view", opened.getStringExtra("CURRENT_SCREEN_ID"));
        // The lock reaches the server's store asynchronously, so the test polls the stored job for
        // the locking user.
        waitFor(() -> "robin".equals(string(server.store().job("7092"), "_locked_by")));

        // The clock-in notes are asserted only after the queue is drained, since the clock-in
        // record is read from the server's store.
        drainTheQueue();
        assertEquals("Van loaded", server.store().last("user_clock_in").get("notes"));

        // clocked in now: the lone-worker reminder comes next, and "Yes" opens the session screen
        shadowOf(jobs).performItemClick(ids(jobs).indexOf("7092"));
        idle();
        AlertDialog loneWorker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like to start using the 'Lone Worker' feature?", shadowOf(loneWorker).getMessage().toString());
        loneWorker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(SessionActivity.class.getName(), started(jobs).getComponent().getClassName());
    }

    @Test
    public void anOutOfDateStartCheckIsOfferedBeforeTheJobOpens() throws Exception {
        signInAndDownload("robin", "fieldwork4");
        Prefs.putBoolean("STARTCHECK_REQUIRES_CHECK", true); // as the landing screen leaves it when the day's start check is skipped
        ListView jobs = list();
        shadowOf(jobs).performItemClick(ids(jobs).indexOf("7092"));
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // not clocking in
        idle();
        AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The General check is out of date would you like to do a new one or continue with the job?", shadowOf(check).getMessage().toString());
        check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent newCheck = started(jobs); // the day's general start check, then back to the jobs
        assertEquals("Check", newCheck.getStringExtra("WORKFLOW_TYPE"));
        // String.valueOf lets the extra match whether it was put as a number or as text.
        assertEquals("2", String.valueOf(newCheck.getExtras().get("form_type")));
    }

    @Test
    public void aJobRunsThroughItsScreensKeepsItsAnswersOverARestartAndCompletes() throws Exception {
        signInAndDownload("robin", "fieldwork4");
        // open answers No to each prompt, so this job opens without clocking in.
        Activity view = open("7090");
        view.findViewById(R.id.btn_return).performClick();
        Activity start = next(view);
        start.findViewById(R.id.buttonArrive).performClick();
        Activity assess = next(start);
        assess.findViewById(R.id.button_continue).performClick();
        ChecklistBActivity checklist = (ChecklistBActivity) next(assess);
        // Questions are keyed by type, so each type is expected once on this checklist; a repeated
        // type would keep only the last.
        Map<String, ChecklistQuestion> questions = questions(checklist);
        ((RadioButton) ((RadioGroup) tagged(checklist, questions.get("yesno"))).getChildAt(0)).performClick();
        ((RadioButton) ((RadioGroup) tagged(checklist, questions.get("yesnona"))).getChildAt(2)).performClick();
        ((EditText) tagged(checklist, questions.get("text-num"))).setText("40213");
        Thread.sleep(1000); // the text questions keep what was typed once the user pauses (half a second)
        // onContinue is called directly with a null view instead of through a button.
        checklist.onContinue(null);
        Activity photos = next(checklist);
        assertEquals("photos", photos.getIntent().getStringExtra("CURRENT_SCREEN_ID"));

        // the app is closed on the photos screen and started again: the job opens where it was left, answers kept
        controllers.get(photos).pause().stop().destroy();
        // Clearing the current workflow means the reopened job cannot come from the app's
        // in-memory workflow, as after a restart.
        app.setCurrentWorkflow(null);
        photos = open("7090");
        // The reopened screen is the checklist screen on its photos step, which shows the saved
        // screen id was restored.
        assertEquals(ChecklistBActivity.class, photos.getClass());
        assertEquals("photos", photos.getIntent().getStringExtra("CURRENT_SCREEN_ID"));
        // The answer is read from the stored workflow, not from the screen, to show it survived
        // the restart.
        assertEquals("40213", answers(workflow("7090").getChecklist("Safety checklist").getChecklistQuestionArrayList()).get("text-num"));

        photos.findViewById(R.id.photoBtn).performClick();
        takePhoto(photos);
        ((ChecklistBActivity) photos).onContinue(null);
        Activity signature = next(photos);
        ((EditText) signature.findViewById(R.id.signeeName)).setText("Mrs Booth");
        sign(signature.findViewById(R.id.signatureView1));
        signature.findViewById(R.id.buttonPartsContinue).performClick();
        Activity summary = next(signature);
        summary.findViewById(R.id.buttonArrive).performClick();
        // leave returns the intent the summary started; completing the job goes back to the jobs
        // list.
        assertEquals(TabbedJobsListActivity.class.getName(), leave(summary).getComponent().getClassName());

        drainTheQueue();
        JsonObject job = server.store().job("7090");
        assertEquals("completed", string(job, "_state"));
        // Only the presence of the typed number in the result is checked, not the result's layout.
        assertTrue(job.get("_result").toString().contains("40213"));
        // The upload record's filepath names an S3 object; a non-empty object shows the file
        // itself arrived, not only its record.
        assertTrue(server.store().s3Object(server.store().last("jobs_photos_v2").get("filepath")).length > 0);
        assertTrue(server.store().s3Object(server.store().last("job_signature_v2").get("filepath")).length > 0);
        // A freshly built list no longer shows the completed job.
        assertFalse(ids(list()).contains("7090"));
    }

    @Test
    public void aJobFailsWithAReasonNotesAndAPhoto() throws Exception {
        signInAndDownload("robin", "fieldwork4");
        Activity view = open("7091");
        view.findViewById(R.id.btn_return).performClick();
        Activity start = next(view);
        start.findViewById(R.id.buttonFailJob).performClick();
        idle();
        // Failing a job asks for confirmation first; the positive button goes on to the fail
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity fail = next(start);
        EditText notes = fail.findViewById(R.id.editJobFailNotes);
        // With no reason chosen, continuing sets an error on the notes field and starts no screen.
        fail.findViewById(R.id.btnContinue).performClick();
        idle();
        assertEquals("Please enter the reason the job failed", String.valueOf(notes.getError()));
        assertNull(shadowOf(fail).getNextStartedActivity());

        Spinner reasons = fail.findViewById(R.id.spinnerJobFailReasons);
        // Selection 1 is expected to be stored as the failure type asserted below.
        reasons.setSelection(1);
        notes.setText("Nobody answered the door");
        fail.findViewById(R.id.jobFailPhoto).performClick();
        takePhoto(fail);
        fail.findViewById(R.id.btnContinue).performClick();
        assertEquals(TabbedJobsListActivity.class.getName(), leave(fail).getComponent().getClassName());

        drainTheQueue();
        JsonObject job = server.store().job("7091");
        assertEquals("failed", string(job, "_state"));
        assertEquals("Customer not at home", string(job.getAsJsonObject("_fail"), "failure_type"));
        assertTrue(job.getAsJsonObject("_fail").toString().contains("Nobody answered the door"));
        assertTrue(server.store().s3Object(server.store().last("jobs_photos_v2").get("filepath")).length > 0);
        // A freshly built list no longer shows the failed job.
        assertFalse(ids(list()).contains("7091"));
    }

    @Test
    public void aJobOnHoldIsResumedAndHomesCurrentJobButtonReturnsToIt() throws Exception {
        signInAndDownload("robin", "fieldwork4");
        Activity view = open("7092");
        view.findViewById(R.id.btn_return).performClick();
        Activity start = next(view);
        menu(start, "Put job on hold");
        assertEquals(TabbedJobsListActivity.class.getName(), leave(start).getComponent().getClassName());
        // The hold flag is read from the local workflow, not from the server.
        assertTrue(workflow("7092").isOnHold());

        // reopened from the list, the held job stays put until it is taken off hold
        start = open("7092");
        start.findViewById(R.id.buttonArrive).performClick();
        idle();
        // While the job is held, arriving starts no screen.
        assertNull(shadowOf(start).getNextStartedActivity());
        menu(start, "Take job off hold");
        assertFalse(workflow("7092").isOnHold());

        // Home (the up button) offers the job in progress, and its button opens the job's screen again
        shadowOf(start).clickMenuItem(android.R.id.home);
        Activity home = next(start);
        assertEquals(HomeActivity.class, home.getClass());
        ((View) home.findViewById(R.id.current_job_button).getParent()).performClick();
        Intent resumed = shadowOf(home).getNextStartedActivity();
        assertEquals("7092", resumed.getStringExtra("job_id"));
        // The resumed intent points at the start screen, where the job was left.
        assertEquals("start", resumed.getStringExtra("CURRENT_SCREEN_ID"));
    }

    @Test
    public void aFinishedJobGoneFromTheDeviceLeavesTheQueueWithItsExport() throws Exception {
        signInAndDownload("robin", "fieldwork4");
        WorkflowType job = workflow("7093");
        // The status is set to completed before the finish task runs, and the task's result is
        // awaited for up to 30 seconds.
        job.setStatus(JobStatusEnum.JOB_COMPLETED.toString());
        new FinishJobTask(app, job, new HashMap<>()).execute().get(30, TimeUnit.SECONDS);
        // The workflow is deleted locally before the queue runs, so only the queued export can
        // bring the completed state to the server.
        WorkflowUtils.deleteWorkflow("7093", DataModel.getInstance().getDatabase());

        drainTheQueue();
        assertEquals("completed", string(server.store().job("7093"), "_state"));
    }

    @Test
    public void aContactNameEditedOnAnExtraAddressIsKeptOnThatAddress() throws Exception {
        // The office gives 7092 a second address and lets its details screen edit the contacts
        JsonObject job = server.store().job("7092");
        // The template with serverId 7 is the one whose first screen's attributes are edited
        // below.
        JsonObject template = server.store().find("templates", "serverId", "7");
        JsonObject details = template.getAsJsonObject("templateJson").getAsJsonArray("screens").get(0).getAsJsonObject().getAsJsonObject("attributes");
        JsonObject second = new JsonObject();
        second.addProperty("contact_name", "Mr Dunn");
        second.addProperty("address_1", "2 Otley Road");
        second.addProperty("address_2", "");
        second.addProperty("address_3", "Leeds");
        second.addProperty("address_4", "");
        second.addProperty("post_code", "LS6 3PY");
        second.addProperty("contact_number", "01632 960273");
        second.addProperty("order", "1");
        JsonObject addresses = new JsonObject();
        addresses.add("multiple_addresses", new com.google.gson.JsonArray());
        addresses.getAsJsonArray("multiple_addresses").add(second);
        job.add("multiple_addresses", addresses);
        details.addProperty("allow_editing", "true");
        // The version is raised along with the edit and set back to 1 after the download.
        template.addProperty("templateVersion", 2);
        // The try/finally puts the shared store back even if sign-in fails, so later tests see the
        // seeded job and template unchanged.
        try {
            signInAndDownload("robin", "fieldwork4");
        } finally {
            job.remove("multiple_addresses");
            details.remove("allow_editing");
            template.addProperty("templateVersion", 1);
        }
        Activity view = open("7092", "view");
        view.findViewById(R.id.view_more_contacts).findViewById(R.id.buttonEdit).performClick(); // its contact name
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText("Mr R Dunn");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // getWorkflowForFr gives the workflow behind the details screen, where the edit should
        // have landed.
        WorkflowType shown = ((com.qualaza.mmw.ui.workflow.screens.JobPreviewActivity) view).getWorkflowForFr();
        assertEquals("Mr R Dunn", shown.getMultipleAddresses().get(0).getContactName());
        // The job's main contact keeps its seeded name; only the extra address's contact changed.
        assertEquals("Ms Dunn", shown.getContactName());
    }

    /** Picks the screen's options-menu item with this title. */
    private static void menu(Activity screen, String title) {
        // The menu is filled by the screen's own onCreateOptionsMenu, so only items the screen
        // adds in its current state can be found.
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals compares with the CharSequence title without converting it first.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                screen.onOptionsItemSelected(menu.getItem(i));
                idle();
                return;
            }
        }
        // A title not on the menu fails the test.
        throw new AssertionError("no menu item " + title);
    }

    /** Today's list as the jobs button opens it, once its jobs are loaded. */
    private ListView list() {
        // setup() takes the activity through create, start and resume, so its views exist and the
        // list starts loading.
        TabbedJobsListActivity list = Robolectric.buildActivity(TabbedJobsListActivity.class).setup().get();
        ListView jobs = list.findViewById(android.R.id.list);
        View page = jobs;
        while (page.findViewById(R.id.progressBar) == null) page = (View) page.getParent();
        View refresh = page.findViewById(R.id.progressBar);
        // Taps are ignored while the list's download runs (the bar shows): wait for it to end
        waitFor(() -> jobs.getAdapter() != null && !jobs.getAdapter().isEmpty() && refresh.getVisibility() != View.VISIBLE);
        return jobs;
    }

    /**
     * Reads each adapter item as a WorkflowType and collects its job id in list order; tests use
     * it to find a job's position and to check what the list shows.
     */
    private static List<String> ids(ListView jobs) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < jobs.getAdapter().getCount(); i++) {
            ids.add(((WorkflowType) jobs.getAdapter().getItem(i)).getJob().getJobId());
        }
        return ids;
    }

    /** Taps the job in today's list, answers "No" to the clock-in prompt and the lone-worker reminder, and opens its screen. */
    private Activity open(String jobId) {
        // Every call builds a new list screen and waits until its jobs have loaded.
        ListView jobs = list();
        shadowOf(jobs).performItemClick(ids(jobs).indexOf(jobId));
        Activity list = (Activity) jobs.getContext();
        // A one-element array lets the lambda store the intent it finds.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
            // A ProgressDialog is passed over because it is also an AlertDialog; any other showing
            // dialog gets its negative button on each poll, until a started activity appears.
            if (gate != null && gate.isShowing() && !(gate instanceof ProgressDialog)) gate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            return (next[0] = shadowOf(list).getNextStartedActivity()) != null;
        });
        return start(next[0]);
    }

    private Intent started(ListView jobs) {
        // Unlike open, this only waits for the list screen's next started intent and answers no
        // dialog.
        Activity list = (Activity) jobs.getContext();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        return next[0];
    }

    private Activity next(Activity screen) {
        // The intent the screen started becomes the next activity, which lets a test walk a job
        // screen by screen.
        return start(leave(screen));
    }

    /** Runs the upload queue's service until the queue is empty. */
    private void drainTheQueue() {
        // startCommand with flags 0 and start id 1 sets the service working; the wait ends when
        // the app's count of queued items reaches zero.
        queue.startCommand(0, 1);
        waitFor(() -> app.getResqCount() == 0);
    }

    private static Map<String, ChecklistQuestion> questions(ChecklistBActivity screen) {
        Map<String, ChecklistQuestion> questions = new HashMap<>();
        // Reads the questions from the screen's checklist engine, so they are the objects the
        // screen's views answer into.
        for (ChecklistQuestion q : screen.mChecklistEngine.getChecklist().getChecklistQuestionArrayList()) {
            questions.put(q.getType(), q);
        }
        return questions;
    }

    private static Map<String, String> answers(List<ChecklistQuestion> questions) {
        Map<String, String> answers = new HashMap<>();
        for (ChecklistQuestion q : questions) {
            // Maps each question type to its current answer, for reading answers back from a
            // stored workflow.
            answers.put(q.getType(), q.getAnswer());
        }
        return answers;
    }

    private static View tagged(Activity screen, ChecklistQuestion question) {
        // Question views are tagged with the question's uuid, so the whole content view is
        // searched for that tag.
        return screen.findViewById(android.R.id.content).findViewWithTag(question.getUuid());
    }

    private static String string(JsonObject o, String key) {
        // Gives null for a missing object or key, so assertions compare with null instead of
        // throwing.
        return o != null && o.has(key) ? o.get(key).getAsString() : null;
    }
}
