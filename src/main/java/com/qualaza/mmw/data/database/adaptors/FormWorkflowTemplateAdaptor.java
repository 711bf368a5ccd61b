package com.qualaza.mmw.data.database.adaptors;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.gson.Gson;
import com.qualaza.mmw.data.database.MMWDataManager;
import com.qualaza.mmw.models.workflow.form.CompletedForm;
import com.qualaza.mmw.models.workflow.form.FormWorkflow;
import com.qualaza.mmw.models.workflow.form.FormWorkflowJson;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Form;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adaptor class responsible for interacting with the database for many functionality including <br/>
 * FormWorkflow templates <br/>
 * FormWorkflowJson <br/>
 * FormWorkflow (Completed/Incompleted)
 *
 */
public class FormWorkflowTemplateAdaptor {

    /**
     * The tag string is used for this class's debug logs, including the exception messages from
     * completeForm and updateFormJson.
     */
    private static final String TAG = "FormWorflowTemteAdptor";
    private Cursor cursor;

    // database fields
    private SQLiteDatabase database;

    /**
     * Every method goes through this shared manager: open() before touching the database and
     * close() afterwards.
     */
    private final MMWDataManager manager;

    /**
     * The context is not used; the connection always comes from the MMWDataManager singleton.
     */
    public FormWorkflowTemplateAdaptor(Context context) {
        manager = MMWDataManager.getInstance();
    }

    // Columns of the form workflow template table.
    private String[] allColumnTemplate = {"id", "workflow_id", "template_version", "template_name", "workflow_type",
            "form_type", "template_updated_at", "company_id", "branch_name", "template_priority", "template_frequency",
            "group_id"};

    // Columns of the form workflow json table.
    private String[] allColumnTemplateJson = {"id", "server_template_id", "template_version", "template_json",
            "company_id"};

    // Columns of the form workflow table.
    private String[] allColumnForm = {"form_json", "created_at", "completed_at", "template_version", "form_server_id",
            "form_type", "workflow_type", "mobile_user", "uuid"};

    /**
     * Essential for getting the connection so that each method can perform its action.
     *
     * @throws SQLException
     */
    public void open() throws SQLException {
        Log.d(TAG, "Form Workflow Template Adapter");
        // Stores the handle in a field that every query method reads, so open() must run before
        // any use of the database field.
        database = manager.openDatabase();
    }

    /**
     * Releases the database connection.
     */
    public void close() {
        manager.closeDatabase();
    }

    /**
     * Clears both template tables (template rows and template json rows). The formworkflow table
     * with the user's forms is left as it is.
     */
    public void deleteAllFormWorkflows() {
        open();
        database.execSQL("delete from formworkflow_templates");
        database.execSQL("delete from formworkflow_templates_json");
        close();
    }

    /**
     * The server id takes priority: the uuid is only used when the id is null. If both are null,
     * the uuid branch binds the text "null" and deletes only rows whose uuid is that exact string.
     */
    public void deleteForm(String id, String uuid) {
        open();
        if (id != null) {
            Log.d("Form_Deletion", "Delete form by id " + id);
            database.execSQL("DELETE FROM formworkflow WHERE form_server_id = ?", new Object[]{id});
        } else {
            Log.d("Form_Deletion", "Delete form by uuid " + uuid);
            database.execSQL("DELETE FROM formworkflow WHERE uuid = ?", new Object[]{String.valueOf(uuid)});
        }
        close();
    }

    /**
     * Counts the form workflow templates linked to a group.
     *
     * @param groupId the group.
     * @return the number of templates linked to the group.
     */
    public int getWorkflowGroupCount(int groupId) {
        open();
        // The group id is an int, so concatenating it directly can only produce a number in the
        // SQL text.
        String command = "SELECT COUNT(*) FROM formworkflow_templates WHERE group_id=" + groupId;
        SQLiteStatement statement = database.compileStatement(command);
        // COUNT(*) always returns exactly one row, so simpleQueryForLong returns 0 for an unknown
        // group rather than throwing.
        try {
            return (int) statement.simpleQueryForLong();
        } finally {
            statement.close();
            close();
        }
    }

    /**
     * Returns the workflow templates linked to the given group.
     *
     * @param groupId the id of the group.
     * @return the list of workflow templates.
     */
    public List<FormWorkflow> getFormWorkflowByGroupId(int groupId) {
        // Templates are matched only by group_id here, with no company or branch filter, unlike
        // the other template lookups.
        open();
        // Get the record from tbe db
        cursor = database.query("formworkflow_templates", allColumnTemplate,
                "group_id = " + "\"" + groupId + "\"", null, null, null, null);
        List<FormWorkflow> workflows = new ArrayList<>();
        // Traverse through cursor using cursor.moveToNext()
        while (cursor.moveToNext()) {
            // Make a FormWorkflow using each entry returned from the DB
            FormWorkflow formWorkflow = cursorToFormWorkflowTemplate(cursor);
            // Put the result into a List
            workflows.add(formWorkflow);
        }
        // Just like with all sqlite read ops, you need to close the cursor
        cursor.close();
        close();
        return workflows;
    }

    /**
     * Used to check if there are forms for the specified company/branch.
     * <p>
     * @param companyId required parameter to get data from the database.
     * @param branchName required parameter to get data from the database.
     * @return boolean.
     */
    public boolean hasFormWorkflow(int companyId, String branchName) {
        open();
        // Get the record from tbe db
        Cursor cursor = database.query("formworkflow_templates", allColumnTemplate,
                "company_id=" + "\"" + companyId + "\"" + " AND branch_name = ?",
                new String[]{String.valueOf(branchName)}, null, null, null);
        // True when at least one template row exists for the company and branch. All columns are
        // fetched, but only the row count is used.
        if (!(cursor.getCount() > 0)) {
            cursor.close();
            close();
            return false;
        } else {
            cursor.close();
            close();
            return true;
        }
    }

    /**
     * Returns the last template with the given name for the company/branch.
     * <p>
     * @param name Name of the template
     * @param companyId required parameter to get data from the database.
     * @param branchName required parameter to get data from the database.
     * @return the db object, null if not found.
     */
    public FormWorkflow getFormWorkflowByName(String name, int companyId, String branchName) {
        // Every row is mapped, but only the last one is kept, so with duplicates the result
        // depends on SQLite's row order because no ORDER BY is given.
        open();
        // Get the record from tbe db
        cursor = database.query("formworkflow_templates", allColumnTemplate,
                "company_id=" + "\"" + companyId + "\"" + " AND branch_name = ? AND template_name = ?"
                , new String[]{String.valueOf(branchName), String.valueOf(name)}, null, null, null);
        // No match yet
        FormWorkflow lastFormWorkflow = null;
        // Traverse through cursor using cursor.moveToNext()
        while (cursor.moveToNext()) {
            // Make a FormWorkflow using each entry returned from the DB
            lastFormWorkflow = cursorToFormWorkflowTemplate(cursor);
        }
        // Just like with al sqlite read ops, you need to close the cursor
        cursor.close();
        close();
        return lastFormWorkflow;
    }

    /**
     * Returns the last template of the given workflow type for the company/branch.
     * <p>
     * @param workflowTypeId the workflow type of the required form.
     * @param companyId required parameter to get data from the database.
     * @param branchName required parameter to get data from the database.
     * @return a FormWorkflow record from the database, null if not found.
     */
    public FormWorkflow getFormWorkflow(String workflowTypeId, int companyId, String branchName) {
        // Same last-row-wins rule as getFormWorkflowByName, with the match made on workflow_type
        // instead of template_name.
        open();
        // Get the record from tbe db
        cursor = database.query("formworkflow_templates", allColumnTemplate,
                "company_id=" + "\"" + companyId + "\"" + " AND branch_name = ? AND workflow_type = ?"
                , new String[]{String.valueOf(branchName), String.valueOf(workflowTypeId)}, null, null, null);
        // No match yet
        FormWorkflow lastFormWorkflow = null;
        // Traverse through cursor using cursor.moveToNext()
        while (cursor.moveToNext()) {
            // Make a FormWorkflow using each entry returned from the DB
            lastFormWorkflow = cursorToFormWorkflowTemplate(cursor);
        }
        // Just like with all sqlite read ops, you need to close the cursor
        cursor.close();
        close();
        return lastFormWorkflow;
    }

    /**
     * Returns the templates of the company/branch whose workflow type is any of the given types.
     * <p>
     * @param types the workflow types to match, must not be empty.
     * @param companyId required parameter to get data from the database.
     * @param branchName required parameter to get data from the database.
     * @return A list of templates matching any of the types.
     */
    public ArrayList<FormWorkflow> getFormWorkflows(List<String> types, int companyId, String branchName) {
        // types must hold at least one entry; types.get(0) throws on an empty list before any
        // query runs.
        open();
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(branchName));
        // String.valueOf turns a null type into the literal "null", which is then matched as text.
        args.add(String.valueOf(types.get(0)));
        // The single-type clause. It is replaced below when more types are given, so the OR list
        // can be wrapped in brackets.
        String query = "company_id=" + "\"" + companyId + "\"" + " AND branch_name = ? AND workflow_type = ?";
        if (types.size() > 1) {
            // The brackets keep the OR list under the company/branch AND. For example, types [A,
            // B, C] gives "... AND (workflow_type = ? OR workflow_type = ? OR workflow_type = ?)"
            // with args [branch, A, B, C].
            query = "company_id=" + "\"" + companyId + "\"" + " AND branch_name = ? AND (workflow_type = ?";
            for (int i = 1; i < types.size(); i++) {
                query += " OR workflow_type = ?";
                args.add(String.valueOf(types.get(i)));
            }
            query += ")";
        }
        // The position of each '?' matches args: the branch comes first, then the types in list
        // order.
        cursor = database.query("formworkflow_templates", allColumnTemplate, query, args.toArray(new String[0]), null, null, null);
        ArrayList<FormWorkflow> workflows = new ArrayList<>();
        while (cursor.moveToNext()) {
            FormWorkflow formWorkflow = cursorToFormWorkflowTemplate(cursor);
            workflows.add(formWorkflow);
        }
        cursor.close();
        close();
        return workflows;
    }

    /**
     * Returns the templates of the given workflow type whose name starts with the query.
     * <p>
     * @param types the workflow type to match.
     * @param query the start of the template name.
     * @param companyId required parameter to get data from the database.
     * @param branchName required parameter to get data from the database.
     * @return A list of matching templates.
     */
    public ArrayList<FormWorkflow> searchFormWorkflows(String types, String query, int companyId, String branchName) {
        open();
        // The appended % makes this a prefix match. A % or _ inside query still acts as a LIKE
        // wildcard, and a null query becomes the prefix "null".
        cursor = database.query("formworkflow_templates", allColumnTemplate,
                "company_id=" + "\"" + companyId + "\"" + " AND branch_name = ? AND workflow_type = ? AND template_name LIKE ?"
                , new String[]{String.valueOf(branchName), String.valueOf(types), query + "%"}, null, null, null);
        ArrayList<FormWorkflow> workflows = new ArrayList<>();
        while (cursor.moveToNext()) {
            FormWorkflow formWorkflow = cursorToFormWorkflowTemplate(cursor);
            workflows.add(formWorkflow);
        }
        cursor.close();
        close();
        return workflows;
    }

    /**
     * Returns the last template matching both the workflow type and the form type.
     * <p>
     * @param typeId the workflow type.
     * @param formId the form type.
     * @param companyId required parameter to get data from the database.
     * @param branchName required parameter to get data from the database.
     * @return the db template object, null if not found.
     */
    public FormWorkflow getFormWorkflow(String typeId, int formId, int companyId, String branchName) {
        // Both formId and workflow type must match. As in the other lookups, the last matching row
        // wins.
        open();
        // Get the record from tbe db
        cursor = database.query("formworkflow_templates", allColumnTemplate,
                "company_id=" + "\"" + companyId + "\"" + " AND branch_name = ? AND form_type = " + "\"" + formId + "\"" + " AND workflow_type = ?"
                , new String[]{String.valueOf(branchName), String.valueOf(typeId)}, null, null, null);
        // No match yet
        FormWorkflow lastFormWorkflow = null;
        // Traverse through cursor using cursor.moveToNext()
        while (cursor.moveToNext()) {
            // Make a FormWorkflow using each entry returned from the DB
            lastFormWorkflow = cursorToFormWorkflowTemplate(cursor);
        }
        // Just like with all sqlite read ops, you need to close the cursor
        cursor.close();
        close();
        return lastFormWorkflow;
    }

    /**
     * Returns the stored template json for the given server template id.
     * <p>
     * @param templateId server id of the template.
     * @return the db object, null if not found.
     */
    public FormWorkflowJson getFormWorkflowJson(int templateId) {
        open();
        // A template id can have several json rows, since createFormWorkflowJson always inserts
        // and never replaces. The last row returned is kept.
        cursor = database.query("formworkflow_templates_json", allColumnTemplateJson,
                "server_template_id=" + "\"" + templateId + "\"", null, null, null, null);
        FormWorkflowJson lastFormJson = null;
        while (cursor.moveToNext()) {
            lastFormJson = cursorToFormWorkflowTemplateJson(cursor);
        }
        cursor.close();
        close();
        return lastFormJson;
    }

    /**
     * This method queries the db to return the templates of a company branch.
     * <p>
     * @param companyId required parameter to get data from the database.
     * @param branchName required parameter to get data from the database.
     * @return a list of templates of the company branch.
     */
    public List<FormWorkflow> getFormWorkflows(int companyId, String branchName) {
        // Returns an empty list, never null, when the branch has no templates.
        open();
        // Get the record from tbe db
        cursor = database.query("formworkflow_templates", allColumnTemplate,
                "company_id=" + "\"" + companyId + "\"" + " AND branch_name = ?",
                new String[]{String.valueOf(branchName)}, null, null, null);
        List<FormWorkflow> workflows = new ArrayList<>();
        // Traverse through cursor using cursor.moveToNext()
        while (cursor.moveToNext()) {
            // Make a FormWorkflow using each entry returned from the DB
            FormWorkflow formWorkflow = cursorToFormWorkflowTemplate(cursor);
            // Put the result into a List
            workflows.add(formWorkflow);
        }
        // Just like with all sqlite read ops, you need to close the cursor
        cursor.close();
        close();
        return workflows;
    }

    /**
     * Lists completed forms of the given type, plus completed forms of type 7, ordered by completion time.
     * Only forms completed less than seven days ago are returned.
     *
     * @param mat the form type.
     * @return ArrayList of CompletedForm objects.
     */
    public ArrayList<CompletedForm> completedForms(final int mat, Context context) {
        // The brackets keep the OR under the completed check, so only completed forms of type mat
        // or of type 7 are selected.
        open();
        cursor = database.query("formworkflow", allColumnForm, "completed_at IS NOT NULL AND "
                + "(form_type = " + mat + " OR form_type = 7)", null, null, null, "completed_at ASC");
        ArrayList<CompletedForm> completedFormWorkflows = new ArrayList<>();
        while (cursor.moveToNext()) {
            CompletedForm completedForm = cursorToCompletedForm(cursor, context);
            // cursorToCompletedForm returns null for forms completed seven or more days ago, so
            // those forms are dropped here.
            if (completedForm != null) {
                completedFormWorkflows.add(completedForm);
            }
        }
        cursor.close();
        close();
        return completedFormWorkflows;
    }

    /**
     * Same selection as completedForms, without the date filter, returning WorkflowType objects.
     *
     * @param mat the form type.
     * @return ArrayList of WorkflowType objects.
     */
    public ArrayList<WorkflowType> completedFormsCleanTask(final int mat, Context context) {
        open();
        // Uses the same grouping as completedForms, but has no ordering and no seven-day
        // cut-off.
        cursor = database.query("formworkflow", allColumnForm, "completed_at IS NOT NULL AND "
                + "(form_type = " + mat + " OR form_type = 7)", null, null, null, null);
        ArrayList<WorkflowType> completedFormWorkflows = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Each row is resolved through FormWorkflowUtils by uuid, so the returned object comes
            // from that lookup and not from the stored form_json.
            completedFormWorkflows.add(cursorToFormWorkflow(cursor, context));
        }
        cursor.close();
        close();
        return completedFormWorkflows;
    }

    /**
     * Retrieves the incomplete workflows of the given form type.
     *
     * @param mat the form type.
     * @return list of incomplete workflows
     */
    public List<WorkflowType> incompletedForms(final int mat, Context context) {
        open();
        // mat is an int, so it can be concatenated safely. A null completed_at is what marks a
        // form as still open.
        cursor = database.query("formworkflow", allColumnForm,
                "completed_at IS NULL AND form_type = " + mat,
                null, null, null, null);
        List<WorkflowType> formWorkflows = new ArrayList<>();
        while (cursor.moveToNext()) {
            formWorkflows.add(cursorToFormWorkflow(cursor, context));
        }
        cursor.close();
        close();
        return formWorkflows;
    }

    /**
     * Retrieves all incomplete workflows.
     *
     * @return list of incomplete workflows
     */
    public List<WorkflowType> incompletedForms(Context context) {
        open();
        cursor = database.query("formworkflow", allColumnForm,
                "completed_at IS NULL", null, null, null, null);
        List<WorkflowType> formWorkflows = new ArrayList<>();
        while (cursor.moveToNext()) {
            formWorkflows.add(cursorToFormWorkflow(cursor, context));
        }
        cursor.close();
        close();
        return formWorkflows;
    }

    /**
     * This method is used to create a locally saved form workflow template.
     * <p>
     * @param formWorkflow the form model.
     * @param branchName required parameter to store data on the database.
     * @param companyId required parameter to store data on the database.
     */
    public void createFormWorkflow(FormWorkflow formWorkflow, String branchName, String companyId) {
        open();
        // The VALUES list follows the table's column order, with null for id so SQLite assigns the
        // row id. Bind indexes 1 to 11 follow allColumnTemplate from workflow_id onward.
        SQLiteStatement statement = database.compileStatement("INSERT INTO formworkflow_templates VALUES (null,?,?,?,?,?,?,?,?,?,?,?)");
        // The transaction wraps a single insert. The non-exclusive form still lets other
        // connections read while it is open.
        database.beginTransactionNonExclusive();
        try {
            statement.clearBindings();
            statement.bindLong(1, formWorkflow.getWorkflowId());
            statement.bindLong(2, formWorkflow.getVersionNo());
            statement.bindString(3, formWorkflow.getWorkflowName());
            statement.bindLong(4, formWorkflow.getType());
            statement.bindString(5, formWorkflow.getWorkflowType());
            statement.bindString(6, formWorkflow.getUpdatedAt());
            // companyId is bound as text here, while the lookups compare company_id against a quoted
            // number.
            statement.bindString(7, companyId);
            statement.bindString(8, branchName);
            statement.bindLong(9, formWorkflow.getPriority());
            statement.bindLong(10, formWorkflow.getFrequency());
            statement.bindLong(11, formWorkflow.getGroupId());
            statement.execute();
            // This must come before endTransaction, or the insert is rolled back. If execute throws,
            // it is skipped and the insert is rolled back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            close();
        }
    }

    /**
     * This FormWorkflowJson is passed in so that its data can be stored in the DB.
     * <p>
     * @param formWorkflowJson the FormWorkflowJson object we are storing.
     * @param companyId required parameter to store data on the database.
     */
    public void createFormWorkflowJson(FormWorkflowJson formWorkflowJson, int companyId) {
        open();
        SQLiteStatement statement = database.compileStatement("INSERT INTO formworkflow_templates_json" +
                " VALUES (null,?,?,?,?)");
        database.beginTransactionNonExclusive();
        statement.clearBindings();
        statement.bindLong(1, formWorkflowJson.getTemplateId());
        statement.bindLong(2, formWorkflowJson.getTemplateVersion());
        statement.bindString(3, formWorkflowJson.getTemplateJson());
        // The int is converted to a string because company_id is bound as text, matching
        // createFormWorkflow.
        statement.bindString(4, "" + companyId);
        statement.execute();
        database.setTransactionSuccessful();
        database.endTransaction();
        close();
    }

    /**
     * Stores a new, not yet completed form.
     * <p>
     * @param form the created form, its fields are stored in their own columns.
     * @param workflow the WorkflowType object, stored as JSON.
     * @param firebaseUser the mobile user stored with the form.
     */
    public void createForm(Form form, WorkflowType workflow, String firebaseUser) {
        open();
        // Nine placeholders, after the null id, in allColumnForm order: form_json, created_at,
        // completed_at, and so on.
        SQLiteStatement statement = database.compileStatement("INSERT INTO formworkflow VALUES (null,?,?,?,?,?,?,?,?,?)");
        database.beginTransactionNonExclusive();
        try {
            statement.clearBindings();
            Gson gson = new Gson();
            // The whole WorkflowType is stored as JSON in form_json. getFormJson and getTypeFormJson
            // return that string.
            String workflowToJson = gson.toJson(workflow);
            statement.bindString(1, workflowToJson);
            statement.bindString(2, form.getCreatedAt());
            // completed_at starts as NULL. The incomplete queries rely on this, and completeForm later
            // sets it.
            statement.bindNull(3);
            statement.bindLong(4, form.getFormWorkflowVersion());
            // getFormId must be numeric. A non-numeric id throws NumberFormatException inside the open
            // transaction.
            statement.bindLong(5, Integer.parseInt(form.getFormId()));
            statement.bindLong(6, form.getFormType());
            statement.bindString(7, form.getWorkflowType());
            // bindString throws on null, so firebaseUser, the created date, the workflow type and the
            // uuid must all be non-null.
            statement.bindString(8, firebaseUser);
            statement.bindString(9, form.getUuid());
            statement.execute();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            close();
        }
    }

    /**
     * This method queries the DB and looks for the form Json based on the type of the form.
     * <p>
     * @param type type of the form needed.
     * @return a string object of the matched form null if not found.
     */
    public String getTypeFormJson(String type) {
        open();
        // When several forms share a type, the json of the last row returned is used.
        cursor = database.query("formworkflow", allColumnForm, "form_type=?", new String[]{String.valueOf(type)}, null, null, null);
        String formJson = null;
        while (cursor.moveToNext()) {
            formJson = cursor.getString(cursor.getColumnIndex("form_json"));
        }
        cursor.close();
        close();
        return formJson;
    }

    /**
     * This method queries the DB and gets the form Json based on the server ID of the form when it is numeric,
     * otherwise based on the uuid.
     * <p>
     * @param formId the form's server ID or uuid.
     * @return a string object of the matched form null if not found.
     */

    public String getFormJson(String formId) {
        // A null id returns straight away, before any connection is opened.
        if (formId == null) return null;
        open();
        try {
            // Parse string to int to check if it form id is int
            Integer.parseInt(formId);
            // If no errors thrown query using id
            cursor = database.query("formworkflow", allColumnForm, "form_server_id=?", new String[]{formId}, null, null, null);
        } catch (NumberFormatException e) {
            // If not then query using uuid
            cursor = database.query("formworkflow", allColumnForm, "uuid=?", new String[]{formId}, null, null, null);
        }
        String formJson = null;
        while (cursor.moveToNext()) {
            formJson = cursor.getString(cursor.getColumnIndex("form_json"));
        }
        cursor.close();
        close();
        return formJson;
    }

    /**
     * This method is being used to check whether a form exists in the db for the specified type/id but not completed.
     * <p>
     * @param typeId the workflow type of the form.
     * @param formId the form type.
     * @return the uuid of the incomplete form, null if there isn't one.
     */
    public String hasInCompleteForm(String typeId, int formId) {
        // Returns the uuid of the last open form with both the given workflow type and form type,
        // so one existing draft can be found again.
        open();
        cursor = database.query("formworkflow", allColumnForm,
                "workflow_type=? AND form_type = " + formId + " AND completed_at IS NULL",
                new String[]{String.valueOf(typeId)}, null, null, null);
        String uuid = null;
        while (cursor.moveToNext()) {
            uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        }
        cursor.close();
        close();
        return uuid;
    }

    /**
     * Looks for completed forms of the same workflow type and form type and returns the server's form ID.
     *
     * @param typeId the workflow type of the form.
     * @param formId the form type.
     * @return server ID of the completed form, -1 if there isn't one.
     */
    public int hasCompleteForm(String typeId, int formId) {
        open();
        cursor = database.query("formworkflow", allColumnForm,
                "workflow_type=? AND form_type = " + formId + " AND completed_at IS NOT NULL",
                new String[]{String.valueOf(typeId)}, null, null, null);
        // -1 is the not-found value. The server id is read as a long and cast down to int.
        int formCompletedServerId = -1;
        while (cursor.moveToNext()) {
            formCompletedServerId = (int) cursor.getLong(cursor.getColumnIndex("form_server_id"));
        }
        cursor.close();
        close();
        return formCompletedServerId;
    }

    /**
     * This method is used to complete a form.
     *
     * @param uuid special ID of the form
     * @param timeStamp current timestamp
     * @return true if completed, false if not
     */
    public boolean completeForm(String uuid, String timeStamp) {
        // Any failure is logged and reported as false. This includes a failure to open, in which
        // case close() is skipped.
        boolean complete = false;
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("completed_at", timeStamp);

            open();
            int affectedRows = database.update("formworkflow", newValues, "uuid=?", new String[]{String.valueOf(uuid)});
            // Only exactly one updated row counts as success. Zero rows (unknown uuid) or
            // duplicate uuids both return false.
            if (affectedRows == 1) complete = true;
            close();
        } catch (Exception e) {
            Log.d(TAG, "exception message - " + e.getMessage());
        }
        return complete;
    }

    /**
     * Replaces the stored form json of a form.
     *
     * @param uuid special ID of the form.
     * @param formJson json of response.
     * @return true if executed, false otherwise.
     */
    public boolean updateFormJson(String uuid, String formJson) {
        boolean complete = false;
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("form_json", formJson);

            open();
            int affectedRows = database.update("formworkflow", newValues, "uuid=?", new String[]{String.valueOf(uuid)});
            // Same one-row rule as completeForm: uuids are expected to be unique.
            if (affectedRows == 1) complete = true;
            close();
        } catch (Exception e) {
            Log.d(TAG, "exception - " + e.getMessage());
        }
        return complete;
    }

    /**
     * This method converts the cursor response from the db into a FormWorkflow model object.
     * <p>
     * @return the db response as an object, null on failure.
     */
    private FormWorkflow cursorToFormWorkflowTemplate(Cursor cursor) {
        // Any read failure turns the row into null. Callers add that null to their lists or return
        // it as is.
        try {
            FormWorkflow formWorkflow = new FormWorkflow();
            // Index 0 is "id", because allColumnTemplate lists it first.
            formWorkflow.setId(cursor.getLong(0));
            formWorkflow.setWorkflowId(cursor.getInt(cursor.getColumnIndex("workflow_id")));
            formWorkflow.setVersionNo(cursor.getInt(cursor.getColumnIndex("template_version")));
            formWorkflow.setWorkflowName(cursor.getString(cursor.getColumnIndex("template_name")));
            formWorkflow.setWorkflowType(cursor.getString(cursor.getColumnIndex("workflow_type")));
            formWorkflow.setType(cursor.getInt(cursor.getColumnIndex("form_type")));
            formWorkflow.setUpdatedAt(cursor.getString(cursor.getColumnIndex("template_updated_at")));
            formWorkflow.setPriority(cursor.getInt(cursor.getColumnIndex("template_priority")));
            formWorkflow.setFrequency(cursor.getInt(cursor.getColumnIndex("template_frequency")));
            formWorkflow.setGroupId(cursor.getInt(cursor.getColumnIndex("group_id")));
            return formWorkflow;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This method looks up the WorkflowType of the form in the cursor and sets its completion time.
     *
     * @param cursor the db response.
     * @return the db response as an object.
     */
    private WorkflowType cursorToFormWorkflow(Cursor cursor, Context context) {
        String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        String completedAt = cursor.getString(cursor.getColumnIndex("completed_at"));
        // getWorkflowByUuid must return a non-null object, or setCompletedAt throws and the query
        // loop stops with the cursor still open.
        WorkflowType workflowType = FormWorkflowUtils.getWorkflowByUuid(uuid, context);
        workflowType.setCompletedAt(completedAt);
        return workflowType;
    }

    /**
     * This method converts the cursor response from the db into a CompletedForm model object.
     *
     * @param cursor the db response.
     * @return the db response as an object, null if completed seven or more days ago.
     */
    private CompletedForm cursorToCompletedForm(Cursor cursor, Context context) {
        String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        String completedAt = cursor.getString(cursor.getColumnIndex("completed_at"));

        // Completion date plus seven days, compared against the current date below
        Date completedAtDate = DateUtils.getCreatedAtDateWithFormat(completedAt, "dd/MM/yyyy HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        cal.setTime(completedAtDate);
        // For example, a form completed 01/03 at 10:00 has a cut-off of 08/03 at 10:00.
        cal.add(Calendar.DATE, 7);
        Date actualDate = cal.getTime();

        // The form is kept only while the cut-off is later than now, so it is dropped exactly
        // seven days after completion.
        if (actualDate.after(DateUtils.getCreatedAtDateFormat())) {
            WorkflowType workflowType = FormWorkflowUtils.getWorkflowByUuid(uuid, context);
            return new CompletedForm(workflowType.getId(), uuid, workflowType.getWorkflowName(), completedAt,
                    workflowType.getForm().getFormGroupId(), workflowType.getForm().getFormGroupName());
        }
        return null;
    }

    /**
     * This method converts the cursor response from the db into a FormWorkflowJson object.
     *
     * @param cursor the db response.
     * @return the db response as an object, null on failure.
     */
    private FormWorkflowJson cursorToFormWorkflowTemplateJson(Cursor cursor) {
        try {
            FormWorkflowJson formWorkflowJson = new FormWorkflowJson();
            // Index 0 is "id", the first entry of allColumnTemplateJson.
            formWorkflowJson.setId(cursor.getLong(0));
            formWorkflowJson.setTemplateId(cursor.getInt(cursor.getColumnIndex("server_template_id")));
            formWorkflowJson.setTemplateJson(cursor.getString(cursor.getColumnIndex("template_json")));
            formWorkflowJson.setTemplateVersion(cursor.getInt(cursor.getColumnIndex("template_version")));
            return formWorkflowJson;
        } catch (Exception e) {
            return null;
        }
    }

}
