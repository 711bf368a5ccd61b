package com.qualaza.mmw.data.database;

/**
 * The sub-workflow template tables (templates and their JSON), as defined in SubWorkflowSQLHelper.
 */
public class MMWServerDBSubworkflows {

	/**
	 * These point at SubWorkflowSQLHelper statements, so the SQL itself is changed there.
	 */
	public static final String SUBWORKFLOW_CREATE = SubWorkflowSQLHelper.SUBWORKFLOW_TEMPLATE_CREATE;
	public static final String SUBWORKFLOW_JSON_CREATE = SubWorkflowSQLHelper.SUBWORKFLOW_TEMPLATE_JSON_CREATE;
}
