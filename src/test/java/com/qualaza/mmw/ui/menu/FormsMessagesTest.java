package com.qualaza.mmw.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.tasks.results.StartupDataResult;
import com.qualaza.mmw.tasks.startup.GetStartupDataTask;
import com.qualaza.mmw.tasks.startup.LoginTask;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.ui.menu.forms.FormActivity;
import com.qualaza.mmw.ui.menu.messageCentre.MessageCenterActivity;
import com.qualaza.mmw.data.database.adaptors.ResqAdaptor;
import com.qualaza.mmw.data.resq.ResqProcessor;
import androidx.core.app.NotificationCompat;
import com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity;
import com.qualaza.mmw.ui.workflow.screens.FormAttachmentsActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mmwserver.Server;

/** The forms and the message centre of a user signed in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FormsMessagesTest {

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

    /** Signs alex in and runs the startup download, with the app's own tasks. */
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
    }

    @Test
    public void aSeededFormIsStartedFromItsFolder() throws Exception {
        FormActivity forms = Robolectric.buildActivity(FormActivity.class).setup().get();
        idle();
        RecyclerView list = forms.findViewById(R.id.rv_folder_list);
        assertEquals(List.of("Health and safety", "People", "Vehicles"), rows(list));
        row(list, "Health and safety").performClick();
        waitFor(() -> rows(list).contains("Near miss report"));
        row(list, "Near miss report").performClick();
        idle();
        // No lone worker session for now.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        ChecklistBActivity checklist = (ChecklistBActivity) open(shadowOf(forms).getNextStartedActivity());
        for (ChecklistQuestion q : checklist.mChecklistEngine.getChecklist().getChecklistQuestionArrayList()) {
            View answer = checklist.findViewById(android.R.id.content).findViewWithTag(q.getUuid());
            if (q.getType().equals("text")) ((EditText) answer).setText("Loose cable across the stairs");
            if (q.getType().equals("yesno")) ((RadioButton) ((RadioGroup) answer).getChildAt(1)).performClick();
        }
        checklist.onContinue(null);
        // The form goes on to its attachments screen, and the stand-in gives it its id.
        assertEquals(FormAttachmentsActivity.class.getName(), leave(checklist).getComponent().getClassName());
        sendQueue();
        List<mmwserver.Store.Post> created = server.store().posts("create_form");
        assertEquals(1, created.size());
        assertEquals("11", created.get(0).get("workflow_id"));
        assertEquals("4", created.get(0).get("form_type"));
        assertEquals(created.get(0).get("uuid"), server.store().list("forms").get(0).getAsJsonObject().get("uuid").getAsString());
    }

    @Test
    public void theSeededMessagesAreListedAndReadingOneIsRecorded() throws Exception {
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.messages_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        String shown = String.join("\n", rows(list));
        assertTrue(shown, shown.contains("Welcome to the message centre") && shown.contains("Depot closed on Friday"));
        row(list, "Depot closed on Friday").findViewById(R.id.lyt_message_item).performClick();
        idle();
        waitFor(() -> {
            sendQueue();
            return !server.store().posts("message_viewed").isEmpty();
        });
        assertEquals("603", server.store().posts("message_viewed").get(0).get("message_id"));
    }

    /** Sends what the screens queued, as the upload queue service does. */
    private void sendQueue() {
        ResqAdaptor queue = new ResqAdaptor(app);
        queue.open();
        for (int i = 0; i < 20 && queue.countAll() > 0; i++) {
            try {
                new ResqProcessor(app, Prefs.getString("SESSION_ID", ""), new NotificationCompat.Builder(app, "mmwChannel"), app).processQueue();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private Activity open(Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Waits for the screen to start the next one, then pauses it as Android does. Returns the next screen's intent. */
    private Intent leave(Activity screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        controllers.get(screen).pause().stop();
        idle();
        return next[0];
    }

    /** The texts of the list's rows as the user sees them, bound by the list's adapter. */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View row : boundRows(list)) texts.add(shownText(row).replaceAll("^[^\\p{L}\\p{N}]+", ""));
        return texts;
    }

    private static View row(RecyclerView list, String text) {
        for (View row : boundRows(list)) if (shownText(row).contains(text)) return row;
        throw new AssertionError(text + " not in " + rows(list));
    }

    @SuppressWarnings("unchecked")
    private static List<View> boundRows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static String shownText(View view) {
        if (view instanceof TextView) return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString().trim() : "";
        if (!(view instanceof ViewGroup) || view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            String s = shownText(((ViewGroup) view).getChildAt(i));
            if (!s.isEmpty()) out.append(out.length() > 0 ? " " : "").append(s);
        }
        return out.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its timers) until the condition holds, for at most two minutes. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 120_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
        throw new AssertionError("timed out");
    }
}
