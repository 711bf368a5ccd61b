/*
 * Robolectric tests that drive the app's workflow screens for media, signatures, Gas Safe records,
 * tasks, attachments, maps and job handling, each opened inside a job downloaded for the signed-in
 * user. Each test opens a screen with open and acts on its views as a user would. It reads the
 * next screen from the intent that leave returns, then checks the job read back through workflow
 * and, once a job is finished, what the server's store received. Private helpers act for the
 * phone: download completes DownloadManager requests, returnTo brings a screen back after an
 * editor covered it, and finishJob finishes and sends a job. The app's folders keep their files
 * from one test to the next, so tests that write files there delete them afterwards.
 */
package com.qualaza.mmw.ui.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.StandInTest;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryUser;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobRebook;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GSAppliance;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.EditedPhoto;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GasSafeInspection;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.utils.navigation.VideoActivityNative;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.qualaza.mmw.models.other.MapShape;
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints;
import com.qualaza.mmw.models.workflow.managers.PhotoManager;
import com.qualaza.mmw.ui.workflow.managers.photos.TabbedPhotoManager;
import com.qualaza.mmw.ui.attachments.fragments.AbstractAttachmentsListFragment;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.screens.fragments.GoogleMapsFragment;
import com.qualaza.mmw.ui.workflow.screens.viewmodels.GoogleMapsViewModel;
import com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity;
import com.qualaza.mmw.ui.workflow.managers.tasks.TabbedTaskManager;
import com.tapadoo.alerter.Alert;
import com.qualaza.mmw.ui.workflow.screens.fragments.SubWorkflowCompleteFragment;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The media, signature, Gas Safe and job-handling screen types, each opened in one of sam's seeded jobs as the jobs
 * list opens a job's screen: 7050 (Full Service, with a second engineer), 7051 (Gas Safety Record), 7052 (Standard).
 * A test that finishes its job or uploads to it has a copy of 7050 of its own (7053-7056, 7058, 7059, 7061): the stand-in
 * keeps what a test does to a job; 7057 ("Timed checks") has a task with an alert.
 */
public class MediaScreensTest extends StandInTest {

    /**
     * The signed-in application, set again by signIn before each test; the tests use it to reach
     * system services, send broadcasts and read the activities it started.
     */
    private GlobalState app;

    /**
     * Runs before every test: signs in and downloads the jobs, then resets two pieces of
     * process-wide state that an earlier test in the same JVM may have changed.
     */
    @Before
    public void signIn() throws Exception {
        app = signInAndDownload("sam", "fieldwork2");
        // ButterKnife lets one tap through per frame: a tap at the end of the previous test left it closed
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // One phone's storage: the downloads folder is where the app's folders (DownloadFileManager, set at its first
        // start in this JVM) are, as on a device, not a new one per test
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(DownloadFileManager.DIRECTORY).getParent());
    }

    @Test
    public void secondEngineerSignsFromTheTeamList() {
        // Job 7050 has one secondary user, so the list holds exactly one row, and tapping it must
        // start the signature capture marked as a secondary user's.
        Activity team = open("7050", "secondaryusers");
        ListView users = team.findViewById(R.id.signatureList);
        assertEquals(1, users.getAdapter().getCount());
        shadowOf(users).performItemClick(0);
        Intent capture = shadowOf(team).getNextStartedActivity();
        assertEquals("secondary_user", capture.getStringExtra("signature_type"));

        // start launches the intent the team list fired; a typed name, a drawn stroke and Continue
        // together let the capture save and go back to the team list.
        Activity signature = start(capture);
        ((EditText) signature.findViewById(R.id.signeeName)).setText("Alex Morgan");
        sign(signature.findViewById(R.id.signatureView1));
        signature.findViewById(R.id.buttonPartsContinue).performClick();
        assertEquals(screen("SecondaryUsersActivity"), leave(signature).getComponent().getClassName());

        // The result is read back from the stored job, not the screen: the first secondary user
        // keeps the typed name, a signature and a non-empty image file.
        SecondaryUser alex = workflow("7050").getSecondaryUsers().get(0);
        assertEquals("Alex Morgan", alex.getSignee());
        assertNotNull(alex.getSignature());
        assertTrue(new File(alex.getFile()).length() > 0);
    }

    @Test
    public void landlordSignatureIsKeptWithTheSigneesName() {
        Activity signature = open("7051", "signature");
        ((EditText) signature.findViewById(R.id.signeeName)).setText("Mrs Hughes");
        signature.findViewById(R.id.buttonPartsContinue).performClick(); // not signed yet
        // Continue with no stroke must raise the not-valid-signature alert and start no screen;
        // waitFor polls because the dialog can appear after queued work runs.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(signature.getString(R.string.message_validation_not_valid_signature),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(signature).getNextStartedActivity());
        // Once a stroke is drawn, the same Continue passes validation and goes to the summary; the
        // kept signature is then looked up by its step name.
        sign(signature.findViewById(R.id.signatureView1));
        signature.findViewById(R.id.buttonPartsContinue).performClick();
        assertEquals(screen("SummaryActivity"), leave(signature).getComponent().getClassName());

        Signature kept = workflow("7051").getSignatureByName("Landlord signature");
        assertEquals("Mrs Hughes", kept.getSignee());
        assertTrue(new File(kept.getFile()).length() > 0);
    }

    @Test
    public void customerSignatureWantsTheSigneesName() {
        Activity signature = open("7052", "signature"); // signee_name_required: required
        sign(signature.findViewById(R.id.signatureView1));
        signature.findViewById(R.id.buttonPartsContinue).performClick(); // no name given
        idle();
        EditText name = signature.findViewById(R.id.signeeName);
        // idle runs the click's posted work first; the error is compared as a string because
        // getError returns a CharSequence, and this step shows the field error instead of an alert
        // or a new screen.
        assertEquals("Signee name required", String.valueOf(name.getError()));
        assertTrue(name.getHeight() > 0 && name.isFocused()); // laid out on the screen, where the error shows
        assertNull(shadowOf(signature).getNextStartedActivity());
    }

    @Test
    public void bulkSignatureAddsEachSigneeToTheList() {
        // Add goes out to the capture screen and back to the bulk screen, which must then list one
        // signee; its Continue moves on to the checklist, and the job keeps the signature typed
        // bulk_capture.
        Activity bulk = open("7050", "bulksignature");
        bulk.findViewById(R.id.buttonAddSignature).performClick();
        Activity signature = start(shadowOf(bulk).getNextStartedActivity());
        ((EditText) signature.findViewById(R.id.signeeName)).setText("Site manager");
        sign(signature.findViewById(R.id.signatureView1));
        signature.findViewById(R.id.buttonPartsContinue).performClick();
        Intent back = leave(signature);
        assertEquals(screen("BulkSignatureCaptureActivity"), back.getComponent().getClassName());

        // A fresh bulk screen is started from the returned intent, so the count of one comes from
        // the saved job, not from the screen that launched the capture.
        Activity list = start(back);
        assertEquals(1, ((ListView) list.findViewById(R.id.signatureList)).getAdapter().getCount());
        list.findViewById(R.id.button_continue).performClick();
        assertEquals(screen("ChecklistBActivity"), leave(list).getComponent().getClassName());
        Signature kept = workflow("7050").getSignatures().get(0);
        assertEquals("bulk_capture", kept.getType());
        assertEquals("Site manager", kept.getSignee());
    }

    @Test
    public void photoSketchKeepsTheCameraPhotoDrawnOn() throws Exception {
        // The sketch step draws on a camera photo: Photo opens the camera, takePhoto supplies the
        // file, sign draws on the canvas and Done saves.
        Activity sketch = open("7050", "camerasketch");
        sketch.findViewById(R.id.buttonPhoto).performClick();
        File photo = takePhoto(sketch);
        sign(sketch.findViewById(R.id.drawing_canvas));
        sketch.findViewById(R.id.menu_done).performClick();
        assertEquals(screen("UploadSketchActivity"), leave(sketch).getComponent().getClassName());

        // The edited photo remembers the path of the photo it was drawn on, and writes its own
        // drawn image to a separate, non-empty file.
        EditedPhoto kept = workflow("7050").getEditedPhoto("Boiler photo sketch");
        assertEquals(photo.getPath(), kept.getOriginalPath());
        assertTrue(new File(kept.getPath()).length() > 0);
    }

    @Test
    public void theUploadSketchInstructionsShowOnlyOnceWhenOtherDownloadsEnd() throws Exception {
        // Opening the step requests the plan; finishing that download shows the instruction
        // dialog, which its neutral button dismisses.
        Activity sketch = open("7050", "uploadsketch");
        download("van-diagram.png");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // the instructions
        sign(sketch.findViewById(R.id.drawing_canvas));
        // another download of the app ends while the engineer draws
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 9_999L));
        // Advancing the main looper a second lets the receiver run and lets any dialog it posts
        // appear before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == prompt && !prompt.isShowing());
    }

    @Test
    public void anUploadSketchWhosePlansLinkCannotBeParsedLeavesNoReceiverForLaterDownloads() throws Exception {
        // The plans link is replaced by one whose port is not a number, and the job is written
        // back to the database before the screen opens, so the screen reads the altered attribute.
        WorkflowType job = workflow("7050");
        job.getScreen("uploadsketch").getAttributes().put("file", "http://plans.example:eighty/site-plan.png"); // no port number
        com.qualaza.mmw.utils.workflow.WorkflowUtils.insertWorkflow(job, app.getDatabaseConnector(), "WORKFLOW", com.qualaza.mmw.data.DataModel.getInstance().getUsername());
        open("7050", "uploadsketch");
        // With a link that cannot be parsed, the screen must have registered no download-complete
        // receiver on the application.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    @Test
    public void strokeSizeIsPickedAfterThePhoneIsTurnedWithTheSizesShowing() throws Exception {
        // The stroke dialog is opened, then the activity is recreated as on a turn of the phone;
        // in the new activity the dialog fragment is found again by its tag.
        Activity sketch = open("7050", "camerasketch");
        sketch.findViewById(R.id.buttonPhoto).performClick();
        takePhoto(sketch);
        sketch.findViewById(R.id.menu_stokes).performClick();
        idle();
        // recreate returns the controller and get returns the new activity instance, which takes
        // the place of sketch from here on.
        Activity turned = controllers.get(sketch).recreate().get();
        idle();
        android.app.DialogFragment sizes = (android.app.DialogFragment) turned.getFragmentManager().findFragmentByTag("stroke_dialog");
        ViewGroup small = sizes.getDialog().findViewById(R.id.stroke_row_1);
        ViewGroup large = sizes.getDialog().findViewById(R.id.stroke_row_2);
        assertEquals(8, small.getChildCount() + large.getChildCount()); // the screen's 8 sizes, 5 to 40
        ((ViewGroup) small.getChildAt(1)).getChildAt(0).performClick();
        // The click went to the first child of the second cell in the first row; each cell is a
        // group, and this one holds the size 10.
        idle();
        // The canvas keeps its stroke width in a private field, which is read by reflection; after
        // the pick the dialog must have closed itself.
        assertEquals(10, (int) org.robolectric.util.ReflectionHelpers.getField(turned.findViewById(R.id.drawing_canvas), "mPaintStrokeWidth"));
        assertFalse(sizes.getDialog() != null && sizes.getDialog().isShowing());
    }

    @Test
    public void continueOrFailMarksTheJobAssessedOrGoesToFailing() {
        // Fail asks for confirmation, and the positive button sends the job to the failing screen;
        // the step is then opened a second time to try the other branch.
        Activity assess = open("7052", "assess");
        assess.findViewById(R.id.buttonFailJob).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(screen("FailJobActivity"), leave(assess).getComponent().getClassName());

        Activity again = open("7052", "assess");
        again.findViewById(R.id.button_continue).performClick();
        assertEquals(screen("ChecklistBActivity"), leave(again).getComponent().getClassName());
        // Besides moving on to the checklist, Continue records JOB_ASSESSED as the job's status.
        assertEquals("JOB_ASSESSED", workflow("7052").getStatus());
    }

    @Test
    public void gasSafeApplianceIsRecordedThroughDetailsFlueTestsAndInspection() {
        // Adding an appliance runs through three screens in turn: details, flue tests and
        // inspection. Each starts from the intent the one before it fired, and the inspection
        // returns to the appliance list.
        Activity list = open("7051", "appliances");
        list.findViewById(R.id.add_appliance).performClick();
        Activity details = start(shadowOf(list).getNextStartedActivity());
        ((EditText) details.findViewById(R.id.location)).setText("Kitchen");
        ((EditText) details.findViewById(R.id.make)).setText("Worcester");
        ((EditText) details.findViewById(R.id.model)).setText("Greenstar 30i");
        ((EditText) details.findViewById(R.id.type)).setText("Combi boiler");
        ((EditText) details.findViewById(R.id.operating_pressure)).setText("20");
        // check taps each radio and idles once at the end, so the radio groups' listeners have run
        // before Continue is tapped.
        check(details, R.id.radio_fuel_rs, R.id.radio_pressure_unit_mbar, R.id.radio_correct_operation_yes);
        details.findViewById(R.id.button_continue).performClick();

        Activity flue = start(shadowOf(details).getNextStartedActivity());
        check(flue, R.id.radio_spillage_test_pass, R.id.radio_smoke_pellet_test_pass);
        flue.findViewById(R.id.button_continue).performClick();

        Activity inspection = start(shadowOf(flue).getNextStartedActivity());
        check(inspection, R.id.radio_satsifactory_termination_yes, R.id.radio_flue_visual_pass, R.id.radio_ventilation_yes,
                R.id.radio_landlord_appliance_yes, R.id.radio_inspected_yes, R.id.radio_appliance_serviced_yes,
                R.id.radio_appliance_safe_to_use_yes);
        inspection.findViewById(R.id.button_continue).performClick();
        assertEquals(screen("GsApplianceListActivity"), leave(inspection).getComponent().getClassName());

        // The choices come back as stored words: the RS fuel radio as flue type RS, the spillage
        // pass as Pass, and Yes for the safety device test.
        GSAppliance boiler = workflow("7051").getGasSafeInspection().getAppliances().get(0);
        assertEquals("Worcester", boiler.getMake());
        assertEquals("RS", boiler.getFlueType());
        assertEquals("Pass", boiler.getFlueSpillageTest());
        assertEquals("Yes", boiler.getSafetyDeviceTest());
    }

    @Test
    public void gasSafeRecordKeepsWhoReceivedItHowAndThePipeworkAndFaults() {
        // Each record step is opened on its own and checked for the screen it leads to; the
        // landlord screen shows the name the job already holds.
        Activity landlord = open("7051", "landlord");
        assertEquals("Mrs Hughes", ((TextView) landlord.findViewById(R.id.gs_landlord_name)).getText().toString());
        landlord.findViewById(R.id.btnContinue).performClick();
        assertEquals(screen("GsCustomerTypeActivity"), leave(landlord).getComponent().getClassName());

        Activity customer = open("7051", "customertype");
        check(customer, R.id.radio_customer_type_tenant);
        customer.findViewById(R.id.btnContinue).performClick();
        assertEquals(screen("GsCustomerRecordTypeActivity"), leave(customer).getComponent().getClassName());

        Activity record = open("7051", "recordtype");
        check(record, R.id.radio_record_type_paper);
        record.findViewById(R.id.button_continue).performClick();
        assertEquals(screen("GsApplianceListActivity"), leave(record).getComponent().getClassName());

        Activity pipework = open("7051", "pipework");
        check(pipework, R.id.radio_visual_inspection_yes, R.id.radio_emergency_control_yes, R.id.radio_satisfactory_gas_yes,
                R.id.radio_equipotential_bonding_no);
        pipework.findViewById(R.id.btnContinue).performClick();
        assertEquals(screen("GsFaultListActivity"), leave(pipework).getComponent().getClassName());

        Activity faults = open("7051", "faults");
        faults.findViewById(R.id.add_fault).performClick();
        Activity fault = start(shadowOf(faults).getNextStartedActivity());
        ((EditText) fault.findViewById(R.id.gsFaultDetails)).setText("No main bonding at the meter");
        ((EditText) fault.findViewById(R.id.rectification)).setText("Bonding to be fitted by an electrician");
        check(fault, R.id.radio_warning_notice_yes, R.id.radio_warning_tag_no);
        fault.findViewById(R.id.button_continue).performClick();
        assertEquals(screen("GsFaultListActivity"), leave(fault).getComponent().getClassName());

        // The choices land in the inspection: tenant as the receiver, the paper record as a paper
        // copy of Yes, the bonding No as pipework bonding No, and the first fault with its text
        // and a warning notice issued.
        GasSafeInspection kept = workflow("7051").getGasSafeInspection();
        assertEquals("Tenant", kept.getInspection().getReceivedBy());
        assertEquals("Yes", kept.getInspection().getPaperCopy());
        assertEquals("No", kept.getInspection().getPipeworkBonding());
        assertEquals("No main bonding at the meter", kept.getFaults().get(0).getFault());
        assertEquals("Yes", kept.getFaults().get(0).getNoticeIssued());
    }

    @Test
    public void partialCompletionKeepsTheReasonAndNotes() {
        // The last code in the fault spinner is picked; if the stored repair code lacks P1, the
        // assertion message shows the code.
        Activity partial = open("7050", "partial");
        Spinner codes = partial.findViewById(R.id.spinnerJobFaults);
        codes.setSelection(codes.getCount() - 1);
        ((EditText) partial.findViewById(R.id.editJobFaultDesc)).setText("Pump on order, back Thursday");
        partial.findViewById(R.id.buttonFinished).performClick();
        assertEquals(screen("NotesActivity"), leave(partial).getComponent().getClassName());

        WorkflowType kept = workflow("7050");
        assertTrue(kept.getRepairCode(), kept.getRepairCode().contains("P1"));
        assertEquals("Pump on order, back Thursday", kept.getRepairDescription());
    }

    @Test
    public void rebookNeedsADateAndGoesWithTheFinishedJob() {
        // Job 7059 has its own copy because this test finishes it; Continue with no date must
        // raise the rebook alert instead of leaving.
        Activity rebook = open("7059", "rebook");
        rebook.findViewById(R.id.continue_workflow).performClick();
        idle();
        assertEquals("You must set a date for rebooking before you can continue.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        rebook.findViewById(R.id.set_date).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from zero, so month 0 is stored as month 01 in the job date.
        picker.updateDate(2027, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) rebook.findViewById(R.id.new_special_instructions)).setText("Bring the long ladder");
        rebook.findViewById(R.id.continue_workflow).performClick();
        assertEquals(screen("ExportJobActivity"), leave(rebook).getComponent().getClassName());

        JobRebook kept = workflow("7059").getJobRebook();
        assertEquals("2027-01-05", kept.getJobDate());
        assertEquals("Bring the long ladder", kept.getInstructions());

        finishJob("7059"); // no time picked: the step does not require one
        // The last rebook post carries the job as XML in its xmldata file, which must hold the
        // picked date and, since no time was picked, no job_time attribute.
        String sent = new String(server.store().last("send_job_rebook").files.get("xmldata"), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("job_date=\"2027-01-05\"") && !sent.contains("job_time"));
    }

    @Test
    public void exportSendsTheReportToTheAddressGiven() {
        // The address field starts filled from the job, and the template spinner starts on the gas
        // safety record.
        Activity export = open("7061", "export");
        EditText address = export.findViewById(R.id.emailAddressEditText);
        assertEquals("office@example.com", address.getText().toString());
        assertEquals("Gas safety record", ((Spinner) export.findViewById(R.id.exportTempSpinner)).getSelectedItem()); // the default
        address.setText("landlord@example.com");
        ((EditText) export.findViewById(R.id.messageEditText)).setText("Serviced today\nAll safe");
        export.findViewById(R.id.exportBtnSubmit).performClick();
        assertEquals(screen("SecondaryUsersActivity"), leave(export).getComponent().getClassName());

        // The message is stored with each line break turned into a br tag, and the subject holds
        // the service report default although the test typed none.
        JobExport kept = workflow("7061").getJobExports().get(0);
        assertEquals("landlord@example.com", kept.getEmail());
        assertEquals("Service report", kept.getSubject());
        assertEquals("Serviced today<br/>All safe", kept.getMessage());

        finishJob("7061");
        String sent = new String(server.store().last("send_job_export").files.get("xmldata"), StandardCharsets.UTF_8);
        // The sent export names the template in its key form, gas_safety_record, together with the
        // address typed.
        assertTrue(sent, sent.contains("emails=\"landlord@example.com\"") && sent.contains("export_name=\"gas_safety_record\""));
    }

    @Test
    public void faultKeepsItsPhotoAndItsAnnotatedVideo() throws Exception {
        // The fault step takes a photo and a video; the video goes through the app's own recorder
        // activity, and the negative button of the dialog that follows is the Yes that leads to
        // the annotation.
        Activity fault = open("7050", "fault");
        fault.findViewById(R.id.buttonPhoto).performClick();
        idle();
        File photo = takePhoto(fault);

        fault.findViewById(R.id.buttonVideo).performClick();
        idle();
        Intent recorder = shadowOf(fault).getNextStartedActivity();
        assertEquals(VideoActivityNative.class.getName(), recorder.getComponent().getClassName());
        File video = recordVideo(fault, recorder);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "Yes"
        idle();
        annotate("Drip from the union");

        // A fault code must be picked before Continue; the last entry is chosen.
        Spinner codes = fault.findViewById(R.id.spinnerJobFaults);
        codes.setSelection(codes.getCount() - 1);
        fault.findViewById(R.id.buttonContinue).performClick();
        assertEquals(screen("PartialCompleteActivity"), leave(fault).getComponent().getClassName());

        // The job's first photo and first video keep the paths of the files made here, and the
        // video keeps its annotation.
        WorkflowType kept = workflow("7050");
        assertEquals(photo.getPath(), kept.getPhotos().get(0).getPath());
        assertEquals(video.getPath(), kept.getVideos().get(0).getPath());
        assertEquals("Drip from the union", kept.getVideos().get(0).getAnnotation());
    }

    @Test
    public void subWorkflowListStartsTheChosenReport() {
        // Job 7050 offers one report; tapping its row leaves for the checklist, opened at the
        // defect screen.
        Activity reports = open("7050", "subworkflows");
        RecyclerView list = reports.findViewById(R.id.rcylvw_items);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent defect = leave(reports);
        assertEquals(screen("ChecklistBActivity"), defect.getComponent().getClassName());
        assertEquals("defect", defect.getStringExtra("CURRENT_SCREEN_ID"));
    }

    @Test
    public void aFinishedReportShowsInTheDoneTabAndGoesWithTheFinishedJob() throws Exception {
        // Job 7053 is used because finishing sends the report; reportDefect fills in the defect
        // checklist and its notes, and returns the intent the notes screen fires.
        Activity reports = open("7053", "subworkflows");
        ((RecyclerView) reports.findViewById(R.id.rcylvw_items)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent back = reportDefect(leave(reports), "Cracked flue terminal");
        assertEquals(screen("SubWorkflowListActivity"), back.getComponent().getClassName());

        FragmentActivity list = (FragmentActivity) start(back);
        ((ViewPager) list.findViewById(R.id.content)).setCurrentItem(1);
        // Page 1 of the pager is the done tab; idling lets its fragment be created before the
        // fragments are searched.
        idle();
        RecyclerView done = null;
        // The done list is found through the fragment of type SubWorkflowCompleteFragment; if
        // there is none, done stays null and the count check throws.
        for (androidx.fragment.app.Fragment tab : list.getSupportFragmentManager().getFragments()) {
            if (tab instanceof SubWorkflowCompleteFragment) done = tab.requireView().findViewById(R.id.rcylvw_items);
        }
        assertEquals(1, done.getAdapter().getItemCount());
        list.findViewById(R.id.btn_next).performClick();
        assertEquals(screen("TasksActivity"), leave(list).getComponent().getClassName());

        finishJob("7053");
        // The finished job's checklist posts must carry the defect text typed into the report.
        assertTrue(sentChecklists().contains("Cracked flue terminal"));
    }

    @Test
    public void aFinishedTaskShowsInTheDoneTabAndGoesWithTheFinishedJob() throws Exception {
        // The first task row starts the defect checklist; after the report the flow comes back to
        // the task list, whose tab 1, tagged done, must list the finished task.
        Activity tasks = open("7054", "tasks");
        shadowOf((ListView) tasks.findViewById(R.id.task_list)).performItemClick(0);
        Intent back = reportDefect(leave(tasks), "Loose flue bracket");
        assertEquals(screen("TasksActivity"), back.getComponent().getClassName());

        FragmentActivity list = (FragmentActivity) start(back);
        ((androidx.fragment.app.FragmentTabHost) list.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        idle();
        ListView done = list.getSupportFragmentManager().findFragmentByTag("done").requireView().findViewById(R.id.task_list);
        assertEquals(1, done.getAdapter().getCount());

        finishJob("7054");
        assertTrue(sentChecklists().contains("Loose flue bracket"));
    }

    @Test
    public void aTaskAlertRemindsTheEngineerAndItsTapOpensTheTaskManagerWithTheTaskDue() {
        // Job 7057's first task has a running alert timer and is not yet required; the alarm that
        // the timer set is found and fired by hand.
        Activity tasks = open("7057", "tasks");
        Task timed = workflow("7057").getTaskManager().getTasks().get(0);
        assertTrue(timed.getAlert().isTimerRunning());
        assertFalse(timed.getTaskRequired());

        // The hour is up: the phone's alarm manager fires the task's alarm
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm due = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms are matched on the request_code extra of their pending intent against the
            // alert id; -1 is the default for intents without the extra, and the last match wins.
            if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().getIntExtra("request_code", -1) == timed.getAlert().getAlertId()) due = alarm;
        }
        assertNotNull(due);
        // due is reassigned in the loop, so the lambda cannot use it; fired is a final copy.
        ShadowAlarmManager.ScheduledAlarm fired = due;
        holdingSerialTasks(() -> { // the receiver reads and saves the job
            alarms.fireAlarm(fired);
            idle();
        });
        idle();
        // The reminder is an Alert view added to the screen's window, found by its type in the
        // decor view's tree.
        Alert reminder = find(tasks.getWindow().getDecorView(), Alert.class);
        assertNotNull(reminder);
        // texts lists the alert's visible text views in tree order, here its title and then its
        // text.
        assertEquals(List.of("Check reminder", "Time to read the meter"), texts(reminder));
        Task kept = workflow("7057").getTaskManager().getTasks().get(0);
        assertTrue(kept.getAlert().isTimerCompleted());
        assertTrue(kept.getTaskRequired()); // the alert makes it required

        // Tapping the alert starts the tabbed task manager from the application, asking it to
        // return to the tasks step; the manager lists the one task with its alert icon showing.
        reminder.performClick();
        Intent manager = shadowOf(app).getNextStartedActivity();
        assertEquals(TabbedTaskManager.class.getName(), manager.getComponent().getClassName());
        assertEquals("tasks", manager.getStringExtra("RETURN_TO_SPECIFIC_SCREEN"));
        Activity todo = start(manager);
        ListView list = todo.findViewById(R.id.task_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Meter reading", ((TextView) row.findViewById(R.id.task_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.task_alert_icon).getVisibility());
    }

    /**
     * Depth-first search that tests the view itself before its children; it returns the first view
     * of the type, or null when the tree holds none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects text in the same depth-first order; only each view's own visibility is tested, so a
     * visible text view under a hidden parent is still collected.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Runs the defect report from its checklist (the intent given) through its notes; returns where it leads. */
    private Intent reportDefect(Intent checklist, String defect) throws Exception {
        // The intent must open ChecklistBActivity, and its first question must be the defect
        // question; that question's text box is found by using the question's uuid as the view
        // tag.
        ChecklistBActivity report = (ChecklistBActivity) start(checklist);
        ChecklistQuestion what = report.mChecklistEngine.getChecklist().getChecklistQuestionArrayList().get(0);
        assertEquals("What is wrong?", what.getQuestion());
        ((EditText) report.findViewById(android.R.id.content).findViewWithTag(what.getUuid())).setText(defect);
        Thread.sleep(1000); // the text questions keep what was typed once the user pauses (half a second)
        // onContinue is called directly with a null view, as the tap handler would call it; the
        // report then leads to notes, whose Start button fires the intent returned.
        report.onContinue(null);
        Activity notes = start(leave(report));
        ((EditText) notes.findViewById(R.id.editJobNotes)).setText("Photo to follow");
        notes.findViewById(R.id.buttonStart).performClick();
        return leave(notes);
    }

    /** The checklists the stand-in received, as one text. */
    private static String sentChecklists() {
        // Concatenates, for every post under checklist, its params as text followed by each
        // attached file decoded as UTF-8, so one contains check finds a value in either.
        StringBuilder all = new StringBuilder();
        for (mmwserver.Store.Post post : server.store().posts("checklist")) {
            all.append(post.params);
            post.files.values().forEach(file -> all.append(new String(file, StandardCharsets.UTF_8)));
        }
        return all.toString();
    }

    @Test
    public void uploadSketchDrawsOnTheDownloadedPlanWhichGoesWithTheFinishedJob() throws Exception {
        // Job 7055 is used because finishing uploads the plan; after the download, Done leads to
        // the activities screen, and the job keeps the drawn plan.
        Activity sketch = open("7055", "uploadsketch");
        download("van-diagram.png");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // the instructions
        sign(sketch.findViewById(R.id.drawing_canvas));
        sketch.findViewById(R.id.menu_done).performClick();
        assertEquals(screen("ActivitiesActivity"), leave(sketch).getComponent().getClassName());
        EditedPhoto kept = workflow("7055").getEditedPhoto("Site plan");
        assertTrue(new File(kept.getPath()).length() > 0);

        finishJob("7055");
        mmwserver.Store.Post sent = null;
        // The sketch's upload is the jobs_photos_v2 post whose linkeduuid is the step name; the
        // last such post is taken, and its filepath must point to a non-empty stored object.
        for (mmwserver.Store.Post post : server.store().posts("jobs_photos_v2")) {
            if ("Site plan".equals(post.get("linkeduuid"))) sent = post;
        }
        assertNotNull(sent);
        assertTrue(server.store().s3Object(sent.get("filepath")).length > 0);
    }

    @Test
    public void editedDocumentsOfTheFileEditAndBulkFileEditStepsAreUploaded() throws Exception {
        // The file edit step downloads the document, hands it to an editor through ACTION_VIEW,
        // and shows that it changed once the screen returns.
        WorkflowTypeActivity edit = (WorkflowTypeActivity) open("7058", "fileedit");
        FontAwesomeButton load = edit.findViewById(R.id.buttonDownloadAttachment);
        assertEquals("Download", load.getText());
        load.performClick();
        download("method-statement.txt");
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction()); // opened to edit
        String edited = "Method statement: isolate at the meter first.\n";
        // The edit is written straight to the attachment's file, as an editor would write it;
        // returnTo then lets the screen notice the change.
        Files.write(Paths.get(edit.getWorkflow().getEditingAttachmentByFilename("method-statement.txt").getAttachmentFilepath()),
                edited.getBytes(StandardCharsets.UTF_8));
        returnTo(edit);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.attachmentEditedDisplay).getVisibility());
        edit.findViewById(R.id.btnContinue).performClick();
        Intent next = leave(edit);
        assertEquals(screen("BulkFileEditActivity"), next.getComponent().getClassName());

        // The same document, already on the device: a named copy is made, edited and uploaded
        WorkflowTypeActivity bulk = (WorkflowTypeActivity) start(next);
        bulk.findViewById(R.id.addButton).performClick();
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        EditText copyName = name.findViewById(R.id.edittext);
        // The copy's name is offered as the base name plus (1); the chosen name keeps the original
        // .txt extension, as the later lookup of unit-7-method.txt shows.
        assertEquals("method-statement(1)", copyName.getText().toString());
        copyName.setText("unit-7-method");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        bulk.findViewById(R.id.openAttachment).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        String copy = "Unit 7: isolate at the riser.\n";
        Files.write(Paths.get(bulk.getWorkflow().getEditingAttachmentByFilename("unit-7-method.txt").getAttachmentFilepath()),
                copy.getBytes(StandardCharsets.UTF_8));
        returnTo(bulk);
        bulk.findViewById(R.id.buttonContinue).performClick();
        assertEquals(screen("FaultActivity"), leave(bulk).getComponent().getClassName());

        // sendQueue sends the queued uploads, and each upload_attachment_v2 post must belong to
        // job 7058.
        sendQueue();
        List<String> uploaded = new ArrayList<>();
        for (mmwserver.Store.Post post : server.store().posts("upload_attachment_v2")) {
            assertEquals("7058", post.get("job_id"));
            uploaded.add(new String(server.store().s3Object(post.get("filepath")), StandardCharsets.UTF_8));
        }
        // sort(null) uses natural string order, which puts the Method text before the Unit text,
        // so this equality checks both contents and that each file was sent once.
        uploaded.sort(null);
        assertEquals(List.of(edited, copy), uploaded); // each once
    }

    @Test
    public void continueAsksAgainAfterTheFileEditSendAlertIsCancelled() throws Exception {
        WorkflowTypeActivity edit = (WorkflowTypeActivity) open("7058", "fileedit");
        // The send alert is put on the open screen's attributes, so this screen's Continue asks
        // before sending.
        edit.getCurrentScreen().getAttributes().put("send_alert", "Send the edited file now?"); // as a step with a send alert
        edit.findViewById(R.id.buttonDownloadAttachment).performClick();
        download("method-statement.txt");
        Files.write(Paths.get(edit.getWorkflow().getEditingAttachmentByFilename("method-statement.txt").getAttachmentFilepath()),
                "Method statement: isolate at the meter first.\n".getBytes(StandardCharsets.UTF_8));
        returnTo(edit);
        edit.findViewById(R.id.btnContinue).performClick();
        // The negative button declines; a second Continue must then show a new dialog, which is
        // recorded in askedAgain.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // not now
        idle();
        edit.findViewById(R.id.btnContinue).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The result is kept in a local and asserted after the deletes, so a failed check still
        // leaves the folders without the file for the other test of this step.
        boolean askedAgain = again != first && again.isShowing();
        // The other test of this step starts with nothing downloaded: the folders outlive a test
        Files.deleteIfExists(Paths.get(edit.getWorkflow().getEditingAttachmentByFilename("method-statement.txt").getAttachmentFilepath()));
        Files.deleteIfExists(new File(com.qualaza.mmw.data.MMWFile.getObjectFolders("job", "attachments", edit.getWorkflow().getId()), "method-statement.txt").toPath());
        assertTrue(askedAgain);
    }

    @Test
    public void aDownloadedBulkFileAsksForItsCopysNameOnlyOnce() throws Exception {
        WorkflowTypeActivity bulk = (WorkflowTypeActivity) open("7058", "bulkfileedit");
        // cached is the path in the job's attachments folder where the downloaded file lands.
        File cached = new File(com.qualaza.mmw.data.MMWFile.getObjectFolders("job", "attachments", bulk.getWorkflow().getId()), "method-statement.txt");
        Files.deleteIfExists(cached.toPath()); // not on the device yet: the add downloads it
        bulk.findViewById(R.id.addButton).performClick();
        download("method-statement.txt");
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        // The copy's name is declined; a later completion that has nothing to do with this screen
        // must not show the name dialog again.
        name.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // another download of the app ends later
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 9_999L));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        Files.deleteIfExists(cached.toPath()); // the folders outlive a test
        assertTrue(latest == name && !latest.isShowing());
    }

    @Test
    public void cancellingTheBulkFileEditSendAlertLeavesTheStepOpenForEditing() throws Exception {
        WorkflowTypeActivity bulk = (WorkflowTypeActivity) open("7058", "bulkfileedit");
        // With a send alert on the screen and an edited copy written, declining the alert must
        // leave the step incomplete.
        bulk.getCurrentScreen().getAttributes().put("send_alert", "Send the edited files now?"); // as a step with a send alert
        File cached = new File(com.qualaza.mmw.data.MMWFile.getObjectFolders("job", "attachments", bulk.getWorkflow().getId()), "method-statement.txt");
        Files.deleteIfExists(cached.toPath()); // not on the device yet: the add downloads it
        bulk.findViewById(R.id.addButton).performClick();
        download("method-statement.txt");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the copy's name
        idle();
        // The copy's path is taken from the first of the job's bulk editing attachments made from
        // the original file name.
        File copy = new File(bulk.getWorkflow().getBulkEditingFileAttachments("method-statement.txt").get(0).getAttachmentFilepath());
        Files.write(copy.toPath(), "Unit 7: isolate at the riser.\n".getBytes(StandardCharsets.UTF_8));
        returnTo(bulk);
        bulk.findViewById(R.id.buttonContinue).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // not now
        idle();
        Files.deleteIfExists(copy.toPath()); // the folders outlive a test
        Files.deleteIfExists(cached.toPath());
        assertFalse(bulk.getCurrentScreen().isComplete());
    }

    /**
     * Does what the phone's download manager does with the app's request for the file: fetches it from the stand-in
     * to where the app asked, then tells the app it is done.
     */
    private void download(String name) throws Exception {
        // Scans request ids 0 to 9,999 and keeps the last request whose URI path ends with a slash
        // and the name, so download("van-diagram.png") matches a path ending /van-diagram.png but
        // not one ending /old-van-diagram.png.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        long id = -1;
        for (long i = 0; i < 10_000; i++) {
            DownloadManager.Request request = downloads.getRequest(i);
            if (request != null && shadowOf(request).getUri().getPath().endsWith("/" + name)) id = i;
        }
        assertTrue("no download of " + name, id >= 0);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        File target = new File(request.getDestination().getPath());
        target.getParentFile().mkdirs();
        // The file is fetched from the request's URI through a plain URL stream and written to the
        // destination the app asked for, replacing any earlier copy.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The status is set to successful before the broadcast, so a receiver that queries the
        // request finds it done; advancing a second lets that receiver run.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The screen comes back to the front after another app (an editor) covered it. */
    private void returnTo(Activity screen) {
        // Pause and stop, then restart and resume, run the lifecycle callbacks a screen gets when
        // another app covers it and then leaves.
        controllers.get(screen).pause().stop();
        controllers.get(screen).restart().resume();
        idle();
    }

    /** Finishes the job from its summary screen, as the engineer does, and sends what the app queued. */
    private void finishJob(String jobId) {
        // Arrive on the summary finishes the job; waitFor polls until a job_finish request is
        // queued, then the serial tasks are waited on and the queue is sent.
        Activity summary = open(jobId, "summary");
        summary.findViewById(R.id.buttonArrive).performClick();
        waitFor(() -> queued("job_finish"));
        waitForSerialTasks(); // the finish goes on to queue the job's rebook and exports
        sendQueue();
        // The last job_finish post received must name this job.
        assertEquals(jobId, server.store().last("job_finish").get("job_id"));
    }

    @Test
    public void tasksListTheJobsTaskAndStartIt() {
        // The single task row of job 7050 starts the defect checklist and passes the task, marked
        // started, as a serializable extra.
        Activity tasks = open("7050", "tasks");
        ListView todo = tasks.findViewById(R.id.task_list);
        assertEquals(1, todo.getAdapter().getCount());
        shadowOf(todo).performItemClick(0);
        Intent first = leave(tasks);
        assertEquals(screen("ChecklistBActivity"), first.getComponent().getClassName());
        Task started = (Task) first.getSerializableExtra("TASK_NAVIGATION");
        assertEquals("Report a defect", started.getName());
        assertTrue(started.isStarted());
        assertEquals("defect", first.getStringExtra("CURRENT_SCREEN_ID"));
    }

    /**
     * The map cannot draw here (no Play services), so the step is followed through its code: the screen's settings, the
     * shapes the map would draw around a tapped point, and the save that the map's snapshot leads to.
     */
    @Test
    public void mapStepDrawsItsShapesAroundTheTappedPointAndKeepsTheMap() {
        // The fragment's view model holds the step's settings; the test reads two of its flags and
        // calls the shape builders directly with the view model's default sizes.
        WorkflowTypeActivity maps = (WorkflowTypeActivity) open("7050", "maps");
        GoogleMapsFragment fragment = (GoogleMapsFragment) maps.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        GoogleMapsViewModel model = new ViewModelProvider(fragment).get(GoogleMapsViewModel.class);
        assertTrue(model.getPinpointUserLocation());
        assertTrue(model.getPhotoAnnotate());

        LatLng tapped = new LatLng(53.79, -1.55);
        MapShape square = shape("Square", model.getDefaultSquareSize(), tapped);
        List<LatLng> corners = model.addSquare(square, maps).getPoints();
        assertEquals(4, corners.size());
        // Worked corner: from the tapped point at 53.79, -1.55, corner 0 lies 0.6 × 0.00006 ≈
        // 0.000036 higher in latitude and 0.00006 lower in longitude, at about 53.790036,
        // -1.55006.
        assertEquals(53.79 + 0.6 * 0.00006f, corners.get(0).latitude, 1e-9);
        assertEquals(-1.55 - 0.00006f, corners.get(0).longitude, 1e-9);
        assertEquals(3, model.addTriangle(shape("Triangle", model.getDefaultTriangleSize(), tapped), maps).getPoints().size());
        // The circle is built with size 0 and then given the default through circleSize, and its
        // radius must come out at 4.0.
        assertEquals(10, model.addStar(shape("Star", model.getDefaultStareSize(), tapped), maps).getPoints().size());
        MapShape circle = shape("Circle", 0f, tapped);
        circle.circleSize = model.getDefaultCircleSize();
        assertEquals(4.0, model.addCircle(circle, maps).getRadius(), 0);

        // What the snapshot leads to: the map (with the user's position) is kept and the job moves on
        com.qualaza.mmw.models.workflow.GoogleMap map = new com.qualaza.mmw.models.workflow.GoogleMap();
        // The snapshot callback is bypassed: a map object with a position is set on the view model
        // and saved, which moves on to the helper screen and stores the map under the step id
        // maps.
        map.setLat(53.79);
        map.setLng(-1.55);
        model.setGoogleMapObject(map);
        fragment.saveGoogleMapsObject();
        assertEquals(screen("HelperActivity"), leave(maps).getComponent().getClassName());
        assertEquals(-1.55, workflow("7050").getGoogleMap("maps").getLng(), 0);
    }

    /**
     * Builds a red shape of the given type and size, anchored at one point, as input for the view
     * model's shape builders.
     */
    private static MapShape shape(String type, float size, LatLng at) {
        MapShape shape = new MapShape();
        shape.shapeType = type;
        shape.shapeColour = "red";
        shape.currentSize = size;
        shape.addLatLng(at);
        return shape;
    }

    @Test
    public void attachmentTabsListTheJobsFilesAndCountThemOnContinue() {
        // The tabs are read from the action bar; the pager's first page is the job attachments
        // list, awaited until it counts one file.
        WorkflowTypeActivity tabs = (WorkflowTypeActivity) open("7050", "tabattachments");
        ActionBar bar = tabs.getSupportActionBar();
        assertEquals("Job", bar.getTabAt(0).getText().toString());
        assertEquals("Company", bar.getTabAt(1).getText().toString());
        ViewPager pager = tabs.findViewById(R.id.pager);
        AbstractAttachmentsListFragment job = (AbstractAttachmentsListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        waitFor(() -> job.countAttachments() == 1);
        assertEquals("risk-assessment.txt", job.mAttachmentsListAdapter.getItem(0).getFile());
        tabs.findViewById(R.id.button_continue).performClick();
        assertEquals(screen("ProjectAttachmentsActivity"), leave(tabs).getComponent().getClassName());
        // Continue stores the job's attachment count, which reads back as 1.
        assertEquals(1, workflow("7050").getAttachmentCount());
    }

    @Test
    public void photoManagerAnnotatesAJobPhotoAndHandsTheManagerBack() throws Exception {
        // A photo manager holding one camera photo is passed in as an extra; after the photo is
        // annotated from the grid, home must return it in the result intent with the result code
        // 2042.
        File file = cameraPhoto();
        PhotoManager manager = new PhotoManager();
        manager.setPhotos(new ArrayList<>(List.of(new Photo(file.getPath(), "job_photo", "14/12/26 10:00:00"))));
        Activity photos = start(new Intent(app, TabbedPhotoManager.class).putExtra("PHOTO_MANAGER_OBJECT", manager)
                .putExtra("job_id", "7050"));
        GridView grid = photos.findViewById(R.id.mainGridView);
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.editPhotoAnnotationButton).performClick();
        annotate("Meter cupboard");
        shadowOf(photos).clickMenuItem(android.R.id.home);

        assertEquals(2042, shadowOf(photos).getResultCode());
        PhotoManager back = shadowOf(photos).getResultIntent().getParcelableExtra("PHOTO_MANAGER_OBJECT");
        assertEquals("Meter cupboard", back.getPhotos().get(0).getAnnotation());
    }

    @Test
    public void cancellingOnePhotosAnnotationKeepsTheListOpenUntilDone() {
        // multipleAnnotation shows a list dialog; the callback counts its runs through a
        // one-element array, because a lambda cannot change a local int.
        WorkflowTypeActivity photos = (WorkflowTypeActivity) open("7052", "photos"); // its job annotates photos
        int[] done = new int[1];
        File picked = new File(app.getCacheDir(), "picked.jpg"); // its preview is not drawn here
        photos.multipleAnnotation(List.of(new Photo(picked.getPath(), "checklist", "14/12/26 10:00:00")), false, result -> done[0]++);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView rows = (RecyclerView) shadowOf(list).getView();
        // The RecyclerView inside the dialog is measured and laid out by hand, because view
        // holders exist only after layout; without it, findViewHolderForAdapterPosition returns
        // null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.annotate).performClick();
        // Cancelling the single photo's annotation must not call back; only the list's positive
        // button does, and just once.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCancel).performClick();
        idle();
        assertEquals(0, done[0]);
        list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, done[0]);
    }

    @Test
    public void damageSheetMarksAPointInTheAreaChosen() {
        // markDamage returns the name of the area picked, and the first new damage point of the
        // sheet named Van damage must keep it.
        WorkflowTypeActivity sheet = (WorkflowTypeActivity) open("7050", "damagesheet");
        String area = markDamage(sheet);

        DamagePoints point = sheet.getWorkflow().getDamageSheetByName("Van damage", "damage_types").getNewDamagePointsList().get(0);
        assertEquals(area, point.getArea());
        controllers.get(sheet).pause().stop(); // left, it would go on hearing the diagrams the next tests download
    }

    @Test
    public void damageSummaryListsTheMarkedPointsWhichGoWithTheFinishedJob() {
        // Job 7056 is used because finishing sends the damage points; the summary must list the
        // one point and go on to the hazard screen.
        WorkflowTypeActivity sheet = (WorkflowTypeActivity) open("7056", "damagesheet");
        String area = markDamage(sheet);
        controllers.get(sheet).pause().stop(); // the engineer leaves the job: the sheet is kept
        idle();

        Activity summary = open("7056", "damagesummary");
        RecyclerView points = summary.findViewById(R.id.rcyvw_summary_list);
        assertEquals(1, points.getAdapter().getItemCount());
        summary.findViewById(R.id.button_continue).performClick();
        assertEquals(screen("HazardActivity"), leave(summary).getComponent().getClassName());

        finishJob("7056");
        // The last job_damage_point post's jsonData must contain the area as a quoted string.
        String sent = server.store().last("job_damage_point").get("jsonData");
        assertTrue(sent, sent.contains("\"" + area + "\""));
    }

    @Test
    public void summaryShowsTheWholeNotesWhenTheyEndInABracket() {
        // The notes end in a bracketed part; after the screen is stopped and opened again, both
        // the summary text and the stored notes must hold them whole.
        Activity summary = open("7051", "summary");
        workflow(summary).setNotes("Key safe code <1234>");
        controllers.get(summary).pause().stop(); // the engineer leaves the job: the notes are kept
        idle();

        summary = open("7051", "summary");
        assertEquals("Key safe code <1234>", ((TextView) summary.findViewById(R.id.summaryNotes)).getText().toString());
        assertEquals("Key safe code <1234>", workflow("7051").getNotes());
    }

    /** Long-presses the damage sheet's diagram and picks the second damage area offered; returns the area. */
    private static String markDamage(WorkflowTypeActivity sheet) {
        // The long press goes to the view that holds the damage sheet's touch listener.
        View touch = sheet.findViewById(R.id.view_damage_sheet);
        // The van's diagram comes from the company's diagrams (Room) once the sheet observes it
        waitFor(() -> shadowOf(touch).getOnTouchListener() != null);
        // One ACTION_DOWN at (120, 160) with no ACTION_UP leaves the finger down, so advancing the
        // looper a second passes the long-press timeout and the area dialog appears.
        long t = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 120, 160, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // held down: a long press
        AlertDialog areas = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Damage Area", shadowOf(areas).getTitle().toString());
        // Item 1 is the second area offered; its label is taken before the click so that it can be
        // compared with the stored point.
        CharSequence area = shadowOf(areas).getItems()[1];
        shadowOf(areas).clickOnItem(1);
        idle();
        return area.toString();
    }

    @Test
    public void companyAttachmentsStepListsTheCompanysFiles() {
        // The step's fragment loads the company's files in the background; the check is that
        // price-list.txt is among them once any have loaded.
        FragmentActivity step = (FragmentActivity) open("7050", "companyattachments");
        AbstractAttachmentsListFragment files = (AbstractAttachmentsListFragment) step.getSupportFragmentManager().findFragmentById(R.id.attachmentContainer);
        waitFor(() -> files.countAttachments() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < files.countAttachments(); i++) names.add(files.mAttachmentsListAdapter.getItem(i).getFile());
        assertTrue(names.toString(), names.contains("price-list.txt"));
        ViewGroup buttons = files.requireView().findViewById(R.id.button_layout1);
        // Tapping the first FontAwesomeButton found depth-first in the fragment's button layout
        // must lead to the customer attachments screen.
        findButton(buttons).performClick();
        assertEquals(screen("CustomerAttachmentsActivity"), leave(step).getComponent().getClassName());
    }

    /**
     * Depth-first search for the first FontAwesomeButton below the group; a nested group that
     * holds one is searched a second time to return it, and null comes back when there is none.
     */
    private static View findButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof FontAwesomeButton) return child;
            if (child instanceof ViewGroup && findButton((ViewGroup) child) != null) return findButton((ViewGroup) child);
        }
        return null;
    }

    /**
     * Maps a screen's simple name to its full class name: names starting with Gs go to the gassafe
     * package unless excepted. Every Gs name this class passes (GsApplianceListActivity,
     * GsFaultListActivity, GsCustomerTypeActivity, GsCustomerRecordTypeActivity) is excepted, so
     * each resolves to the screens package.
     */
    private static String screen(String name) {
        return name.startsWith("Gs") && !name.equals("GsApplianceListActivity") && !name.equals("GsFaultListActivity")
                && !name.startsWith("GsCustomer") && !name.startsWith("GsInstallation") && !name.startsWith("GsView")
                ? "com.qualaza.mmw.ui.workflow.screens.gassafe." + name : "com.qualaza.mmw.ui.workflow.screens." + name;
    }

    /** Ticks radio buttons, as the user taps them. */
    private static void check(Activity screen, int... buttons) {
        // Taps the buttons instead of calling setChecked, so the radio listeners run as they would
        // for a user.
        for (int id : buttons) {
            screen.findViewById(id).performClick();
        }
        idle();
    }

    /** Types the annotation into the open annotation dialog and saves it. */
    private static void annotate(String text) {
        // The annotation dialog is taken as the latest dialog shown, so this helper must run right
        // after the tap that opens it.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.modalAnnotationEditText)).setText(text);
        dialog.findViewById(R.id.buttonSave).performClick();
        idle();
    }

    /**
     * Reads the job held by an open screen; the cast requires the screen to be a
     * WorkflowTypeActivity.
     */
    private static WorkflowType workflow(Activity screen) {
        return ((WorkflowTypeActivity) screen).getWorkflow();
    }
}
