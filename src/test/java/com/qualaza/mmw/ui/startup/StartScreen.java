/*
 * Prints and pictures the first screen a launch leads to. The test is skipped unless the mmw.start
 * property names a PNG file to write. It starts the local test server from the seed file, points
 * the app's server, portal and S3 URLs at it through system properties, and then drives the splash
 * screen on to the login screen. visibleTexts walks that screen's view tree for what a user would
 * read, and StartupTest reuses it.
 */
package com.qualaza.mmw.ui.startup;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import mmwserver.Server;

/**
 * The README start: `mvn -B -o test -Dtest=StartScreen -Dmmw.start=start-screen.png` starts the server stand-in,
 * launches the launcher and prints the first screen's visible texts and writes a picture of it to that file.
 * Without the property it does nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void showTheFirstScreen() throws Exception {
        String png = System.getProperty("mmw.start");
        // assumeTrue marks the test as skipped, not failed, so a normal test run passes over it.
        assumeTrue(png != null);
        Server server = Server.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("mmw.server_url", server.url() + "/PDA_Interface-FieldService");
        System.setProperty("mmw.portal_url", server.url());
        System.setProperty("mmw.s3_endpoint", server.url());
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The login screen is built with the intent the splash screen started, as Android
            // would deliver it.
            Activity first = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            View decor = first.getWindow().getDecorView();
            System.out.println("Server stand-in: " + server.url() + "\nFirst screen: " + first.getClass().getSimpleName()
                    + "\n" + visibleTexts(decor));
            // The bitmap takes the laid-out size of the decor view, which the Config qualifier
            // sets; native graphics mode makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png);
        } finally {
            // Stopping in finally means a failure while building, drawing or writing the screen
            // still stops the server.
            server.stop();
        }
    }

    /** The texts (or, for empty fields, the hints) of the shown text views, one a line. */
    static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint, and text that trims to nothing is left out.
            // Non-TextView leaves add nothing, and the depth-first walk lists the lines in layout
            // order.
            CharSequence s = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (s != null && s.toString().trim().length() > 0) out.append(s.toString().trim()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
