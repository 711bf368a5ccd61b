/*
 * Pairs a mutable list of form workflows with a mutable list of form groups.
 */
package com.qualaza.mmw.models.menu.routes.forms

import com.qualaza.mmw.data.database.room.forms.FormGroups
import com.qualaza.mmw.models.workflow.form.FormWorkflow

class FormFolders(
    var formWorkflows: ArrayList<FormWorkflow>,
    var formFolders: ArrayList<FormGroups>
)
