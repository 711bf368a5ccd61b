/*
 * Single callback reporting which form was chosen, identified by its UUID.
 */
package com.qualaza.mmw.ui.listeners.menu.forms

interface FormListener {

    fun onFormClick(formUUID: String)

}
