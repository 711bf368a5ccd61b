/*
 * Lists the current user's abilities from DataModel in a vertical RecyclerView; when the abilities
 * list is null, the list is left without a layout manager or adapter.
 */
package com.qualaza.mmw.ui.menu.user

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.ui.MMWActivity
import com.qualaza.mmw.ui.adapter.menu.UserAbilitiesAdapter

/**
 * User ability Activity
 */

class UserAbilitiesActivity : MMWActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Setup the view */
        setupContentView (R.layout.activity_abilities)

        /* Setup the action bar */
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun setupUI() {
        if (DataModel.getInstance().user.abilitiesList != null) {

            /* Setup the adapters for the user services */
            listvw_user_abilities.layoutManager = LinearLayoutManager(baseContext)
            // Each use of listvw_user_abilities repeats the findViewById lookup, because the
            // extension property below caches nothing; the adapter gets both the context and this
            // activity.
            listvw_user_abilities.adapter = UserAbilitiesAdapter(DataModel.getInstance().user.abilitiesList, baseContext, this)
        }
    }
}

// Views of activity_abilities
private val UserAbilitiesActivity.listvw_user_abilities get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listvw_user_abilities)
