/*
 * Robolectric tests that drive the app's forms, checks, attachments, assets, vehicle checks and
 * message centre screens against a test server whose store records the posts the app sends. Before
 * each test the external storage root is fixed and an account is signed in, chosen by the test's
 * method name. Tests start screens, click views found by id or by the text they show, send the
 * app's queue, and then read the server's store to check what arrived. Private helpers read lists
 * as a user sees them and finish the downloads the app queues. The server's store and the
 * process's database outlive a single test, so some tests undo what they change.
 */
package com.qualaza.mmw.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.pixplicity.easyprefs.library.Prefs;
import com.qualaza.mmw.processes.managers.services.urbanAirship.FirebaseMessageService;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.StandInTest;
import com.qualaza.mmw.data.database.adaptors.FormWorkflowTemplateAdaptor;
import com.qualaza.mmw.models.other.AssetStatusSetup;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.AssetManager;
import com.qualaza.mmw.tasks.kotlin.DownloadAssetsTask;
import com.qualaza.mmw.ui.assets.AssetActivity;
import com.qualaza.mmw.ui.assets.AssetScanActivity;
import com.qualaza.mmw.ui.attachments.TabbedAttachmentsList;
import com.qualaza.mmw.ui.menu.checks.ChecksActivity;
import com.qualaza.mmw.ui.menu.forms.FormActivity;
import com.qualaza.mmw.ui.menu.RtaActivity;
import com.qualaza.mmw.ui.menu.forms.fragments.CompleteFormsFragment;
import com.qualaza.mmw.ui.menu.forms.fragments.ProgressFormsFragment;
import com.qualaza.mmw.ui.menu.forms.fragments.SharedFormsFragment;
import com.qualaza.mmw.ui.menu.messageCentre.MessageActivity;
import com.qualaza.mmw.ui.menu.messageCentre.MessageCenterActivity;
import com.qualaza.mmw.ui.support.SupportMenuActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity;
import com.qualaza.mmw.ui.workflow.screens.FormAttachmentsActivity;
import com.qualaza.mmw.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The forms and the message centre of a user signed in against the stand-in. */
public class FormsMessagesTest extends StandInTest {

    /**
     * The application the sign-in returns. Every test uses it as the Context for intents, files,
     * the content resolver and system services, and the form adaptors are built on it.
     */
    private GlobalState app;

    /** Who a test signs in as: alex, or the user its name tells of (casey's forced checks, morgan's company without check forms). */
    @org.junit.Rule
    public final org.junit.rules.TestName test = new org.junit.rules.TestName();

    /**
     * Runs before each test. The storage root is set first, so the sign-in below already writes
     * and finds downloads under it. The account is read from the running method's name through the
     * TestName rule, so renaming a test can change which account it runs as.
     */
    @Before
    public void signIn() throws Exception {
        // A device's public folders (where DownloadManager saves) lie under its one storage root, which the app keeps
        // in statics from the first test's (Robolectric gives each test, and the public folders, other roots).
        java.nio.file.Path storage = java.nio.file.Paths.get(com.qualaza.mmw.processes.managers.DownloadFileManager.DIRECTORY).getParent();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(storage);
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        String name = test.getMethodName();
        // The first match wins. A method name that holds both strings signs in as the
        // forced-checks account, and any name holding neither uses the default login.
        app = name.contains("Casey") ? signInAndDownload("casey", "checks22")
                : name.contains("withoutCheckForms") ? signInAndDownload("morgan", "vans0507") : signInAndDownload("alex", "fieldwork1");
    }

    /**
     * Takes one form through its whole life. It is created from the folder list, given a file,
     * signed and finished, then listed as complete with its PDF opened, and finally purged once
     * its completion date is moved back past the purge days.
     */
    @Test
    public void aSeededFormIsStartedFromItsFolderFilledAndSubmitted() throws Exception {
        // The form goes on to its attachments screen, and the stand-in gives it its id.
        WorkflowTypeActivity files = fillNearMissReport();
        assertEquals(FormAttachmentsActivity.class, files.getClass());
        // The form's uuid ties together everything the app sends for it. The create, upload and
        // finish posts below are all matched on it.
        String uuid = files.getWorkflow().getForm().getUuid();
        // Posts wait in the app's queue until it is sent, so the queue is sent before the server's
        // store is read.
        sendQueue();
        mmwserver.Store.Post created = created("uuid", uuid);
        // created fails unless exactly one create_form post carries this uuid. "11" and "4" are
        // the values that post must hold for the seeded near miss report's workflow id and form
        // type.
        assertEquals("11", created.get("workflow_id"));
        assertEquals("4", created.get("form_type"));
        assertTrue(server.store().list("forms").toString().contains(uuid));

        // A file is added to the form on its attachments screen.
        files.findViewById(R.id.buttonUploadNew).performClick();
        // The upload button starts a chooser for a result. Its Intent is kept so that the result
        // can be handed back to the same request, as if the user had picked a file.
        Intent chooser = shadowOf(files).getNextStartedActivityForResult().intent;
        java.io.File file = new java.io.File(app.getFilesDir(), "stairs-photo-notes.txt");
        java.nio.file.Files.write(file.toPath(), "Cable by the second step".getBytes());
        // The picked file is given as a file Uri for a file the test has just written into the
        // app's files directory.
        shadowOf(files).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        idle();
        // The queue is sent each time the condition is checked. An upload queued only after the
        // result is handled still reaches the server before the check passes.
        waitFor(() -> {
            sendQueue();
            return !server.store().posts("form_upload_attachment").isEmpty();
        });
        assertTrue(server.store().posts("form_upload_attachment").get(0).params.containsValue(uuid));

        click(files.findViewById(R.id.customEnd), "Continue");
        // Leaving the attachments screen gives the Intent of the screen after it, the signature
        // screen, which is then started and filled.
        Activity signature = start(leave(files));
        ((EditText) signature.findViewById(R.id.signeeName)).setText("Alex Morgan");
        sign(signature.findViewById(R.id.signatureView1));
        signature.findViewById(R.id.buttonPartsContinue).performClick();
        leave(signature);
        // The finish is matched on this form's uuid, because the store can hold finish posts left
        // by earlier tests in the class.
        waitFor(() -> {
            sendQueue();
            return server.store().posts("form_finish").stream().anyMatch(p -> uuid.equals(p.get("form_id")));
        });

        // The completed form is listed on its tab, and its PDF is downloaded and opened.
        FormActivity done = (FormActivity) start(new Intent(app, FormActivity.class));
        // The Complete tab is selected and its page's list is returned. tab fails if no fragment
        // of that class is shown.
        RecyclerView completed = tab(done, "Complete", CompleteFormsFragment.class);
        assertTrue(rows(completed).toString(), rows(completed).toString().contains("Near miss report"));
        // shown lays the list out so that the row is attached; the downloaded icon's listener
        // needs that. The click queues the PDF's download.
        shown(completed, "Near miss report").findViewById(R.id.lyt_downloaded_icon).performClick();
        idle();
        // completeDownloads fetches what the click queued and broadcasts that it is done. After
        // that the app opens the file with a view Intent, which nextView picks up.
        completeDownloads();
        Intent view = nextView();
        assertTrue(view.getData().toString(), view.getData().getPath().endsWith(".pdf"));
        // read decodes the bytes as ISO-8859-1, so the first four bytes of a binary PDF come back
        // unchanged as "%PDF".
        assertTrue(read(view).startsWith("%PDF"));

        // Once it is older than the company's purge days (14), the toolkit's purge removes it from the device
        String weeksAgo = new SimpleDateFormat(DateUtils.WTDdateFormat).format(new Date(System.currentTimeMillis() - Duration.ofDays(20).toMillis()));
        FormWorkflowTemplateAdaptor forms = new FormWorkflowTemplateAdaptor(app);
        // If completeForm returns false the test stops here, so the purge is never run against a
        // form whose date was not moved back.
        assertTrue(forms.completeForm(uuid, weeksAgo));
        sendQueue(); // a form with posts still queued is kept
        SupportMenuActivity toolkit = (SupportMenuActivity) start(new Intent(app, SupportMenuActivity.class));
        toolkit.findViewById(R.id.purgeCompletedJobs).performClick();
        // The purge first asks for confirmation. The latest dialog is that prompt, and its
        // positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(); // the dialog's button runs its listener, which starts the purge, from the main looper
        waitForSerialTasks(); // the purge deletes the form's files, then its row, off the main thread
        // The list completedFormsCleanTask returns is read after the purge has run, and it must no
        // longer hold the form's uuid.
        assertTrue(forms.completedFormsCleanTask(4, app).stream().noneMatch(form -> uuid.equals(form.getUuid())));
    }

    /**
     * Sends the user from a filled form to another workflow that has not yet been started, and
     * checks which screen that workflow opens on.
     */
    @Test
    public void aReturnToADefectReportNotYetStartedFromAFormOpensItsFirstScreen() throws Exception {
        WorkflowTypeActivity files = fillNearMissReport();
        // This is the workflow's uuid, not the form's, and it is what deleteForm is given at the
        // end.
        String uuid = files.getWorkflow().getUuid();
        // targetWorkflow points navigation at the defect_report workflow. leave then yields the
        // Intent of the screen that would open, and its CURRENT_SCREEN_ID must name the defect
        // screen.
        files.mNavigation.targetWorkflow("defect_report", false);
        assertEquals("defect", leave(files).getStringExtra("CURRENT_SCREEN_ID"));
        // The form left in progress stays in the process's database (it outlives the tests' apps): not the others'
        new FormWorkflowTemplateAdaptor(app).deleteForm(null, uuid);
    }

    /**
     * Changes the form's template on the server, signs in again so the app downloads the change,
     * then fills the form with a photo and checks that both posts were queued.
     */
    @Test
    public void aFormChecklistSentAsItIsLeftQueuesItsPhotoWithIt() throws Exception {
        // The company has the near miss report's first screen sent as it is left (a form has no job, so the photo's
        // secondary-job flag has no job to come from); alex signs in again to get the form.
        com.google.gson.JsonObject what = server.store().find("form_workflows", "workflowId", "11").getAsJsonObject("templateJson")
                .getAsJsonArray("screens").get(0).getAsJsonObject().getAsJsonObject("attributes");
        // The attributes object is edited in place inside the server's store. The change therefore
        // holds for every later sign-in in the class until it is removed.
        what.addProperty("send_mode", "instant");
        // The finally removes send_mode even if signing in or filling fails, so later tests in the
        // class meet the template as it was seeded.
        try {
            signInAndDownload("alex", "fieldwork1");
            // The queue is emptied after the sign-in, so the only posts queued found are the ones
            // made while filling the form.
            emptyTheQueue();
            fillNearMissReport(true);
        } finally {
            what.remove("send_mode");
        }
        // Both posts are checked while still queued, not sent. The photo must enter the queue
        // together with the checklist post.
        assertTrue(queued("form_checklist"));
        assertTrue(queued("form_photo"));
    }

    @Test
    public void formsAreSearchedByTheirName() {
        // invalidateOptionsMenu followed by idle makes the activity build its options menu.
        // Without that, findItem would find no search item.
        FormActivity forms = (FormActivity) start(new Intent(app, FormActivity.class));
        forms.invalidateOptionsMenu();
        idle();
        android.view.MenuItem item = shadowOf(forms).getOptionsMenu().findItem(R.id.action_search);
        ((androidx.appcompat.widget.SearchView) item.getActionView()).setQuery("Near", true);
        // Submitting the query filters the folder list by name. Only the one form whose name
        // contains "Near" must be left.
        idle();
        assertEquals(List.of("Near miss report"), rows(forms.findViewById(R.id.rv_folder_list)));
    }

    /**
     * The button's text is waited for before the click, because it appears only once the
     * attachment's details are shown. completeDownloads performs the download the click queued,
     * and nextView catches the viewer Intent.
     */
    @Test
    public void aJobAttachmentIsDownloadedAndOpened() throws Exception {
        TabbedAttachmentsList screen = openTheJobsNotes();
        Activity attachment = start(shadowOf(screen).getNextStartedActivity());
        View button = attachment.findViewById(R.id.buttonDownloadAttachment);
        waitForShown(button, "Download");
        button.performClick();
        completeDownloads();
        Intent view = nextView();
        // The saved file's path must end with the attachment's own name, so the file is stored
        // under the name the list shows.
        assertTrue(view.getData().toString(), view.getData().getPath().endsWith("/site-photo-notes.txt"));
        assertTrue(read(view).length() > 0);
        // Opening it is logged on the stand-in.
        waitFor(() -> {
            sendQueue();
            return !server.store().posts("submit_attachment_log").isEmpty();
        });
        // The first attachment log post must have OPEN among its parameter values.
        assertTrue(server.store().posts("submit_attachment_log").get(0).params.containsValue("OPEN"));
    }

    /** Lists job 7001's attachments and taps its notes file. */
    private TabbedAttachmentsList openTheJobsNotes() {
        // These are the extras the jobs list sends for job 7001: its customer id "301,0" and an
        // empty project id.
        Intent intent = new Intent(app, TabbedAttachmentsList.class).putExtra("job_id", "7001").putExtra("type", "job")
                .putExtra("customer_id", "301,0").putExtra("project_id", "").putExtra("opened_from", "JobsList");
        TabbedAttachmentsList screen = (TabbedAttachmentsList) start(intent);
        // The file name is waited for on screen, so the adapter holds the job's files before it is
        // scanned below.
        waitForShown(screen.findViewById(android.R.id.content), "site-photo-notes.txt");
        android.widget.ListView files = screen.findViewById(android.R.id.list);
        // Each row is drawn with a null convertView to read its text. Every row whose text holds
        // the file name is clicked, not only the first one.
        for (int i = 0; i < files.getAdapter().getCount(); i++)
            if (shownText(files.getAdapter().getView(i, null, files)).contains("site-photo-notes.txt")) shadowOf(files).performItemClick(i);
        return screen;
    }

    /**
     * Checks the seeded messages in the centre, two of its status filters, and the post sent when
     * a message is opened.
     */
    @Test
    public void theSeededMessagesAreListedAndFilteredAndReadingOneIsRecorded() throws Exception {
        // setup takes the activity through create, start and resume, so its list can get an
        // adapter.
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.messages_list);
        // The adapter can still be null before the messages load, hence the null check before
        // counting. Three is the number of seeded messages.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        String shown = String.join("\n", rows(list));
        assertTrue(shown, shown.contains("Welcome to the message centre") && shown.contains("Depot closed on Friday"));
        // The status filters keep the new one, then the incomplete one.
        ((android.widget.Spinner) centre.findViewById(R.id.spinner_toolbar)).setSelection(1);
        // Each filter selection must narrow the list to exactly one row, and the wait covers the
        // list reloading after the selection.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && rows(list).get(0).contains("Welcome to the message centre"));
        ((android.widget.Spinner) centre.findViewById(R.id.spinner_toolbar)).setSelection(4);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && rows(list).get(0).contains("Depot closed on Friday"));
        // Opening the message is what queues message_viewed. The 603 checked below must be the id
        // of the message clicked here.
        row(list, "Depot closed on Friday").findViewById(R.id.lyt_message_item).performClick();
        idle();
        waitFor(() -> {
            sendQueue();
            return !server.store().posts("message_viewed").isEmpty();
        });
        assertEquals("603", server.store().posts("message_viewed").get(0).get("message_id"));
    }

    @Test
    public void theCentreStillFiltersAfterItIsRecreated() throws Exception {
        org.robolectric.android.controller.ActivityController<MessageCenterActivity> controller =
                Robolectric.buildActivity(MessageCenterActivity.class).setup();
        controller.recreate(); // as on rotation
        // After recreate the controller holds the new activity, so the list and spinner are looked
        // up on it and not on the instance built first.
        MessageCenterActivity centre = controller.get();
        RecyclerView list = centre.findViewById(R.id.messages_list);
        ((android.widget.Spinner) centre.findViewById(R.id.spinner_toolbar)).setSelection(1);
        // The check passes only once the filtered list shows the welcome message and none of its
        // rows show the depot message.
        waitFor(() -> list.getAdapter() != null && rows(list).stream().anyMatch(row -> row.contains("Welcome to the message centre"))
                && rows(list).stream().noneMatch(row -> row.contains("Depot closed on Friday")));
    }

    /**
     * Opens message 602 directly, starts the form it carries, and checks the form the app creates
     * for it.
     */
    @Test
    public void theFormAMessageCarriesIsStartedFromTheMessage() throws Exception {
        // As the message centre opens a message on a phone.
        Activity message = start(new Intent(app, MessageActivity.class).putExtra("MESSAGE_ID", 602));
        View button = message.findViewById(R.id.btn_form);
        waitForShown(button, "Start form");
        button.performClick();
        // A one-slot array lets the lambda store the Intent it finds, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(message).getNextStartedActivity()) != null);
        // getIntExtra returns the default 0 when the extra is missing, so 5 shows that the form
        // type really was set.
        assertEquals(5, next[0].getIntExtra("form_type", 0));
        sendQueue();
        // The created form is found by the message id it carries, 602, and it must name workflow
        // 16.
        assertEquals("16", created("message_id", "602").get("workflow_id"));
    }

    /**
     * Builds the attachments adapter directly and compares a row drawn from scratch with one
     * recycled from a viewed attachment's row.
     */
    @Test
    public void aMessageAttachmentRowReusedFromAViewedOneShowsAnUnviewedOneAsUnviewed() {
        com.qualaza.mmw.ui.adapter.MessageAttachmentsListAdapter adapter =
                new com.qualaza.mmw.ui.adapter.MessageAttachmentsListAdapter(app, 0);
        com.qualaza.mmw.models.attachments.Attachment viewed = new com.qualaza.mmw.models.attachments.Attachment();
        viewed.setFile("seen.pdf");
        viewed.setViewed(true);
        com.qualaza.mmw.models.attachments.Attachment unviewed = new com.qualaza.mmw.models.attachments.Attachment();
        unviewed.setFile("new.pdf");
        adapter.add(viewed);
        adapter.add(unviewed);
        android.widget.ListView parent = new android.widget.ListView(app);
        // The fresh view for position 1 is the reference that the recycled one must match.
        View fresh = adapter.getView(1, null, parent);
        // The view drawn for position 0, a viewed attachment, is passed back as convertView for
        // position 1, as a ListView does when it recycles rows.
        View reused = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.attachment_viewed).getVisibility());
        TextView icon = reused.findViewById(R.id.ic_attachment_icon), freshIcon = fresh.findViewById(R.id.ic_attachment_icon);
        // The icon's text and its colour must both equal those of the fresh row, so nothing set
        // for the viewed attachment is left on the recycled one.
        assertEquals(freshIcon.getText().toString(), icon.getText().toString());
        assertEquals(freshIcon.getCurrentTextColor(), icon.getCurrentTextColor());
    }

    /**
     * Delivers a new-message push to the messaging service, then checks that the app pulls message
     * 605 and lists it in the centre.
     */
    @Test
    public void aNewMessagePushAddsTheMessageToTheCentre() throws Exception {
        // The envelope is the message as the push carries it, with no form and no attachments.
        org.json.JSONObject envelope = new org.json.JSONObject().put("message_envelope_id", 605)
                .put("created_at", "14/12/2026 09:00:00").put("updated_at", "14/12/2026 09:00:00")
                .put("subject", "Van servicing moved").put("body", "Bring the van on Monday.")
                .put("form_id", org.json.JSONObject.NULL).put("attachments", new org.json.JSONArray());
        // The data map is the push payload: a trigger type, the envelope as a JSON string under
        // the alert key, and an in-app banner.
        Map<String, String> data = new HashMap<>();
        data.put("trigger_type", "14");
        data.put("com.urbanairship.push.ALERT", envelope.toString());
        data.put("com.urbanairship.in_app", new org.json.JSONObject().put("display", new org.json.JSONObject().put("type", "banner").put("alert", "New message")).toString());
        // RemoteMessage.Builder takes a recipient address, and the map becomes the message's data.
        RemoteMessage push = new RemoteMessage.Builder("mmw@fcm.googleapis.com").setData(data).build();
        // The push service hands messages over on a worker thread.
        FirebaseMessageService service = Robolectric.buildService(FirebaseMessageService.class).create().get();
        // A throw inside the worker thread would not reach the test. It is caught into this array
        // and rethrown as an AssertionError once the thread has ended.
        Throwable[] failed = new Throwable[1];
        Thread delivery = new Thread(() -> {
            try {
                service.onMessageReceived(push);
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        delivery.start();
        // Once the thread is no longer alive, onMessageReceived has either returned or thrown, so
        // failed can be read.
        waitFor(() -> !delivery.isAlive());
        if (failed[0] != null) throw new AssertionError(failed[0]);
        // The message_pulled post must carry the pushed envelope's id, 605.
        waitFor(() -> {
            sendQueue();
            return !server.store().posts("message_pulled").isEmpty();
        });
        assertEquals("605", server.store().posts("message_pulled").get(0).get("message_id"));

        // A new centre is built after the push, so its list is loaded from what the app holds now.
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.messages_list);
        waitFor(() -> String.join("\n", rows(list)).contains("Van servicing moved"));
    }

    /**
     * Opens job 7001's attachments with customer attachments turned on and visits its tabs.
     */
    @Test
    public void companyAndJobAttachmentsAreListedFromTheStandIn() throws Exception {
        // As the jobs list's attachments button opens the screen for job 7001.
        Intent intent = new Intent(app, TabbedAttachmentsList.class).putExtra("job_id", "7001").putExtra("type", "job")
                .putExtra("customer_id", "301,0").putExtra("project_id", "").putExtra("customer_attachments", true)
                .putExtra("opened_from", "JobsList");
        TabbedAttachmentsList screen = (TabbedAttachmentsList) start(intent);
        View content = screen.findViewById(android.R.id.content);
        // It opens on the job's own attachments.
        waitForShown(content, "site-photo-notes.txt");
        // Tab 0 must show the "Safety" and "Manuals" folders, and tab 2 the customer's contract
        // file. Each is waited for after its tab is selected.
        screen.getSupportActionBar().selectTab(screen.getSupportActionBar().getTabAt(0));
        waitForShown(content, "Safety");
        waitForShown(content, "Manuals");
        screen.getSupportActionBar().selectTab(screen.getSupportActionBar().getTabAt(2));
        waitForShown(content, "customer-contract.txt");
    }

    @Test
    public void theAttachmentsMenuOpensOnTheCompanysFolders() {
        // As the home menu opens the screen, with no job: it opens on the Company tab while the folders still load.
        TabbedAttachmentsList[] screen = new TabbedAttachmentsList[1];
        // The screen is started inside holdingSerialTasks, so the tab it opens on can be checked
        // before the folder list has arrived.
        holdingSerialTasks(() -> screen[0] = (TabbedAttachmentsList) start(new Intent(app, TabbedAttachmentsList.class)));
        // Once the content fragment is the folder one, the test waits for a folder name to show.
        waitFor(() -> screen[0].getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof com.qualaza.mmw.ui.attachments.fragments.FolderAttachmentsFragment);
        waitForShown(screen[0].findViewById(android.R.id.content), "Manuals");
    }

    /**
     * Adds a picked file to job 7001 from its attachments screen and checks that the upload post
     * names the job.
     */
    @Test
    public void aFileIsAddedToAJobFromItsAttachments() throws Exception {
        Intent intent = new Intent(app, TabbedAttachmentsList.class).putExtra("job_id", "7001").putExtra("type", "job")
                .putExtra("customer_id", "301,0").putExtra("project_id", "").putExtra("opened_from", "JobsList");
        TabbedAttachmentsList screen = (TabbedAttachmentsList) start(intent);
        waitForShown(screen.findViewById(android.R.id.content), "site-photo-notes.txt");
        screen.findViewById(R.id.buttonUploadNew).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        java.io.File file = new java.io.File(app.getFilesDir(), "meter-reading.txt");
        java.nio.file.Files.write(file.toPath(), "Meter 04512".getBytes());
        // The user picks the file in the chooser.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        idle();
        waitFor(() -> {
            sendQueue();
            return !server.store().posts("upload_attachment_v2").isEmpty();
        });
        mmwserver.Store.Post upload = server.store().posts("upload_attachment_v2").get(0);
        // The job id must be among the upload's parameter values. If it is not, the parameters are
        // printed in the failure.
        assertTrue(upload.params.toString(), upload.params.containsValue("7001"));
    }

    @Test
    public void aQuitFromTheAttachmentOpenedIsPassedOnBelowTheAttachments() {
        // Tapping the notes file started the attachment screen, and that Intent is the one
        // answered below.
        TabbedAttachmentsList screen = openTheJobsNotes();
        // The attachment screen closes with 2000, the code that closes the screens below it.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), com.qualaza.mmw.data.constants.general.MMWCommon.INTENT_CODE_QUIT, null);
        // Receiving the quit code makes the list finish with the same code as its own result, so
        // the screens beneath it can close in turn.
        assertTrue(screen.isFinishing());
        assertEquals(com.qualaza.mmw.data.constants.general.MMWCommon.INTENT_CODE_QUIT, shadowOf(screen).getResultCode());
    }

    /**
     * Looks up an unknown serial, then a known one, edits the found asset's location, and checks
     * that the server stored it.
     */
    @Test
    public void aTypedSerialIsLookedUpEditedAndUploadedAndAnUnknownOneIsTold() throws Exception {
        Intent intent = new Intent(app, AssetScanActivity.class).putExtra("opened_from", "HomeActivity");
        Activity scan = start(intent);
        ((EditText) scan.findViewById(R.id.serialNumber)).setText("SN-9999");
        scan.findViewById(R.id.assetSearchButton).performClick();
        TextView result = scan.findViewById(R.id.scanResult);
        // An unknown serial keeps the user on the scan screen, where this message is shown,
        // instead of opening an asset.
        waitForShown(result, "The asset you scanned does not exist");

        ((EditText) scan.findViewById(R.id.serialNumber)).setText("SN-1001");
        scan.findViewById(R.id.assetSearchButton).performClick();
        Intent[] next = new Intent[1];
        // The known serial opens AssetActivity, with the asset found passed as a Parcelable extra.
        waitFor(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null);
        assertEquals(AssetActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Combi boiler", ((com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset) next[0].getParcelableExtra("asset")).getDescription());

        // The asset found is edited and uploaded.
        Activity edit = start(next[0]);
        ((EditText) edit.findViewById(R.id.locationEdit)).setText("Plant room");
        // The done button finishes the edit screen. The upload then leaves through the queue,
        // which the wait below sends.
        edit.findViewById(R.id.assetsDone).performClick();
        idle();
        assertTrue(edit.isFinishing());
        waitFor(() -> {
            sendQueue();
            return !server.store().posts("upload_asset").isEmpty();
        });
        // The location is read back from the server's asset row for SN-1001, not from the post.
        assertEquals("Plant room", server.store().find("assets", "serial_number", "SN-1001").get("location").getAsString());
    }

    /**
     * Checks that cancelling the unlock-code dialog restores the previous status, the same as its
     * cancel button does.
     */
    @Test
    public void backingOutOfTheUnlockDialogPutsTheStatusBackAsCancelDoes() {
        com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset asset = new com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset();
        asset.setId("401");
        asset.setSerialNumber("SN-1001");
        asset.setDescription("Boiler");
        // With Scrapped as the failure_code_status attribute, choosing Scrapped brings up the
        // unlock dialog.
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("failure_code_status", "Scrapped");
        // opened_from is passed as the int 2 here, while the scan screen tests pass a String.
        Activity edit = start(new Intent(app, AssetActivity.class).putExtra("asset", asset)
                .putExtra("screen_attributes", attributes).putExtra("opened_from", 2));
        android.widget.Spinner status = edit.findViewById(R.id.status_spinner);
        // An allowed status is picked first, so there is a previous selection for the dialog to
        // return to.
        status.setSelection(1); // In service
        idle();
        status.setSelection(3); // Scrapped asks for the unlock code
        idle();
        AlertDialog unlock = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Authorisation code required", shadowOf(unlock).getTitle());
        unlock.cancel(); // as back, or a tap outside it, does
        idle();
        // Cancelling must put back In service, the status chosen before, and not leave Scrapped
        // selected.
        assertEquals("In service", ((com.qualaza.mmw.models.xmlObjects.xmlparsers.AssetStatus) status.getSelectedItem()).getStatus());
    }

    /**
     * Checks that the job timer started with a job's asset screen stops when the screen is left
     * after a trip to the catalogue.
     */
    @Test
    public void aJobsAssetLeftAfterBrowsingTheCatalogueStopsTheJobTimer() {
        com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset asset = new com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset();
        asset.setSerialNumber("SN-1001");
        AssetActivity edit = (AssetActivity) start(new Intent(app, AssetActivity.class).putExtra("asset", asset).putExtra("job_id", "7003"));
        // Opening the asset for job 7003 starts the workflow's duration timer.
        assertTrue(edit.workflow.isDurationTimerStarted());
        edit.findViewById(R.id.onCatalogueBtn).performClick();
        Intent catalogue = shadowOf(edit).getNextStartedActivity();
        // The edit screen's controller is paused and stopped, as when the catalogue it started
        // covers it.
        controllers.get(edit).pause().stop();
        shadowOf(edit).receiveResult(catalogue, Activity.RESULT_CANCELED, null);
        // The catalogue returns RESULT_CANCELED with no data, and the edit screen then comes back
        // to the front.
        controllers.get(edit).restart().resume();
        controllers.get(edit).pause(); // the user leaves the screen
        // After that round trip, pausing the screen must still stop the timer.
        assertFalse(edit.workflow.isDurationTimerStarted());
    }

    /**
     * Checks that turning the device keeps both the asset and the custom field text the user
     * typed.
     */
    @Test
    public void anAssetBeingEditedKeepsItsFieldsWhenTheDeviceIsTurned() {
        com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset asset = new com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset();
        asset.setId("401");
        asset.setSerialNumber("SN-1001");
        Activity edit = start(new Intent(app, AssetActivity.class).putExtra("asset", asset).putExtra("opened_from", 2));
        ((EditText) edit.findViewById(2)).setText("24 kW"); // the Capacity custom field
        // A copy of the current configuration with landscape orientation plays the turn.
        android.content.res.Configuration turned = new android.content.res.Configuration(edit.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange returns the activity after the change, which can be a new instance,
        // so the fields are read from it.
        AssetActivity again = (AssetActivity) controllers.get(edit).configurationChange(turned).get();
        assertEquals("SN-1001", again.asset.getSerialNumber());
        android.widget.LinearLayout fields = again.findViewById(R.id.assetsDynamicContent);
        // One child shows that the custom field was built once and not added again when the
        // activity was recreated.
        assertEquals(1, fields.getChildCount());
        assertEquals("24 kW", ((EditText) fields.findViewById(2)).getText().toString());
    }

    @Test
    public void withoutAJobTheAssetStatusesDefaultToTheHomeOne() {
        Activity scan = start(new Intent(app, AssetScanActivity.class).putExtra("opened_from", "HomeActivity"));
        // With no workflow the manager uses the home statuses: three of them, with Out of service
        // as the default.
        AssetStatusSetup setup = new AssetManager().getAssetStatuses(app, scan, null);
        assertEquals(3, setup.getAssetStatusList().size());
        assertEquals("Out of service", setup.getDefaultStatus());
    }

    @Test
    public void inAJobTheAssetStatusesAreThoseItsAssetScreenAllowsWithItsDefault() {
        WorkflowTypeActivity assets = (WorkflowTypeActivity) open("7003", "assets");
        // The attributes of the live screen are changed before the manager reads them. The
        // whitelist limits the list to its two names, and default_status picks the default.
        assets.getWorkflow().getCurrentScreen().getAttributes().put("status_whitelist", new ArrayList<>(List.of("In service", "Scrapped")));
        assets.getWorkflow().getCurrentScreen().getAttributes().put("default_status", "Scrapped");
        AssetStatusSetup setup = new AssetManager().getAssetStatuses(app, assets, assets.getWorkflow());
        assertEquals(2, setup.getAssetStatusList().size());
        assertEquals("Scrapped", setup.getDefaultStatus());
    }

    /**
     * Checks that the asset download task fills the Room asset table.
     */
    @Test
    public void theAssetListIsDownloadedIntoTheDatabase() throws Exception {
        com.qualaza.mmw.data.database.room.general.AssetDao assets = com.qualaza.mmw.data.DataModel.getInstance().getRoomDb().AssetDao();
        // Room refuses queries on the main thread by default, so the clear and the read both run
        // on this executor.
        java.util.concurrent.ExecutorService db = java.util.concurrent.Executors.newSingleThreadExecutor();
        // All assets are deleted first, so the read below holds only what the download wrote.
        db.submit(assets::nukeAssets).get();
        // As the asset download worker runs it.
        new DownloadAssetsTask().execute().get(30, java.util.concurrent.TimeUnit.SECONDS);
        List<String> serials = new ArrayList<>();
        // Each asset becomes "serial description", for example "SN-1001 Combi boiler".
        for (com.qualaza.mmw.data.database.room.general.Asset a : db.submit(assets::getAssets).get()) serials.add(a.getSerialNumber() + " " + a.getDescription());
        db.shutdown();
        assertTrue(serials.toString(), serials.contains("SN-1001 Combi boiler") && serials.contains("SN-1002 Water heater"));
    }

    @Test
    public void aStartOfDayCheckIsStartedAsAFormFromTheChecksMenu() throws Exception {
        ChecksActivity checks = (ChecksActivity) start(new Intent(app, ChecksActivity.class).putExtra("opened_from", "HomeActivity"));
        // Tab 1 holds the start check button, which is clicked once the tab has been shown.
        checks.getSupportActionBar().selectTab(checks.getSupportActionBar().getTabAt(1));
        idle();
        checks.findViewById(R.id.button_new_start_check).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(checks).getNextStartedActivity()) != null);
        // The start of day check's first screen, as a form of type 2 (its screens create the form when left).
        assertEquals(14, next[0].getIntExtra("form_workflow_id", 0));
        // With -1 as the default, the 2 shows that the extra was set; 14 is the start of day
        // check's workflow id.
        assertEquals(2, next[0].getIntExtra("form_type", -1));
    }

    @Test
    public void aFormInProgressIsContinuedFromItsTab() throws Exception {
        // fillNearMissReport leaves the form in progress at its attachments screen.
        fillNearMissReport();
        FormActivity forms = (FormActivity) start(new Intent(app, FormActivity.class));
        RecyclerView list = tab(forms, "In Progress", ProgressFormsFragment.class);
        row(list, "Near miss report").performClick();
        // It goes on at the screen it was left on, its attachments.
        Intent next = shadowOf(forms).getNextStartedActivity();
        // The form resumes on the screen it was left on: the attachments activity, with "files" as
        // its screen id.
        assertEquals(FormAttachmentsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("files", next.getStringExtra("CURRENT_SCREEN_ID"));
    }

    /**
     * Leaves a different form unanswered at its signature and checks that it does not appear on
     * the Complete tab.
     */
    @Test
    public void aNearMissLeftUnfinishedIsNotListedWithTheCompletedForms() throws Exception {
        FormActivity forms = Robolectric.buildActivity(FormActivity.class).setup().get();
        idle();
        RecyclerView list = forms.findViewById(R.id.rv_folder_list);
        row(list, "Health and safety").performClick();
        // The folder's forms appear after the tap, so the test waits for the row before clicking
        // it.
        waitFor(() -> rows(list).contains("Hazard spotted"));
        row(list, "Hazard spotted").performClick();
        idle();
        // No lone worker session for now.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // It is answered and left at its signature, unfinished.
        answerYesAndContinue((ChecklistBActivity) start(shadowOf(forms).getNextStartedActivity()));
        sendQueue();
        // The form must exist on the server, created from workflow 19 with type 7, before the
        // completed list is checked.
        assertEquals("7", created("workflow_id", "19").get("form_type"));

        FormActivity done = (FormActivity) start(new Intent(app, FormActivity.class));
        RecyclerView completed = tab(done, "Complete", CompleteFormsFragment.class);
        // The completed list's text is used as the failure message, so a failure shows what the
        // list held.
        assertFalse(rows(completed).toString(), rows(completed).toString().contains("Hazard spotted"));
    }

    @Test
    public void theFormsSharedWithMeAreListed() throws Exception {
        FormActivity forms = (FormActivity) start(new Intent(app, FormActivity.class));
        RecyclerView list = tab(forms, "Shared", SharedFormsFragment.class);
        // The Shared tab's rows load after the tab is shown, hence the wait.
        waitFor(() -> rows(list).toString().contains("Near miss report"));
    }

    /**
     * Starts the vehicle check from the checks menu, checks a van out, and checks the preference
     * and the post it leaves.
     */
    @Test
    public void aVehicleIsCheckedOutFromTheChecksMenuAsAForm() throws Exception {
        ChecksActivity checks = (ChecksActivity) start(new Intent(app, ChecksActivity.class).putExtra("opened_from", "HomeActivity"));
        checks.findViewById(R.id.button_vehicle_check).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(checks).getNextStartedActivity()) != null);
        assertEquals(12, next[0].getIntExtra("form_workflow_id", 0));
        // With -1 as the default, the 0 shows that the extra was set to 0 and is not missing; 12
        // is the vehicle check's workflow id.
        assertEquals(0, next[0].getIntExtra("form_type", -1));

        Activity out = start(next[0]);
        ((EditText) out.findViewById(R.id.textVehicleReg)).setText("YK21 ABC");
        // Checking out stores the registration under VEHICLE_ID in the preferences and leads on to
        // the mileage screen.
        out.findViewById(R.id.buttonCheckOut).performClick();
        assertEquals("com.qualaza.mmw.ui.workflow.screens.VehicleCheckMileageActivity", leave(out).getComponent().getClassName());
        assertEquals("YK21 ABC", Prefs.getString("VEHICLE_ID", ""));
        assertEquals("12", server.store().posts("form_vehicle_out_v2").get(0).get("workflow_id"));
    }

    /**
     * Fills the accident report's two pages and checks that the report sent holds both the
     * registration and the notes.
     */
    @Test
    public void anAccidentReportIsSentWithTheOtherPartyAndTheNotes() throws Exception {
        Activity rta = start(new Intent(app, RtaActivity.class));
        ((EditText) rta.findViewById(R.id.textRtaName)).setText("Sam Driver");
        ((EditText) rta.findViewById(R.id.textRtaVehicleReg)).setText("AB12 CDE");
        // The first page's continue button leads to the notes in the same activity, and the notes'
        // continue button finishes it.
        rta.findViewById(R.id.buttonRtaContinue).performClick();
        ((EditText) rta.findViewById(R.id.textRtaNotes)).setText("Reversed into a bollard");
        rta.findViewById(R.id.buttonRtaNotesContinue).performClick();
        assertTrue(rta.isFinishing());
        waitFor(() -> {
            sendQueue();
            return !server.store().posts("rta_report").isEmpty();
        });
        // The report body is the post's xmldata file, read as UTF-8.
        String report = new String(server.store().posts("rta_report").get(0).files.get("xmldata"), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(report, report.contains("AB12 CDE") && report.contains("Reversed into a bollard"));
    }

    @Test
    public void withoutCheckFormsAVanIsCheckedOutViewedAndCheckedInFromTheHomeMenu() throws Exception {
        // Morgan's settings have no check forms: the home menu offers the vehicle check screens.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // idle lets the home menu build its entries before they are clicked by their text.
        idle();
        // The menu entry is found by the text of its string resource, so the test follows any
        // change to that string.
        click(home.findViewById(R.id.homeDynamicContent), home.getString(R.string.menu_check_out_vehicle));
        Activity out = start(shadowOf(home).getNextStartedActivity());
        ((EditText) out.findViewById(R.id.textVehicleReg)).setText("YK23 GHJ");
        out.findViewById(R.id.buttonCheckOut).performClick();
        // The stand-in checks it out and asks for its check: the mileage, the fuel and the company's questions.
        waitFor(() -> out.findViewById(R.id.textVehicleChecksMileage) != null);
        ((EditText) out.findViewById(R.id.textVehicleChecksMileage)).setText("15120");
        // views collects every yes button in layout order. Three are expected, and each one is
        // clicked.
        List<View> yes = new ArrayList<>();
        views(out.findViewById(android.R.id.content), R.id.VCQuestion_yes, yes);
        assertEquals(3, yes.size());
        for (View answer : yes) answer.performClick();
        out.findViewById(R.id.buttonVehicleChecksMileageContinue).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the signature box is laid out
        ((EditText) out.findViewById(R.id.textVCSignatureName)).setText("Morgan Hart");
        sign(out.findViewById(R.id.sketchboxVCSignature));
        out.findViewById(R.id.buttonVCSignatureContinue).performClick();
        // The signature's continue button ends the check screen, and the check post is then sent
        // from the queue.
        assertTrue(out.isFinishing());
        waitFor(() -> {
            sendQueue();
            return !server.store().posts("vehicle_checks_v2").isEmpty();
        });
        mmwserver.Store.Post check = server.store().posts("vehicle_checks_v2").get(0);
        // The check post carries the registration as vrn and the mileage inside its xmldata file.
        assertEquals("YK23 GHJ", check.get("vrn"));
        assertTrue(new String(check.files.get("xmldata"), java.nio.charset.StandardCharsets.UTF_8).contains("15120"));

        // The check is shown from the home menu, and the van is checked in with its end mileage.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // The same menu is searched again, now for viewing the check, and the view must show the
        // mileage that was sent.
        click(home.findViewById(R.id.homeDynamicContent), home.getString(R.string.menu_view_vc));
        Activity view = start(shadowOf(home).getNextStartedActivity());
        assertEquals("15120", ((TextView) view.findViewById(R.id.viewVCMileage)).getText().toString());
        click(home.findViewById(R.id.homeDynamicContent), home.getString(R.string.action_check_in_vehicle));
        Activity in = start(shadowOf(home).getNextStartedActivity());
        ((EditText) in.findViewById(R.id.textVehicleChecksMileage)).setText("15200");
        in.findViewById(R.id.buttonVehicleChecksMileageContinue).performClick();
        waitFor(in::isFinishing);
        // The "x" default tells an empty value from a missing key. Checking in must leave
        // VEHICLE_ID as "", not missing.
        assertEquals("", Prefs.getString("VEHICLE_ID", "x"));
        // 15200, the end mileage, becomes the van's current mileage on the server.
        assertEquals("15200", server.store().find("vehicles", "registration", "YK23 GHJ").get("current_mileage").getAsString());
    }

    /**
     * Runs the forced morning chain for the forced-checks account: a vehicle check out that cannot
     * be skipped, then the start of day check. A second sign-in the same day then goes straight
     * home.
     */
    @Test
    public void atSignInCaseysSettingsStartAVehicleCheckOutThatCannotBeSkippedAndNotAgainThatDay() throws Exception {
        // The van diagram an earlier test downloaded is not shown: Robolectric's image decoder fails on it
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/MyMobileWorkers/cached_images/van-diagram.png").delete();
        // A vehicle check out an earlier test left half done in the process's database (it outlives their apps) is not hers
        FormWorkflowTemplateAdaptor forms = new FormWorkflowTemplateAdaptor(app);
        // hasInCompleteForm gives the uuid of a half-done vehicle check, or null. Each one found
        // is deleted until none is left, so the sign-in meets no form to resume.
        for (String left; (left = forms.hasInCompleteForm("VehicleCheck", 0)) != null; ) forms.deleteForm(null, left);
        // afterSignIn runs the start data download and returns the first screen the login opens.
        Intent next = afterSignIn();
        assertEquals(12, next.getIntExtra("form_workflow_id", 0));
        assertEquals(0, next.getIntExtra("form_type", -1));
        Activity out = start(next);
        // A cancel button that is not clickable means the forced check out cannot be left.
        assertFalse("a forced check out cannot be skipped", out.findViewById(R.id.buttonCancel).isClickable());
        ((EditText) out.findViewById(R.id.textVehicleReg)).setText("YK22 DEF");
        out.findViewById(R.id.buttonCheckOut).performClick();
        Intent toMileage = leave(out);
        assertEquals("com.qualaza.mmw.ui.workflow.screens.VehicleCheckMileageActivity", toMileage.getComponent().getClassName());
        // The server records the check out on the user, under _vehicle_check_out.
        assertEquals("YK22 DEF", server.store().user("casey").getAsJsonObject("_vehicle_check_out").get("registration").getAsString());

        // The chain goes on: the mileage (not below the van's 23011), the walk-round checklist, the damage sheet and the driver's signature.
        Activity mileage = start(toMileage);
        ((EditText) mileage.findViewById(R.id.textVehicleChecksMileage)).setText("23100");
        mileage.findViewById(R.id.buttonVehicleChecksContinue).performClick(); // the id its binding listens on
        ChecklistBActivity walkRound = (ChecklistBActivity) start(leave(mileage));
        // This uuid identifies the chain's form on the server, and the finish post is matched on
        // it below.
        String uuid = walkRound.getWorkflow().getForm().getUuid();
        // answerYesAndContinue returns the Intent of the next screen, which must be the damage
        // sheet.
        Activity damage = start(answerYesAndContinue(walkRound));
        assertEquals("com.qualaza.mmw.ui.workflow.screens.DamageSheetActivity", damage.getClass().getName());
        // Making a selection on the damage sheet moves on to the signature.
        damage.findViewById(R.id.btn_make_selection).performClick();
        Activity signature = start(leave(damage));
        ((EditText) signature.findViewById(R.id.signeeName)).setText("Casey Reid");
        sign(signature.findViewById(R.id.signatureView1));
        signature.findViewById(R.id.buttonPartsContinue).performClick();

        // What the check collected reaches the stand-in: its answers, the signature and the finished form with the mileage.
        waitFor(() -> {
            sendQueue();
            return server.store().posts("form_finish").stream().anyMatch(p -> uuid.equals(p.get("form_id")));
        });
        // The last checklist post's parameters and file contents are joined into one string, so
        // the answer is found wherever it was sent.
        mmwserver.Store.Post answers = server.store().last("form_checklist");
        String sent = answers.params + answers.files.values().stream().map(f -> new String(f, java.nio.charset.StandardCharsets.UTF_8)).collect(java.util.stream.Collectors.joining());
        assertTrue(sent, sent.contains("question=\"Lights and indicators working?\" answer=\"yes\""));
        assertFalse(server.store().posts("form_signature").isEmpty());
        // The finish post for this form holds jsonData, which must contain the new mileage, 23100,
        // and the registration.
        String finished = server.store().posts("form_finish").stream().filter(p -> uuid.equals(p.get("form_id"))).findFirst().get().get("jsonData");
        assertTrue(finished, finished.contains("\"new_mileage\":23100") && finished.contains("YK22 DEF"));

        // Then the start-of-day check, second in casey's settings, follows: today's jobs, then fit for work
        Intent check = leave(signature);
        // Leaving the signature leads to the start of day check, workflow 14, whose first screen
        // lists today's jobs.
        assertEquals(14, check.getIntExtra("form_workflow_id", 0));
        Activity jobs = start(check);
        jobs.findViewById(R.id.btn_continue).performClick();
        ChecklistBActivity fit = (ChecklistBActivity) start(leave(jobs));
        // The fit for work form's uuid lets its finish post be told apart from the vehicle
        // check's.
        String started = fit.getWorkflow().getForm().getUuid();
        answerYesAndContinue(fit);
        waitFor(() -> {
            sendQueue();
            return server.store().posts("form_finish").stream().anyMatch(p -> started.equals(p.get("form_id")));
        });

        // Signed in again that day, the checks' dates from the stand-in say both are done: the app goes home
        assertEquals(com.qualaza.mmw.ui.menu.HomeActivity.class.getName(), afterSignIn().getComponent().getClassName());
    }

    @Test
    public void theDamageSheetsChecklistIsMadeAsAChecklistWithItsArguments() {
        // The factory must return a ChecklistBFragment whose arguments keep the return screen,
        // here "signature", under RETURN_TO_SPECIFIC_SCREEN.
        Fragment made = com.qualaza.mmw.ui.workflow.screens.fragments.test.ChecklistBFragment.Companion.newInstance(
                new com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.Workflow(),
                new com.qualaza.mmw.processes.navigation.JobNavigation(app, null, null),
                new com.qualaza.mmw.models.workflow.damageSheet.DamageSheet(),
                new com.qualaza.mmw.models.workflow.damageSheet.DamagePoints(), true, "signature");
        assertEquals(com.qualaza.mmw.ui.workflow.screens.fragments.test.ChecklistBFragment.class, made.getClass());
        assertEquals("signature", made.getArguments().getString("RETURN_TO_SPECIFIC_SCREEN"));
    }

    /** Where the login screen goes once the startup download is done. */
    private Intent afterSignIn() {
        // The login activity is built and its start data task is launched with null arguments.
        com.qualaza.mmw.ui.startup.LoginActivity login = Robolectric.buildActivity(com.qualaza.mmw.ui.startup.LoginActivity.class).setup().get();
        login.launchGetStartDataTask(null, null);
        Intent[] next = new Intent[1];
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Each time the condition is checked, a lone worker prompt that is showing is declined
            // so the login can go on. The prompt is told apart from other dialogs by its message
            // text.
            if (dialog != null && dialog.isShowing() && String.valueOf(shadowOf(dialog).getMessage()).contains("Lone Worker"))
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // no lone worker session for now
            // The first activity the login starts is the result, and the wait ends once there is
            // one.
            return (next[0] = shadowOf(login).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /**
     * Depth-first search that visits a parent before its children, in child order. The last view
     * found is therefore the last one in layout order, which fillNearMissReport relies on to reach
     * the final question's camera.
     */
    private static void views(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), id, found);
    }

    /** Opens the forms screen's folder, starts the near miss report as a user does, answers it and returns its second screen. */
    private WorkflowTypeActivity fillNearMissReport() throws Exception {
        return fillNearMissReport(false);
    }

    /** The same, with a photo taken for its Photo question when asked. */
    private WorkflowTypeActivity fillNearMissReport(boolean photo) throws Exception {
        FormActivity forms = Robolectric.buildActivity(FormActivity.class).setup().get();
        idle();
        RecyclerView list = forms.findViewById(R.id.rv_folder_list);
        // The folder list must hold exactly these three folders, in this order, before the report
        // is opened.
        assertEquals(List.of("Health and safety", "People", "Vehicles"), rows(list));
        row(list, "Health and safety").performClick();
        waitFor(() -> rows(list).contains("Near miss report"));
        row(list, "Near miss report").performClick();
        idle();
        // No lone worker session for now.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        ChecklistBActivity checklist = (ChecklistBActivity) start(shadowOf(forms).getNextStartedActivity());
        // Each question's answer view is found by the question's uuid, which the view carries as
        // its tag.
        for (ChecklistQuestion q : checklist.mChecklistEngine.getChecklist().getChecklistQuestionArrayList()) {
            View answer = checklist.findViewById(android.R.id.content).findViewWithTag(q.getUuid());
            if (q.getType().equals("text")) ((EditText) answer).setText("Loose cable across the stairs");
            // Text questions get a fixed sentence, and yes/no questions get the second radio
            // button of their group clicked. Any other question type is left unanswered.
            if (q.getType().equals("yesno")) ((RadioButton) ((RadioGroup) answer).getChildAt(1)).performClick();
        }
        if (photo) {
            List<View> cameras = new ArrayList<>();
            views(checklist.findViewById(android.R.id.content), R.id.photoBtn, cameras);
            cameras.get(cameras.size() - 1).performClick(); // the camera of the last question, Photo
            takePhoto(checklist);
        }
        // onContinue is called directly with a null view, instead of through a button.
        checklist.onContinue(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // it checks the answers a second after the tap
        // leave yields the Intent of the next screen, which is started and returned as a workflow
        // screen.
        return (WorkflowTypeActivity) start(leave(checklist));
    }

    /** Selects the forms screen's tab and returns the list of its page. */
    private static RecyclerView tab(FormActivity forms, String title, Class<? extends Fragment> page) {
        TabLayout tabs = forms.findViewById(R.id.tabs);
        // Tabs are matched by their shown text. If several matched, each would be selected in turn
        // and the last would win.
        for (int i = 0; i < tabs.getTabCount(); i++) if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        idle();
        // The page is found as a fragment of the given class. requireView throws if that fragment
        // has no view yet.
        for (Fragment f : forms.getSupportFragmentManager().getFragments())
            if (page.isInstance(f)) return f.requireView().findViewById(R.id.rv_folder_list);
        throw new AssertionError(title + " page not shown");
    }

    /**
     * Does for the downloads the app queued what Android's DownloadManager does (Robolectric's fetches nothing): fetches
     * each from its address to where the app asked for it, marks it done and broadcasts its completion.
     */
    private void completeDownloads() throws Exception {
        android.app.DownloadManager downloads = (android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        org.robolectric.shadows.ShadowDownloadManager queue = org.robolectric.shadow.api.Shadow.extract(downloads);
        // Only request ids 0 to 99 are looked at. An id with no request gives null and is skipped.
        for (long id = 0; id < 100; id++) {
            android.app.DownloadManager.Request request = queue.getRequest(id);
            if (request == null) continue;
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest r = org.robolectric.shadow.api.Shadow.extract(request);
            // Requests already done are skipped, so a second call fetches only the new ones.
            if (r.getStatus() == android.app.DownloadManager.STATUS_SUCCESSFUL) continue;
            java.io.File file = new java.io.File(r.getDestination().getPath());
            file.getParentFile().mkdirs();
            // The file is fetched from the request's own Uri and copied over any file already at
            // the destination.
            try (java.io.InputStream in = new java.net.URL(r.getUri().toString()).openStream()) {
                java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            // The status is set before the broadcast, so a receiver that looks the request up
            // finds it successful.
            r.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
            app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        // idle lets the main looper deliver the broadcasts to the app's receivers.
        idle();
    }

    /** The next screen opened to view a file (another app's). */
    private Intent nextView() {
        Intent[] next = new Intent[1];
        // Every started activity is taken from the queue. Those that are not view Intents are
        // dropped, and among several view Intents the last one wins.
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) if (Intent.ACTION_VIEW.equals(i.getAction())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /** What the viewing app reads through the file's content address. */
    private String read(Intent view) throws Exception {
        try (java.io.InputStream in = app.getContentResolver().openInputStream(view.getData())) {
            // ISO-8859-1 maps each byte to one char, so binary content comes through byte for
            // byte.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
        }
    }

    /** The row showing the text as the list lays it out on the screen (its own click listeners need it attached). */
    private static View shown(RecyclerView list, String text) {
        // Exact specs of 480 by 1600 pixels give the list a size. layout then creates and attaches
        // child views only for the rows that fit, so a row further down is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // The first attached row whose shown text contains the text is returned.
        for (int i = 0; i < list.getChildCount(); i++) if (shownText(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError(text + " not in " + rows(list));
    }

    /** The one form the app created with the given value (the stand-in's store lives as long as the class). */
    private static mmwserver.Store.Post created(String param, String value) {
        List<mmwserver.Store.Post> created = new ArrayList<>();
        for (mmwserver.Store.Post post : server.store().posts("create_form")) if (value.equals(post.get(param))) created.add(post);
        // A duplicate fails as surely as a missing post: exactly one create_form post may hold the
        // value.
        assertEquals(1, created.size());
        return created.get(0);
    }

    /**
     * Waits until the view's shown text contains the text.
     */
    private static void waitForShown(View view, String text) {
        try {
            waitFor(() -> shownText(view).contains(text));
        } catch (AssertionError e) {
            // On timeout the error is rethrown with the text that was shown, and the original
            // error is kept as the cause.
            throw new AssertionError("'" + text + "' not in: " + shownText(view), e);
        }
    }

    /** The texts of the list's rows as the user sees them, bound by the list's adapter. */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Characters at the start that are neither letters nor digits are stripped. For example,
        // an icon glyph and a space before "Near miss report" leave just "Near miss report".
        for (View row : boundRows(list)) texts.add(shownText(row).replaceAll("^[^\\p{L}\\p{N}]+", ""));
        return texts;
    }

    /**
     * Returns the first bound row whose text contains the text. The row is a detached copy, so
     * listeners that need the row attached are reached through shown instead.
     */
    private static View row(RecyclerView list, String text) {
        for (View row : boundRows(list)) if (shownText(row).contains(text)) return row;
        throw new AssertionError(text + " not in " + rows(list));
    }

    @SuppressWarnings("unchecked")
    private static List<View> boundRows(RecyclerView list) {
        // The unchecked cast lets createViewHolder and bindViewHolder accept a plain ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<View> rows = new ArrayList<>();
        // A null adapter gives an empty list instead of an exception.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A fresh holder is made for each position and bound by the adapter, but it is never
            // added to the list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** Clicks the view under root that shows the text, as a finger on it does. */
    static void click(View root, String text) {
        View view = root;
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        if (found.isEmpty()) throw new AssertionError(text + " not shown in " + shownText(root));
        // The first match is taken. The loop below then climbs its parents until one is clickable,
        // as a tap on a label lands on the row or button that contains it.
        view = found.get(0);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    private static void collect(View view, String text, List<View> found) {
        // The match is exact after trimming, so a TextView holding the text as only part of longer
        // text is not found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) found.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, found);
    }

    private static String shownText(View view) {
        // AdapterViews with an adapter are read through it, with each item drawn fresh. Items off
        // screen count too, and their texts are joined with spaces.
        if (view instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) view).getAdapter() != null) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(shownText(list.getAdapter().getView(i, null, (ViewGroup) list))).append(' ');
            return out.toString().trim();
        }
        // RecyclerViews are read through rows, with leading icons stripped.
        if (view instanceof RecyclerView) return String.join(" ", rows((RecyclerView) view));
        // A hidden TextView gives "". EditTexts are TextViews, so typed text counts as shown.
        if (view instanceof TextView) return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString().trim() : "";
        // A view that is neither text nor a group gives nothing, and so does a hidden group, whose
        // children are then skipped.
        if (!(view instanceof ViewGroup) || view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            String s = shownText(((ViewGroup) view).getChildAt(i));
            // Empty child texts add no extra spaces. For example, children "Near", "" and "miss"
            // give "Near miss".
            if (!s.isEmpty()) out.append(out.length() > 0 ? " " : "").append(s);
        }
        return out.toString();
    }
}
