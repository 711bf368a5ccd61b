/*
 * Checks the app's layout resources under Robolectric with the app theme applied. The first test
 * inflates every layout named in the generated R.layout class that has an XML file and declares no
 * named fragment. The second scans the layout XML for text or hints that only restate the view's
 * id. The third pins three resource ids to fixed values. The layout files are read by a path
 * relative to the working directory, so the tests must run from the module directory.
 */
package com.qualaza.mmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void everyLayoutOfTheAppInflatesWithTheAppTheme() throws Exception {
        // Wrapping the application in AppTheme makes the theme attributes the layouts refer to
        // resolve against the app's own theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        int tried = 0;
        // R.layout has one public static int field per layout, and each field name matches its XML
        // file name.
        for (Field field : R.layout.class.getFields()) {
            // A layout with no file under this path, such as one merged from a dependency, fails
            // exists() and is skipped.
            File xml = new File("src/main/res/layout/" + field.getName() + ".xml");
            // A layout that names its fragment is inflated by its screen's fragment manager (the screens' tests).
            if (!xml.exists() || new String(Files.readAllBytes(xml.toPath()))
                    .matches("(?s).*<(androidx.fragment.app.FragmentContainerView|fragment)[^>]*android:name=.*")) continue;
            // Only layouts that are actually inflated are counted, so that the floor below means
            // something.
            tried++;
            try {
                // The static id is read with getInt(null). The parent lets layout params resolve,
                // and attachToRoot false keeps it from being filled.
                inflater.inflate(field.getInt(null), new FrameLayout(context), false);
            } catch (RuntimeException | Error e) {
                // Failures are collected rather than thrown, so a single run reports every broken
                // layout.
                failed.add(field.getName() + ": " + e);
            }
        }
        // The floor catches a run that quietly skips almost everything, for example one from the
        // wrong directory where every exists() is false.
        assertTrue(tried > 300);
        // Comparing against an empty list makes the failure message show each failing layout with
        // its error.
        assertEquals(new ArrayList<String>(), failed);
    }

    @Test
    public void noLayoutTextSpellsOutItsViewsId() throws Exception {
        // "Sign out button" on signOutButton, "Label resq viewer url" on labelResqViewerUrl: the id's words and the view's kind
        List<String> kinds = Arrays.asList("button", "btn", "text", "view", "edittext", "label", "checkbox", "switch", "txt", "toggle", "title");
        List<String> leading = Arrays.asList("label", "text", "txt", "title");
        // The [^\"@]+ text group skips string resources such as @string/x, so only literal text is
        // checked.
        Pattern view = Pattern.compile("android:id=\"@\\+id/(\\w+)\"[^>]*?(?:android:text|android:hint|app:label)=\"([^\"@]+)\"");
        List<String> found = new ArrayList<>();
        for (File xml : new File("src/main/res/layout").listFiles()) {
            Matcher m = view.matcher(new String(Files.readAllBytes(xml.toPath())));
            while (m.find()) {
                // For example, signOutButton splits into sign, out, button, and "Sign out button"
                // gives the same words, so it is flagged.
                List<String> id = words(m.group(1)), text = words(m.group(2));
                if (text.size() > 1 && id.containsAll(text)
                        && (kinds.contains(text.get(text.size() - 1)) || leading.contains(text.get(0)))) found.add(xml.getName() + ": " + m.group(2));
            }
        }
        assertEquals(new ArrayList<String>(), found);
    }

    private static List<String> words(String s) {
        // The first split is at lower-to-upper boundaries. After lowercasing, anything that is not
        // a letter or digit splits again, so both camelCase ids and spaced text become word lists.
        return Arrays.asList(s.replaceAll("([a-z0-9])([A-Z])", "$1 $2").toLowerCase().split("[^a-z0-9]+"));
    }

    @Test
    public void pinnedIdsKeepTheValuesTheCodeHolds() {
        assertEquals(2131296497, R.id.nextbtn);
        assertEquals(2131296396, R.id.addhazardbtn);
        assertEquals(2131297888, R.id.progressBar);
    }
}
