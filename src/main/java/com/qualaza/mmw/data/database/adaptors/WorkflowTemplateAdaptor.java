/*
 * Stores and reads workflow templates and their JSON bodies in two SQLite tables,
 * workflow_templates and workflow_templates_json, for one mobile user. Almost every public method
 * opens the shared database through the MMWDataManager singleton, runs one query, insert, update
 * or delete, and closes it again; emptyTables is the exception and needs a prior open().
 * Single-row lookups put the first matching row in the shared currentCursor and map it with
 * cursorToWorkflowTemplate or cursorToWorkflowTemplateJson, which return null when no row can be
 * read. Reads and updates filter on mobileuser_owner, inserts set it, and deletes match on ids
 * alone.
 */
package com.qualaza.mmw.data.database.adaptors;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.qualaza.mmw.data.database.MMWDataManager;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplate;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplateJson;

import java.util.ArrayList;

public class WorkflowTemplateAdaptor {

    private static final String TAG = "WorkflowTempltAdaptr";
    private SQLiteDatabase database;
    private final MMWDataManager manager;
    /**
     * Holds a cursor only within one call: each single-row lookup assigns it, reads it and closes
     * it before returning, so lookups on one instance must not run at the same time.
     */
    private Cursor currentCursor;
    /**
     * Every read and update adds mobileuser_owner = this value, and both inserts write it into the
     * new row; String.valueOf turns a null id into the text "null".
     */
    private final String mobileUserId;

    // Database fields
    private String[] allColumnTemplate = {
            "id",
            "server_id",
            "template_version",
            "template_name",
            "template_icon",
            "create_on_device",
            "template_order",
            "template_estimated_duration"
    };

    /**
     * Column order in both projections matters: the mappers read id with getLong(0), so id must
     * stay first, while the other columns are found by name.
     */
    private String[] allColumnTemplateJson = {
            "id",
            "server_template_id",
            "template_version",
            "template_json",
            "secondary_workflow",
            "server_id"
    };


    /**
     * The context argument is not stored; the data manager comes from its singleton, and the user
     * id fixes the owner for all later queries.
     */
    public WorkflowTemplateAdaptor(Context context, String mobileUserId) {
        manager = MMWDataManager.getInstance();
        this.mobileUserId = mobileUserId;
    }

    /**
     * Sets the database field that every query uses; each public method below pairs this with
     * close() around its own work.
     */
    public void open() throws SQLException {
        database = manager.openDatabase();
    }

    public void close() {
        manager.closeDatabase();
    }

    /**
     * Deletes every row of both tables for all users, since there is no where clause. It neither
     * opens nor closes the database, so the caller must call open() first, or database is still
     * null on a fresh instance.
     */
    public void emptyTables() {
        database.delete("workflow_templates", null, null);
        database.delete("workflow_templates_json", null, null);
    }

    public WorkflowTemplate getWorkflowTemplateByName(String name) {
        open();
        // A name that matches several rows returns whichever row SQLite yields first, because no
        // order is given; a null name is sent as the text "null".
        currentCursor = database.query(
                "workflow_templates",
                allColumnTemplate,
                "template_name=? AND mobileuser_owner = ?",
                new String[]{String.valueOf(name), String.valueOf(mobileUserId)},
                null,
                null,
                null);
        // On an empty result moveToFirst returns false and the mapper's getLong(0) throws inside
        // its try, so the method returns null instead of failing.
        currentCursor.moveToFirst();
        WorkflowTemplate templatePreview = cursorToWorkflowTemplate(currentCursor);
        currentCursor.close();
        close();
        return templatePreview;
    }

    public WorkflowTemplate getWorkflowTemplateByServerId(String id) {
        open();
        currentCursor = database.query(
                "workflow_templates",
                allColumnTemplate,
                "server_id=? AND mobileuser_owner = ?",
                new String[]{String.valueOf(id), String.valueOf(mobileUserId)},
                null,
                null,
                null);
        currentCursor.moveToFirst();
        WorkflowTemplate templatePreview = cursorToWorkflowTemplate(currentCursor);
        currentCursor.close();
        close();
        return templatePreview;
    }

    public WorkflowTemplateJson getWorkflowTemplateJsonByServerId(Integer templateId, boolean secondary) {
        open();
        // secondary picks rows whose secondary_workflow text is 'true' or 'false', the form
        // createWorkflowTemplateJson writes with String.valueOf. Sorting by template_version DESC
        // makes the first row the newest: with versions 3 and 5 stored, version 5 is returned.
        if (secondary) {
            currentCursor = database.query(
                    "workflow_templates_json",
                    allColumnTemplateJson,
                    "server_template_id=" + templateId +
                            " AND mobileuser_owner = ?" +
                            " AND secondary_workflow = 'true'",
                    new String[]{String.valueOf(mobileUserId)},
                    null,
                    null,
                    "template_version DESC");
        } else {
            currentCursor = database.query(
                    "workflow_templates_json",
                    allColumnTemplateJson,
                    "server_template_id=" + templateId +
                            " AND mobileuser_owner = ?" +
                            " AND secondary_workflow = 'false'",
                    new String[]{String.valueOf(mobileUserId)},
                    null,
                    null,
                    "template_version DESC");
        }
        // A null templateId makes the filter server_template_id=null, which matches no row, so the
        // result is null.
        currentCursor.moveToFirst();
        WorkflowTemplateJson template = cursorToWorkflowTemplateJson(currentCursor);
        currentCursor.close();
        close();
        return template;
    }

    public WorkflowTemplateJson getWorkflowTemplateJsonById(Integer id, boolean retry) throws
            InterruptedException {
        // Looks up by the server_id column, which createWorkflowTemplateJson fills from getId(),
        // not by server_template_id; when versions repeat, the highest one wins as above.
        open();
        currentCursor = database.query(
                "workflow_templates_json",
                allColumnTemplateJson,
                "server_id=" + id +
                        " AND mobileuser_owner = ?",
                new String[]{String.valueOf(mobileUserId)},
                null,
                null,
                "template_version DESC");
        currentCursor.moveToFirst();
        WorkflowTemplateJson template = cursorToWorkflowTemplateJson(currentCursor);
        currentCursor.close();
        close();
        // not found yet: wait once and look again
        if (template == null) {
            // The recursive call passes retry=true, so there are at most two queries and one 10000
            // ms sleep, which blocks the calling thread; an interrupt during the sleep surfaces as
            // InterruptedException.
            if (!retry) {
                Log.d(TAG, "secondary job retry id - " + id);
                Thread.sleep(10000);
                template = getWorkflowTemplateJsonById(id, true);
            }
        }
        return template;
    }


    public ArrayList<WorkflowTemplate> getAllWorkflowTemplates() {
        String where = "mobileuser_owner = ?";
        open();
        Cursor cursor = database.query(false,
                "workflow_templates",
                allColumnTemplate,
                where,
                new String[]{String.valueOf(mobileUserId)},
                null,
                null,
                null,
                null);
        ArrayList<WorkflowTemplate> templates = new ArrayList<>();
        // moveToNext starts before the first row, so each row is read once and an empty result
        // gives an empty list; a row the mapper cannot read adds a null entry.
        while (cursor.moveToNext()) {
            templates.add(cursorToWorkflowTemplate(cursor));
        }
        // make sure to close the cursor
        cursor.close();
        close();
        return templates;
    }


    /**
     * Matches id against server_template_id, exactly as deleteWorkflowTemplateJson does, and
     * removes every stored version for every owner.
     */
    public void deleteWorkflowTemplateJsonById(Integer id) {

        Log.d(TAG, "deleteWorkflowTemplateJsonById id - " + id);
        open();
        database.delete("workflow_templates_json", "server_template_id = " + id,
                null);
        close();

    }

    public void deleteWorkflowTemplateJson(Integer serverId) {

        Log.d(TAG, "deleteWorkflowTemplateJson id - " + serverId);
        open();
        database.delete("workflow_templates_json",
                        "server_template_id = " + serverId,
                null);
        close();

    }

    /**
     * Removes template rows by server_id for every owner; rows in workflow_templates_json are left
     * in place.
     */
    public void deleteWorkflowTemplate(Integer id) {
        open();
        database.delete("workflow_templates", "server_id = " + id, null);
        close();
    }

    /**
     * The template name is both the filter and a written value, so this can change every column
     * except the name; a rename goes through updateRenamedWorkflowTemplate. Rows of other users
     * with the same name are untouched.
     */
    public void updateWorkflowTemplate(WorkflowTemplate workflowTemplate) {
        Log.d(TAG, "In workflow template update");
        open();
        ContentValues values = new ContentValues();

        values.put("server_id", workflowTemplate
                .getServerId());
        values.put("template_version", workflowTemplate
                .getTemplateVersion());
        values.put("template_name", workflowTemplate
                .getTemplateName());
        values.put("template_icon", workflowTemplate
                .getTemplateIcon());
        values.put("create_on_device", workflowTemplate
                .getCreateOnDevice());
        values.put("template_order", workflowTemplate
                .getTemplateOrder());
        values.put("template_estimated_duration", workflowTemplate
                .getEstimatedDuration());

        Log.d(TAG, "template_name = \"" + workflowTemplate
                .getTemplateName() + "\" AND mobileuser_owner = \"" + mobileUserId + "\"");

        database.update("workflow_templates", values,
                "template_name = ? AND mobileuser_owner = ?",
                new String[]{String.valueOf(workflowTemplate.getTemplateName()), String.valueOf(mobileUserId)});
        close();
    }

    /**
     * Matches on server_id and owner, so template_name may change here.
     * template_estimated_duration is not put in values, so the stored duration is kept.
     */
    public void updateRenamedWorkflowTemplate(WorkflowTemplate workflowTemplate) {
        Log.d(TAG, "In workflow template update");
        open();
        ContentValues values = new ContentValues();

        values.put("server_id", workflowTemplate
                .getServerId());
        values.put("template_version", workflowTemplate
                .getTemplateVersion());
        values.put("template_name", workflowTemplate
                .getTemplateName());
        values.put("template_icon", workflowTemplate
                .getTemplateIcon());
        values.put("create_on_device", workflowTemplate
                .getCreateOnDevice());
        values.put("template_order", workflowTemplate
                .getTemplateOrder());

        Log.d(TAG, "template_name = \"" + workflowTemplate
                .getTemplateName() + "\" AND mobileuser_owner = \"" + mobileUserId + "\"");

        database.update("workflow_templates", values,
                "server_id = ? AND mobileuser_owner = ?",
                new String[]{String.valueOf(workflowTemplate.getServerId()), String.valueOf(mobileUserId)});
        close();
    }


    /**
     * template_type is always written as "job", and mobileuser_owner as this adaptor's user, which
     * makes the row visible to the user-filtered lookups above.
     */
    public void createWorkflowTemplate(WorkflowTemplate workflowTemplate) {
        open();
        ContentValues values = new ContentValues();

        values.put("server_id", workflowTemplate.getServerId());
        values.put("template_icon", workflowTemplate.getTemplateIcon());
        values.put("template_name", workflowTemplate.getTemplateName());
        values.put("template_version", workflowTemplate.getTemplateVersion());
        values.put("template_type", "job");
        values.put("create_on_device", workflowTemplate.getCreateOnDevice());
        values.put("template_order", workflowTemplate.getTemplateOrder());
        values.put("template_estimated_duration", workflowTemplate.getEstimatedDuration());
        values.put("mobileuser_owner", mobileUserId);
        database.insert("workflow_templates", null, values);
        close();
    }

    public void createWorkflowTemplateJson(WorkflowTemplateJson workflowTemplateJson) {
        Log.d(TAG, "createWorkflowTemplateJson - " + workflowTemplateJson.getId() +
                ", server template id - " +
                workflowTemplateJson.getTemplateId());
        open();
        ContentValues values = new ContentValues();

        values.put("server_template_id", workflowTemplateJson
                .getTemplateId());
        values.put("template_version", workflowTemplateJson
                .getTemplateVersion());
        values.put("template_json", workflowTemplateJson
                .getTemplateJson());
        values.put("mobileuser_owner", mobileUserId);
        // Stored as text, so a secondary flag of true becomes 'true', the literal that
        // getWorkflowTemplateJsonByServerId compares against.
        values.put("secondary_workflow", String.valueOf(workflowTemplateJson
                .getSecondaryWorkflow()));
        // The object's id goes into server_id; the row id returned by insert is logged below and
        // is -1 when SQLiteDatabase.insert fails.
        values.put("server_id", workflowTemplateJson.getId());

        long templateId = database.insert("workflow_templates_json", null, values);
        com.qualaza.mmw.utils.Log.d(TAG, "workflow template json saved - " + workflowTemplateJson.getId() + ", row id " + templateId);
        close();

    }

    private WorkflowTemplate cursorToWorkflowTemplate(Cursor cursor) {
        WorkflowTemplate template;
        try {
            template = new WorkflowTemplate();
            // Column 0 is the local id because id leads allColumnTemplate. Any exception, such as
            // one from reading an empty cursor, is caught and turns the whole result into null.
            template.setId(cursor.getLong(0));
            template.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
            template.setTemplateIcon(cursor.getString(cursor.getColumnIndex("template_icon")));
            template.setTemplateName(cursor.getString(cursor.getColumnIndex("template_name")));
            template.setTemplateVersion(cursor.getInt(cursor.getColumnIndex("template_version")));
            template.setCreateOnDevice(cursor.getInt(cursor.getColumnIndex("create_on_device")));
            template.setTemplateOrder(cursor.getInt(cursor.getColumnIndex("template_order")));
            template.setEstimatedDuration(cursor.getInt(cursor.getColumnIndex("template_estimated_duration")));
        } catch (Exception e) {
            return null;
        }
        return template;
    }

    private WorkflowTemplateJson cursorToWorkflowTemplateJson(Cursor cursor) {
        WorkflowTemplateJson template;
        try {
            template = new WorkflowTemplateJson();
            // Only four fields are copied; secondary_workflow and server_id are fetched but not
            // set. setId receives the local row id, not the server id that
            // createWorkflowTemplateJson stored from getId(). Exceptions are logged and give null.
            template.setId(cursor.getLong(0));
            template.setTemplateId(cursor.getInt(cursor.getColumnIndex("server_template_id")));
            template.setTemplateJson(cursor.getString(cursor.getColumnIndex("template_json")));
            template.setTemplateVersion(cursor.getInt(cursor.getColumnIndex("template_version")));
        } catch (Exception e) {
            Log.d(TAG, "exception " + e.toString());
            return null;
        }
        return template;
    }
}
