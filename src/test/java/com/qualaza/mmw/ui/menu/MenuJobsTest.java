/*
 * Drives the home menu and the profile, abilities, absences, push settings, routes, inventory, job
 * creation, storage, clock, break, timesheet, settings and asset screens under Robolectric. Each
 * test builds an activity, clicks its views, then checks either the activity that was started or
 * what the server object recorded. The @Before step runs before every test, emptying the shared
 * upload queue and signing a seeded user in with the startup download. Posts made through the
 * upload queue reach the server only after sendQueue, and asynchronous screens are settled with
 * idle or polled with waitFor, both methods of the base class.
 */
package com.qualaza.mmw.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.ui.menu.inventory.TabbedInventory;
import com.qualaza.mmw.ui.menu.jobs.TabbedJobsListActivity;
import com.qualaza.mmw.ui.menu.jobs.createjob.CreateJobMenuActivity;
import com.qualaza.mmw.ui.menu.user.PushSettingsActivity;
import com.qualaza.mmw.ui.menu.user.UserAbilitiesActivity;
import com.qualaza.mmw.ui.menu.user.UserAbsencesActivity;

import org.robolectric.shadows.ShadowDownloadManager;
import org.threeten.bp.LocalDate;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.StandInTest;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.menu.jobs.TimesheetActivity;
import com.qualaza.mmw.ui.menu.settings.SettingsActivity;
import com.qualaza.mmw.ui.menu.settings.storage.StorageActivity;
import com.qualaza.mmw.ui.menu.settings.catalogue.CatalogueUpdateActivity;
import com.qualaza.mmw.ui.menu.settings.catalogue.CatalogueViewerActivity;
import com.qualaza.mmw.ui.menu.settings.customers.CustomerUpdateActivity;
import com.qualaza.mmw.ui.menu.user.UserProfileActivity;
import com.qualaza.mmw.ui.assets.AssetScanActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The home menu and the user and settings screens it opens, for a user signed in against the stand-in. */
public class MenuJobsTest extends StandInTest {

    /**
     * Application object returned by signInAndDownload; tests use it for the package manager,
     * system services and broadcasts, and some read started activities from its shadow.
     */
    private GlobalState app;

    /** Signs alex in and runs the startup download, from an empty upload queue. */
    @Before
    public void signIn() throws Exception {
        // The upload queue's database and state are static and outlive a test: start from an empty, idle queue.
        emptyTheQueue();
        // The screens below read this session and the data fetched here, and the fixed credentials
        // pick the seeded user whose profile, abilities and absences the assertions expect.
        app = signInAndDownload("alex", "fieldwork1");
    }

    /**
     * Checks the exact set of labels on the home grid and, for each label in turn, the activity
     * its click starts; targets inside this app are also built and set up to show their screen
     * opens, then finished.
     */
    @Test
    public void theHomeGridShowsTheSeededOptionsAndEachOpensItsScreen() throws Exception {
        // The expected help line entry starts this external component, so it is registered as an
        // installed activity before the home screen is built.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.helpline", "com.example.helpline.Main"));
        // A MAIN/LAUNCHER filter is added for that component, so package-manager queries for
        // launchable activities can find it.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.helpline", "com.example.helpline.Main"), launcher);

        // setup() runs create, start and resume; idle then lets posted work finish so the dynamic
        // grid content exists before it is read.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // LinkedHashMap keeps the grid's order, but only key sets are compared below, so order
        // itself is not asserted.
        Map<String, View> grid = new LinkedHashMap<>();
        collectOptions(home.findViewById(R.id.homeDynamicContent), grid);

        // Maps each label to the class name its click should start; some labels come from string
        // resources and follow the app's strings, others are literal text.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("User Profile", "com.qualaza.mmw.ui.menu.user.UserProfileActivity");
        expected.put("Settings", "com.qualaza.mmw.ui.menu.settings.SettingsActivity");
        expected.put(home.getString(R.string.menu_break), BreakActivity.class.getName());
        expected.put(home.getString(R.string.menu_clockin), ClockInOutActivity.class.getName());
        expected.put(home.getString(R.string.menu_crash), RtaActivity.class.getName());
        expected.put(home.getString(R.string.menu_attachments), "com.qualaza.mmw.ui.attachments.TabbedAttachmentsList");
        expected.put(home.getString(R.string.create_asset), "com.qualaza.mmw.ui.assets.AssetScanActivity");
        expected.put(home.getString(R.string.title_routes), RouteSelfAssignmentActivity.class.getName());
        expected.put(home.getString(R.string.menu_inventory), "com.qualaza.mmw.ui.menu.inventory.TabbedInventory");
        expected.put(home.getString(R.string.timesheet), "com.qualaza.mmw.ui.menu.jobs.TimesheetActivity");
        expected.put(home.getString(R.string.menu_create_job), "com.qualaza.mmw.ui.menu.jobs.createjob.CreateJobMenuActivity");
        expected.put(home.getString(R.string.menu_view_vc), "com.qualaza.mmw.ui.menu.checks.ChecksActivity");
        expected.put("Message Centre", "com.qualaza.mmw.ui.menu.messageCentre.MessageCenterActivity");
        expected.put("Forms", "com.qualaza.mmw.ui.menu.forms.FormActivity");
        expected.put("Lone Worker", "com.qualaza.mmw.ui.features.SessionActivity");
        expected.put("Help line", "com.example.helpline.Main");
        // Set equality: an extra, missing or renamed option fails here before any click. Two grid
        // buttons with the same label would collapse into one key.
        assertEquals(expected.keySet(), grid.keySet());

        for (Map.Entry<String, String> option : expected.entrySet()) {
            // getNextStartedActivity consumes the oldest recorded intent, so each click's intent
            // is read before the next click; a click that started nothing gives null and the next
            // line throws.
            grid.get(option.getKey()).performClick();
            idle();
            Intent opened = shadowOf(home).getNextStartedActivity();
            // The label is the assertion message, so a failure names the option whose target was
            // wrong.
            assertEquals(option.getKey(), option.getValue(), opened.getComponent().getClassName());
            // Only activities of this app's package are loaded with Class.forName and built; the
            // external component is checked by class name only.
            if (opened.getComponent().getPackageName().equals(app.getPackageName())) {
                // Building the target from the received intent runs it with the extras the home
                // screen put on it.
                Activity screen = Robolectric.buildActivity(
                        Class.forName(option.getValue()).asSubclass(Activity.class), opened).setup().get();
                idle();
                screen.finish();
            }
        }
    }

    /**
     * The header text comes from the signed-in user's data. The options list is a RecyclerView,
     * which has no child views until it is measured and laid out.
     */
    @Test
    public void theUserProfileShowsTheSignedInUserAndOpensItsOptions() {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        idle();
        assertEquals("Alex Morgan", ((TextView) profile.findViewById(R.id.txtvw_fullname)).getText().toString());
        assertEquals("North team", ((TextView) profile.findViewById(R.id.txtvw_team)).getText().toString());
        androidx.recyclerview.widget.RecyclerView options = profile.findViewById(R.id.listvw_user_options);
        // measure(0, 0) and a 1000 by 2000 layout give the list room to bind its first rows, so
        // getChildAt(0) is not null.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        options.getChildAt(0).performClick();
        idle();
        // The first option must start the abilities screen; the intent is read from the
        // application's shadow, not the activity's.
        assertEquals("com.qualaza.mmw.ui.menu.user.UserAbilitiesActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Covers one ability row: its name and date text, its attachment card, a first tap that queues
     * a platform download, a simulated completion, a second tap that opens the file, and the two
     * log posts these taps queue.
     */
    @Test
    public void theAbilitiesShowTheUsersQualificationsAndFetchAndOpenTheirAttachments() throws Exception {
        UserAbilitiesActivity abilities = Robolectric.buildActivity(UserAbilitiesActivity.class).setup().get();
        RecyclerView list = abilities.findViewById(R.id.listvw_user_abilities);
        list.measure(0, 0);
        // A taller layout than the profile test, so the ability row and its attachment list are
        // bound.
        list.layout(0, 0, 1000, 4000);
        View gas = list.getChildAt(0);
        assertEquals("Gas Safe registered", ((TextView) gas.findViewById(R.id.txtvw_long_name)).getText().toString());
        assertEquals("06/01/2025 - 06/01/2027", ((TextView) gas.findViewById(R.id.txtvw_ability_dates)).getText().toString());
        // Attachment cards are plain children of this container, so child 0 is the card for the
        // first attachment.
        View card = ((ViewGroup) gas.findViewById(R.id.lyt_attachments_list)).getChildAt(0);
        assertEquals("gas-safe-card.txt", ((TextView) card.findViewById(R.id.attachmentItemName)).getText().toString());

        // Not on the device yet: tapping it downloads it from the stand-in
        card.findViewById(R.id.attachmentViewLayout).performClick();
        idle();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);
        // Scans request ids 1 to 9999 and keeps the highest one that has a request; if none exists
        // id stays 0 and the lines below fail.
        long id = 0;
        for (long i = 1; i < 10_000; i++) {
            if (shadowDownloads.getRequest(i) != null) id = i;
        }
        String url = shadowOf(shadowDownloads.getRequest(id)).getUri().toString();
        // The request must point at the server's file path for attachment 880, the same id the log
        // check at the end expects.
        assertEquals(server.url() + "/files/880/gas-safe-card.txt", url);
        // The platform's download manager fetches it into the attachments folder and says so
        File file = new File(DownloadFileManager.ATTACHMENTS_FOLDER + "ability_attachments/gas-safe-card.txt");
        try (InputStream in = new URL(url).openStream()) {
            // REPLACE_EXISTING stops Files.copy from throwing when a file of that name is already
            // present.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The broadcast carries the id found above, so a receiver matching on download id treats
        // it as its own download completing.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();

        // Once downloaded, tapping it opens it
        card.findViewById(R.id.attachmentViewLayout).performClick();
        idle();
        // ACTION_VIEW shows the second tap opens the local file instead of downloading again.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // The DOWNLOAD and OPEN logs wait in the upload queue until sent; the expected list order
        // follows the order of the two taps.
        sendQueue();
        List<String> logged = new ArrayList<>();
        for (mmwserver.Store.Post post : server.store().posts("submit_attachment_log")) {
            // Each entry reads as id then action, for example "880 DOWNLOAD".
            logged.add(post.get("attachment_id") + " " + post.get("action_type"));
        }
        assertEquals(java.util.Arrays.asList("880 DOWNLOAD", "880 OPEN"), logged);
    }

    /**
     * An absence for today is added to the server's data after sign-in, so the calendar screen
     * must fetch it itself and list it when today's cell is tapped.
     */
    @Test
    public void theAbsencesCalendarShowsTheAbsencesTheStandInHolds() {
        // Booked after sign-in: only the screen's own download can know of it
        JsonObject today = new JsonObject();
        // Builds a pattern shaped like Date.toString() output for today, weekday, month and day,
        // then %s, then UTC and the year; the two String.format calls below fill %s with the start
        // and end times.
        String day = new SimpleDateFormat("EEE MMM dd", Locale.ENGLISH).format(new Date()) + " %s UTC " + LocalDate.now().getYear();
        today.addProperty("type", "Training");
        today.addProperty("notes", "Ladder refresher");
        today.addProperty("start_date", String.format(day, "08:00:00"));
        today.addProperty("end_date", String.format(day, "12:00:00"));
        // Appended straight into the user's stored absences array, so the device learns of it only
        // through the screen's own download.
        server.store().user("alex").getAsJsonObject("absences").getAsJsonArray("absence").add(today);

        UserAbsencesActivity absences = Robolectric.buildActivity(UserAbsencesActivity.class).setup().get();
        // Today's cell is found as the view whose tag equals a fresh CalendarDay for today;
        // findByTag compares with equals, not identity.
        View todaysCell = findByTag(absences.findViewById(R.id.cldVw_absences), CalendarDay.from(LocalDate.now()));
        ListView details = absences.findViewById(R.id.ltvw_holiday_details);
        // The click is repeated on every poll because the absences arrive asynchronously; polling
        // ends once the details list holds exactly one entry.
        waitFor(() -> {
            todaysCell.performClick();
            return details.getAdapter() != null && details.getAdapter().getCount() == 1;
        });
        // getView with a null convertView inflates a fresh row for inspection.
        View entry = details.getAdapter().getView(0, null, details);
        assertEquals("Ladder refresher", ((TextView) entry.findViewById(R.id.txtvw_absence_notes)).getText().toString());
    }

    /**
     * Sets the four switches to a known mix, saves, and checks both the settings object stored on
     * the server and one log post per switch in a fixed order.
     */
    @Test
    public void pushSettingsChangesAreSavedToTheStandInWithTheirLog() {
        PushSettingsActivity settings = Robolectric.buildActivity(PushSettingsActivity.class).setup().get();
        ((Switch) settings.findViewById(R.id.quiet_time_switch)).setChecked(true);
        ((Switch) settings.findViewById(R.id.mute_newjob_switch)).setChecked(true);
        ((Switch) settings.findViewById(R.id.push_vibrate_switch)).setChecked(false);
        ((Switch) settings.findViewById(R.id.push_inapp_switch)).setChecked(false);
        settings.findViewById(R.id.saveButton).performClick();
        idle();
        // Saving must finish the screen; the settings and logs then go out with the upload queue.
        assertTrue(settings.isFinishing());
        sendQueue();

        JsonObject saved = server.store().user("alex").getAsJsonObject("_push_user_settings");
        assertTrue(saved.get("quiet_time_on").getAsBoolean());
        assertTrue(saved.get("mute_new").getAsBoolean());
        assertFalse(saved.get("vibrate").getAsBoolean());
        // The in-app switch was turned off, yet hide_in_app reads true: the stored field is the
        // inverse of that switch.
        assertTrue(saved.get("hide_in_app").getAsBoolean());
        List<String> actions = new ArrayList<>();
        for (mmwserver.Store.Post post : server.store().posts("push_user_logs")) {
            actions.add(post.get("action"));
        }
        // Each action name pairs a switch with its new state, in the order the switches appear on
        // the screen's saving path.
        assertEquals(java.util.Arrays.asList("QUIET_TIME_ON", "MUTE_NEW_ON", "VIBRATION_OFF", "INAPP_OFF"), actions);
    }

    /**
     * The route spinner fills asynchronously and must hold two entries, the route under test at
     * index 1; continuing finishes the screen, opens the jobs list and assigns job 7070 to the
     * signed-in user.
     */
    @Test
    public void choosingARouteTakesItsJobsAndOpensTheJobsList() {
        RouteSelfAssignmentActivity routes = Robolectric.buildActivity(RouteSelfAssignmentActivity.class).setup().get();
        Spinner choice = routes.findViewById(R.id.route_spinner);
        waitFor(() -> choice.getAdapter() != null && choice.getAdapter().getCount() == 2);
        assertEquals("City centre", choice.getAdapter().getItem(1));
        choice.setSelection(1);
        routes.findViewById(R.id.buttonRouteAssignContinue).performClick();
        waitFor(routes::isFinishing);
        assertEquals(TabbedJobsListActivity.class.getName(), shadowOf(routes).getNextStartedActivity().getComponent().getClassName());
        // Job 7070 is read from the server's store; its assigned user shows the route's jobs were
        // handed over.
        assertEquals("alex", server.store().job("7070").get("_assigned_to").getAsString());
    }

    /**
     * The second child of the inventory button bar opens this tab; its lines are TextViews added
     * to the container once the data arrives.
     */
    @Test
    public void theItineraryListsWhatTomorrowsJobsNeed() {
        TabbedInventory itinerary = Robolectric.buildActivity(TabbedInventory.class).setup().get();
        ((ViewGroup) itinerary.findViewById(R.id.buttonInventory)).getChildAt(1).performClick();
        ViewGroup lines = itinerary.findViewById(R.id.inventoryContainer);
        waitFor(() -> lines.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            texts.add(((TextView) lines.getChildAt(i)).getText().toString());
        }
        // A summary line with the totals for both jobs, then a heading per job followed by its
        // parts. Totals match: the 2 valves and 4 elbows all come from J-7071, while J-7020 shows
        // "Nothing needed". Only the per-job line adds the part code in brackets.
        assertEquals(java.util.Arrays.asList("To take for 2 jobs", "2 x Radiator valve", "4 x 15mm elbow",
                "Job J-7071", "2 x Radiator valve", "4 x 15mm elbow (PT-15)", "Job J-7020", "Nothing needed"), texts);
    }

    /**
     * Creates a job for later: the number comes from a server request, the type spinner offers two
     * entries, and the date is set three days ahead; the stored job then holds the chosen type,
     * the signed-in user and a day offset of 3.
     */
    @Test
    public void aJobCreatedForLaterTakesItsNumberFromTheStandInAndIsStoredForThatDay() {
        CreateJobMenuActivity create = Robolectric.buildActivity(CreateJobMenuActivity.class).setup().get();
        create.findViewById(R.id.createJobLaterMenuButton).performClick();
        create.findViewById(R.id.generateJobNumberButton).performClick();
        EditText number = create.findViewById(R.id.jobNumberEditText);
        // The generated number arrives asynchronously, so the test waits until the field is
        // filled.
        waitFor(() -> number.getText().length() > 0);
        Spinner type = create.findViewById(R.id.jobTypeSpinner);
        assertEquals(2, type.getAdapter().getCount());
        // Spinner position 1 is stored by the server as job_type 4, so position and type code
        // differ.
        type.setSelection(1);
        ((EditText) create.findViewById(R.id.customerName)).setText("Mrs Lee");
        ((EditText) create.findViewById(R.id.jobAddress1EditText)).setText("5 Park Row");
        ((EditText) create.findViewById(R.id.jobPostcodeEditText)).setText("LS1 5HD");
        ((EditText) create.findViewById(R.id.jobTaskEditText)).setText("Fit a thermostat");
        create.findViewById(R.id.jobSetTimeslotDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate inThreeDays = LocalDate.now().plusDays(3);
        // DatePickerDialog months are zero-based while LocalDate months run 1 to 12, hence the
        // minus one.
        date.updateDate(inThreeDays.getYear(), inThreeDays.getMonthValue() - 1, inThreeDays.getDayOfMonth());
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        create.findViewById(R.id.buttonCreate).performClick();
        // The job counts as created once the latest alert is showing and its message begins with
        // "Job " followed by the generated number.
        waitFor(() -> {
            AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
            return done != null && done.isShowing() && shadowOf(done).getMessage().toString().startsWith("Job " + number.getText());
        });
        // Looks the job up by the generated number, so this passes only if the number sent matches
        // the one shown.
        JsonObject job = server.store().find("jobs", "job_number", number.getText().toString());
        assertEquals("4", job.get("job_type").getAsString());
        assertEquals("alex", job.get("_assigned_to").getAsString());
        // A day offset of 3 matches the date picked three days from today.
        assertEquals(3, job.get("_day").getAsInt());
        assertEquals("Fit a thermostat", job.get("task").getAsString());
    }

    /**
     * Writes photo files for jobs 6999 and 7001 under the public Downloads folder; after
     * confirming the clear, only job 6999's folder must be gone and job 7001's photo must stay.
     */
    @Test
    public void clearingStorageRemovesTheMediaOfJobsNoLongerOnTheDevice() throws Exception {
        File downloads = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS);
        File gone = new File(downloads, "MyMobileWorkers/6999/photo.jpg");
        File today = new File(downloads, "MyMobileWorkers/7001/photo.jpg");
        // mkdirs creates each job folder; three bytes give each file some content.
        for (File photo : new File[]{gone, today}) {
            photo.getParentFile().mkdirs();
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
        }
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class).setup().get();
        storage.findViewById(R.id.lyt_clear_storage_space).performClick();
        AlertDialog clear = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove photos and attachments of completed and past jobs from this device?", shadowOf(clear).getMessage().toString());
        clear.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The removal runs asynchronously; the check is on the folder, so the whole job directory,
        // not just the photo, must be deleted.
        waitFor(() -> !gone.getParentFile().exists());
        assertTrue(today.exists());
    }

    /**
     * Clocks in with a note, then clocks out, sending the queue after each step; the server must
     * then hold exactly one post of each kind.
     */
    @Test
    public void clockingInAndOutIsLoggedOnTheStandIn() throws Exception {
        ClockInOutActivity clock = Robolectric.buildActivity(ClockInOutActivity.class).setup().get();
        FontAwesomeButton button = clock.findViewById(R.id.clock_inout_button);
        button.performClick();
        // The clock-in click opens a notes dialog; saving it switches the button to "Clock Out".
        Dialog notes = ShadowDialog.getLatestDialog();
        ((EditText) notes.findViewById(R.id.modalAnnotationEditText)).setText("Starting at the depot");
        notes.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals("Clock Out", button.getText());
        sendQueue();

        button.performClick();
        // Clocking out first asks for confirmation, then shows a further dialog that is cancelled;
        // the clock-out post is still expected afterwards.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCancel).performClick();
        idle();
        assertEquals("Clock In", button.getText());
        sendQueue();

        List<mmwserver.Store.Post> in = server.store().posts("user_clock_in");
        List<mmwserver.Store.Post> out = server.store().posts("user_clock_out");
        assertEquals(1, in.size());
        assertEquals("Starting at the depot", in.get(0).get("notes"));
        assertEquals(1, out.size());
        // The clock-out post must carry an id and the signed-in user's name.
        assertNotNull(out.get(0).get("id"));
        assertEquals("alex", out.get(0).username);
    }

    /**
     * Starting the break and leaving it with back plus confirmation must post START_BREAK then
     * FINISH_BREAK; other submit_user_log types are ignored via the _BREAK suffix.
     */
    @Test
    public void aBreakIsLoggedWhenItStartsAndWhenItFinishes() throws Exception {
        BreakActivity pause = Robolectric.buildActivity(BreakActivity.class).setup().get();
        pause.findViewById(R.id.buttonBreakOption).performClick();
        idle();
        pause.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(pause.isFinishing());
        sendQueue();
        List<String> logs = new ArrayList<>();
        for (mmwserver.Store.Post post : server.store().posts("submit_user_log")) {
            if (post.get("type").endsWith("_BREAK")) {
                logs.add(post.get("type"));
            }
        }
        assertEquals(java.util.Arrays.asList("START_BREAK", "FINISH_BREAK"), logs);
    }

    /**
     * Confirms the timesheet inside the sign-out flow, checks the result code the screen sets,
     * then sends the queue on every poll until one user_timesheet post arrives.
     */
    @Test
    public void confirmingTheTimesheetAtSignOutSendsIt() throws Exception {
        Intent signOut = new Intent(app, TimesheetActivity.class).putExtra("inSignOutWorkflow", true);
        TimesheetActivity sheet = Robolectric.buildActivity(TimesheetActivity.class, signOut).setup().get();
        sheet.findViewById(R.id.btn_req_close_job).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2139, shadowOf(sheet).getResultCode());
        waitFor(() -> {
            sendQueue();
            return server.store().posts("user_timesheet").size() == 1;
        });
    }

    /**
     * Same flow after recreate(), which destroys and rebuilds the activity as a rotation does; the
     * timesheet must still be queued. The queue is then emptied, so that item is never sent.
     */
    @Test
    public void theTimesheetConfirmedAtSignOutAfterARotationIsStillQueued() throws Exception {
        Intent signOut = new Intent(app, TimesheetActivity.class).putExtra("inSignOutWorkflow", true);
        TimesheetActivity sheet = Robolectric.buildActivity(TimesheetActivity.class, signOut).setup().recreate().get();
        sheet.findViewById(R.id.btn_req_close_job).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2139, shadowOf(sheet).getResultCode());
        waitFor(() -> queued("user_timesheet"));
        emptyTheQueue();
    }

    /**
     * Opens the customer and catalogue updates by following the intents the settings screen
     * starts, waits for each success toast, then browses the catalogue and checks its first
     * category.
     */
    @Test
    public void settingsUpdateTheCustomersAndTheCatalogueAndBrowseIt() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        settings.findViewById(R.id.lyt_update_customer).performClick();
        Intent customers = shadowOf(settings).getNextStartedActivity();
        assertEquals(CustomerUpdateActivity.class.getName(), customers.getComponent().getClassName());
        CustomerUpdateActivity update = Robolectric.buildActivity(CustomerUpdateActivity.class, customers).setup().get();
        update.findViewById(R.id.buttonUpdateContinue).performClick();
        waitFor(() -> "Customers updated".equals(ShadowToast.getTextOfLatestToast()));
        TextView customerCount = update.findViewById(R.id.customerListSize);
        // Expects the label to report three customers and one contact after the update.
        waitFor(() -> customerCount.getText().toString().equals("3 customers, 1 contacts"));

        settings.findViewById(R.id.lyt_update_catalogue).performClick();
        Intent catalogue = shadowOf(settings).getNextStartedActivity();
        assertEquals(CatalogueUpdateActivity.class.getName(), catalogue.getComponent().getClassName());
        CatalogueUpdateActivity catalogueUpdate = Robolectric.buildActivity(CatalogueUpdateActivity.class, catalogue).setup().get();
        catalogueUpdate.findViewById(R.id.buttonUpdateContinue).performClick();
        waitFor(() -> "Catalogue updated".equals(ShadowToast.getTextOfLatestToast()));

        catalogueUpdate.findViewById(R.id.buttonUpdateBrowse).performClick();
        Intent browse = shadowOf(catalogueUpdate).getNextStartedActivity();
        CatalogueViewerActivity viewer = Robolectric.buildActivity(CatalogueViewerActivity.class, browse).setup().get();
        // The viewer's first container child is the category list; each item is a String array
        // whose first element is the name.
        ListView categories = (ListView) ((ViewGroup) viewer.findViewById(R.id.container)).getChildAt(0);
        assertEquals("Plumbing", ((String[]) categories.getAdapter().getItem(0))[0]);
    }

    /**
     * With a session id the server does not know, the update fails. Polling waits for any toast
     * starting with "Customers", which both the success and failure texts do, then the exact
     * failure text is checked.
     */
    @Test
    public void updatingTheCustomersAfterTheSessionExpiredReportsTheFailure() throws Exception {
        Prefs.putString("SESSION_ID", "expired"); // the server no longer knows the session
        CustomerUpdateActivity update = Robolectric.buildActivity(CustomerUpdateActivity.class).setup().get();
        update.findViewById(R.id.buttonUpdateContinue).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Customers"));
        assertEquals("Customers could not be updated, please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCatalogueViewerPicksTheItemOfAnAssetAndTheStandInGetsIt() throws Exception {
        // start and leave come from the base class; here the serial search runs and leave(scan)
        // gives the intent that opens the asset screen.
        Activity scan = start(new Intent(app, AssetScanActivity.class).putExtra("opened_from", "HomeActivity"));
        ((EditText) scan.findViewById(R.id.serialNumber)).setText("SN-1002");
        scan.findViewById(R.id.assetSearchButton).performClick();
        Activity asset = start(leave(scan));

        // The asset screen asks the catalogue for an item
        asset.findViewById(R.id.onCatalogueBtn).performClick();
        // The catalogue opens for a result; the picker is built from that intent and given the
        // asset screen as its caller so it has somewhere to return.
        ShadowActivity.IntentForResult browse = shadowOf(asset).getNextStartedActivityForResult();
        CatalogueViewerActivity picker = Robolectric.buildActivity(CatalogueViewerActivity.class, browse.intent).create().get();
        shadowOf(picker).setCallingActivity(asset.getComponentName());
        ViewGroup container = picker.findViewById(R.id.container);
        ((ListView) container.getChildAt(0)).performItemClick(null, 0, 0);
        ((ListView) container.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // Picking a category, then the first item of the inner list, must finish the picker; its
        // result is then delivered by hand to the asset screen, which fills the part name.
        assertTrue(picker.isFinishing());
        shadowOf(asset).receiveResult(browse.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Combi boiler", ((EditText) asset.findViewById(R.id.addEditPartName)).getText().toString());

        // Finishing the asset queues an upload_asset post; the queue is sent on each poll until
        // one arrives, and the stored asset must then refer to catalogue item 203.
        asset.findViewById(R.id.assetsDone).performClick();
        waitFor(() -> {
            sendQueue();
            return !server.store().posts("upload_asset").isEmpty();
        });
        assertEquals("203", server.store().find("assets", "serial_number", "SN-1002").get("item_id").getAsString());
    }

    /** Each grid button holds its icon and, below it, its label. */
    private static void collectOptions(ViewGroup group, Map<String, View> grid) {
        // Walks depth first: a view with a click listener counts as a grid button and is not
        // searched further; other ViewGroups are searched, so buttons nested in rows are found. A
        // later button with the same label replaces the earlier one.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.hasOnClickListeners()) {
                ViewGroup button = (ViewGroup) child;
                // Requires every clickable view to be a ViewGroup whose last child is a TextView;
                // any other shape throws ClassCastException.
                grid.put(((TextView) button.getChildAt(button.getChildCount() - 1)).getText().toString(), child);
            } else if (child instanceof ViewGroup) {
                collectOptions((ViewGroup) child, grid);
            }
        }
    }

    /**
     * Depth-first search returning the first view, in child order, whose tag equals the given one,
     * or null if none does; the tag must be non-null, as equals is called on it.
     */
    private static View findByTag(View view, Object tag) {
        if (tag.equals(view.getTag())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByTag(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) return found;
            }
        }
        return null;
    }
}
