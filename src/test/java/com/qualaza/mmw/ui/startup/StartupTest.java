/*
 * Runs the app's start against the server that StandInTest starts for the class. Each test
 * launches SplashActivity, reaches a login screen whose permission request is already granted, and
 * types company 101 and a user. The helpers share one pattern: waitFor polls the main looper while
 * next reads the latest started activity and dialogMessage or answer handle whichever alert dialog
 * is showing, so dialogs are met whenever they appear. Tests that need a session call signIn
 * first, and secondStart then relaunches and expects HomeActivity.
 */
package com.qualaza.mmw.ui.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.StandInTest;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.database.adaptors.WorkflowTemplateAdaptor;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.ui.workflow.screens.VehicleCheckOutActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import mmwserver.Server;

/** The start as a new user meets it: launcher, sign in, startup download, second start, sign out. */
public class StartupTest extends StandInTest {

    @Test
    public void theLauncherShowsTheLoginScreenWithoutASession() {
        // With no saved session, the first activity the splash screen starts must be the login
        // screen.
        assertEquals(LoginActivity.class.getName(), next(launch()).getComponent().getClassName());
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        typeAndSignIn(loginScreen(), "alex", "");
        assertEquals(message(R.string.msg_validation_no_username_password_provided), dialogMessage());
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusal() {
        LoginActivity login = loginScreen();
        typeAndSignIn(login, "alex", "wrong");
        // A ProgressDialog is also an AlertDialog and shows while the login runs, so the wait
        // passes over it until the refusal dialog takes its place.
        waitFor(() -> dialogMessage() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(message(R.string.msg_unable_login) + "Incorrect username or password", dialogMessage());
    }

    @Test
    public void theSeededUserSignsInAndTheDownloadFillsTheStores() {
        // With no vehicle held, a sign-in goes on to the company's vehicle check out, which ends at home.
        assertEquals(VehicleCheckOutActivity.class.getName(), signIn("alex", "fieldwork1").getComponent().getClassName());
        Context context = RuntimeEnvironment.getApplication();
        // The download must have stored at least one workflow and one template for the user and
        // set both feature flags in Prefs.
        assertTrue(((GlobalState) context).getDatabaseConnection().getWorkflowCount("alex", context) > 0);
        assertTrue(new WorkflowTemplateAdaptor(context, "alex").getAllWorkflowTemplates().size() > 0);
        assertTrue(Prefs.getBoolean("MESSAGE_CENTRE", false) && Prefs.getBoolean("CUSTOM_FORMS", false));
    }

    @Test
    public void aSecondStartWithTheSavedSessionGoesHome() {
        signIn("alex", "fieldwork1");
        Activity home = Robolectric.buildActivity(HomeActivity.class, secondStart()).setup().get();
        assertTrue(StartScreen.visibleTexts(home.getWindow().getDecorView()).contains("alex"));
    }

    @Test
    public void signingOutEndsTheSessionOnTheServer() {
        signIn("alex", "fieldwork1");
        Activity home = Robolectric.buildActivity(HomeActivity.class, secondStart()).setup().get();
        // Exactly one session must exist before signing out, so the empty check below shows that
        // this sign-out removed it.
        assertEquals(1, server.store().sessionsOf("alex").size());
        home.findViewById(R.id.button_sign_out).performClick();
        // The company shows its sign-out screen, where the user signs out.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Signs out anyway, leaving the unread messages.
            answer(String.valueOf(dialogMessage()).contains("unread messages") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
            return (next[0] = next(home)) != null;
        });
        assertEquals(SignOutMenuActivity.class.getName(), next[0].getComponent().getClassName());
        Robolectric.buildActivity(SignOutMenuActivity.class, next[0]).setup().get().findViewById(R.id.signOutButton).performClick();
        // The confirmation is pressed again on each poll until the server holds no session for the
        // user.
        waitFor(() -> {
            answer(DialogInterface.BUTTON_POSITIVE);
            return server.store().sessionsOf("alex").isEmpty();
        });
    }

    /** Starts the app again from the launcher and returns where it goes. */
    static Intent secondStart() {
        Activity splash = launch();
        Intent[] next = new Intent[1];
        // The next activity is polled for, so queued main-looper work can run before it is read.
        waitFor(() -> (next[0] = next(splash)) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Signs in from the launcher as a new user and returns where the app goes after the startup download. */
    static Intent signIn(String username, String password) {
        LoginActivity login = loginScreen();
        typeAndSignIn(login, username, password);
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // No lone worker session for now.
            if (String.valueOf(dialogMessage()).contains("Lone Worker")) answer(DialogInterface.BUTTON_NEGATIVE);
            next[0] = next(login);
            // An intent without a component does not count as the next screen, and the loop keeps
            // polling.
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0];
    }

    static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog and a progress dialog are left alone, so only a showing question gets
        // a click.
        if (dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
            dialog.getButton(button).performClick();
            idle();
        }
    }

    /** Starts the app from the launcher. */
    static Activity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return splash;
    }

    static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // once and later calls return null until another starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    static LoginActivity loginScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(launch())).setup().get();
        // The user allows what the screen asks for.
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        // Each requested permission is granted to the app and reported as granted to the callback,
        // as a user tapping allow would.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        return login;
    }

    static void typeAndSignIn(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.edittxt_company_id)).setText("101");
        ((EditText) login.findViewById(R.id.edittxt_username)).setText(username);
        ((EditText) login.findViewById(R.id.edittxt_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        idle();
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null means there is no dialog or it is dismissed; a showing dialog with no message gives
        // the text "null".
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static String message(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
