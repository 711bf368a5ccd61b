/*
 * Callback contract reporting, as one boolean, whether a download completed.
 */
package com.qualaza.mmw.processes.listeners

interface SubWorkflowListener {
    fun downloadComplete(completed: Boolean)
}
