package com.qualaza.mmw.ui.listeners.menu.forms

/**
 * Folder list listener, to handle when a user taps on folders or item.
 *
 * onFolderClick: Handles a tap on a folder
 * onItemClick: Handles a tap on an item/form
 *
 */

interface ListListener {
    fun onFolderClick(folderId: Int, folderName: String)
    /**
     * In CompleteFormsFragment the first argument is used as a position in the completed forms
     * list, not as an id.
     */
    fun onItemClick(itemId: Int, workflowType: String, clickType: String)
}
