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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void everyLayoutOfTheAppInflatesWithTheAppTheme() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        int tried = 0;
        for (Field field : R.layout.class.getFields()) {
            File xml = new File("src/main/res/layout/" + field.getName() + ".xml");
            // A layout that names its fragment is inflated by its screen's fragment manager (the screens' tests).
            if (!xml.exists() || new String(Files.readAllBytes(xml.toPath()))
                    .matches("(?s).*<androidx.fragment.app.FragmentContainerView[^>]*android:name=.*")) continue;
            tried++;
            try {
                inflater.inflate(field.getInt(null), new FrameLayout(context), false);
            } catch (RuntimeException | Error e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        assertTrue(tried > 300);
        assertEquals(new ArrayList<String>(), failed);
    }

    @Test
    public void pinnedIdsKeepTheValuesTheCodeHolds() {
        assertEquals(2131296497, R.id.nextbtn);
        assertEquals(2131296396, R.id.addhazardbtn);
        assertEquals(2131297888, R.id.progressBar);
    }
}
