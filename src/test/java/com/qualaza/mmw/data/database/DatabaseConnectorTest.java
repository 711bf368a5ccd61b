/*
 * Checks that workflows survive on disk and that the database is upgraded on first open. The first
 * test saves three workflows, closes the connector, reopens it from the same files, and checks
 * that the today view filters by user and flag and that delete removes the workflow. The second
 * test builds a version 1 database with the helper's own create statement and opens it through the
 * helper, which must bring it to version 25. Prefs is built before the helper is created.
 */
package com.qualaza.mmw.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.couchbase.lite.android.AndroidContext;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseConnectorTest {

    @Test
    public void aWorkflowIsSavedQueriedBackByItsViewAfterAReopenAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseConnector connector = new DatabaseConnector(new AndroidContext(context));
        connector.saveWorkflow("7001", "{\"job\":7001}", "WORKFLOW", "alex", false, "2026-12-14");
        connector.saveWorkflow("7002", "{\"job\":7002}", "WORKFLOW", "alex", true, "2026-12-14");
        connector.saveWorkflow("7003", "{\"job\":7003}", "WORKFLOW", "sam", false, "2026-12-14");
        // Closing before reopening makes the second connector read what was written to the file
        // rather than share an open handle.
        connector.closeDatabase();
        assertTrue(new File(context.getFilesDir(), "workflow-local.cblite2/db.sqlite3").exists());

        DatabaseConnector reopened = new DatabaseConnector(new AndroidContext(context));
        // Of the three saved, 7002 was saved with true and 7003 under another user, so only 7001's
        // JSON comes back.
        assertEquals(Collections.singletonList("{\"job\":7001}"), reopened.getWorkflowsForView("todaysWorkflows", "alex"));
        assertEquals(1, reopened.getWorkflowCount("alex", context));

        assertTrue(reopened.deleteWorkflow("7001"));
        assertFalse(reopened.workflowExists("7001"));
        assertEquals(Collections.emptyList(), reopened.getWorkflowsForView("todaysWorkflows", "alex"));
    }

    @Test
    public void theFirstReleasesDatabaseIsUpgradedWhenTheAppIsUpdated() {
        Context context = RuntimeEnvironment.getApplication();
        new Prefs.Builder().setContext(context).setMode(Context.MODE_PRIVATE).setPrefsName("MMW").build();
        // The first release's database held the catalogue alone
        SQLiteDatabase first = context.openOrCreateDatabase("mmw.db", Context.MODE_PRIVATE, null);
        // The helper's private create statement is read by reflection, so the old file has exactly
        // the catalogue schema the helper defines.
        first.execSQL(ReflectionHelpers.<String>getStaticField(MMWMySqLiteOpenHelper.class, "DATABASE_CREATE"));
        // Version 1 is lower than the helper's version, so getWritableDatabase below runs the
        // upgrade path instead of a fresh create.
        first.setVersion(1);
        first.close();

        MMWMySqLiteOpenHelper helper = new MMWMySqLiteOpenHelper(context);
        SQLiteDatabase upgraded = helper.getWritableDatabase();
        assertEquals(25, upgraded.getVersion());
        // The template type column is present only if an upgrade step after version 1 ran.
        assertTrue(helper.isColumnExists(upgraded, MMWMySqLiteOpenHelper.TABLE_WORKFLOW_TEMPLATES, MMWMySqLiteOpenHelper.COLUMN_TEMPLATE_TYPE));
    }
}
