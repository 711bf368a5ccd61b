/*
 * Drives the app's workflow screens under Robolectric after @Before signs in and downloads data,
 * acting on views, dialogs and result intents as a user would. Each test then checks the next
 * screen's class name, saved state, or the job JSON the server stored. Screens are chained by
 * hand: leave yields an Intent, start turns that Intent into the next activity, and controllers
 * maps each live activity to its ActivityController so a test can pause, stop, restart or recreate
 * it. Helpers at the end finish and upload a job, pick context menu entries, and search view trees
 * for a widget or for text.
 */
package com.qualaza.mmw.ui.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonObject;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.StandInTest;
import com.qualaza.mmw.data.database.adaptors.AttachmentAdaptor;
import com.qualaza.mmw.data.database.room.general.AssetDao;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.models.menu.routes.customers.CatalogueItem;
import com.qualaza.mmw.models.workflow.items.ProjectItem;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Part;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.tasks.job.FinishJobTask;
import com.qualaza.mmw.ui.adapter.ItemPricingAdapter;
import com.qualaza.mmw.ui.attachments.fragments.AbstractAttachmentsListFragment;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.listeners.workflow.ProjectItemListener;
import com.qualaza.mmw.ui.menu.checks.ChecksActivity;
import com.qualaza.mmw.ui.menu.messageCentre.MessageActivity;
import com.qualaza.mmw.ui.menu.messageCentre.YTPlayerActivity;
import com.qualaza.mmw.ui.menu.settings.catalogue.CatalogueViewerActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.ui.workflow.models.JobItemAssetsViewModel;
import com.qualaza.mmw.ui.workflow.screens.ItemChecklistsActivity;
import com.qualaza.mmw.ui.workflow.screens.ItemNotesActivity;
import com.qualaza.mmw.ui.workflow.screens.ProjectItemsActivity;
import com.qualaza.mmw.ui.workflow.screens.fragments.itemassets.ItemsAssetsFragment;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The item, project-item, attachment, jobs-list and message-media steps, each opened in one of pat's seeded "Item
 * screens" jobs (7150, 7151, 7152) as the jobs list opens a job's screen, or reached through the form that carries it.
 */
public class ItemScreensTest extends StandInTest {

    /**
     * Application object of the signed-in session, set before each test and used as the Context
     * for intents and adaptors and as the source of the database connector.
     */
    private GlobalState app;

    /**
     * JUnit runs this before every test, so each test works on a freshly signed-in session with
     * its downloaded jobs.
     */
    @Before
    public void signIn() throws Exception {
        app = signInAndDownload("pat", "fieldwork8");
    }

    /**
     * Adds a catalogue item through the checklist's add step, fails and then unfails it on the
     * items screen to reach the notes screen, and checks that the uploaded job carries both the
     * item and the typed note.
     */
    @Test
    public void aCatalogueItemAddedToTheItemChecklistGetsItsNotesOnTheItemsScreenAndIsSentWithTheJob() throws Exception {
        Activity checklist = open("7150", "itemchecklists");
        checklist.findViewById(R.id.podcButtonAddItem).performClick();
        // The add button starts the add-item step; leave gives its intent and start runs it as a
        // new activity.
        Activity add = start(leave(checklist));
        // The step opens the catalogue picker straight away; the user picks an item of a category
        ShadowActivity.IntentForResult catalogue = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(CatalogueViewerActivity.class.getName(), catalogue.intent.getComponent().getClassName());
        // The picker is built from the very intent the add step launched, and its calling activity
        // is set so the result it sets can be read back for the add step.
        Activity picker = Robolectric.buildActivity(CatalogueViewerActivity.class, catalogue.intent).setup().get();
        shadowOf(picker).setCallingActivity(add.getComponentName());
        // The category list has no id of its own: it is the first child of the container. Tapping
        // row 0 shows that category's items under android.R.id.list.
        ListView categories = (ListView) ((ViewGroup) picker.findViewById(R.id.container)).getChildAt(0);
        shadowOf(categories).performItemClick(0);
        ListView items = picker.findViewById(android.R.id.list);
        // Rows are matched by name, not by position. If none matches, the picker sets no OK result
        // and the next assertion fails.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((CatalogueItem) items.getAdapter().getItem(i)).getName().equals("Isolation valve 15mm")) shadowOf(items).performItemClick(i);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The add step is paused and stopped before receiveResult delivers the picker's result,
        // matching the lifecycle of an activity that another one covered.
        controllers.get(add).pause().stop();
        shadowOf(add).receiveResult(catalogue.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Once the item is picked, leaving the add step must lead back to the checklist screen,
        // whose list must then hold exactly that one item.
        Intent back = leave(add);
        assertEquals(ItemChecklistsActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, ((ListView) start(back).findViewById(R.id.podc_item_list)).getAdapter().getCount());

        // On the items screen the item is failed, then unfailed, which asks for the item's notes
        Activity list = open("7150", "items");
        ListView rows = list.findViewById(R.id.podc_item_list);
        // The item is failed first so that the menu then offers Unfail item; contextMenu throws if
        // the title is missing. Each choice raises a dialog that is confirmed with its neutral
        // button.
        contextMenu(rows, "Fail item");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        contextMenu(list.findViewById(R.id.podc_item_list), "Unfail item");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // Unfailing starts the notes screen for a result. The items screen is stopped before notes
        // starts, as it would be when covered.
        ShadowActivity.IntentForResult notesIntent = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ItemNotesActivity.class.getName(), notesIntent.intent.getComponent().getClassName());
        controllers.get(list).pause().stop();
        Activity notes = start(notesIntent.intent);
        ((EditText) notes.findViewById(R.id.editJobNotes)).setText("Fitted under the sink");
        notes.findViewById(R.id.buttonContinue).performClick();
        idle();
        // The code and intent that notes set on Continue are handed back to the items screen. That
        // screen is then restarted and resumed, as on returning from notes, before its Continue
        // saves the step.
        shadowOf(list).receiveResult(notesIntent.intent, shadowOf(notes).getResultCode(), shadowOf(notes).getResultIntent());
        controllers.get(list).restart().resume();
        idle();
        list.findViewById(R.id.button_continue).performClick();
        leave(list);

        // finish completes and uploads the job; the JSON text is given as the failure message, so
        // a missing name or note shows the whole payload.
        JsonObject sent = finish("7150");
        assertTrue(sent.toString(), sent.toString().contains("Isolation valve 15mm"));
        assertTrue(sent.toString(), sent.toString().contains("Fitted under the sink"));
    }

    /**
     * Opens the checklist step once only to get its workflow. Sets force_completion and
     * show_item_type on the screen, adds a finished Boiler and saves the workflow under WORKFLOW
     * for the signed-in user, so the second open reads the changed job.
     */
    @Test
    public void anItemOfTheShownTypeWithItsChecklistDoneLetsForcedCompletionGoOn() {
        WorkflowType job = ((WorkflowTypeActivity) open("7150", "itemchecklists")).getWorkflow();
        job.getScreen("itemchecklists").getAttributes().put("validation", "force_completion");
        job.getScreen("itemchecklists").getAttributes().put("show_item_type", "item");
        // The Boiler's type matches show_item_type, its status is COMPLETED, its end quantity
        // equals its quantity, and it has a checklist.
        Item boiler = new Item();
        boiler.setName("Boiler");
        boiler.setType("item");
        boiler.setQuantity("1");
        boiler.setEndQuantity("1");
        boiler.setStatus("COMPLETED");
        boiler.setChecklist(new Checklist());
        job.getItems().add(boiler);
        WorkflowUtils.insertWorkflow(job, app.getDatabaseConnector(), "WORKFLOW", DataModel.getInstance().getUsername());
        Activity checklist = open("7150", "itemchecklists");
        checklist.findViewById(R.id.button_continue).performClick();
        idle();
        // getLatestAlertDialog returns null when no alert was shown, so the check passes either
        // with no warning at all or with one already dismissed.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning == null || !warning.isShowing());
        assertNotNull(leave(checklist));
    }

    /**
     * Checks that an item added on an add-item screen rebuilt by rotation still returns to the
     * items list and shows up there.
     */
    @Test
    public void anItemAddedAfterTheAddItemScreenIsTurnedLeadsBackToTheItemsScreen() {
        Activity list = open("7152", "items");
        list.findViewById(R.id.podcButtonAddItem).performClick();
        Activity first = start(leave(list));
        // The phone is turned: Android makes the screen again from its saved state
        ActivityController<? extends Activity> controller = controllers.remove(first);
        // recreate yields a new activity instance. The map entry is therefore moved from the old
        // instance to the new one so that leave and later lookups still find its controller.
        Activity add = controller.recreate().get();
        controllers.put(add, controller);
        ((EditText) add.findViewById(R.id.podcAddItemName)).setText("Radiator key");
        ((EditText) add.findViewById(R.id.podcAddItemQuantity)).setText("2");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the name is taken after a pause in typing
        add.findViewById(R.id.podcButtonContinue).performClick();
        Intent back = leave(add);
        // The add step must hand back to ItemsActivity, and the rebuilt list's text must include
        // the typed name.
        assertEquals(screen("ItemsActivity"), back.getComponent().getClassName());
        assertTrue(text(start(back).findViewById(R.id.podc_item_list)).contains("Radiator key"));
    }

    /**
     * Edits the Radiator valve's collected quantity through the quantity dialog and checks that
     * the uploaded job carries the new value.
     */
    @Test
    public void aProjectItemsCollectedQuantityIsSentWithTheJob() throws Exception {
        Activity step = open("7151", "projectitems");
        RecyclerView rows = step.findViewById(R.id.prject_itm_list);
        // The adapter is filled after the screen opens, so the test polls until it holds both
        // seeded project items.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // A RecyclerView binds rows only on layout. Measuring and laying it out in a 480 by 800
        // box makes findViewHolderForAdapterPosition return both rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        View radiatorValve = null;
        // Rows without a tv_item_name view are skipped, and only the row named Radiator valve is
        // kept.
        for (int i = 0; i < 2; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(R.id.tv_item_name) != null && "Radiator valve".contentEquals(((android.widget.TextView) row.findViewById(R.id.tv_item_name)).getText())) radiatorValve = row;
        }
        assertNotNull(radiatorValve);
        radiatorValve.performClick();
        // The row's menu is an AppCompat popup, which Robolectric does not show: its "Edit quantity" entry is followed
        ProjectItemsActivity screen = (ProjectItemsActivity) step;
        // The ProjectItem is taken from the screen's own workflow, so the listener edits the
        // object that screen holds.
        ProjectItem item = screen.getUpdatedWorkflow().getProjectItems().stream().filter(p -> p.getName().equals("Radiator valve")).findFirst().get();
        ((ProjectItemListener) screen.getSupportFragmentManager().findFragmentByTag("ProjectItemsFragment")).editItemQuantity(item);
        idle();
        AlertDialog quantity = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) find(quantity.getWindow().getDecorView(), EditText.class)).setText("6");
        // Confirming stores 6, and the sent JSON must carry it as the bare number 6, not as a
        // quoted string.
        quantity.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The fragment's continue button saves the step before leave hands control on.
        step.findViewById(R.id.frgmt_prject_item_lst_cntn_btn).performClick();
        leave(step);

        JsonObject sent = finish("7151");
        assertTrue(sent.toString(), sent.toString().contains("\"new_quantity_collected\":6"));
    }

    /**
     * Confirms that emptying the quantity field and pressing OK leaves the collected quantity as
     * it was.
     */
    @Test
    public void aProjectItemsQuantityLeftEmptySavesNothing() {
        ProjectItemsActivity screen = (ProjectItemsActivity) open("7151", "projectitems");
        RecyclerView rows = screen.findViewById(R.id.prject_itm_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        ProjectItem item = screen.getUpdatedWorkflow().getProjectItems().stream().filter(p -> p.getName().equals("Radiator valve")).findFirst().get();
        // Integer is used so that a null value before the edit is compared as null afterwards.
        Integer before = item.getNewQuantityCollected();
        ((ProjectItemListener) screen.getSupportFragmentManager().findFragmentByTag("ProjectItemsFragment")).editItemQuantity(item);
        idle();
        AlertDialog quantity = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) find(quantity.getWindow().getDecorView(), EditText.class)).setText("");
        quantity.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(before, item.getNewQuantityCollected());
    }

    /**
     * Scans in an asset by typing its number on the item assets step and checks that its serial
     * shows on the row and is sent with the job.
     */
    @Test
    public void anAssetFlaggedItemGetsItsAssetOnTheItemAssetsStepAndItIsSentWithTheJob() throws Exception {
        // The Room count runs through supplyAsync because Room rejects queries on the main thread
        // by default.
        AssetDao assets = DataModel.getInstance().getRoomDb().AssetDao();
        waitFor(() -> CompletableFuture.supplyAsync(assets::countAsset).join() > 0); // the assets download sign-in starts
        FragmentActivity step = (FragmentActivity) open("7153", "itemassets");
        ((TabLayout) step.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        // Tab 1 shows ItemsAssetsFragment, so its view is found through the fragment manager
        // rather than through the activity.
        View tab = step.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ItemsAssetsFragment).findFirst().get().requireView();
        RecyclerView rows = tab.findViewById(R.id.rcylvw_items);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // The first row's scan button opens a choice list. Entry 1 leads to a text dialog where
        // asset number 201 is typed and confirmed.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_scan_asset).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // "Manually enter"
        idle();
        AlertDialog entry = ShadowAlertDialog.getLatestAlertDialog();
        find(entry.getWindow().getDecorView(), EditText.class).setText("201");
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Linking the asset finishes asynchronously, so each poll lays the list out again before
        // reading its text for SN-1001.
        waitFor(() -> {
            RecyclerView shown = tab.findViewById(R.id.rcylvw_items);
            shown.measure(0, 0);
            shown.layout(0, 0, 480, 800);
            return text(shown).contains("SN-1001");
        });
        step.findViewById(R.id.buttonContinue).performClick();
        leave(step);

        // The asset's serial must also reach the uploaded job.
        JsonObject sent = finish("7153");
        assertTrue(sent.toString(), sent.toString().contains("SN-1001"));
    }

    @Test
    public void aPhotoTakenOnTheItemAssetsStepIsKeptOnTheJob() throws Exception {
        FragmentActivity step = (FragmentActivity) open("7153", "itemassets");
        step.findViewById(R.id.btn_take_photo).performClick();
        idle();
        // The job's photo list must hold an entry whose path equals that of the file takePhoto
        // returned.
        File photo = takePhoto(step);
        assertTrue(((WorkflowTypeActivity) step).getWorkflow().getPhotos().stream().anyMatch(p -> photo.getPath().equals(p.getPath())));
    }

    @Test
    public void aQuantityMismatchOnTheItemAssetsStepAsksOnce() {
        FragmentActivity step = (FragmentActivity) open("7153", "itemassets");
        // ViewModelProviders.of(step) returns the view model scoped to the running activity, so
        // the changes below act on the live step.
        JobItemAssetsViewModel model = ViewModelProviders.of(step).get(JobItemAssetsViewModel.class);
        model.setMismatchAlert(true); // as a step with the mismatch alert on
        model.getItemAssets_2().getValue().get(0).getAssetChecklist().add(new Checklist()); // the Boiler has its asset
        // Adds a Valve with an end quantity of 1 against a quantity of 2. With the alert on,
        // Continue must leave exactly one dialog showing, so a repeated alert fails the count.
        Item valve = new Item();
        valve.setItemId("203");
        valve.setName("Valve");
        valve.setType("item");
        valve.setStatus("NEW");
        valve.setQuantity("2");
        valve.setEndQuantity("1");
        ((List<Item>) model.getItems_2().getValue()).add(valve);
        step.findViewById(R.id.buttonContinue).performClick();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
    }

    @Test
    public void theItemAssetsStepListsOnlyTheAssetFlaggedItemsOfItsShowItemType() {
        FragmentActivity step = (FragmentActivity) open("7153", "itemassets"); // show_item_type "item": Boiler, not the part Flue kit
        ((TabLayout) step.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        // The filter allows only asset-flagged items of the step's show_item_type, so just one
        // row, Boiler, is expected.
        RecyclerView rows = step.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ItemsAssetsFragment).findFirst().get().requireView().findViewById(R.id.rcylvw_items);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(text(rows), text(rows).contains("Boiler"));
    }

    @Test
    public void customerAttachmentsStepListsTheCustomersFiles() {
        FragmentActivity step = (FragmentActivity) open("7152", "customerattachments");
        AbstractAttachmentsListFragment files = (AbstractAttachmentsListFragment) step.getSupportFragmentManager().findFragmentById(R.id.attachmentContainer);
        // Attachments load after the fragment opens, so the test polls until at least one is
        // counted.
        waitFor(() -> files.countAttachments() > 0);
        assertEquals("customer-contract.txt", files.mAttachmentsListAdapter.getItem(0).getFile());
        // button returns the first visible FontAwesomeButton in the layout; pressing it must lead
        // to the project attachments step.
        button(files.requireView().findViewById(R.id.button_layout1)).performClick();
        assertEquals(screen("ProjectAttachmentsActivity"), leave(step).getComponent().getClassName());
    }

    @Test
    public void anAssetsAttachmentsOpenFromItsRowAndLeadBackToTheAssets() {
        Activity assets = open("7152", "assets");
        ListView rows = assets.findViewById(R.id.listAssets);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // moreOptions on the first row opens a choice list. Entry 2 must start the attachments
        // screen with asset_id 401.
        rows.getChildAt(0).findViewById(R.id.moreOptions).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // "Attachments"
        Intent intent = leave(assets);
        assertEquals("401", intent.getStringExtra("asset_id"));
        FragmentActivity step = (FragmentActivity) start(intent);
        AbstractAttachmentsListFragment files = (AbstractAttachmentsListFragment) step.getSupportFragmentManager().findFragmentById(R.id.attachmentContainer);
        waitFor(() -> files.countAttachments() > 0);
        assertEquals("boiler-certificate.txt", files.mAttachmentsListAdapter.getItem(0).getFile());
        // The attachments bar's button returns to AssetsActivity with CURRENT_SCREEN_ID set to
        // assets.
        button(files.requireView().findViewById(R.id.customButtonLayoutAttachments)).performClick();
        Intent back = leave(step);
        assertEquals(screen("AssetsActivity"), back.getComponent().getClassName());
        assertEquals("assets", back.getStringExtra("CURRENT_SCREEN_ID"));
    }

    @Test
    public void projectAttachmentsStepOpensTheProjectsFolderAndItsFiles() {
        Activity step = open("7152", "projectattachments");
        ListView projects = step.findViewById(R.id.projects_list);
        assertEquals(1, projects.getAdapter().getCount());
        View row = projects.getAdapter().getView(0, null, projects); // the project's dates, in the form the row reads
        String start = ((TextView) row.findViewById(R.id.projectStartDate)).getText().toString();
        assertEquals("01-03-2026", start); // the day written, with its year
        shadowOf(projects).performItemClick(0);
        // A one-slot array lets the lambda keep the list it found, because a lambda can capture
        // only effectively final locals.
        ListView[] folders = new ListView[1];
        // The folder list is searched for again under android.R.id.content on every poll, since it
        // appears only after the tap.
        waitFor(() -> (folders[0] = step.findViewById(android.R.id.content).findViewById(android.R.id.list)) != null
                && folders[0].getAdapter() != null && folders[0].getAdapter().getCount() > 0);
        waitFor(() -> text(folders[0]).contains("Plans")); // the folder's name and tap come after a count of its files
        // Tapping the first folder must show project-plan.txt somewhere in the content.
        folders[0].getChildAt(0).performClick();
        waitFor(() -> text(step.findViewById(android.R.id.content)).contains("project-plan.txt"));
        step.onBackPressed(); // back to the folders, whose bar has Continue
        idle();
        // The Continue button is found inside workflow_button_layout and must lead on to the
        // summary step.
        button(step.findViewById(android.R.id.content).findViewById(R.id.workflow_button_layout)).performClick();
        assertEquals(screen("SummaryActivity"), leave(step).getComponent().getClassName());
    }

    /**
     * Starts a new start-of-day check from tab 1 of the checks screen, waits for job 7152 in the
     * jobs list, and goes on to ChecklistBActivity.
     */
    @Test
    public void startOfDayChecksJobsListShowsTodaysJobsAndGoesOn() {
        ChecksActivity checks = (ChecksActivity) start(new Intent(app, ChecksActivity.class).putExtra("opened_from", "HomeActivity"));
        checks.getSupportActionBar().selectTab(checks.getSupportActionBar().getTabAt(1));
        idle();
        checks.findViewById(R.id.button_new_start_check).performClick();
        Activity jobs = start(leave(checks));
        assertEquals(screen("JobsListActivity"), jobs.getClass().getName());
        ListView list = jobs.findViewById(R.id.list_jobs);
        // The jobs list fills in the background, and its adapter items are WorkflowType. The poll
        // ends once any row's job id is 7152, and it tolerates a null adapter.
        waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (((WorkflowType) list.getAdapter().getItem(i)).getJob().getJobId().equals("7152")) return true;
            }
            return false;
        });
        jobs.findViewById(R.id.btn_continue).performClick();
        assertEquals(screen("ChecklistBActivity"), leave(jobs).getComponent().getClassName());
    }

    /**
     * Checks that the message's media step blocks Continue until its one video is marked watched,
     * then goes on and uploads the view.
     */
    @Test
    public void messageMediaStepGoesOnOnceTheVideoIsWatched() {
        Activity message = start(new Intent(app, MessageActivity.class).putExtra("MESSAGE_ID", 602));
        View form = message.findViewById(R.id.btn_form);
        // The test waits until the form button is both visible and enabled before tapping it.
        waitFor(() -> form.getVisibility() == View.VISIBLE && form.isEnabled());
        form.performClick();
        Activity media = start(leave(message));
        assertEquals(screen("MessageMediasActivity"), media.getClass().getName());
        RecyclerView videos = media.findViewById(R.id.media_list);
        assertEquals(1, videos.getAdapter().getItemCount());
        media.findViewById(R.id.btn_continue).performClick();
        idle();
        // Continue with an unwatched video must show exactly this message.
        assertEquals("Please view all videos before continuing.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        videos.measure(0, 0);
        videos.layout(0, 0, 480, 800);
        // Tapping play on the first row starts the player activity, built here from its intent.
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.play_video).performClick();
        Intent play = leave(media);
        Activity player = start(play);
        // The web player doesn't load here: the tracker is told the video played to its end
        YouTubePlayer played = (YouTubePlayer) Proxy.newProxyInstance(YouTubePlayer.class.getClassLoader(), new Class<?>[]{YouTubePlayer.class}, (proxy, method, args) -> null);
        ((YTPlayerActivity) player).getTracker().onVideoDuration(played, 30f);
        ((YTPlayerActivity) player).getTracker().onCurrentSecond(played, 30f);
        // The proxy answers every call with null and serves only as the player argument. With a
        // duration of 30 and a current second of 30, the tracker sees the video reach its end
        // before the player is destroyed.
        controllers.get(player).pause().stop().destroy();
        // The player logs the view and then marks the video viewed, off the main thread
        waitFor(() -> CompletableFuture.supplyAsync(() -> DataModel.getInstance().getRoomDb().MessageMediaDao()
                .getMessagesMedia(602).get(0).getViewed()).join());
        // The media step is brought back as on returning from the player; with the video now
        // viewed, Continue must lead to ChecklistBActivity.
        controllers.get(media).restart().resume();
        idle();
        media.findViewById(R.id.btn_continue).performClick();
        assertEquals(screen("ChecklistBActivity"), leave(media).getComponent().getClassName());
        // After the queue is sent, some form_submit_activity post must carry a parameter value
        // naming the watched video.
        sendQueue();
        assertTrue(server.store().posts("form_submit_activity").toString(), server.store().posts("form_submit_activity").stream()
                .anyMatch(p -> p.params.values().stream().anyMatch(v -> v.contains("Video viewed: Ladder safety"))));
    }

    /**
     * With a null project, deleting the project attachments downloaded before the given time must
     * leave job 7152's attachment count unchanged.
     */
    @Test
    public void clearingOldProjectAttachmentsWithNoProjectKeepsTheJobsAttachments() {
        AttachmentAdaptor attachments = new AttachmentAdaptor(app);
        int kept = attachments.getJobAttachments("7152").size();
        attachments.deleteAttachProjectDiffLastDownloaded("2026-03-01 09:00:00", "7152", null);
        assertEquals(kept, attachments.getJobAttachments("7152").size());
    }

    /**
     * Checks that a fractional part quantity is multiplied into the total price rather than cut
     * down.
     */
    @Test
    public void aPartOfAFractionalQuantityIsPricedInTheTotal() {
        Part part = new Part();
        part.setName("Copper pipe (m)");
        part.setQuantity("1.5");
        part.setPrice("2.00");
        // The part goes in the second list and the first list is empty, so row 0 is the part and
        // row 1 is the total.
        ItemPricingAdapter pricing = new ItemPricingAdapter(app, new ArrayList<>(), new ArrayList<>(List.of(part)), new HashMap<>(), false);
        View total = pricing.getView(1, null, new ListView(app)); // the total row, after the one part
        // 1.5 × 2.00 = 3.00, shown with the pound sign and two decimals.
        assertEquals("Total Price: £3.00", ((TextView) total.findViewById(R.id.list_pricing)).getText().toString());
    }

    /** Finishes the job as the summary step does, sends the queue, and gives the job as the stand-in received it. */
    private JsonObject finish(String jobId) throws Exception {
        WorkflowType job = workflow(jobId);
        // The status is set before FinishJobTask runs. get waits up to 30 seconds and rethrows any
        // failure of the task, which fails the test.
        job.setStatus(JobStatusEnum.JOB_COMPLETED.toString());
        new FinishJobTask(app, job, new HashMap<>()).execute().get(30, TimeUnit.SECONDS);
        // The task queues its job_finish request asynchronously, so the test polls for it before
        // sending the queue.
        waitFor(() -> queued("job_finish"));
        sendQueue();
        JsonObject stored = server.store().job(jobId);
        // The server keeps the job's state under _state and the payload under _result; any state
        // other than completed fails here.
        assertEquals("completed", stored.get("_state").getAsString());
        return stored.getAsJsonObject("_result");
    }

    /** Long-presses the list's first row and picks the context menu item with this title. */
    private static void contextMenu(ListView list, String title) {
        // Layout creates the row views, so getChildAt(0) is the first row rather than null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.showContextMenuForChild(list.getChildAt(0));
        idle();
        // The menu shows as the latest dialog, cast to AlertDialog; its list adapter yields
        // MenuItems.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView entries = menu.getListView();
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            // contentEquals compares against the CharSequence title without turning it into a
            // String first.
            if (title.contentEquals(((MenuItem) entries.getAdapter().getItem(i)).getTitle())) {
                shadowOf(entries).performItemClick(i);
                idle();
                return;
            }
        }
        // Reached only when no entry has the title, so a missing option fails the test with its
        // name.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Returns null when the group has no visible FontAwesomeButton. Callers click the result
     * directly, so a missing button ends in a NullPointerException.
     */
    private static View button(View group) {
        return find(group, FontAwesomeButton.class);
    }

    /**
     * Depth-first search that tests each view before its children and skips a hidden match while
     * still searching its children. For example, a layout holding a gone EditText and then a
     * visible one returns the second. Only each view's own visibility is checked, so a visible
     * match inside a gone parent is still returned.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text shown under a view. */
    private static String text(View view) {
        StringBuilder all = new StringBuilder();
        // Each TextView adds its text followed by a bar, so the texts of neighbouring views don't
        // run together.
        if (view instanceof android.widget.TextView) all.append(((android.widget.TextView) view).getText()).append('|');
        // A ListView with no laid-out children has its rows built straight from the adapter, so
        // the text can be read before layout. Once it has children, the loop below reads those
        // instead.
        if (view instanceof ListView && ((ListView) view).getChildCount() == 0 && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) all.append(text(list.getAdapter().getView(i, null, list)));
        }
        // Every ViewGroup, ListView included, adds its children's text in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Prefixes a simple class name with the screens package, giving the name that getClassName
     * returns for those activities.
     */
    private static String screen(String name) {
        return "com.qualaza.mmw.ui.workflow.screens." + name;
    }
}
