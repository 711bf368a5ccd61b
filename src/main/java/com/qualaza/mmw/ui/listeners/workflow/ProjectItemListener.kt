package com.qualaza.mmw.ui.listeners.workflow

import com.qualaza.mmw.models.workflow.items.ProjectItem

/**
 * Interface for Project Item fragments used in the Workflow
 */

interface ProjectItemListener {
    fun itemClicked(item: ProjectItem)
    /**
     * Each action acts on a single project item passed by the caller.
     */
    fun collectAll(item: ProjectItem)
    fun editItemQuantity(item: ProjectItem)
    fun deleteItem(item: ProjectItem)
}
