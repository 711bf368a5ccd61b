package com.qualaza.mmw.data.database;

/**
 * The form template tables (templates and their JSON), as defined in FormWorkflowSQLHelper.
 */
public class FormWorkflowFormTemplate {

	/**
	 * These only point at FormWorkflowSQLHelper, so the schema is changed there and these names
	 * follow it.
	 */
	public static final String TABLE_NAME = FormWorkflowSQLHelper.TABLE_WORKFLOW_TEMPLATES;
	public static final String COLUMN_GROUP_ID = FormWorkflowSQLHelper.COLUMN_GROUP_ID;
	public static final String FORM_CREATE = FormWorkflowSQLHelper.FORMWORKFLOW_TEMPLATE_CREATE;
	public static final String FORM_JSON_CREATE = FormWorkflowSQLHelper.FORMWORKFLOW_TEMPLATE_JSON_CREATE;
	public static final String UPDATE_GROUP_ID = FormWorkflowSQLHelper.UPDATE_GROUPID_FORM_WORKFLOW_TEMPLATE;
}
