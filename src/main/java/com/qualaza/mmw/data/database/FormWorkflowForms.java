package com.qualaza.mmw.data.database;

/**
 * The completed and in-progress forms table, as defined in FormWorkflowSQLHelper.
 */
public class FormWorkflowForms {

	/**
	 * These point at FormWorkflowSQLHelper values, so the table and its SQL are changed there, not
	 * here.
	 */
	public static final String TABLE_NAME = FormWorkflowSQLHelper.TABLE_WORKFLOW_FORM;
	public static final String COLUMN_UUID = FormWorkflowSQLHelper.COLUMN_FORM_UUID;
	public static final String FORM_CREATE = FormWorkflowSQLHelper.FORM_CREATE;
	public static final String UPDATE_UUID = FormWorkflowSQLHelper.UPDATE_UUID_FORM_WORKFLOW;
}
