/*
 * Drives each data-collecting workflow screen under Robolectric the way an engineer would: sign in
 * and download jobs, open one screen of a job, enter answers or tap its buttons, then check which
 * screen the next started intent names and what the job's workflow or the server's store kept.
 * Many tests go through a ChecklistBActivity, reaching its questions by text through questions(),
 * their views by the question's uuid tag, and radio choices through check(). finishFromTheSummary
 * and sent carry a job to its uploaded reports. siteDetailsJob adds a changed copy of a seeded
 * template and job to the store and returns the step that removes them, which each caller runs in
 * a finally block.
 */
package com.qualaza.mmw.ui.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.StandInTest;
import com.qualaza.mmw.data.resq.ResqService;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Part;
import com.qualaza.mmw.models.workflow.screen.ChecklistOptions;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.PreJobCheck;
import com.qualaza.mmw.ui.custom.MultiSelectSpinner.MultiSpinner;
import com.qualaza.mmw.ui.workflow.screens.AssetsActivity;
import com.qualaza.mmw.ui.workflow.screens.BarcodeItemsActivity;
import com.qualaza.mmw.ui.workflow.screens.CallActivity;
import com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity;
import com.qualaza.mmw.ui.workflow.screens.ChecklistOptionSummaryActivity;
import com.qualaza.mmw.ui.workflow.screens.ChecksActivity;
import com.qualaza.mmw.ui.workflow.screens.DynamicListActivity;
import com.qualaza.mmw.ui.workflow.screens.ItemAssetsActivity;
import com.qualaza.mmw.ui.workflow.screens.MarkdownActivity;
import com.qualaza.mmw.ui.workflow.screens.NavigateActivity;
import com.qualaza.mmw.ui.workflow.screens.NotesActivity;
import com.qualaza.mmw.ui.workflow.screens.PartsActivity;
import com.qualaza.mmw.ui.workflow.screens.SignatureCaptureActivity;
import com.qualaza.mmw.ui.workflow.screens.SmsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The screen types that collect data, each opened as the jobs list opens a job's screen: alex's "Full Service" job
 * (7003) and sam's "Checklist types" job (7060: a survey checklist of the other question types, SMS, job checks and
 * checklist options); jo's "Site safety" jobs (7140-7142: hazard, count, attachment and sub-workflow questions, item
 * checklists) and alex's vehicle check forms (check out, mileage, check in).
 */
public class WorkflowScreensTest extends StandInTest {

    /**
     * Set by each test from signInAndDownload before anything else runs; vehicleCheck and
     * runTheQueue read it, so they only work after sign-in.
     */
    private GlobalState app;

    @Test
    public void checklistKeepsAnAnswerOfEachQuestionType() throws Exception {
        app = signInAndDownload("alex", "fieldwork1");
        // The cast holds only because this screen id opens the checklist screen; mChecklistEngine
        // gives the questions the screen built its views from.
        ChecklistBActivity screen = (ChecklistBActivity) open("7003", "checklistold");
        Map<String, ChecklistQuestion> questions = new HashMap<>();
        // Keyed by question type, not text, so this test depends on the checklist having one
        // question of each type; a second question of the same type would replace the first in the
        // map.
        for (ChecklistQuestion q : screen.mChecklistEngine.getChecklist().getChecklistQuestionArrayList()) {
            questions.put(q.getType(), q);
        }
        View content = screen.findViewById(android.R.id.content);
        // Takes the first video button that has a click listener; get() throws if no such button
        // exists, which fails the test before any answer is entered.
        find(content, com.qualaza.mmw.ui.custom.FontAwesomeButton.class).stream()
                .filter(b -> b.getId() == R.id.videoBtn && b.hasOnClickListeners()).findFirst().get().performClick();
        // The recorder intent is the one the video button just started; recordVideo answers it and
        // returns the file whose path the checklist should keep.
        Intent recorder = shadowOf(screen).getNextStartedActivity();
        java.io.File video = recordVideo(screen, recorder);
        // Choice is a child index of the radio group: 0 is kept as "yes" and, for the yes/no/n.a.
        // question, 2 is kept as "na".
        check(screen, questions.get("yesno"), 0);
        check(screen, questions.get("yesnona"), 2);
        ((RatingBar) content.findViewWithTag(questions.get("rating").getUuid())).setRating(4f);
        ((Spinner) content.findViewWithTag(questions.get("list").getUuid())).setSelection(3); // after the "nothing selected" row
        // Runs the main-looper tasks the rating and list listeners posted, so both answers are
        // recorded before continuing.
        idle();
        EditText workDone = content.findViewWithTag(questions.get("text").getUuid());
        // The free-text question is still empty, so continuing must stop on it: the error lands on
        // that field and no next screen starts.
        screen.onContinue(null);
        // Advances the Robolectric clock by two seconds so delayed checks posted by onContinue run
        // before the error is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Please answer: Work done", String.valueOf(workDone.getError()));
        // Null here means the screen started nothing, so the empty answer blocked the way on.
        assertNull(shadowOf(screen).getNextStartedActivity());
        workDone.setText("Flushed the system");
        ((EditText) content.findViewWithTag(questions.get("text-num").getUuid())).setText("1.5");
        Thread.sleep(1000); // the text questions keep what was typed once the user pauses (half a second)
        screen.onContinue(null);
        // With every required answer given, the next screen the checklist starts is signature
        // capture.
        assertEquals(SignatureCaptureActivity.class.getName(), leave(screen).getComponent().getClassName());

        // Reads back what the job's workflow kept for the checklist named "Checks", independent of
        // the screen's own objects; assertNotNull fails clearly if the name is not found.
        Checklist kept = workflow("7003").getChecklist("Checks");
        assertNotNull(kept);
        Map<String, String> answers = new HashMap<>();
        for (ChecklistQuestion q : kept.getChecklistQuestionArrayList()) {
            answers.put(q.getType(), q.getAnswer());
        }
        assertEquals("yes", answers.get("yesno"));
        assertEquals("na", answers.get("yesnona"));
        assertEquals("Flushed the system", answers.get("text"));
        assertEquals("1.5", answers.get("text-num"));
        // The rating bar's float 4f is kept through its string form, so the answer reads "4.0"
        // rather than "4".
        assertEquals("4.0", answers.get("rating"));
        // Selection 3 on the list spinner is its third option, since row 0 is the "nothing
        // selected" row; that option is kept as "Poor".
        assertEquals("Poor", answers.get("list"));
        assertEquals("21.75", answers.get("text-sum")); // worked out from the pressure (1.5 bar)
        // The image question keeps a file path rather than a URL, so only the ending that names
        // the downloaded file is checked.
        assertTrue(answers.get("image").endsWith("/files/900/van-diagram.png"));
        // The kept video path must match the recorded file exactly, so the checklist stores the
        // file as recorded rather than a copy.
        assertEquals(video.getPath(), kept.getVideosList().get(0).getPath()); // not sent here: its upload compresses it first
    }

    @Test
    public void notesAreKeptOnTheJob() throws Exception {
        app = signInAndDownload("alex", "fieldwork1");
        Activity screen = open("7003", "notes");
        ((EditText) screen.findViewById(R.id.editJobNotes)).setText("Isolated at the meter\nReplaced the valve");
        // The start button saves the notes and moves on; the assertions that follow read the saved
        // text from the workflow, not the field.
        screen.findViewById(R.id.buttonStart).performClick();
        assertEquals(ChecklistBActivity.class.getName(), leave(screen).getComponent().getClassName()); // the hazard checks
        // The newline typed between the two lines is kept as an HTML break, so "a\nb" becomes
        // "a<br/>b".
        assertEquals("Isolated at the meter<br/>Replaced the valve", workflow("7003").getNotes());
    }

    @Test
    public void callScreenDialsTheCustomerAndTheOffice() throws Exception {
        app = signInAndDownload("alex", "fieldwork1");
        Activity screen = open("7003", "call");
        assertEquals("Call the customer before you start", ((TextView) screen.findViewById(R.id.textview_description)).getText().toString());
        TableLayout contacts = screen.findViewById(R.id.tablelayout_contacts);
        // The contact table has one row per number; row 1 is the office, so its call button is the
        // one pressed.
        assertEquals(2, contacts.getChildCount());
        View office = contacts.getChildAt(1);
        assertEquals("Office", ((TextView) office.findViewById(R.id.textview_contact)).getText().toString());
        office.findViewById(R.id.button_number).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the office number as a tel: URI with its space kept; ACTION_DIAL
        // only opens the dialer and needs no call permission.
        assertEquals("tel:01632 960000", dial.getData().toString());
        screen.findViewById(R.id.button_continue).performClick();
        assertEquals(SmsActivity.class.getName(), leave(screen).getComponent().getClassName());
    }

    @Test
    public void helperAndMarkdownScreensShowTheirTextAndGoOn() throws Exception {
        app = signInAndDownload("alex", "fieldwork1");
        // The helper and markdown screens are opened one after another on the same job; each is
        // checked only for its text and the screen it starts next.
        Activity helper = open("7003", "helper");
        assertEquals("Before you start", ((TextView) helper.findViewById(R.id.helpTitle)).getText().toString());
        assertEquals("Read the method statement before you start.", ((TextView) helper.findViewById(R.id.helpText)).getText().toString());
        helper.findViewById(R.id.btnContinue).performClick();
        assertEquals(MarkdownActivity.class.getName(), leave(helper).getComponent().getClassName());

        Activity markdown = open("7003", "markdown");
        ViewGroup text = markdown.findViewById(R.id.message_container);
        // Markdown is rendered into views inside message_container; only the first child's text is
        // checked, by its opening heading.
        assertTrue(((TextView) text.getChildAt(0)).getText().toString().startsWith("Method statement"));
        markdown.findViewById(R.id.btn_continue).performClick();
        assertEquals(DynamicListActivity.class.getName(), leave(markdown).getComponent().getClassName());
    }

    @Test
    public void surveyChecklistKeepsEachTypesAnswerAndChecksItsRules() throws Exception {
        app = signInAndDownload("sam", "fieldwork2");
        // Keyed by question text here, since this checklist has several questions of the same
        // type.
        ChecklistBActivity screen = (ChecklistBActivity) open("7060", "types");
        Map<String, ChecklistQuestion> questions = new HashMap<>();
        for (ChecklistQuestion q : screen.mChecklistEngine.getChecklist().getChecklistQuestionArrayList()) {
            questions.put(q.getQuestion(), q);
        }
        View content = screen.findViewById(android.R.id.content);
        content.findViewWithTag(questions.get("Visit date").getUuid()).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 11 is the twelfth month and the kept
        // answer shows 12 in its month field.
        date.updateDate(2026, 11, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        content.findViewWithTag(questions.get("Arrival time").getUuid()).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 14 and minute 5 are kept with seconds added, as "14:05:00".
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MultiSpinner services = content.findViewWithTag(questions.get("Services").getUuid());
        // performClick opens the multi-choice dialog; onClick then ticks items by index as a tap
        // on each row would, and the positive button commits the ticks as the answer.
        services.performClick();
        services.onClick(null, 0, true);
        services.onClick(null, 2, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) content.findViewWithTag(questions.get("Meter serial").getUuid())).setText("SN-555");
        ((EditText) content.findViewWithTag(questions.get("Engineer").getUuid())).setText("alex");
        MultiSpinner crew = content.findViewWithTag(questions.get("Crew").getUuid());
        // The crew list fills in after the screen opens, so the test polls until it has items
        // before ticking any.
        waitFor(() -> !crew.getItems().isEmpty());
        crew.performClick();
        // Indexes are looked up by name so the test does not depend on the list's order; the
        // answer joins the ticked names with commas.
        crew.onClick(null, crew.getItems().indexOf("alex"), true);
        crew.onClick(null, crew.getItems().indexOf("jo"), true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) content.findViewWithTag(questions.get("Hazard found").getUuid())).setSelection(2); // after the "nothing selected" row
        ((Spinner) content.findViewWithTag(questions.get("Score").getUuid())).setSelection(3);
        ((EditText) content.findViewWithTag(questions.get("Van").getUuid())).setText("YK22 DEF");
        EditText reference = content.findViewWithTag(questions.get("Reference").getUuid());
        EditText serial = content.findViewWithTag(questions.get("Serial check").getUuid());
        reference.setText("ABC");
        serial.setText("12345");
        idle();
        // Both the reference and the serial break their rules here; the first continue reports the
        // reference, since "ABC" does not match its pattern.
        screen.onContinue(null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Reference must look like REF-123", String.valueOf(reference.getError()));
        reference.setText("REF-42");
        // With the reference fixed, the next continue reports the serial's limit: "12345" has five
        // digits, one more than the four allowed.
        screen.onContinue(null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("At most 4 digits", String.valueOf(serial.getError()));
        // Neither failed continue may have started a screen; the one after the serial is cut to
        // four digits goes on to SMS.
        assertNull(shadowOf(screen).getNextStartedActivity());
        serial.setText("1234");
        Thread.sleep(1000); // the text questions keep what was typed once the user pauses (half a second)
        screen.onContinue(null);
        assertEquals(SmsActivity.class.getName(), leave(screen).getComponent().getClassName());

        Map<String, String> answers = new HashMap<>();
        for (ChecklistQuestion q : workflow("7060").getChecklist("Survey").getChecklistQuestionArrayList()) {
            answers.put(q.getQuestion(), q.getAnswer());
        }
        assertEquals("14/12/2026", answers.get("Visit date"));
        assertEquals("14:05:00", answers.get("Arrival time"));
        // "Checked at" is never typed: the screen fills it with a timestamp, so only its shape of
        // day-month-year and hours:minutes is checked.
        assertTrue(answers.get("Checked at").matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"));
        assertEquals("Gas,Electric", answers.get("Services"));
        assertEquals("SN-555", answers.get("Meter serial"));
        assertEquals("alex", answers.get("Engineer"));
        assertEquals("alex,jo", answers.get("Crew"));
        assertEquals("Live cables", answers.get("Hazard found"));
        assertEquals("High", answers.get("Score"));
        assertEquals("YK22 DEF", answers.get("Van"));
        assertEquals("REF-42", answers.get("Reference"));
        assertEquals("1234", answers.get("Serial check"));
    }

    @Test
    public void servicesAndCrewAllUntickedAreNoLongerKept() throws Exception {
        app = signInAndDownload("sam", "fieldwork2");
        ChecklistBActivity screen = (ChecklistBActivity) open("7060", "types");
        // Each multi-select is ticked and then unticked on its first item; after the untick the
        // answer must be the empty string, not the old name and not null.
        for (String question : new String[]{"Services", "Crew"}) {
            ChecklistQuestion asked = questions(screen).get(question);
            MultiSpinner list = screen.findViewById(android.R.id.content).findViewWithTag(asked.getUuid());
            for (boolean ticked : new boolean[]{true, false}) {
                list.performClick();
                list.onClick(null, 0, ticked);
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
                // The question's text is the assertion message, so a failure says which
                // multi-select kept the wrong answer.
                assertEquals(question, ticked ? list.getItems().get(0) : "", asked.getAnswer());
            }
        }
    }

    @Test
    public void aReferenceDeletedIsNoLongerKept() throws Exception {
        app = signInAndDownload("sam", "fieldwork2");
        ChecklistBActivity screen = (ChecklistBActivity) open("7060", "types");
        ChecklistQuestion asked = questions(screen).get("Reference");
        EditText reference = screen.findViewById(android.R.id.content).findViewWithTag(asked.getUuid());
        reference.setText("REF-42");
        Thread.sleep(1000); // the text questions keep what was typed once the user pauses (half a second)
        // The typed text reaches the answer only after the pause; checking straight after setText
        // would still see the old value.
        assertEquals("REF-42", asked.getAnswer());
        reference.setText("");
        Thread.sleep(1000);
        // Clearing the field must clear the answer too, rather than leaving the last non-empty
        // text kept.
        assertEquals("", asked.getAnswer());
    }

    @Test
    public void aSerialCheckDeletedIsNoLongerKept() throws Exception {
        app = signInAndDownload("sam", "fieldwork2");
        ChecklistBActivity screen = (ChecklistBActivity) open("7060", "types");
        ChecklistQuestion asked = questions(screen).get("Serial check");
        EditText serial = screen.findViewById(android.R.id.content).findViewWithTag(asked.getUuid());
        serial.setText("1234");
        Thread.sleep(1500); // the number question keeps what was typed once the user pauses (a second)
        assertEquals("1234", asked.getAnswer());
        serial.setText("");
        Thread.sleep(1500);
        // As with the reference, emptying the number field must clear the kept answer rather than
        // keep "1234".
        assertEquals("", asked.getAnswer());
    }

    @Test
    public void smsGoesToTheJobsMobileAndTheListedOne() throws Exception {
        app = signInAndDownload("sam", "fieldwork2");
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        Activity screen = open("7060", "sms");
        // The number field lists both targets, the job's mobile and the number listed on the
        // screen, separated by a comma and a space.
        assertEquals("07400 123456, 07400 123457", ((TextView) screen.findViewById(R.id.phoneNumber)).getText().toString());
        assertEquals("Your engineer is on the way.", ((TextView) screen.findViewById(R.id.smsBody)).getText().toString());
        screen.findViewById(R.id.buttonSMS).performClick();
        idle();
        List<String> sent = new ArrayList<>();
        // Drains every started intent; each must be one SENDTO carrying the same body, one per
        // number.
        for (Intent sms; (sms = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_SENDTO, sms.getAction());
            assertEquals("Your engineer is on the way.", sms.getStringExtra("sms_body"));
            sent.add(sms.getData().toString());
        }
        // Sorted because the order in which the two messages start is not part of what is checked.
        Collections.sort(sent);
        assertEquals(Arrays.asList("smsto:07400 123456", "smsto:07400 123457"), sent);
        screen.findViewById(R.id.buttonContinue).performClick();
        assertEquals(ChecksActivity.class.getName(), leave(screen).getComponent().getClassName());
    }

    @Test
    public void jobChecksNeedAnAnswerToEachQuestion() throws Exception {
        app = signInAndDownload("sam", "fieldwork2");
        Activity screen = open("7060", "prechecks");
        TableLayout table = screen.findViewById(R.id.questionTable);
        // One table row per check question; in each row, child 1 is the radio group and within it
        // child 0 is yes and child 1 is no.
        assertEquals(2, table.getChildCount());
        ((RadioButton) ((RadioGroup) ((ViewGroup) table.getChildAt(0)).getChildAt(1)).getChildAt(0)).performClick();
        screen.findViewById(R.id.buttonContinue).performClick();
        idle();
        // Only the first check is answered, so continuing starts nothing and shows the alert
        // asking for every answer.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("All questions should be answered.",
                String.valueOf(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ((RadioButton) ((RadioGroup) ((ViewGroup) table.getChildAt(1)).getChildAt(1)).getChildAt(1)).performClick();
        screen.findViewById(R.id.buttonContinue).performClick();
        idle();
        // a check answered "no" is a failed one: the screen offers to fail the job or to go on
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button of the failed-check dialog goes on with the job, to the notes
        // screen.
        assertEquals(NotesActivity.class.getName(), leave(screen).getComponent().getClassName());
        List<PreJobCheck> checks = workflow("7060").getJob().getPreJobChecks();
        // Each check keeps a "Y" in the field of the answer given: the first in its yes field, the
        // second in its no field.
        assertEquals("Y", checks.get(0).getYes());
        assertEquals("Y", checks.get(1).getNo());
        // Checks are uploaded through the queue, so it must be started before waiting for the
        // pre-job report to reach the server.
        runTheQueue();
        waitFor(() -> server.store().last("pre_job_checks") != null);
        // The report arrives as an uploaded file part named xmldata; the question text inside it
        // shows the checks were sent.
        String report = new String(server.store().last("pre_job_checks").files.get("xmldata"), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("Tools checked?"));
    }

    @Test
    public void aPartAddedOnThePartsScreenIsKeptOnTheJob() throws Exception {
        app = signInAndDownload("alex", "fieldwork1");
        Activity parts = open("7003", "parts");
        parts.findViewById(R.id.buttonAddPart).performClick();
        // The add-part screen is started from the intent the parts screen left with, as the
        // platform would do.
        Activity add = start(leave(parts));
        ((EditText) add.findViewById(R.id.addEditPartName)).setText("Thermocouple");
        ((EditText) add.findViewById(R.id.addEditPartQty)).setText("-1");
        add.findViewById(R.id.buttonNext).performClick();
        idle();
        // A negative quantity is refused with an error on the field, and the screen stays.
        assertEquals("Please enter a valid quantity", String.valueOf(((EditText) add.findViewById(R.id.addEditPartQty)).getError()));
        ((EditText) add.findViewById(R.id.addEditPartQty)).setText("1.5");
        add.findViewById(R.id.buttonNext).performClick();
        Activity back = start(leave(add));
        // Back on the parts list, the new part is its only row.
        assertEquals(1, ((ListView) back.findViewById(R.id.listParts)).getAdapter().getCount());
        back.findViewById(R.id.buttonContinue).performClick();
        assertEquals(AssetsActivity.class.getName(), leave(back).getComponent().getClassName());
        Part part = workflow("7003").getParts().get(0);
        assertEquals("Thermocouple", part.getName());
        assertEquals("1.5", part.getQuantity());
    }

    @Test
    public void aPartsPhotoTakenBeforeTheAddPartScreenIsRecreatedIsKeptWithThePart() throws Exception {
        app = signInAndDownload("alex", "fieldwork1");
        Activity parts = open("7003", "parts");
        parts.findViewById(R.id.buttonAddPart).performClick();
        Activity add = start(leave(parts));
        add.findViewById(R.id.buttonTakePhoto).performClick();
        idle();
        // The photo is taken before recreation, so the screen must carry what it needs to link it
        // to the part through its saved state.
        File photo = takePhoto(add);
        // Android ends the app while the screen is in the background and makes the screen again from its saved state
        ActivityController<? extends Activity> controller = controllers.remove(add);
        // controllers maps each open screen to its controller; the entry is moved to the recreated
        // instance so later leave and pause calls find it.
        add = controller.recreate().get();
        controllers.put(add, controller);
        ((EditText) add.findViewById(R.id.addEditPartName)).setText("Thermocouple");
        ((EditText) add.findViewById(R.id.addEditPartQty)).setText("1");
        add.findViewById(R.id.buttonNext).performClick();
        start(leave(add));
        Part part = workflow("7003").getParts().get(0);
        // The photo is kept on the job with the taken file's path and the part's uuid, which is
        // what links the photo to the part.
        assertTrue(workflow("7003").getPhotos().stream().anyMatch(p -> p.getPath().equals(photo.getAbsolutePath()) && part.getUuid().equals(p.getUuid())));
    }

    @Test
    public void jobPreviewAndNavigateLeadToTheJobsAddress() throws Exception {
        app = signInAndDownload("alex", "fieldwork1");
        Activity preview = open("7003", "view");
        List<String> shown = new ArrayList<>();
        // Gathers the text of every TextView on the preview, so the customer name can be found
        // wherever the layout places it.
        for (TextView text : find(preview.findViewById(android.R.id.content), TextView.class)) shown.add(text.getText().toString());
        assertTrue(shown.toString(), shown.contains("Leeds Housing Co-op"));
        preview.findViewById(R.id.btn_return).performClick();
        assertEquals(NavigateActivity.class.getName(), leave(preview).getComponent().getClassName());

        Activity navigate = open("7003", "navigate");
        navigate.findViewById(R.id.buttonNav).performClick();
        Intent directions = shadowOf(navigate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The directions intent is a view intent whose data ends with the job's address, so any
        // maps app can open it.
        assertTrue(directions.getDataString(), directions.getDataString().endsWith("Unit 5, Canal Wharf, Leeds, LS11 5PS"));
        navigate.findViewById(R.id.buttonStart).performClick();
        assertEquals(CallActivity.class.getName(), leave(navigate).getComponent().getClassName());
    }

    @Test
    public void theJobsAssetsAreListedAndSentOnContinue() throws Exception {
        app = signInAndDownload("alex", "fieldwork1");
        Activity assets = open("7003", "assets");
        // The job has one asset, shown as the list's only row.
        assertEquals(1, ((ListView) assets.findViewById(R.id.listAssets)).getAdapter().getCount());
        assets.findViewById(R.id.buttonContinue).performClick();
        assertEquals(ItemAssetsActivity.class.getName(), leave(assets).getComponent().getClassName());
        runTheQueue();
        // Continuing queues the asset upload; the queue must run before the upload_asset post
        // reaches the server, whose report names the asset's serial.
        waitFor(() -> server.store().last("upload_asset") != null);
        String sent = new String(server.store().last("upload_asset").files.get("xmldata"), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("SN-1001"));
    }

    @Test
    public void aScannedBarcodeAddsItsCatalogueItem() throws Exception {
        app = signInAndDownload("alex", "fieldwork1");
        Activity scan = open("7003", "barcode");
        scan.findViewById(R.id.podcButtonAddItem).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(scan).getNextStartedActivityForResult();
        // Answers the scanner intent as a scanning app would: RESULT_OK with the code in the
        // SCAN_RESULT extra.
        shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "IV-15"));
        idle();
        // The counter counts scanned items, so one scan shows "1".
        assertEquals("1", ((TextView) scan.findViewById(R.id.scannedCounter)).getText().toString());
        Item item = (Item) ((ListView) scan.findViewById(R.id.podc_item_list)).getAdapter().getItem(0);
        assertEquals("Isolation valve 15mm", item.getName());
        // The scanned code is matched to its catalogue item, whose name and catalogue id come from
        // the downloaded catalogue.
        assertEquals("202", item.getCatItemId());
        scan.findViewById(R.id.button_continue).performClick();
        assertEquals(PartsActivity.class.getName(), leave(scan).getComponent().getClassName());
        // The item is kept on the job's workflow, not only shown in the list.
        assertEquals("202", workflow("7003").getItems().get(0).getCatItemId()); // the job keeps it
    }

    @Test
    public void checklistOptionsPickedAreKeptAndSummarised() throws Exception {
        app = signInAndDownload("sam", "fieldwork2");
        Activity options = open("7060", "options");
        RecyclerView list = options.findViewById(R.id.list_checklist_options);
        // The job offers two checklist options; select-all ticks both before continuing.
        assertEquals(2, list.getAdapter().getItemCount());
        options.findViewById(R.id.checkbox_select_all).performClick();
        options.findViewById(R.id.button_continue).performClick();
        Activity summary = start(leave(options));
        assertEquals(ChecklistOptionSummaryActivity.class, summary.getClass());
        List<ChecklistOptions> picked = workflow("7060").getChecklistOptions();
        assertEquals(2, picked.size());
        // Each kept option must be marked selected, and the summary shows one row per picked
        // option.
        for (ChecklistOptions option : picked) assertTrue(option.getName(), option.isSelected());
        assertEquals(2, ((RecyclerView) summary.findViewById(R.id.summary_checklist_options)).getAdapter().getItemCount());
    }

    @Test
    public void checklistOptionSummaryOpensBeforeAnyOptionIsPicked() throws Exception {
        app = signInAndDownload("sam", "fieldwork2");
        Activity summary = open("7060", "optionsummary");
        // Opened directly with nothing picked, the summary builds an empty list rather than
        // failing.
        assertEquals(0, ((RecyclerView) summary.findViewById(R.id.summary_checklist_options)).getAdapter().getItemCount());
    }

    @Test
    public void anItemAddedOnTheItemsScreenIsKeptOnTheJob() throws Exception {
        app = signInAndDownload("alex", "fieldwork1");
        Activity items = open("7003", "items");
        items.findViewById(R.id.podcButtonAddItem).performClick();
        Activity add = start(leave(items));
        ((EditText) add.findViewById(R.id.podcAddItemName)).setText("Radiator valve");
        ((EditText) add.findViewById(R.id.podcAddItemQuantity)).setText("2");
        ((RadioButton) add.findViewById(R.id.podc_radio_delivery)).performClick();
        ((EditText) add.findViewById(R.id.podcAddItemNotes)).setText("Bedroom");
        add.findViewById(R.id.podcButtonContinue).performClick();
        Activity back = start(leave(add));
        ListView list = back.findViewById(R.id.podc_item_list);
        assertEquals(1, list.getAdapter().getCount());
        back.findViewById(R.id.button_continue).performClick();
        assertEquals(BarcodeItemsActivity.class.getName(), leave(back).getComponent().getClassName());
        Item item = workflow("7003").getItems().get(0);
        assertEquals("Radiator valve", item.getName());
        assertEquals("2", item.getQuantity());
        assertEquals("D", item.getType());
        assertEquals("Bedroom", item.getNotes());
    }

    @Test
    public void hazardCountAndAttachmentAnswersAreSentWithTheFinishedJob() throws Exception {
        app = signInAndDownload("jo", "hazards8");
        ChecklistBActivity screen = (ChecklistBActivity) open("7140", "safety");
        Map<String, ChecklistQuestion> questions = questions(screen);
        View content = screen.findViewById(android.R.id.content);
        MultiSpinner hazards = content.findViewWithTag(questions.get("Hazards on site").getUuid());
        hazards.performClick();
        // Ticking the first hazard loads its control measures, which the hazard screen then lists.
        hazards.onClick(null, 0, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The review button is found by its text, since several FontAwesome buttons sit on the
        // checklist.
        View review = find(content, com.qualaza.mmw.ui.custom.FontAwesomeButton.class).stream()
                .filter(b -> "Review Hazards".contentEquals(b.getText())).findFirst().get();
        review.performClick();
        Activity hazardScreen = start(leave(screen));
        assertEquals(com.qualaza.mmw.ui.workflow.screens.HazardActivity.class, hazardScreen.getClass());
        android.widget.ExpandableListView shown = hazardScreen.findViewById(R.id.hazardslist);
        assertEquals(1, shown.getExpandableListAdapter().getGroupCount());
        // One hazard group is shown, with its two control measures as children.
        assertEquals(2, shown.getExpandableListAdapter().getChildrenCount(0));
        // "Add hazard" offers the hazards of the full hazard list not shown yet
        hazardScreen.findViewById(R.id.addhazardbtn).performClick();
        AlertDialog offered = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only hazards not yet shown are offered, so the list holds just the one still missing.
        assertEquals("[Cable controls]", Arrays.toString(shadowOf(offered).getItems()));
        shadowOf(offered).clickOnItem(0);
        offered.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, shown.getExpandableListAdapter().getGroupCount());
        hazardScreen.findViewById(R.id.nextbtn).performClick();
        // Next returns to a new checklist instance, so the question map and the content view must
        // be read again from it.
        screen = (ChecklistBActivity) start(leave(hazardScreen));
        questions = questions(screen);
        content = screen.findViewById(android.R.id.content);

        RecyclerView counters = content.findViewById(R.id.counterGrid);
        // Two taps on the first counter and one on the second give answers 2 and 1, sent under the
        // names Adults and Children.
        counters.getChildAt(0).findViewById(R.id.counterPlus).performClick();
        counters.getChildAt(0).findViewById(R.id.counterPlus).performClick();
        counters.getChildAt(1).findViewById(R.id.counterPlus).performClick();
        Spinner drawings = content.findViewWithTag(questions.get("Drawing used").getUuid());
        // The attachment list fills in after the screen opens; two rows means the "nothing
        // selected" row plus the job's one drawing.
        waitFor(() -> drawings.getAdapter() != null && drawings.getAdapter().getCount() == 2);
        drawings.setSelection(1); // after the "nothing selected" row
        MultiSpinner attached = content.findViewWithTag(questions.get("Drawings attached").getUuid());
        waitFor(() -> !attached.getItems().isEmpty());
        attached.performClick();
        attached.onClick(null, 0, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        screen.onContinue(null);
        finishFromTheSummary(screen);

        String sent = sent("checklist");
        assertTrue(sent, sent.contains("Loose asbestos") && sent.contains("Wear an FFP3 mask") && sent.contains("Isolate the supply"));
        assertTrue(sent, sent.contains("site-drawing.txt"));
        assertTrue(sent, sent.contains("question=\"Drawings attached\" answer=\"site-drawing.txt\""));
        // The order of the attributes in the sent XML is not fixed, so both orders are allowed;
        // (?s) lets the pattern span line breaks.
        assertTrue(sent, sent.matches("(?s).*answer=\"2\"[^>]*name=\"Adults\".*") || sent.matches("(?s).*name=\"Adults\"[^>]*answer=\"2\".*"));
        assertTrue(sent, sent.matches("(?s).*answer=\"1\"[^>]*name=\"Children\".*") || sent.matches("(?s).*name=\"Children\"[^>]*answer=\"1\".*"));
    }

    @Test
    public void theHazardStepShowsTheHazardsOfItsChecklist() throws Exception {
        app = signInAndDownload("alex", "fieldwork1");
        ChecklistBActivity checks = (ChecklistBActivity) open("7003", "hazardchecks");
        MultiSpinner hazards = checks.findViewById(android.R.id.content).findViewWithTag(questions(checks).get("Hazards on site").getUuid());
        hazards.performClick();
        hazards.onClick(null, 0, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        controllers.get(checks).pause().stop(); // the engineer leaves the checklist: it is kept
        idle();

        android.widget.ExpandableListView shown = open("7003", "hazard").findViewById(R.id.hazardslist);
        assertEquals(1, shown.getExpandableListAdapter().getGroupCount());
        assertEquals(2, shown.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void locationUrlCustomListAndButtonAnswersAreSentWithTheFinishedJob() throws Exception {
        app = signInAndDownload("jo", "hazards8");
        // The job's values (the URL is made from them) are filled in while the job is first read: come back to the screen.
        Activity first = open("7143", "details");
        // Pausing and stopping the first instance lets the job's values settle before the screen
        // is opened again.
        controllers.get(first).pause().stop();
        ChecklistBActivity screen = (ChecklistBActivity) open("7143", "details");
        Map<String, ChecklistQuestion> questions = questions(screen);
        View content = screen.findViewById(android.R.id.content);
        // The address question has one field per line, tagged with the question uuid plus "_1",
        // "_2" and so on, and one tagged uuid plus "_postcode".
        String site = questions.get("Site address").getUuid();
        ((EditText) content.findViewWithTag(site + "_1")).setText("1 High Street");
        ((EditText) content.findViewWithTag(site + "_postcode")).setText("LS1 4AB");
        MultiSpinner seen = content.findViewWithTag(questions.get("Hazards seen").getUuid());
        seen.performClick();
        // Item 1 of the hazards list is the one kept as "Live cables".
        seen.onClick(null, 1, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        content.findViewWithTag(questions.get("Manual").getUuid()).performClick();
        // The URL question opens its address in a view intent; the address is built from the job
        // number, so it ends in that number.
        Intent manual = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, manual.getAction());
        assertEquals("https://example.com/manuals/J-7143", manual.getDataString());
        idle();
        content.findViewById(R.id.navigationButton).performClick(); // goes on to the screen the button names
        finishFromTheSummary(screen);

        String sent = sent("checklist");
        for (String[] answer : new String[][]{{"Site address", "1 High Street, LS1 4AB"},
                {"Manual", "https://example.com/manuals/J-7143"}, {"Hazards seen", "Live cables"}}) {
            // Each answer must appear directly after its question attribute in the sent report.
            assertTrue(sent, sent.contains("question=\"" + answer[0] + "\" answer=\"" + answer[1] + "\""));
        }
    }

    @Test
    public void hazardsSeenAllUntickedAreNoLongerKept() throws Exception {
        // An empty change adds a plain copy of the site-details template; the finally block takes
        // it and its job back out of the store so later tests see the seeded data.
        Runnable removed = siteDetailsJob("7162", 52, screens -> { });
        try {
            app = signInAndDownload("jo", "hazards8");
            ChecklistBActivity screen = (ChecklistBActivity) open("7162", "details");
            ChecklistQuestion asked = questions(screen).get("Hazards seen");
            MultiSpinner seen = screen.findViewById(android.R.id.content).findViewWithTag(asked.getUuid());
            for (boolean ticked : new boolean[]{true, false}) {
                seen.performClick();
                seen.onClick(null, 1, ticked);
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
                // Unticking the only ticked hazard must leave an empty answer, not the last name.
                assertEquals(ticked ? "Live cables" : "", asked.getAnswer());
            }
        } finally {
            removed.run();
        }
    }

    @Test
    public void hazardsOnSiteAllUntickedAreNoLongerKept() throws Exception {
        app = signInAndDownload("alex", "fieldwork1");
        ChecklistBActivity checks = (ChecklistBActivity) open("7003", "hazardchecks");
        ChecklistQuestion asked = questions(checks).get("Hazards on site");
        MultiSpinner hazards = checks.findViewById(android.R.id.content).findViewWithTag(asked.getUuid());
        for (boolean ticked : new boolean[]{true, false}) {
            hazards.performClick();
            hazards.onClick(null, 0, ticked);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Unticking also clears the hazard's control measures: two while ticked, none after.
            assertEquals(ticked ? hazards.getItems().get(0) : "", asked.getAnswer());
            assertEquals(ticked ? 2 : 0, asked.getChecklistHazard().getMeasures().size());
        }
    }

    @Test
    public void anAddressLineAddedAfterThePostcodeIsKeptInTheAddress() throws Exception {
        Runnable removed = siteDetailsJob("7147", 36, screens -> { });
        try {
            app = signInAndDownload("jo", "hazards8");
            ChecklistBActivity screen = (ChecklistBActivity) open("7147", "details");
            View content = screen.findViewById(android.R.id.content);
            ChecklistQuestion site = questions(screen).get("Site address");
            ((EditText) content.findViewWithTag(site.getUuid() + "_1")).setText("14 Mill Yard");
            ((EditText) content.findViewWithTag(site.getUuid() + "_postcode")).setText("LS10 1AA");
            // The second line is added after the postcode is typed, yet the answer keeps the lines
            // in number order with the postcode last, joined by comma and space.
            content.findViewById(R.id.addJobAddressLineButton).performClick();
            ((EditText) content.findViewWithTag(site.getUuid() + "_2")).setText("Hunslet");
            assertEquals("14 Mill Yard, Hunslet, LS10 1AA", site.getAnswer());
        } finally {
            removed.run();
        }
    }

    @Test
    public void anAddressOfALineATownAndAPostcodeIsShownInItsFieldsAgain() throws Exception {
        Runnable removed = siteDetailsJob("7163", 53, screens -> { });
        try {
            app = signInAndDownload("jo", "hazards8");
            ChecklistBActivity screen = (ChecklistBActivity) open("7163", "details");
            View content = screen.findViewById(android.R.id.content);
            String site = questions(screen).get("Site address").getUuid();
            ((EditText) content.findViewWithTag(site + "_1")).setText("14 Mill Yard");
            content.findViewById(R.id.addJobAddressLineButton).performClick();
            ((EditText) content.findViewWithTag(site + "_2")).setText("Leeds");
            ((EditText) content.findViewWithTag(site + "_postcode")).setText("LS10 1AA");
            // Pausing and stopping the screen saves the checklist; reopening it builds new views
            // from the kept answer.
            controllers.get(screen).pause().stop(); // the engineer leaves the checklist: it is kept
            idle();

            screen = (ChecklistBActivity) open("7163", "details");
            content = screen.findViewById(android.R.id.content);
            site = questions(screen).get("Site address").getUuid();
            assertEquals("14 Mill Yard, Leeds, LS10 1AA", questions(screen).get("Site address").getAnswer());
            assertEquals("Leeds", ((EditText) content.findViewWithTag(site + "_2")).getText().toString());
            assertEquals("LS10 1AA", ((EditText) content.findViewWithTag(site + "_postcode")).getText().toString());
        } finally {
            removed.run();
        }
    }

    @Test
    @Config(shadows = SiteGeocoder.class)
    public void theAddressMadeFromThePhonesPositionKeepsItsLastLine() throws Exception {
        Runnable removed = siteDetailsJob("7148", 37, screens -> { });
        // DataModel is a singleton that outlives the test, so its location data is saved here and
        // restored in finally.
        com.qualaza.mmw.data.DataModel phone = com.qualaza.mmw.data.DataModel.getInstance();
        HashMap<String, String> before = phone.getLocationData();
        try {
            app = signInAndDownload("jo", "hazards8");
            ChecklistBActivity screen = (ChecklistBActivity) open("7148", "details");
            phone.setLocationData(new HashMap<>(Map.of("lat", "53.78", "long", "-1.53"))); // the phone's last known position
            screen.findViewById(android.R.id.content).findViewById(R.id.generateJobAddressButton).performClick();
            // The built answer keeps all three address lines from the geocoder as well as its
            // postcode, joined by comma and space.
            assertEquals("14 Mill Yard, Hunslet, Leeds, LS10 1AA", questions(screen).get("Site address").getAnswer());
        } finally {
            phone.setLocationData(before);
            removed.run();
        }
    }

    @Test
    @Config(shadows = SiteGeocoder.class)
    public void theAddressMadeFromThePhonesPositionKeepsNoLineOfTheAddressTypedBefore() throws Exception {
        Runnable removed = siteDetailsJob("7181", 71, screens -> { });
        com.qualaza.mmw.data.DataModel phone = com.qualaza.mmw.data.DataModel.getInstance();
        HashMap<String, String> before = phone.getLocationData();
        try {
            app = signInAndDownload("jo", "hazards8");
            ChecklistBActivity screen = (ChecklistBActivity) open("7181", "details");
            View content = screen.findViewById(android.R.id.content);
            String site = questions(screen).get("Site address").getUuid();
            String[] typed = {"2 Mill Lane", "Holbeck", "Leeds", "West Yorkshire"}; // four lines typed in before
            for (int line = 1; line <= 4; line++) {
                if (line > 1) content.findViewById(R.id.addJobAddressLineButton).performClick();
                ((EditText) content.findViewWithTag(site + "_" + line)).setText(typed[line - 1]);
            }
            phone.setLocationData(new HashMap<>(Map.of("lat", "53.78", "long", "-1.53"))); // the phone's last known position
            content.findViewById(R.id.generateJobAddressButton).performClick();
            // The built address replaces the typed lines entirely: none of the four typed lines
            // survive in the answer.
            assertEquals("14 Mill Yard, Hunslet, Leeds, LS10 1AA", questions(screen).get("Site address").getAnswer());
        } finally {
            phone.setLocationData(before);
            removed.run();
        }
    }

    /** The phone's geocoder, which finds the site's address (lines 0 to 2 and a postcode) at any position. */
    @Implements(Geocoder.class)
    public static class SiteGeocoder {
        /**
         * Ignores the coordinates and maxResults and always returns one address, so the outcome
         * does not depend on where the phone is.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address site = new Address(java.util.Locale.UK);
            site.setAddressLine(0, "14 Mill Yard");
            site.setAddressLine(1, "Hunslet");
            site.setAddressLine(2, "Leeds");
            site.setPostalCode("LS10 1AA");
            // List.of returns an unmodifiable list.
            return List.of(site);
        }
    }

    @Test
    public void aQuestionWithAnswerNavigationIsSentWithTheFinishedJob() throws Exception {
        // The site address question opens the defect report for an answer the engineer does not give
        Runnable removed = siteDetailsJob("7144", 33, screens -> screens.get(0).getAsJsonObject().getAsJsonObject("attributes")
                .getAsJsonArray("questions").get(0).getAsJsonObject().add("answer_navigation",
                        com.google.gson.JsonParser.parseString("[{\"answer\": \"No access\", \"sub_workflow_key\": \"defect_report\"}]")));
        // The answer typed is not the one with a navigation rule, so continuing must go on to the
        // summary and the job be sent normally.
        try {
            app = signInAndDownload("jo", "hazards8");
            ChecklistBActivity screen = (ChecklistBActivity) open("7144", "details");
            String site = questions(screen).get("Site address").getUuid();
            ((EditText) screen.findViewById(android.R.id.content).findViewWithTag(site + "_1")).setText("1 High Street");
            screen.findViewById(android.R.id.content).findViewById(R.id.navigationButton).performClick();
            finishFromTheSummary(screen);
        } finally {
            removed.run();
        }
        // Read after the finally block: taking the template and job out of the store does not
        // remove the posts already received.
        String sent = sent("checklist");
        assertTrue(sent, sent.contains("question=\"Site address\" answer=\"1 High Street"));
    }

    @Test
    public void aYesNoAnswerWithSeveralRulesOffersItsSubWorkflowOnce() throws Exception {
        // "yes" opens the defect report; the question has a rule for each answer
        Runnable removed = siteDetailsJob("7164", 54, screens -> screens.get(0).getAsJsonObject().getAsJsonObject("attributes")
                .getAsJsonArray("questions").add(com.google.gson.JsonParser.parseString("{\"question\": \"Defect found?\", \"type\": \"yesno\", "
                        + "\"multiple_answers\": [{\"pass\": \"yes\", \"sub_workflow_key\": \"defect_report\"}, {\"pass\": \"no\", \"sub_workflow_key\": \"defect_report\"}], "
                        + "\"answer_navigation\": [{\"answer\": \"yes\", \"sub_workflow_key\": \"defect_report\"}]}")));
        try {
            app = signInAndDownload("jo", "hazards8");
            ChecklistBActivity screen = (ChecklistBActivity) open("7164", "details");
            // Counts dialogs already shown, so the assertion measures only the ones the tick
            // opens.
            int shown = ShadowDialog.getShownDialogs().size();
            check(screen, questions(screen).get("Defect found?"), 0);
            // The yes rule appears both in multiple_answers and in answer_navigation, yet ticking
            // yes offers the sub-workflow in one dialog.
            assertEquals(1, ShadowDialog.getShownDialogs().size() - shown);
        } finally {
            removed.run();
        }
    }

    @Test
    public void ratingAndAddressWorkedOutByTheirFormulasAreShownAsKept() throws Exception {
        // The site's rating and address come from the job's custom fields through the questions' formulas
        Runnable removed = siteDetailsJob("7146", 35, screens -> {
            com.google.gson.JsonArray asked = screens.get(0).getAsJsonObject().getAsJsonObject("attributes").getAsJsonArray("questions");
            asked.get(0).getAsJsonObject().addProperty("formula", "{$site_address}");
            asked.add(com.google.gson.JsonParser.parseString("{\"question\": \"Site rating\", \"type\": \"rating\", \"formula\": \"{$site_rating}\"}"));
        });
        // Custom fields are added to the stored job before download, so the formulas
        // {$site_rating} and {$site_address} resolve from them.
        server.store().job("7146").add("custom_fields", com.google.gson.JsonParser.parseString("{\"custom_fields\": ["
                + "{\"value_key\": \"site_rating\", \"value\": \"3\"}, {\"value_key\": \"site_address\", \"value\": \"2 Mill Lane, LS2 7EW\"}]}"));
        try {
            app = signInAndDownload("jo", "hazards8");
            ChecklistBActivity screen = (ChecklistBActivity) open("7146", "details");
            View content = screen.findViewById(android.R.id.content);
            ChecklistQuestion rating = questions(screen).get("Site rating"), site = questions(screen).get("Site address");
            assertEquals("3", rating.getAnswer());
            // The rating bar shows the worked-out value, 3 stars.
            assertEquals(3f, ((RatingBar) content.findViewWithTag(rating.getUuid())).getRating(), 0f);
            assertEquals("2 Mill Lane, LS2 7EW", site.getAnswer());
            // The first address field holds the text before the first comma of the worked-out
            // address.
            assertEquals("2 Mill Lane", ((EditText) content.findViewWithTag(site.getUuid() + "_1")).getText().toString());
        } finally {
            removed.run();
        }
    }

    @Test
    public void attachmentsWorkedOutByTheirFormulasAreShownAsKept() throws Exception {
        // The drawings come from the job's custom fields through the questions' formulas; the job lists its drawing
        Runnable removed = siteDetailsJob("7161", 51, screens -> {
            com.google.gson.JsonArray asked = screens.get(0).getAsJsonObject().getAsJsonObject("attributes").getAsJsonArray("questions");
            asked.add(com.google.gson.JsonParser.parseString("{\"question\": \"Drawing used\", \"type\": \"attachments\", \"formula\": \"{$drawing}\"}"));
            asked.add(com.google.gson.JsonParser.parseString("{\"question\": \"Drawings attached\", \"type\": \"multiselect_attachments\", \"formula\": \"{$drawing}\"}"));
        });
        server.store().job("7161").add("custom_fields", com.google.gson.JsonParser.parseString(
                "{\"custom_fields\": [{\"value_key\": \"drawing\", \"value\": \"site-drawing.txt\"}]}"));
        // The job lists one attachment whose file name matches the drawing custom field.
        server.store().job("7161").add("attachments", com.google.gson.JsonParser.parseString("{\"attachment\": [{\"id\": \"815\", \"file\": \"site-drawing.txt\"}]}"));
        try {
            app = signInAndDownload("jo", "hazards8");
            ChecklistBActivity screen = (ChecklistBActivity) open("7161", "details");
            // Attachment lists load after the screen opens, so the looper is idled before reading
            // them.
            idle();
            View content = screen.findViewById(android.R.id.content);
            ChecklistQuestion used = questions(screen).get("Drawing used"), attached = questions(screen).get("Drawings attached");
            assertEquals("site-drawing.txt", used.getAnswer());
            // Position 1 because row 0 of the spinner is the "nothing selected" row.
            assertEquals(1, ((Spinner) content.findViewWithTag(used.getUuid())).getSelectedItemPosition());
            assertEquals("site-drawing.txt", attached.getAnswer());
            assertEquals("site-drawing.txt", ((MultiSpinner) content.findViewWithTag(attached.getUuid())).getCommaSeparatedList());
        } finally {
            removed.run();
        }
    }

    @Test
    public void aScreenOfQuestionsInTheTemplateLeavesTheJobLoading() throws Exception {
        // A screen of questions names no activity
        Runnable removed = siteDetailsJob("7145", 34, screens -> screens.add(com.google.gson.JsonParser.parseString(
                "{\"id\": \"meter\", \"name\": \"Meter\", \"questions\": [{\"id\": \"reading\", \"text\": \"Meter reading\", \"type\": \"text\"}]}")));
        try {
            app = signInAndDownload("jo", "hazards8");
        } finally {
            removed.run();
        }
        // A screen with questions but no activity is parsed into a QuestionScreen; the job still
        // downloads and its details screen still opens.
        com.qualaza.mmw.models.workflow.screen.types.QuestionScreen meter =
                (com.qualaza.mmw.models.workflow.screen.types.QuestionScreen) workflow("7145").getScreen("meter");
        assertEquals("Meter reading", meter.getQuestion("reading").getText());
        assertEquals(ChecklistBActivity.class, open("7145", "details").getClass());
    }

    @Test
    public void theSubWorkflowQuestionStartsADefectReportAndComesBack() throws Exception {
        app = signInAndDownload("jo", "hazards8");
        ChecklistBActivity screen = (ChecklistBActivity) open("7141", "safety");
        View content = screen.findViewById(android.R.id.content);
        find(content, com.qualaza.mmw.ui.custom.FontAwesomeButton.class).stream()
                .filter(b -> "Report a defect".contentEquals(b.getText())).findFirst().get().performClick();
        // The defect report is its own checklist, started from the intent the safety screen left
        // with.
        ChecklistBActivity defect = (ChecklistBActivity) start(leave(screen));
        assertEquals("Defect", defect.mChecklistEngine.getChecklist().getName());
        ChecklistQuestion what = questions(defect).get("What is wrong?");
        ((EditText) defect.findViewById(android.R.id.content).findViewWithTag(what.getUuid())).setText("Cracked flue");
        Thread.sleep(1000); // the text questions keep what was typed once the user pauses (half a second)
        defect.onContinue(null);
        // After the defect checklist the sub-workflow goes on to notes; the start button there
        // returns to the safety screen named in CURRENT_SCREEN_ID.
        Activity notes = start(leave(defect));
        assertEquals(NotesActivity.class, notes.getClass());
        notes.findViewById(R.id.buttonStart).performClick();
        Intent back = leave(notes);
        assertEquals(ChecklistBActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("safety", back.getStringExtra("CURRENT_SCREEN_ID"));
        // Serialises the whole workflow with Gson and looks for the answer text, so it passes
        // wherever in the workflow the defect answer is kept.
        String kept = new com.google.gson.Gson().toJson(workflow("7141"));
        assertTrue(kept, kept.contains("Cracked flue"));
    }

    @Test
    public void aReturnToADefectReportNotYetStartedOpensItsFirstScreen() throws Exception {
        app = signInAndDownload("jo", "hazards8");
        ChecklistBActivity screen = (ChecklistBActivity) open("7141", "safety");
        // The defect report has not been started, so targeting it leads to its first screen, whose
        // id is "defect".
        screen.mNavigation.targetWorkflow("defect_report", false);
        assertEquals("defect", leave(screen).getStringExtra("CURRENT_SCREEN_ID"));
    }

    @Test
    public void anItemsChecklistIsAnsweredFromTheItemListAndKeptOnTheItem() throws Exception {
        app = signInAndDownload("jo", "hazards8");
        Activity items = open("7142", "itemchecks");
        ListView list = items.findViewById(R.id.podc_item_list);
        assertEquals(1, list.getAdapter().getCount());
        // Tapping the item's row opens that item's checklist.
        shadowOf(list).performItemClick(0);
        ChecklistBActivity checklist = (ChecklistBActivity) start(leave(items));
        Map<String, ChecklistQuestion> questions = questions(checklist);
        check(checklist, questions.get("Flue sealed?"), 0);
        ((EditText) checklist.findViewById(android.R.id.content).findViewWithTag(questions.get("Flue notes").getUuid())).setText("Terminal clear");
        Thread.sleep(1000); // the text questions keep what was typed once the user pauses (half a second)
        checklist.onContinue(null);
        // Finishing the item checklist returns to the item list screen.
        assertEquals(com.qualaza.mmw.ui.workflow.screens.ItemChecklistsActivity.class.getName(), leave(checklist).getComponent().getClassName());
        Item item = workflow("7142").getItems().get(0);
        // The item is marked COMPLETED and carries the answers on its own checklist.
        assertEquals("COMPLETED", item.getStatus());
        Map<String, String> answers = new HashMap<>();
        for (ChecklistQuestion q : item.getChecklist().getChecklistQuestionArrayList()) answers.put(q.getQuestion(), q.getAnswer());
        assertEquals("yes", answers.get("Flue sealed?"));
        assertEquals("Terminal clear", answers.get("Flue notes"));
    }

    @Test
    public void aRoomAddedToTheDynamicListIsShownAndSentOnContinue() throws Exception {
        app = signInAndDownload("alex", "fieldwork1");
        Activity rooms = open("7003", "dynamiclist");
        rooms.findViewById(R.id.buttonAdd).performClick();
        Activity add = start(leave(rooms));
        List<EditText> fields = find(add.findViewById(R.id.questionTable), EditText.class); // Room name, Work done
        fields.removeIf(field -> !(field.getTag() instanceof String)); // the answer fields carry their question's uuid
        fields.get(0).setText("Kitchen");
        Thread.sleep(1000); // the text questions keep what was typed once the user pauses (half a second)
        // Advances the Robolectric clock between the two fields so the first field's delayed save
        // has run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        fields.get(1).setText("Bled the radiators");
        Thread.sleep(1000);
        add.findViewById(R.id.button_continue).performClick();
        Activity back = start(leave(add));
        ListView list = back.findViewById(R.id.dynamicList);
        assertEquals(1, list.getAdapter().getCount());
        // Builds the first row's view through the adapter to read its title and subtitle as shown.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Kitchen", ((TextView) row.findViewById(R.id.listTitle)).getText().toString());
        assertEquals("Bled the radiators", ((TextView) row.findViewById(R.id.listSubtitle)).getText().toString());
        back.findViewById(R.id.button_continue).performClick();
        leave(back);
        // Sending the queue uploads the list, which reaches the server under dynamic_list.
        sendQueue();
        String sent = sent("dynamic_list");
        assertTrue(sent, sent.contains("Kitchen") && sent.contains("Bled the radiators"));
    }

    @Test
    public void aVanIsCheckedOutWithItsMileageAndCheckedInAgain() throws Exception {
        app = signInAndDownload("alex", "fieldwork1");
        // No van is checked out yet, so the checks menu starts check-out.
        Activity out = start(vehicleCheck());
        ((EditText) out.findViewById(R.id.textVehicleReg)).setText("YK21 ABC");
        out.findViewById(R.id.buttonCheckOut).performClick();
        Activity mileage = start(leave(out));
        assertEquals(com.qualaza.mmw.ui.workflow.screens.VehicleCheckMileageActivity.class, mileage.getClass());
        ((EditText) mileage.findViewById(R.id.textVehicleChecksMileage)).setText("48100");
        mileage.findViewById(R.id.buttonVehicleChecksContinue).performClick();
        idle();
        // The typed 48100 is below the 48210 the message quotes, so the screen stays; 48300 is
        // above it and goes on.
        assertEquals(mileage.getString(R.string.message_vehicle_checks_mileage_error) + " 48210",
                String.valueOf(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ((EditText) mileage.findViewById(R.id.textVehicleChecksMileage)).setText("48300");
        mileage.findViewById(R.id.buttonVehicleChecksContinue).performClick();
        assertEquals(ChecklistBActivity.class.getName(), leave(mileage).getComponent().getClassName());
        // The accepted mileage is kept in preferences under LAST_MILEAGE.
        assertEquals(48300, com.pixplicity.easyprefs.library.Prefs.getInt("LAST_MILEAGE", 0));

        // With a van now checked out, the same button starts check-in instead.
        Activity in = start(vehicleCheck());
        assertEquals(com.qualaza.mmw.ui.workflow.screens.VehicleCheckInActivity.class, in.getClass());
        ((Spinner) in.findViewById(R.id.spinnerVehicleChecksFuel)).setSelection(1);
        ((EditText) in.findViewById(R.id.textVehicleChecksMileage)).setText("48250");
        in.findViewById(R.id.btnLinkBarContinue).performClick();
        idle();
        // The check-in mileage must not be below the 48300 given at check-out, so 48250 is
        // refused.
        assertEquals(in.getString(R.string.message_vehicle_checks_mileage_error) + " 48300",
                String.valueOf(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ((EditText) in.findViewById(R.id.textVehicleChecksMileage)).setText("48400");
        in.findViewById(R.id.btnLinkBarContinue).performClick();
        assertEquals(ChecklistBActivity.class.getName(), leave(in).getComponent().getClassName());
        // The default "x" tells an absent key from an empty one: check-in leaves VEHICLE_ID set to
        // the empty string.
        assertEquals("", com.pixplicity.easyprefs.library.Prefs.getString("VEHICLE_ID", "x"));
        com.google.gson.JsonObject van = server.store().find("vehicles", "registration", "YK21 ABC");
        assertEquals("48400", van.get("current_mileage").getAsString());
        // Fuel spinner index 1 is sent as "1/4", along with the check-in mileage, on the van's
        // record.
        assertEquals("1/4", van.get("fuel_level").getAsString());
    }

    /** Starts the vehicle check the checks menu offers (check out without a van, else check in), as its button does. */
    private Intent vehicleCheck() {
        // The extra says the menu was opened from home, as the home screen opens it.
        Activity checks = start(new Intent(app, com.qualaza.mmw.ui.menu.checks.ChecksActivity.class).putExtra("opened_from", "HomeActivity"));
        checks.findViewById(R.id.button_vehicle_check).performClick();
        // A one-element array holds the intent found inside the lambda, since the lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(checks).getNextStartedActivity()) != null);
        // The menu is paused and stopped so it does not stay resumed while the check screen runs.
        controllers.get(checks).pause().stop();
        return next[0];
    }

    /** Goes on from the checklist to the job's summary and finishes the job there, then sends what it queued. */
    private void finishFromTheSummary(Activity checklist) {
        Activity summary = start(leave(checklist));
        assertEquals(com.qualaza.mmw.ui.workflow.screens.SummaryActivity.class, summary.getClass());
        // The arrive button finishes the job and returns to the tabbed jobs list.
        summary.findViewById(R.id.buttonArrive).performClick();
        Intent jobs = leave(summary);
        assertTrue(jobs.getComponent().getClassName(), jobs.getComponent().getClassName().endsWith("TabbedJobsListActivity"));
        // Waits until the job_finish upload is queued before sending, so the finish and its
        // reports all go in one send.
        waitFor(() -> queued("job_finish"));
        sendQueue();
    }

    /**
     * Gives jo a job as seeded 7143 on a copy of its template, Site details, whose screens the change alters; the
     * device keeps the jobs and templates of the tests before. Returns the step that takes both off the stand-in.
     */
    private static Runnable siteDetailsJob(String jobId, int templateId, java.util.function.Consumer<com.google.gson.JsonArray> change) throws Exception {
        com.google.gson.JsonObject seed;
        // Reads the seed file relative to the working directory of the test run.
        try (java.io.Reader in = new java.io.FileReader("stubs/server/seed.json")) {
            seed = com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
        }
        com.google.gson.JsonObject template = null, job = null;
        for (com.google.gson.JsonElement t : seed.getAsJsonArray("templates")) {
            // If several templates match, the last wins; if none does, template stays null and the
            // addProperty below throws.
            if (t.getAsJsonObject().get("serverId").getAsInt() == 32) template = t.getAsJsonObject();
        }
        for (com.google.gson.JsonElement j : seed.getAsJsonArray("jobs")) {
            if (j.getAsJsonObject().get("job_id").getAsString().equals("7143")) job = j.getAsJsonObject();
        }
        // The copy gets its own id, server id, name and key from templateId, so it does not clash
        // with the seeded template or with other copies.
        template.addProperty("id", templateId);
        template.addProperty("serverId", templateId);
        template.addProperty("templateName", "Site details " + templateId);
        template.addProperty("templateKey", "site_details_" + templateId);
        // The change edits the copy's screens before it is added, so the download sees only the
        // changed version.
        change.accept(template.getAsJsonObject("templateJson").getAsJsonArray("screens"));
        job.addProperty("job_id", jobId);
        job.addProperty("job_number", "J-" + jobId);
        // job_type set to templateId ties the new job to the copy rather than the seeded template.
        job.addProperty("job_type", String.valueOf(templateId));
        // created_at is taken from the stored job 7143, not from the file.
        job.add("created_at", server.store().job("7143").get("created_at"));
        server.store().list("templates").add(template);
        server.store().list("jobs").add(job);
        // Effectively final copies for the removal lambda to capture.
        com.google.gson.JsonObject added = template, addedJob = job;
        return () -> {
            // JsonArray.remove removes the first element equal to the added one.
            server.store().list("templates").remove(added);
            server.store().list("jobs").remove(addedJob);
        };
    }

    /** Every report the stand-in was sent to the endpoint. */
    private static String sent(String endpoint) {
        StringBuilder sent = new StringBuilder();
        for (mmwserver.Store.Post post : server.store().posts(endpoint)) {
            // A report sent as a file part is read from its bytes, otherwise from the xmldata form
            // field; posts are separated by newlines, and none gives an empty string.
            sent.append(post.files.containsKey("xmldata") ? new String(post.files.get("xmldata"), StandardCharsets.UTF_8) : post.get("xmldata")).append('\n');
        }
        return sent.toString();
    }

    private static Map<String, ChecklistQuestion> questions(ChecklistBActivity screen) {
        Map<String, ChecklistQuestion> questions = new HashMap<>();
        for (ChecklistQuestion q : screen.mChecklistEngine.getChecklist().getChecklistQuestionArrayList()) {
            // If two questions share a text, the later one replaces the earlier in the map.
            questions.put(q.getQuestion(), q);
        }
        return questions;
    }

    /** The views of a type under a view, in layout order. */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The view itself is included when it matches, then its children depth-first, which gives
        // layout order.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** Ticks the n-th choice of a yes/no(/n.a.) question. */
    private static void check(Activity screen, ChecklistQuestion question, int choice) {
        // The radio group is tagged with the question uuid; choice is the index of the button
        // within it.
        RadioGroup group = screen.findViewById(android.R.id.content).findViewWithTag(question.getUuid());
        ((RadioButton) group.getChildAt(choice)).performClick();
        // Idles so the answer the click records is in place before the caller goes on.
        idle();
    }

    /** Starts the upload queue as opening a job from the list does (GlobalState.startResq), as the platform starts it. */
    private void runTheQueue() {
        app.startResq();
        idle();
        // Robolectric does not run a started service by itself, so the service intent the app
        // started is taken and ResqService is built and started with it.
        Robolectric.buildService(ResqService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    @Test
    public void theHazardStepKeepsTheControlsOfTwoHazardListsOfOneName() throws Exception {
        app = signInAndDownload("alex", "fieldwork1");
        ChecklistBActivity checks = (ChecklistBActivity) open("7003", "hazardchecks");
        ChecklistQuestion asked = questions(checks).get("Hazards on site");
        MultiSpinner hazards = checks.findViewById(android.R.id.content).findViewWithTag(asked.getUuid());
        hazards.performClick();
        hazards.onClick(null, 0, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // the hazard also links a second list that the office named as the first one
        com.qualaza.mmw.models.xmlObjects.xmlparsers.Hazard found = asked.getChecklistHazard();
        // The second list reuses the first list's name and adds its own key and one measure, so
        // both lists share a name but differ by key.
        String name = found.getHazardListNames().get(0);
        found.getHazardListNames().add(name);
        found.getCustomListKeys().add("cable_controls");
        found.getMeasures().add(new com.qualaza.mmw.models.xmlObjects.xmlparsers.ControlMeasures("Isolate the supply", "",
                "cable_controls", java.util.UUID.randomUUID().toString(), "2026-12-14 09:00:00", false, false, new ArrayList<>(), name));
        controllers.get(checks).pause().stop(); // the engineer leaves the checklist: it is kept
        idle();

        // Opening and stopping the hazard screen lets it save the hazard as it loaded it.
        Activity hazardScreen = open("7003", "hazard");
        controllers.get(hazardScreen).pause().stop();
        idle();
        ChecklistQuestion kept = workflow("7003").getChecklist("Hazard checks").getChecklistQuestionArrayList().get(0);
        // Three measures means the hazard screen kept the first list's two measures and the second
        // list's one, rather than merging the two lists by their shared name.
        assertEquals(3, kept.getChecklistHazard().getMeasures().size());
    }
}
