/*
 * Swaps one fragment in and out of the activity's root content view as its action bar tab is
 * selected or unselected.
 */
package com.qualaza.mmw.ui.workflow.managers.tasks

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

class TabListener
    (private val fragment: Fragment) : ActionBar.TabListener {

    override fun onTabSelected(tab: ActionBar.Tab, ft: FragmentTransaction) {
        // Replace drops whatever fragment sits in the root content container before adding this
        // one.
        ft.replace(android.R.id.content, fragment)
    }

    override fun onTabUnselected(tab: ActionBar.Tab, ft: FragmentTransaction) {
        ft.remove(fragment)
    }

    override fun onTabReselected(tab: ActionBar.Tab, ft: FragmentTransaction) {
        // user selected the already selected tab
    }
}
