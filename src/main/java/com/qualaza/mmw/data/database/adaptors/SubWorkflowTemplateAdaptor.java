/*
 * Stores sub-workflow templates and their JSON bodies in the tables subworkflow_templates and
 * subworkflow_templates_json, scoped by a company id. Each method except emptyTables opens the
 * database through the MMWDataManager singleton and closes it before returning. Lookups move a
 * cursor to its first row and convert it through cursorToWorkflowTemplate or
 * cursorToWorkflowTemplateJson. Those return null when the cursor has no row, so null means not
 * found. Inserts use a compiled statement in a non-exclusive transaction, with values bound in
 * table column order.
 */
package com.qualaza.mmw.data.database.adaptors;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.qualaza.mmw.data.database.MMWDataManager;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplate;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplateJson;

import java.util.ArrayList;

public class SubWorkflowTemplateAdaptor {

    private SQLiteDatabase database;
    private final MMWDataManager manager;
    /**
     * Shared by the single-row lookups and replaced on each call.
     */
    private Cursor cursor1;
    private static final String TAG = "SubWorkflowTempltAdaptr";

    /**
     * Order matters: the converters read index 0 as the row id and find the other columns by name.
     */
    private String[] allColumnTemplate = {
        "id",
        "server_id",
        "template_version",
        "temaplte_key",
        "template_name",
        "company_id"};

    private String[] allColumnTemplateJson = {
            "id",
            "server_template_id",
            "template_version",
            "template_json",
            "company_id"};

    public SubWorkflowTemplateAdaptor(Context context) {
        this.manager = MMWDataManager.getInstance();
    }

    public void open() throws SQLException {
        database = manager.openDatabase();
    }

    public void close() {
        manager.closeDatabase();
    }

    /**
     * The id is concatenated into the where clause; a null Integer becomes "server_id = null",
     * which matches no rows.
     */
    public void deleteSubWorkflowTemplate(Integer templateServerId) {

        open();
        database.delete("subworkflow_templates", "server_id" + " = " + templateServerId, null);
        close();

    }

    public void deleteSubWorkflowTemplateJson(Integer templateServerId) {

        open();
        database.delete("subworkflow_templates_json", "server_template_id" + " = " + templateServerId, null);
        close();

    }

    /**
     * If several rows share the name and company, the first row the query yields is returned.
     */
    public WorkflowTemplate getWorkflowTemplateByName(String templateName, String companyId) {
        open();
        cursor1 = database.query("subworkflow_templates",
                allColumnTemplate, "template_name" + "=? AND " +
                        "company_id" + " = ?",
                new String[]{String.valueOf(templateName), String.valueOf(companyId)},
                null, null, null);
        cursor1.moveToFirst();
        WorkflowTemplate workflowTemplate = cursorToWorkflowTemplate(cursor1);
        cursor1.close();
        close();
        return workflowTemplate;
    }

    public WorkflowTemplate getWorkflowTemplateByKey(String templateKey, String companyId) {
        open();
        cursor1 = database.query("subworkflow_templates",
                allColumnTemplate, "temaplte_key" + "=? AND " +
                        "company_id" + " = ?",
                new String[]{String.valueOf(templateKey), String.valueOf(companyId)},
                null, null, null);

        cursor1.moveToFirst();
        WorkflowTemplate workflowTemplate = cursorToWorkflowTemplate(cursor1);
        cursor1.close();
        close();
        return workflowTemplate;
    }

    public WorkflowTemplateJson getWorkflowTemplateJsonByServerId(Integer templateId, String companyId) {
        open();
        // Sorted by template_version DESC so the first row is the newest; with stored versions 3,
        // 5 and 4 the version 5 row is returned.
        cursor1 = database.query("subworkflow_templates_json",
                allColumnTemplateJson, "server_template_id" + "=" + templateId + " AND " +
                        "company_id" + " = ?",
                new String[]{String.valueOf(companyId)},
                null, null, "template_version" + " DESC");
        cursor1.moveToFirst();
        WorkflowTemplateJson workflowTemplateJson = cursorToWorkflowTemplateJson(cursor1);
        cursor1.close();
        close();

        return workflowTemplateJson;
    }

    public WorkflowTemplate getWorkflowTemplateByServerId(String templateId, String companyId) {
        open();
        cursor1 = database.query("subworkflow_templates",
                allColumnTemplate, "server_id" + "=? AND " +
                        "company_id" + " = ?",
                new String[]{String.valueOf(templateId), String.valueOf(companyId)},
                null, null, null);
        cursor1.moveToFirst();
        WorkflowTemplate workflowTemplate = cursorToWorkflowTemplate(cursor1);
        cursor1.close();
        close();
        return workflowTemplate;
    }


    public void createWorkflowTemplate(WorkflowTemplate workflowTemplate, String companyId) {
        open();
        // The leading null lets SQLite assign the id. The five placeholders are server_id,
        // version, key, name and company_id, so they must follow the table's column order.
        SQLiteStatement SQLiteStatement = database.compileStatement("INSERT INTO " + "subworkflow_templates" + " VALUES (null,?,?,?,?,?);");
        database.beginTransactionNonExclusive();
        SQLiteStatement.clearBindings();
        SQLiteStatement.bindLong(1, workflowTemplate.getServerId());
        SQLiteStatement.bindLong(2, workflowTemplate.getTemplateVersion());
        // bindString throws IllegalArgumentException on null, so the key, name and companyId must
        // all be set.
        SQLiteStatement.bindString(3, workflowTemplate.getTemplateKey());
        SQLiteStatement.bindString(4, workflowTemplate.getTemplateName());
        SQLiteStatement.bindString(5, companyId);
        SQLiteStatement.execute();
        database.setTransactionSuccessful();
        database.endTransaction();
        close();
    }

    public void createWorkflowTemplateJson(WorkflowTemplateJson workflowTemplateJson, String companyId) {
        open();
        SQLiteStatement SQLiteStatement = database.compileStatement("INSERT INTO " + "subworkflow_templates_json" + " VALUES (null,?,?,?,?);");
        database.beginTransactionNonExclusive();
        SQLiteStatement.clearBindings();
        SQLiteStatement.bindLong(1, workflowTemplateJson.getTemplateId());
        SQLiteStatement.bindLong(2, workflowTemplateJson.getTemplateVersion());
        SQLiteStatement.bindString(3, workflowTemplateJson.getTemplateJson());
        SQLiteStatement.bindString(4, companyId);
        SQLiteStatement.execute();

        database.setTransactionSuccessful();
        database.endTransaction();
        close();

    }

    /**
     * Rows are matched by name and company, so this can change the server id, version and key but
     * cannot rename. Renames go through updateRenamedWorkflowTemplate. company_id is not
     * rewritten.
     */
    public void updateWorkflowTemplate(WorkflowTemplate workflowTemplate, String companyId) {
        open();

        ContentValues values = new ContentValues();
        values.put("server_id", workflowTemplate.getServerId());
        values.put("template_version", workflowTemplate.getTemplateVersion());
        values.put("template_name", workflowTemplate.getTemplateName());
        values.put("temaplte_key", workflowTemplate.getTemplateKey());

        database.update("subworkflow_templates", values,
                "template_name" + " = ? AND " +
                        "company_id" + " = ?",
                new String[]{String.valueOf(workflowTemplate.getTemplateName()), String.valueOf(companyId)});

        close();
    }

    /**
     * Matches by server id so the name can change; the key column is left as it was.
     */
    public void updateRenamedWorkflowTemplate(WorkflowTemplate workflowTemplate, String companyId) {
        open();

        ContentValues values = new ContentValues();
        values.put("server_id", workflowTemplate.getServerId());
        values.put("template_version", workflowTemplate.getTemplateVersion());
        values.put("template_name", workflowTemplate.getTemplateName());

        database.update("subworkflow_templates", values,
                "server_id" + " = ? AND " +
                        "company_id" + " = ?",
                new String[]{String.valueOf(workflowTemplate.getServerId()), String.valueOf(companyId)});

        close();
    }

    /**
     * Any exception gives null, including the one from reading a cursor with no current row and a
     * missing column whose getColumnIndex is -1.
     */
    private WorkflowTemplate cursorToWorkflowTemplate(Cursor cursor) {
        try {
            WorkflowTemplate workflowTemplate = new WorkflowTemplate();
            workflowTemplate.setId(cursor.getLong(0));
            workflowTemplate.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
            workflowTemplate.setTemplateName(cursor.getString(cursor.getColumnIndex("template_name")));
            workflowTemplate.setTemplateVersion(cursor.getInt(cursor.getColumnIndex("template_version")));
            workflowTemplate.setTemplateKey(cursor.getString(cursor.getColumnIndex("temaplte_key")));
            return workflowTemplate;
        } catch (Exception ex){
            return null;
        }
    }

    private WorkflowTemplateJson cursorToWorkflowTemplateJson(Cursor cursor) {
        try {
            WorkflowTemplateJson workflowTemplateJson = new WorkflowTemplateJson();
            workflowTemplateJson.setId(cursor.getLong(0));
            workflowTemplateJson.setTemplateId(cursor.getInt(cursor.getColumnIndex("server_template_id")));
            workflowTemplateJson.setTemplateJson(cursor.getString(cursor.getColumnIndex("template_json")));
            workflowTemplateJson.setTemplateVersion(cursor.getInt(cursor.getColumnIndex("template_version")));
            return workflowTemplateJson;
        } catch (Exception ex){
            Log.d(TAG,"exception " + ex.toString());
            return null;
        }
    }

    public ArrayList<WorkflowTemplate> getAllWorkflowTemplates() {
        open();
        // An empty selection means no WHERE clause, so templates from every company are returned.
        // moveToNext from the starting position visits each row, and a row that fails to convert
        // adds null to the list.
        Cursor cursor = database.query(false, "subworkflow_templates", allColumnTemplate,"", null, null, null, null, null);

        ArrayList<WorkflowTemplate> stepsMimesArrayList = new ArrayList<WorkflowTemplate>();
        while (cursor.moveToNext()) {
            WorkflowTemplate workflowTemplate = cursorToWorkflowTemplate(cursor);
            stepsMimesArrayList.add(workflowTemplate);
        }
        cursor.close();
        close();
        return stepsMimesArrayList;
    }

    /**
     * Does not call open() or close(); it uses whatever database the last open() left in the
     * field, so callers must open first.
     */
    public void emptyTables() {
        database.delete("subworkflow_templates", null,null);
        database.delete("subworkflow_templates_json", null,null);
    }
}
