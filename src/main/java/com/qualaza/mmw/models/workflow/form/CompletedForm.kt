/*
 * Plain holder of six mutable, nullable values for one completed form, with no behavior of its
 * own.
 */
package com.qualaza.mmw.models.workflow.form

class CompletedForm(
  var formId: String?,
  var formUUID: String?,
  var workflowName: String?,
  var completedAt: String?,
  var formGroupId: Int?,
  var formGroupName: String?
)
