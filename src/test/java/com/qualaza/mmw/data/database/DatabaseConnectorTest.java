package com.qualaza.mmw.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.couchbase.lite.android.AndroidContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseConnectorTest {

    @Test
    public void aWorkflowIsSavedQueriedBackByItsViewAfterAReopenAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseConnector connector = new DatabaseConnector(new AndroidContext(context));
        // Only 7001 is expected back for the first user. 7002 differs by the flag and 7003 by its
        // user, so the view must filter on both.
        connector.saveWorkflow("7001", "{\"job\":7001}", "WORKFLOW", "alex", false, "2026-12-14");
        connector.saveWorkflow("7002", "{\"job\":7002}", "WORKFLOW", "alex", true, "2026-12-14");
        connector.saveWorkflow("7003", "{\"job\":7003}", "WORKFLOW", "sam", false, "2026-12-14");
        // Closing and reopening proves the workflows are read back from disk, not from the open
        // connection.
        connector.closeDatabase();
        assertTrue(new File(context.getFilesDir(), "workflow-local.cblite2/db.sqlite3").exists());

        DatabaseConnector reopened = new DatabaseConnector(new AndroidContext(context));
        assertEquals(Collections.singletonList("{\"job\":7001}"), reopened.getWorkflowsForView("todaysWorkflows", "alex"));
        // The count agrees with the view: one workflow for this user.
        assertEquals(1, reopened.getWorkflowCount("alex", context));

        // Deleting an existing workflow returns true. It is then gone both from the store and from
        // the view.
        assertTrue(reopened.deleteWorkflow("7001"));
        assertFalse(reopened.workflowExists("7001"));
        assertEquals(Collections.emptyList(), reopened.getWorkflowsForView("todaysWorkflows", "alex"));
    }
}
