/*
 * Drives Robolectric-built screens against an in-process test server for the lone-worker session,
 * the panic screen, the sign-out menu, vehicle check out and in, and timesheet edits. Setup signs
 * in before each test, with the account chosen by the test's method name, and records how many
 * user logs the server already holds so that userLogs() reports only those the test caused. Alarms
 * are read back from the shadow AlarmManager keyed by request code. Dialogs are reached through
 * the latest shadow dialog, so each helper acts on whichever dialog the app showed most recently.
 * Steps are separated by the inherited idle, waitFor and sendQueue calls, and waitFor is given
 * conditions that it polls until they become true.
 */
package com.qualaza.mmw.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.StandInTest;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.ui.features.PanicActivity;
import com.qualaza.mmw.ui.menu.checks.ChecksActivity;
import com.qualaza.mmw.ui.menu.jobs.BulkFailJobsActivity;
import com.qualaza.mmw.ui.menu.jobs.BulkUnassignJobsActivity;
import com.qualaza.mmw.ui.menu.jobs.TimesheetActivity;
import com.qualaza.mmw.ui.startup.SignOutMenuActivity;
import com.qualaza.mmw.ui.features.SessionActivity;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.CRC32;

/** The lone-worker session and the panic alarm of a user signed in against the stand-in. */
public class UserSessionTest extends StandInTest {

    /**
     * Application object returned by sign-in; alarms() and a test that deletes a downloaded file
     * use it to reach system services, the database and files.
     */
    private GlobalState app;
    /**
     * Number of submit_user_log posts on the server once setup ends. userLogs() slices from this
     * index, so logs posted during sign-in and download never count toward a test's expected list.
     */
    private int logsBefore;

    /** Who a test signs in as: alex, or casey (whose settings require the check forms) where its name tells. */
    @org.junit.Rule
    public final org.junit.rules.TestName test = new org.junit.rules.TestName();

    /**
     * Runs before every test. The prefix and substring checks on the method name pick per-test
     * server data and the account, so renaming a test can change its setup.
     */
    @Before
    public void signIn() throws Exception {
        // The upload queue's state outlives a test, so it is emptied before the new sign-in to
        // stop posts from an earlier test reaching the server under this one.
        emptyTheQueue();
        // Only tests whose names start with "signingOut" get jobs 7001 and 7002 moved to midnight.
        // The sign-out test relies on both being listed as past due at any hour it runs.
        if (test.getMethodName().startsWith("signingOut")) {
            // Sign-out comes at the day's end: with show_failable_pre_signout the menu lists only jobs whose time has
            // passed, so the two it fails and unassigns are slotted at midnight, whatever the hour the test runs
            for (String job : new String[]{"7001", "7002"}) server.store().job(job).addProperty("_time", "00:00:00");
        }
        // A method name containing "Casey" anywhere selects the second account and password; every
        // other test signs in with the first.
        app = test.getMethodName().contains("Casey") ? signInAndDownload("casey", "checks22") : signInAndDownload("alex", "fieldwork1");
        // Read after sign-in completes, so the sign-in's own log posts fall before this index.
        logsBefore = server.store().posts("submit_user_log").size();
    }

    /**
     * The first start sets the end one day out. A check-in followed by a second start with the end
     * two days out counts as an extension, which is why EXTEND_SESSION appears once in the
     * expected logs.
     */
    @Test
    public void aLoneWorkerSessionStartsChecksInExtendsAndEndsWithItsAlarmsAndLogs() {
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class).setup().get();
        // Taken before the click so the pre-alert time can be compared against it with a
        // one-minute tolerance.
        long start = System.currentTimeMillis();

        session.findViewById(R.id.btn_start_session).performClick();
        setSessionEnd(1, "18:00");
        idle();
        // Request code 16 holds the session end. at(1, "18:00") is tomorrow at 18:00:00.000 local
        // time, so the end alarm must match to the millisecond.
        assertEquals(at(1, "18:00"), alarms().get(16).longValue());
        // The pre-alert comes the company's alert interval (5 minutes) from now
        assertEquals(start + 5 * 60_000, alarms().get(15), 60_000);

        // Checking in before the second start is what makes the server log that start as an
        // extension rather than as a new session.
        session.findViewById(R.id.btn_checkin).performClick();
        idle();
        session.findViewById(R.id.btn_start_session).performClick();
        setSessionEnd(2, "18:00");
        idle();
        // The end alarm is rescheduled to the new end under the same request code, so only one
        // entry for code 16 remains.
        assertEquals(at(2, "18:00"), alarms().get(16).longValue());

        // Ending the session has to remove every alarm from request code 14 through 17, not just
        // the two this test scheduled.
        session.findViewById(R.id.btn_end_session).performClick();
        idle();
        for (int code = 14; code <= 17; code++) {
            assertFalse("alarm " + code, alarms().containsKey(code));
        }
        // The five logs reach the server asynchronously, so the count is polled before the types
        // are compared.
        waitFor(() -> userLogs().size() == 5);
        // Sorted alphabetically so the check does not depend on the order the posts arrived: two
        // check-ins, end, extend, start.
        assertEquals(Arrays.asList("CHECK_IN", "CHECK_IN", "END_SESSION", "EXTEND_SESSION", "START_SESSION"), sorted(userLogs()));
        // The server drops its session record for the user once the end is posted.
        assertFalse(server.store().user("alex").has("_lone_worker_session"));
    }

    /**
     * The contact check and the dial intent come first, then a wrong PIN followed by the right
     * one.
     */
    @Test
    public void panicShowsTheContactsAndIsCancelledOnlyWithTheRightPin() {
        // A company that does not let the worker cancel a panic alone
        Prefs.putBoolean("ENABLE_SOLO_PANIC_CANCEL", false);
        // With solo cancelling off, the cancel button asks for a PIN instead of finishing straight
        // away.
        PanicActivity panic = Robolectric.buildActivity(PanicActivity.class).setup().get();
        LinearLayout contacts = panic.findViewById(R.id.contact_layout);
        // Two contacts come from the list downloaded at sign-in; the first one must be the control
        // room.
        assertEquals(2, contacts.getChildCount());
        View control = contacts.getChildAt(0);
        assertEquals("Control room", ((TextView) control.findViewById(R.id.contact_name)).getText().toString());
        control.findViewById(R.id.btn_call_no).performClick();
        // Calling starts an ACTION_DIAL intent, so the number is only shown in the dialler and not
        // called directly.
        Intent dial = shadowOf(panic).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01632 960999", dial.getData().toString());

        // Computed the same way as the server, for the current UTC day, so it matches whenever the
        // test runs.
        String pin = pinOfToday();
        panic.findViewById(R.id.btn_cancel_alert).performClick();
        // Any three-digit value other than the real PIN will do: "000", or "111" on a day whose
        // PIN is itself "000".
        enterPin(pin.equals("000") ? "111" : "000");
        assertEquals("The pin you have entered is incorrect. Please try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A wrong PIN shows the error dialog and leaves the panic screen open.
        assertFalse(panic.isFinishing());

        panic.findViewById(R.id.btn_cancel_alert).performClick();
        enterPin(pin);
        // The right PIN finishes the panic screen and opens SessionActivity, and an alarm with
        // request code 15 is scheduled.
        assertTrue(panic.isFinishing());
        assertEquals(SessionActivity.class.getName(), shadowOf(panic).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alarms().containsKey(15));
        // The dial, the panic itself, the PIN unlock and a check-in give four logs, compared in
        // alphabetical order.
        waitFor(() -> userLogs().size() == 4);
        assertEquals(Arrays.asList("CHECK_IN", "PANIC", "PANIC_CALL", "PANIC_UNLOCKED_PIN"), sorted(userLogs()));
    }

    /**
     * Deleting the downloaded contact file must leave the screen empty without failing.
     */
    @Test
    public void panicOpensWithNoContactsWhenTheContactListWasNotDownloaded() {
        // The company's contact list did not reach the device at sign-in
        assertTrue(com.qualaza.mmw.data.constants.general.FileNames.getContactListFile(app).delete());
        PanicActivity panic = Robolectric.buildActivity(PanicActivity.class).setup().get();
        // No file means no contact rows at all.
        assertEquals(0, ((LinearLayout) panic.findViewById(R.id.contact_layout)).getChildCount());
        // and the worker can still call the panic off (which the stand-in records, so alex is not left panicked)
        panic.findViewById(R.id.btn_cancel_alert).performClick();
        // A single click on cancel finishes the screen here; no PIN is entered in this test.
        assertTrue(panic.isFinishing());
        // Waits only for the cancel log to appear, whatever else arrives with it.
        waitFor(() -> userLogs().contains("PANIC_USER_CANCELLED"));
    }

    /**
     * Walks the end of the day: clock in, fail one job, unassign the rest, confirm the timesheet,
     * then sign out, which forces a clock-out before the session ends.
     */
    @Test
    public void signingOutFailsAndUnassignsWhatIsLeftClocksOutAndTheStandInEndsTheSession() {
        // The day began with a clock-in
        ClockInOutActivity clock = Robolectric.buildActivity(ClockInOutActivity.class).setup().get();
        // Clocking in shows a follow-up dialog, and its cancel button dismisses it without further
        // steps.
        clock.findViewById(R.id.clock_inout_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCancel).performClick();
        idle();
        // Sending the queue here makes the clock-in reach the server before any sign-out step
        // runs.
        sendQueue();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.button_sign_out).performClick();
        // Unread messages are left for tomorrow; everything else is confirmed
        Intent menuIntent = followDialogsTo(home, SignOutMenuActivity.class, home.getString(R.string.msg_signout_message_count));
        SignOutMenuActivity menu = Robolectric.buildActivity(SignOutMenuActivity.class, menuIntent).setup().get();

        // Fail the first job
        menu.findViewById(R.id.failJobsButton).performClick();
        // The menu starts the bulk screens for a result. receiveResult below hands that result
        // back by hand, since Robolectric does not deliver it between separately built activities.
        Intent failIntent = shadowOf(menu).getNextStartedActivityForResult().intent;
        BulkFailJobsActivity fail = Robolectric.buildActivity(BulkFailJobsActivity.class, failIntent).setup().get();
        // Job 7001 is selected first so the unassign list that follows no longer holds it.
        pick(fail.findViewById(R.id.listJobs), "7001");
        fail.findViewById(R.id.jobFailContinue).performClick();
        idle();
        shadowOf(menu).receiveResult(failIntent, shadowOf(fail).getResultCode(), null);
        sendQueue();
        // Sending the queue after the result is what makes the failure reach the server.
        assertEquals("failed", server.store().job("7001").get("_state").getAsString());

        // Unassign the rest
        menu.findViewById(R.id.unassignJobsButton).performClick();
        // Every job still listed is collected and selected, so the sign-out menu has nothing left
        // open.
        Intent unassignIntent = shadowOf(menu).getNextStartedActivityForResult().intent;
        BulkUnassignJobsActivity unassign = Robolectric.buildActivity(BulkUnassignJobsActivity.class, unassignIntent).setup().get();
        ListView left = unassign.findViewById(R.id.listJobs);
        List<String> unassigned = new ArrayList<>();
        for (int i = 0; i < left.getAdapter().getCount(); i++) {
            unassigned.add(((WorkflowType) left.getAdapter().getItem(i)).getJob().getJobId());
        }
        // 7002 is guaranteed by the midnight slot set in setup; other jobs may also appear.
        assertTrue(unassigned.contains("7002"));
        for (String job : unassigned) {
            pick(left, job);
        }
        unassign.findViewById(R.id.jobUnassignContinue).performClick();
        // The unassign runs in the background, so its result code is only read once the screen is
        // finishing.
        waitFor(unassign::isFinishing);
        shadowOf(menu).receiveResult(unassignIntent, shadowOf(unassign).getResultCode(), null);
        CheckBox timesheet = menu.findViewById(R.id.confirmTimesheet);
        // The timesheet box gets ticked by the menu once both results are in, and it must be
        // ticked before sign-out.
        waitFor(timesheet::isChecked);

        // Sign out: still clocked in, the user clocks out first, then the stand-in ends the session
        menu.findViewById(R.id.signOutButton).performClick();
        // The user is still clocked in, so the sign-out button opens ClockInOutActivity instead of
        // signing out.
        Intent clockOutIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ClockInOutActivity.class.getName(), clockOutIntent.getComponent().getClassName());
        ClockInOutActivity clockOut = Robolectric.buildActivity(ClockInOutActivity.class, clockOutIntent).setup().get();
        clockOut.findViewById(R.id.clock_inout_button).performClick();
        // Clocking out asks for confirmation first; after that, a follow-up dialog is dismissed
        // with its cancel button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCancel).performClick();
        // The session ends, and what the queue still holds goes up under it
        waitFor(() -> server.store().sessionsOf("alex").isEmpty() && queued("form_delete_incomplete"));
        sendQueue();
        // The final send uploads the queued work; the server must record the clock-out time and an
        // unassign_jobs post.
        assertTrue(server.store().user("alex").getAsJsonObject("_work_time").has("clock_out"));
        assertTrue(server.store().last("unassign_jobs") != null);
        for (String job : unassigned) {
            // Each collected job must lose its assignee, not only 7002.
            assertFalse(job, server.store().job(job).has("_assigned_to"));
        }
    }

    /**
     * A vehicle is checked out through the checks menu, then checked in from the sign-out menu,
     * and the server's vehicle record takes the new mileage.
     */
    @Test
    public void aVehicleCheckedOutInTheMorningIsCheckedInFromTheSignOutMenu() {
        // Checked out through the checks menu's vehicle check
        ChecksActivity checks = (ChecksActivity) start(new Intent(app, ChecksActivity.class).putExtra("opened_from", "HomeActivity"));
        checks.findViewById(R.id.button_vehicle_check).performClick();
        Activity out = start(leave(checks));
        ((EditText) out.findViewById(R.id.textVehicleReg)).setText("YK21 ABC");
        out.findViewById(R.id.buttonCheckOut).performClick();
        leave(out);
        // The server marks the user as holding a vehicle until it is checked in.
        assertTrue(server.store().user("alex").has("_vehicle_check_out"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.button_sign_out).performClick();
        // The same dialog handling as in the sign-out test leads to the menu.
        Activity menu = start(followDialogsTo(home, SignOutMenuActivity.class, home.getString(R.string.msg_signout_message_count)));
        menu.findViewById(R.id.checkVehicleInButton).performClick();
        Activity checkIn = start(leave(menu));
        ((EditText) checkIn.findViewById(R.id.textVehicleChecksMileage)).setText("48300");
        checkIn.findViewById(R.id.btnLinkBarContinue).performClick();
        leave(checkIn);
        assertFalse(server.store().user("alex").has("_vehicle_check_out"));
        // The mileage typed at check-in is stored on the vehicle found by its registration.
        assertEquals("48300", server.store().find("vehicles", "registration", "YK21 ABC").get("current_mileage").getAsString());
    }

    /**
     * The second account's settings route the sign-out vehicle check-in through form workflows
     * instead of the plain screen.
     */
    @Test
    public void theSignOutMenuLeadsCaseyToTheVehicleCheckInFormHerSettingsRequire() {
        // A van checked out through the checks menu's vehicle check (form 12's first screen)
        ChecksActivity checks = (ChecksActivity) start(new Intent(app, ChecksActivity.class).putExtra("opened_from", "HomeActivity"));
        checks.findViewById(R.id.button_vehicle_check).performClick();
        Activity out = start(leave(checks));
        ((EditText) out.findViewById(R.id.textVehicleReg)).setText("YK22 DEF");
        out.findViewById(R.id.buttonCheckOut).performClick();
        leave(out);
        // Check-out is recorded against the second account this time.
        assertTrue(server.store().user("casey").has("_vehicle_check_out"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.button_sign_out).performClick();
        Activity menu = start(followDialogsTo(home, SignOutMenuActivity.class, home.getString(R.string.msg_signout_message_count)));
        // The priority 1 check at sign-out is the vehicle check in (form 13)
        com.qualaza.mmw.ui.custom.FontAwesomeButton checkIn = menu.findViewById(R.id.checkVehicleInButton);
        // The button text is asserted so the test fails if the menu's first check is no longer the
        // vehicle check-in.
        assertEquals(menu.getString(R.string.action_check_in_vehicle), checkIn.getText());
        checkIn.performClick();
        Intent form = leave(menu);
        // The form_id extra is a workflow uuid; resolving it through FormWorkflowUtils must give
        // form workflow 13.
        assertEquals(13, com.qualaza.mmw.utils.workflow.FormWorkflowUtils.getWorkflowByUuid(form.getStringExtra("form_id"), app).getForm().getFormWorkflowId());

        // Its return screen checks the van in with its end mileage
        Activity in = start(form);
        ((EditText) in.findViewById(R.id.textVehicleChecksMileage)).setText("23100");
        in.findViewById(R.id.btnLinkBarContinue).performClick();
        // The mileage screen leads to a checklist screen; its answers are needed to finish the
        // form.
        com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity returnChecks = (com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity) start(leave(in));
        assertFalse(server.store().user("casey").has("_vehicle_check_out"));
        assertEquals("23100", server.store().find("vehicles", "registration", "YK22 DEF").get("current_mileage").getAsString());

        // and its return checks finish the form, which reaches the stand-in
        String uuid = form.getStringExtra("form_id");
        Intent endOfDay = answerYesAndContinue(returnChecks);
        // Each poll sends the queue again, because the finish may only be queued after an earlier
        // poll has already run.
        waitFor(() -> {
            sendQueue();
            return server.store().posts("form_finish").stream().anyMatch(p -> uuid.equals(p.get("form_id")));
        });

        // The end-of-day check (form 15) follows; once filled it reaches the stand-in and leads back to the sign-out menu
        assertEquals(15, endOfDay.getIntExtra("form_workflow_id", 0));
        Intent back = answerYesAndContinue((com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity) start(endOfDay));
        sendQueue();
        // The check is a substring match on the serialised checks, since the stored shape is not
        // otherwise parsed here.
        assertTrue(server.store().user("casey").get("_checks").toString().contains("\"type\":\"3\""));
        // Signing out from the menu that the end-of-day form leads back to must end the server
        // session.
        start(back).findViewById(R.id.signOutButton).performClick();
        waitFor(() -> server.store().sessionsOf("casey").isEmpty());
    }

    @Test
    public void aTimesheetStartMovedToADayOfTheMonthBeforeIsSavedOnThatDay() {
        // The job is marked completed and given fixed 10 March 2021 start and end times in
        // dd/MM/yy HH:mm:ss form before being written to the database, so the timesheet lists it.
        WorkflowType job = workflow("7001"); // completed, its timesheet recorded on 10 March
        job.getJob().setStatus(JobStatusEnum.JOB_COMPLETED.toString());
        job.getJob().getSheetItem().setStartTime("10/03/21 09:00:00");
        job.getJob().getSheetItem().setEndTime("10/03/21 17:00:00");
        WorkflowUtils.insertWorkflow(job, app.getDatabaseConnector(), "COMPLETED", DataModel.getInstance().getUsername(), true);
        TimesheetActivity sheet = Robolectric.buildActivity(TimesheetActivity.class).setup().get();
        RecyclerView rows = sheet.findViewById(R.id.sheet_items);
        // The RecyclerView lays out its rows asynchronously, so the test waits until position 0
        // has a holder.
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // The start field responds to a touch release rather than a click, so an ACTION_UP at (5,
        // 5) is dispatched to open the date picker.
        long t = SystemClock.uptimeMillis();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.start_time)
                .dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2021, Calendar.FEBRUARY, 28); // the job began the evening before
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the date opens a time picker, which becomes the latest dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(22, 0);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Example: the date 28 Feb 2021 and the time 22:00 give "28/02/21 22:00:00". The edited
        // start moves back into the previous month, while the original start time stays unchanged.
        assertEquals("28/02/21 22:00:00", workflow("7001").getJob().getSheetItem().getEditedStartTime());
    }

    /** Answers each dialog, declining those that ask the question given and confirming the others, until the screen opens the one named. */
    private static Intent followDialogsTo(android.app.Activity from, Class<?> screen, String declined) {
        // A one-slot array lets the lambda hand the found intent back out.
        Intent[] opened = new Intent[1];
        // Each poll either finds the target screen among the started activities and stops, or
        // answers the latest dialog that is still showing and keeps waiting.
        waitFor(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            // Started intents with no component, or for other screens, are consumed and skipped.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                opened[0] = next;
                return true;
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                // String.valueOf turns a null message into "null", so a dialog without a message
                // is always confirmed.
                boolean decline = declined.equals(String.valueOf(shadowOf(dialog).getMessage()));
                dialog.getButton(decline ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
            }
            return false;
        });
        return opened[0];
    }

    /** Taps the row of the job in a bulk jobs list. */
    private static void pick(ListView list, String jobId) {
        // Clicks the first row whose job id matches and passes the position as the row id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((WorkflowType) list.getAdapter().getItem(i)).getJob().getJobId().equals(jobId)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // If no row matches, the failure message lists each row as id, status and "; " to show
        // what was listed instead.
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            WorkflowType job = (WorkflowType) list.getAdapter().getItem(i);
            listed.append(job.getJob().getJobId()).append(' ').append(job.getJob().getStatus()).append("; ");
        }
        throw new AssertionError("job " + jobId + " not listed: " + listed);
    }

    /** Fills the session dialog with an end days from today at the time, and confirms it. */
    private static void setSessionEnd(int days, String time) {
        // Acts on the most recent alert dialog, so it must be called right after the session
        // dialog opens.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Calendar day = Calendar.getInstance();
        // Example: days = 2 gives the day after tomorrow, written as dd/MM/yyyy in the UK locale.
        day.add(Calendar.DAY_OF_MONTH, days);
        ((EditText) dialog.findViewById(R.id.in_date)).setText(new SimpleDateFormat("dd/MM/yyyy", Locale.UK).format(day.getTime()));
        ((EditText) dialog.findViewById(R.id.in_time)).setText(time);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Expects the time as "HH:mm": substring(0, 2) is the hour and substring(3) is the minute. For
     * example, "18:00" gives 18 and 0, with seconds and milliseconds zeroed so the result can
     * match an alarm exactly.
     */
    private static long at(int days, String time) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        day.set(Calendar.MINUTE, Integer.parseInt(time.substring(3)));
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** The app's alarms by request code, with their times. */
    private Map<Integer, Long> alarms() {
        // Alarms without a PendingIntent are skipped. When two alarms share a request code, the
        // later one in the list overwrites the earlier one.
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Map<Integer, Long> alarms = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) {
            if (alarm.operation != null) {
                alarms.put(shadowOf(alarm.operation).getRequestCode(), alarm.getTriggerAtMs());
            }
        }
        return alarms;
    }

    /** The types of the user logs the stand-in got in this test. */
    private List<String> userLogs() {
        List<String> types = new ArrayList<>();
        // Only posts from index logsBefore onward belong to the running test; each contributes its
        // type field.
        List<mmwserver.Store.Post> posts = server.store().posts("submit_user_log");
        posts.subList(logsBefore, posts.size()).forEach(post -> types.add(post.get("type")));
        return types;
    }

    private static List<String> sorted(List<String> list) {
        // Sorts the given list in place and returns that same list.
        Collections.sort(list);
        return list;
    }

    /** The day's lone-worker PIN as the control room works it out for company 101 and user 501. */
    private static String pinOfToday() {
        // The date is formatted as yyyyMMdd in UTC. It is appended to "101-501-", and the CRC32 of
        // those bytes is printed in decimal; the last three digits are the PIN.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        day.setTimeZone(TimeZone.getTimeZone("utc"));
        CRC32 crc = new CRC32();
        crc.update(("101-501-" + day.format(new Date())).getBytes());
        String value = String.valueOf(crc.getValue());
        return value.substring(value.length() - 3);
    }

    private static void enterPin(String pin) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The PIN field has no id to look it up by, so the first EditText in the dialog's view
        // tree is used.
        findEditText(dialog.getWindow().getDecorView()).setText(pin);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming may close the dialog or show an error, and idling lets that settle before the
        // caller checks.
        idle();
    }

    /**
     * Depth-first search that returns the first EditText found, or null when the tree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
