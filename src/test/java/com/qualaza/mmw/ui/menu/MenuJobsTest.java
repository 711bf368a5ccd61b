package com.qualaza.mmw.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.adaptors.ResqAdaptor;
import com.qualaza.mmw.data.resq.ResqProcessor;
import com.qualaza.mmw.data.resq.ResqService;
import com.qualaza.mmw.processes.managers.FeaturesManager;
import com.qualaza.mmw.processes.managers.GlobalSettingsManager;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.menu.jobs.TimesheetActivity;
import com.qualaza.mmw.ui.menu.settings.SettingsActivity;
import com.qualaza.mmw.ui.menu.settings.catalogue.CatalogueUpdateActivity;
import com.qualaza.mmw.ui.menu.settings.catalogue.CatalogueViewerActivity;
import com.qualaza.mmw.ui.menu.settings.customers.CustomerUpdateActivity;
import com.qualaza.mmw.ui.menu.user.UserProfileActivity;
import com.qualaza.mmw.ui.workflow.screens.AddPartActivity;
import com.qualaza.mmw.tasks.menu.DownloadCataloguesTask;
import com.qualaza.mmw.tasks.startup.LoginTask;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import mmwserver.Server;

/** The home menu and the user and settings screens it opens, for a user signed in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    private static Server server;
    private GlobalState app;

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

    /**
     * Signs alex in with the app's own task, then takes the settings and features steps of the startup download;
     * the screens bind to the upload queue service.
     */
    @Before
    public void signIn() throws Exception {
        app = (GlobalState) RuntimeEnvironment.getApplication();
        // The upload queue's database and state are static and outlive a test: start from an empty, idle queue.
        new ResqAdaptor(app).deleteAll();
        ResqService.processing = false;
        ResqService.currentProcessingCount = 0;
        ResqService queue = Robolectric.buildService(ResqService.class, new Intent(app, ResqService.class)).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ResqService.class), queue.onBind(null));
        LoginTask login = new LoginTask(null, result -> { }, app, "alex", "fieldwork1", "101");
        login.execute();
        assertTrue(login.get(30, TimeUnit.SECONDS).getLoginSuccessful());
        idle();
        // The startup download runs its steps off the main thread.
        FutureTask<Object> features = new FutureTask<>(() -> {
            new GlobalSettingsManager(app).downloadGlobalSettings();
            return new FeaturesManager(app, DataModel.getInstance().getServerUrl()).getFeatures();
        });
        new Thread(features).start();
        assertNotNull(features.get(30, TimeUnit.SECONDS));
    }

    @Test
    public void theHomeGridShowsTheSeededOptionsAndEachOpensItsScreen() throws Exception {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.helpline", "com.example.helpline.Main"));
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.helpline", "com.example.helpline.Main"), launcher);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        Map<String, View> grid = new LinkedHashMap<>();
        collectOptions(home.findViewById(R.id.homeDynamicContent), grid);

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
        assertEquals(expected.keySet(), grid.keySet());

        for (Map.Entry<String, String> option : expected.entrySet()) {
            grid.get(option.getKey()).performClick();
            idle();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(option.getKey(), option.getValue(), opened.getComponent().getClassName());
            if (opened.getComponent().getPackageName().equals(app.getPackageName())) {
                Activity screen = Robolectric.buildActivity(
                        Class.forName(option.getValue()).asSubclass(Activity.class), opened).setup().get();
                idle();
                screen.finish();
            }
        }
    }


    @Test
    public void theUserProfileShowsTheSignedInUserAndOpensItsOptions() {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        idle();
        assertEquals("Alex Morgan", ((TextView) profile.findViewById(R.id.txtvw_fullname)).getText().toString());
        assertEquals("North team", ((TextView) profile.findViewById(R.id.txtvw_team)).getText().toString());
        androidx.recyclerview.widget.RecyclerView options = profile.findViewById(R.id.listvw_user_options);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        options.getChildAt(0).performClick();
        idle();
        assertEquals("com.qualaza.mmw.ui.menu.user.UserAbilitiesActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clockingInAndOutIsLoggedOnTheStandIn() throws Exception {
        ClockInOutActivity clock = Robolectric.buildActivity(ClockInOutActivity.class).setup().get();
        FontAwesomeButton button = clock.findViewById(R.id.clock_inout_button);
        button.performClick();
        Dialog notes = ShadowDialog.getLatestDialog();
        ((EditText) notes.findViewById(R.id.modalAnnotationEditText)).setText("Starting at the depot");
        notes.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals("Clock Out", button.getText());
        sendQueue();

        button.performClick();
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
        assertNotNull(out.get(0).get("id"));
        assertEquals("alex", out.get(0).username);
    }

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

    @Test
    public void confirmingTheTimesheetAtSignOutSendsIt() throws Exception {
        Intent signOut = new Intent(app, TimesheetActivity.class).putExtra("inSignOutWorkflow", true);
        TimesheetActivity sheet = Robolectric.buildActivity(TimesheetActivity.class, signOut).setup().get();
        sheet.findViewById(R.id.btn_req_close_job).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2139, shadowOf(sheet).getResultCode());
        waitFor(() -> app.getResqCount() > 0);
        sendQueue();
        assertEquals(1, server.store().posts("user_timesheet").size());
    }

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
        ListView categories = (ListView) ((ViewGroup) viewer.findViewById(R.id.container)).getChildAt(0);
        assertEquals("Plumbing", ((String[]) categories.getAdapter().getItem(0))[0]);
    }

    @Test
    public void theCatalogueViewerReturnsThePickedItemToTheScreenThatAskedForIt() throws Exception {
        DownloadCataloguesTask download = new DownloadCataloguesTask(app);
        download.execute();
        assertTrue(download.get(30, TimeUnit.SECONDS));
        CatalogueViewerActivity picker = Robolectric.buildActivity(CatalogueViewerActivity.class,
                new Intent(app, CatalogueViewerActivity.class)).create().get();
        shadowOf(picker).setCallingActivity(new ComponentName(app, AddPartActivity.class));
        ViewGroup container = picker.findViewById(R.id.container);
        ListView categories = (ListView) container.getChildAt(0);
        categories.performItemClick(null, 0, 0);
        ListView items = container.findViewById(android.R.id.list);
        items.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("Combi boiler", picked.getStringExtra("item_name"));
        assertEquals("CB-30", picked.getStringExtra("item_code"));
        assertEquals("203", picked.getStringExtra("server_id"));
        assertEquals("Plumbing", picked.getStringExtra("item_category"));
        assertEquals(1, picked.getIntExtra("asset_flag", 0));
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Each grid button holds its icon and, below it, its label. */
    private static void collectOptions(ViewGroup group, Map<String, View> grid) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.hasOnClickListeners()) {
                ViewGroup button = (ViewGroup) child;
                grid.put(((TextView) button.getChildAt(button.getChildCount() - 1)).getText().toString(), child);
            } else if (child instanceof ViewGroup) {
                collectOptions((ViewGroup) child, grid);
            }
        }
    }

    /** Sends what the screens queued, as the upload queue service does. */
    private void sendQueue() throws Exception {
        ResqAdaptor queue = new ResqAdaptor(app);
        queue.open();
        for (int i = 0; i < 20 && queue.countAll() > 0; i++) {
            new ResqProcessor(app, Prefs.getString("SESSION_ID", ""), new NotificationCompat.Builder(app, "mmwChannel"), app).processQueue();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
