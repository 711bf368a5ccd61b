/*
 * Holds the names and create statements for two sub-workflow template tables. One stores each
 * template's server id, version, key, name and company; the other stores template JSON with its
 * server template id and version. Both statements use "if not exists", so running them again on an
 * existing database leaves the tables as they are.
 */
package com.qualaza.mmw.data.database;

public class SubWorkflowSQLHelper {

    // Database table
    public static final String TABLE_WORKFLOW_TEMPLATES = "subworkflow_templates";

    /**
     * COLUMN_ID, COLUMN_TEMPLATE_VERSION and COLUMN_COMPANY_ID are used in both tables, and
     * COLUMN_ID is the autoincrement key in each.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SERVER_ID = "server_id";
    public static final String COLUMN_TEMPLATE_VERSION = "template_version";
    /**
     * The stored column name is the string given here, not the constant's name, so queries must
     * use this constant rather than retype the name.
     */
    public static final String COLUMN_TEMPLATE_KEY = "temaplte_key";
    public static final String COLUMN_TEMPLATE_NAME = "template_name";
    public static final String COLUMN_COMPANY_ID = "company_id";
    public static final String COLUMN_SERVER_TEMPLATE_ID = "server_template_id";
    /**
     * Declared not null in the JSON table, so each row must carry template JSON.
     */
    public static final String COLUMN_TEMPLATE_JSON = "template_json";

    // Database creation SQL statement

    public static final String SUBWORKFLOW_TEMPLATE_CREATE = "create table if not exists "
            + TABLE_WORKFLOW_TEMPLATES
            + "(" + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_SERVER_ID + " integer not null, " + COLUMN_TEMPLATE_VERSION
            + " integer not null, " + COLUMN_TEMPLATE_KEY + " text not null, " + COLUMN_TEMPLATE_NAME
            + " text not null, " + COLUMN_COMPANY_ID +" text null"
            + " );";


    // Database table
    public static final String TABLE_WORKFLOW_TEMPLATE_JSON = "subworkflow_templates_json";

    // Database creation SQL statement

    public static final String SUBWORKFLOW_TEMPLATE_JSON_CREATE = "create table if not exists "
            + TABLE_WORKFLOW_TEMPLATE_JSON
            + "(" + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_SERVER_TEMPLATE_ID + " integer not null, " + COLUMN_TEMPLATE_VERSION
            + " integer not null, " + COLUMN_TEMPLATE_JSON + " text not null, "
            + COLUMN_COMPANY_ID+ " text null" + " );";
}
