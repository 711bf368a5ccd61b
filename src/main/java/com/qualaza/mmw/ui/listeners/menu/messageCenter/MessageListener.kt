package com.qualaza.mmw.ui.listeners.menu.messageCenter

/**
 * Message listener, to handle when a user taps on a message.
 *
 * onMessageClick: Handles a tap on a message
 *
 */

interface MessageListener {
    /**
     * Called with the id of the tapped message.
     */
    fun onMessageClick(messageId: Int)
}
