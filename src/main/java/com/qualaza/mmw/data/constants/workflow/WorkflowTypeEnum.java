package com.qualaza.mmw.data.constants.workflow;

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.ObjectWorkflow;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.SubWorkflow;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.TaskWorkflow;

/**
 * Maps each stored workflow kind to its concrete class. WorkflowAdapter uses this mapping to pick
 * the deserialisation target; a job (or form) workflow is an ObjectWorkflow holding its object.
 */
public enum WorkflowTypeEnum {

	/**
	 * The constant names are the stored kinds and must match them exactly. JobWorkflow maps to
	 * ObjectWorkflow, not to a class of its own.
	 */
	TaskWorkflow(TaskWorkflow.class), SubWorkflow(SubWorkflow.class), JobWorkflow(ObjectWorkflow.class);

	private Class<?> clazz;

	WorkflowTypeEnum(Class<?> clazz) {
		this.clazz = clazz;
	}

	public Class<?> getWorkflowType() {
		return clazz;
	}
}
