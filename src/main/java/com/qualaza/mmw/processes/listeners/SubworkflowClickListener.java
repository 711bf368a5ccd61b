/*
 * Callback that passes a chosen subworkflow option to a caller.
 */
package com.qualaza.mmw.processes.listeners;

import com.qualaza.mmw.models.workflow.screen.SubworkflowOptions;

public interface SubworkflowClickListener {

    void subWorkflowOption(SubworkflowOptions option);
}
