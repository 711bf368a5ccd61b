/*
 * Holds the table names, column names and SQLite statements for three tables: saved forms,
 * workflow templates, and template JSON. Column constants are shared, so COLUMN_ID,
 * COLUMN_TEMPLATE_VERSION and others appear in more than one table. The ALTER statements add the
 * uuid and group_id columns to existing tables, and the drop statement removes only the templates
 * table.
 */
package com.qualaza.mmw.data.database;

public class FormWorkflowSQLHelper {

	// Database table
	public static final String TABLE_WORKFLOW_FORM = "formworkflow";

	/**
	 * Not every column constant belongs to every table. COLUMN_FORM is used only in the form
	 * table, and COLUMN_TEMPLATE_JSON and COLUMN_SERVER_TEMPLATE_ID only in the JSON table.
	 */
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_FORM = "form_json";
	public static final String COLUMN_CREATED_AT = "created_at";
	public static final String COLUMN_COMPLETED_AT = "completed_at";
	/**
	 * In the templates table, frequency and priority are declared not null with no default, so
	 * every insert there must supply both.
	 */
	public static final String COLUMN_FREQUENCY = "template_frequency";
	public static final String COLUMN_PRIORITY = "template_priority";
	public static final String COLUMN_TEMPLATE_VERSION = "template_version";
	public static final String COLUMN_FORM_SERVER_ID = "form_server_id";
	public static final String COLUMN_WORKFLOW_ID = "workflow_id";
	public static final String COLUMN_TEMPLATE_NAME = "template_name";
	public static final String COLUMN_FORM_TYPE = "form_type";
	/**
	 * This constant is named for the template type, but the column it names is "workflow_type", in
	 * both the form and templates tables.
	 */
	public static final String COLUMN_TEMPLATE_TYPE = "workflow_type";
	public static final String COLUMN_UPDATED_AT = "template_updated_at";
	public static final String COLUMN_BRANCH_NAME = "branch_name";
	/**
	 * company_id is stored as nullable text in both the templates and JSON tables.
	 */
	public static final String COLUMN_COMPANY_ID = "company_id";
	public static final String COLUMN_FORM_USER = "mobile_user";
	public static final String COLUMN_GROUP_ID = "group_id";
	public static final String COLUMN_FORM_UUID = "uuid";
	public static final String COLUMN_SERVER_TEMPLATE_ID = "server_template_id";
	public static final String COLUMN_TEMPLATE_JSON = "template_json";


	// Database creation SQL statement

	public static final String FORM_CREATE = "create table if not exists "
			+ TABLE_WORKFLOW_FORM
			+ "(" + COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_FORM + " text not null, " + COLUMN_CREATED_AT
			+ " text not null, " + COLUMN_COMPLETED_AT
			+ " text null, " + COLUMN_TEMPLATE_VERSION + " integer not null, " + COLUMN_FORM_SERVER_ID
			+ " integer not null, " + COLUMN_FORM_TYPE + " integer not null, "
			+ COLUMN_TEMPLATE_TYPE + " text not null, " + COLUMN_FORM_USER + " text not null, " + COLUMN_FORM_UUID + " text null"
			+ " );";

	/**
	 * FORM_CREATE already includes the uuid column, and SQLite rejects adding a column that
	 * already exists. Run this statement only on a form table that lacks uuid.
	 */
	public static final String UPDATE_UUID_FORM_WORKFLOW = "ALTER TABLE " + TABLE_WORKFLOW_FORM
			+ " add column " + COLUMN_FORM_UUID + " text null";

	// Database table
	public static final String TABLE_WORKFLOW_TEMPLATES = "formworkflow_templates";

	// Database creation SQL statement

	public static final String FORMWORKFLOW_TEMPLATE_CREATE = "create table if not exists "
			+ TABLE_WORKFLOW_TEMPLATES
			+ "(" + COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_WORKFLOW_ID + " integer not null, " + COLUMN_TEMPLATE_VERSION
			+ " integer not null, " + COLUMN_TEMPLATE_NAME + " text not null, "
			+ COLUMN_FORM_TYPE + " integer not null, " + COLUMN_TEMPLATE_TYPE
			+ " text not null, " + COLUMN_UPDATED_AT + " text null, " + COLUMN_BRANCH_NAME
			+" text null, " + COLUMN_COMPANY_ID+ " text null, " + COLUMN_PRIORITY
			+" integer not null, " + COLUMN_FREQUENCY+ " integer not null, " + COLUMN_GROUP_ID +
			" integer null" + " );";

	/**
	 * FORMWORKFLOW_TEMPLATE_CREATE already declares group_id, so this statement applies only to a
	 * templates table without that column.
	 */
	public static final String UPDATE_GROUPID_FORM_WORKFLOW_TEMPLATE = "ALTER TABLE " + TABLE_WORKFLOW_TEMPLATES
			+ " add column " + COLUMN_GROUP_ID + " integer null";

	/**
	 * FORMWORKFLOW_TEMPLATE_CREATE has no uuid column, so this ALTER is the only statement here
	 * that gives the templates table one.
	 */
	public static final String UPDATE_UUID_FORM_WORKFLOW_TEMPLATE = "ALTER TABLE " + TABLE_WORKFLOW_TEMPLATES
			+ " add column " + COLUMN_FORM_UUID + " text null";

	// Database table
	public static final String TABLE_WORKFLOW_TEMPLATE_JSON = "formworkflow_templates_json";

	// Database creation SQL statement

	public static final String FORMWORKFLOW_TEMPLATE_JSON_CREATE = "create table if not exists "
			+ TABLE_WORKFLOW_TEMPLATE_JSON
			+ "(" + COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_SERVER_TEMPLATE_ID + " integer not null, " + COLUMN_TEMPLATE_VERSION
			+ " integer not null, " + COLUMN_TEMPLATE_JSON + " text not null, "
			+ COLUMN_COMPANY_ID+ " text null" + " );";

	/**
	 * Drops the templates table only, leaving the form and JSON tables. Recreating it with
	 * FORMWORKFLOW_TEMPLATE_CREATE gives a table without uuid until
	 * UPDATE_UUID_FORM_WORKFLOW_TEMPLATE runs.
	 */
	public static final String DROP_FORMWORKFLOW_TEMPLATE = "DROP TABLE IF EXISTS "+TABLE_WORKFLOW_TEMPLATES;

}
