/*
 * Shows the settings screen and makes three rows of it open CustomerUpdateActivity,
 * CatalogueUpdateActivity or StorageActivity. onCreateView only inflates the layout. The click
 * listeners are attached later, in onActivityCreated, which runs after the view exists, so view!!
 * has a value there.
 */
package com.qualaza.mmw.ui.menu.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.qualaza.mmw.R
import com.qualaza.mmw.ui.menu.settings.catalogue.CatalogueUpdateActivity
import com.qualaza.mmw.ui.menu.settings.customers.CustomerUpdateActivity
import com.qualaza.mmw.ui.menu.settings.storage.StorageActivity

/**
 * Settings Fragment
 */

class SettingsFragment : Fragment() {

    /**
     * Fragments methods
     */

    companion object {
        /**
         * Create a new instance of SettingsFragment
         */
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    override fun onCreateView (inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        /* Setup view */
        val view = inflater.inflate (R.layout.fragment_settings, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view!!.findViewById<RelativeLayout>(R.id.lyt_update_customer).setOnClickListener {

            val intent = Intent(activity, CustomerUpdateActivity::class.java)
            // Assigning flags replaces any flags set earlier. CLEAR_TOP finishes the activities
            // above an existing copy of the target in the task, so repeated taps do not pile up
            // screens.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity!!.startActivity(intent)
        }

        view!!.findViewById<RelativeLayout>(R.id.lyt_update_catalogue).setOnClickListener {

            val intent = Intent(activity, CatalogueUpdateActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity!!.startActivity(intent)
        }

        view!!.findViewById<RelativeLayout>(R.id.lyt_storage).setOnClickListener {

            val intent = Intent(activity, StorageActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity!!.startActivity(intent)
        }
    }

    /**
     * Adds nothing to the base behaviour; all setup for the rows happens in onActivityCreated.
     */
    override fun onViewCreated (view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
