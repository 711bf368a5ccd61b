package com.qualaza.mmw.ui.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.resq.ResqService;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.tasks.results.StartupDataResult;
import com.qualaza.mmw.tasks.startup.GetStartupDataTask;
import com.qualaza.mmw.tasks.startup.LoginTask;
import com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity;
import com.qualaza.mmw.ui.workflow.screens.DynamicListActivity;
import com.qualaza.mmw.ui.workflow.screens.MarkdownActivity;
import com.qualaza.mmw.ui.workflow.screens.SignatureCaptureActivity;
import com.qualaza.mmw.ui.workflow.screens.SketchActivity;
import com.qualaza.mmw.ui.workflow.screens.SmsActivity;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mmwserver.Server;

/** The screen types of the seeded "Full Service" job (7003), each opened as the jobs list opens a job's screen. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowScreensTest {

    private static Server server;
    private GlobalState app;
    private ServiceController<ResqService> queue;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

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

    /** Signs alex in and runs the startup download, which stores the day's jobs and their templates. */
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
        queue = Robolectric.buildService(ResqService.class, new Intent(app, ResqService.class)).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ResqService.class), queue.get().onBind(null));
    }

    @After
    public void stopTheQueue() {
        queue.destroy();
    }

    @Test
    public void checklistKeepsAnAnswerOfEachQuestionType() throws Exception {
        ChecklistBActivity screen = (ChecklistBActivity) open("checklistold");
        Map<String, ChecklistQuestion> questions = new HashMap<>();
        for (ChecklistQuestion q : screen.mChecklistEngine.getChecklist().getChecklistQuestionArrayList()) {
            questions.put(q.getType(), q);
        }
        check(screen, questions.get("yesno"), 0);
        check(screen, questions.get("yesnona"), 2);
        View content = screen.findViewById(android.R.id.content);
        ((RatingBar) content.findViewWithTag(questions.get("rating").getUuid())).setRating(4f);
        ((Spinner) content.findViewWithTag(questions.get("list").getUuid())).setSelection(3); // after the "nothing selected" row
        idle();
        EditText workDone = content.findViewWithTag(questions.get("text").getUuid());
        screen.onContinue(null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Please answer: Work done", String.valueOf(workDone.getError()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        workDone.setText("Flushed the system");
        ((EditText) content.findViewWithTag(questions.get("text-num").getUuid())).setText("1.5");
        Thread.sleep(1000); // the text questions keep what was typed once the user pauses (half a second)
        screen.onContinue(null);
        assertEquals(SignatureCaptureActivity.class.getName(), leave(screen).getComponent().getClassName());

        Checklist kept = workflow().getChecklist("Checks");
        assertNotNull(kept);
        Map<String, String> answers = new HashMap<>();
        for (ChecklistQuestion q : kept.getChecklistQuestionArrayList()) {
            answers.put(q.getType(), q.getAnswer());
        }
        assertEquals("yes", answers.get("yesno"));
        assertEquals("na", answers.get("yesnona"));
        assertEquals("Flushed the system", answers.get("text"));
        assertEquals("1.5", answers.get("text-num"));
        assertEquals("4.0", answers.get("rating"));
        assertEquals("Poor", answers.get("list"));
    }

    @Test
    public void notesAreKeptOnTheJob() {
        Activity screen = open("notes");
        ((EditText) screen.findViewById(R.id.editJobNotes)).setText("Isolated at the meter\nReplaced the valve");
        screen.findViewById(R.id.buttonStart).performClick();
        assertEquals(SketchActivity.class.getName(), leave(screen).getComponent().getClassName());
        assertEquals("Isolated at the meter<br/>Replaced the valve", workflow().getNotes());
    }

    @Test
    public void callScreenDialsTheCustomerAndTheOffice() {
        Activity screen = open("call");
        assertEquals("Call the customer before you start", ((TextView) screen.findViewById(R.id.textview_description)).getText().toString());
        TableLayout contacts = screen.findViewById(R.id.tablelayout_contacts);
        assertEquals(2, contacts.getChildCount());
        View office = contacts.getChildAt(1);
        assertEquals("Office", ((TextView) office.findViewById(R.id.textview_contact)).getText().toString());
        office.findViewById(R.id.button_number).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01632 960000", dial.getData().toString());
        screen.findViewById(R.id.button_continue).performClick();
        assertEquals(SmsActivity.class.getName(), leave(screen).getComponent().getClassName());
    }

    @Test
    public void helperAndMarkdownScreensShowTheirTextAndGoOn() {
        Activity helper = open("helper");
        assertEquals("Before you start", ((TextView) helper.findViewById(R.id.helpTitle)).getText().toString());
        assertEquals("Read the method statement before you start.", ((TextView) helper.findViewById(R.id.helpText)).getText().toString());
        helper.findViewById(R.id.btnContinue).performClick();
        assertEquals(MarkdownActivity.class.getName(), leave(helper).getComponent().getClassName());

        Activity markdown = open("markdown");
        ViewGroup text = markdown.findViewById(R.id.message_container);
        assertTrue(((TextView) text.getChildAt(0)).getText().toString().startsWith("Method statement"));
        markdown.findViewById(R.id.btn_continue).performClick();
        assertEquals(DynamicListActivity.class.getName(), leave(markdown).getComponent().getClassName());
    }

    /** Ticks the n-th choice of a yes/no(/n.a.) question. */
    private static void check(Activity screen, ChecklistQuestion question, int choice) {
        RadioGroup group = screen.findViewById(android.R.id.content).findViewWithTag(question.getUuid());
        ((RadioButton) group.getChildAt(choice)).performClick();
        idle();
    }

    /**
     * Waits for the screen to start the next one, then pauses it as Android does when the next screen opens
     * (the navigation saves the job then). Returns the next screen's intent.
     */
    private Intent leave(Activity screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        controllers.get(screen).pause().stop();
        idle();
        return next[0];
    }

    private WorkflowType workflow() {
        return WorkflowUtils.getWorkflowById("7003", app, DataModel.getInstance().getDatabase());
    }

    /** Opens the job's screen with the extras the jobs list gives it (AbstractWorkflowListFragment.goToWorkflow). */
    @SuppressWarnings("unchecked")
    private Activity open(String screenId) {
        Screen screen = workflow().getScreen(screenId);
        Class<? extends Activity> type;
        try {
            type = WorkflowUtils.getClassForScreen(screen);
        } catch (Throwable e) {
            throw new AssertionError(screenId, e);
        }
        Intent intent = new Intent(app, type);
        intent.putExtra("CURRENT_SCREEN_ID", screen.getID());
        intent.putExtra("job_date_type", "WORKFLOW");
        intent.putExtra("job_id", "7003");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its timers) until the condition holds, for at most two minutes. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 120_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
        throw new AssertionError("timed out");
    }
}
