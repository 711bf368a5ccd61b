/*
 * Shows the logged-in user's profile screen. It has a progress bar for the share of completed
 * workflow jobs, the user's name and team, a button that opens a dialog of contact details, and a
 * vertical list of menu options. onCreate fills the option list before setting the layout, and
 * setupUI reads that list to build the list's adapter. Views are reached through the private
 * extension getters at the end of the file, and all user, job and settings data comes from the
 * DataModel singleton.
 */
package com.qualaza.mmw.ui.menu.user

import android.os.Bundle

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.menu.routes.UserProfileOption
import com.qualaza.mmw.models.other.User
import com.qualaza.mmw.ui.MMWActivity
import com.qualaza.mmw.ui.adapter.menu.UserOptionsAdapter
import com.qualaza.mmw.utils.alert.AlertUtils
import com.qualaza.mmw.utils.workflow.WorkflowUtils


/**
 * Class representing the user profile option list activity
 */
class UserProfileActivity : MMWActivity() {

    // User options
    lateinit var userOptionsList : ArrayList<UserProfileOption>

    /**
     * Method used to initialise the activities action bar, populate the list of user options, and assigning
     * the layout xml.
     *
     * @param savedInstanceState: A bundle object containing the last saved instance state of the activity (if any)
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the lateinit userOptionsList before setupContentView, because setupUI reads it,
        // and reading it before assignment throws UninitializedPropertyAccessException.
        populateListOptions()
        // The !! throws if the activity's theme provides no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setupContentView(R.layout.activity_user_profile)
    }

    /**
     * Implementation of the MMWActivity based on implementation for an option list
     */
    override fun setupUI() {
        // Display completion percentage based on complete workflow / total workflow jobs
        val completeJobs = WorkflowUtils.getWorksflowsForType(DataModel.getInstance().database!!, this, "COMPLETED", this).size
        // The two counts come from separate queries by type, and their sum is the total used for
        // the percentage.
        val todoJobs = WorkflowUtils.getWorksflowsForType(DataModel.getInstance().database!!, this, "WORKFLOW", this).size
        val totalJobs = completeJobs + todoJobs

        if (totalJobs != 0) {
            // Integer division runs before toFloat, so the value is truncated to a whole number: 2
            // completed of 3 gives 200 / 3 = 66, shown as "66.0% Complete Jobs".
            val completePercentage = (100 * completeJobs / totalJobs).toFloat()
            pgbar_jobs_count.progress = completePercentage
            pgbar_jobs_count.max = 100f
            txtvw_job_percentage.text = ("$completePercentage% Complete Jobs")
        } else {
            // When there are no jobs of either type, this branch avoids dividing by zero and shows
            // the bar as full.
            pgbar_jobs_count.progress = 100f
            pgbar_jobs_count.max = 100f
            txtvw_job_percentage.text = "100% Complete Jobs"
        }

        // Requires a user in DataModel; the !! throws if none is set.
        val currentLoggedInUser : User = DataModel.getInstance().user!!

        // A null or empty value leaves whatever text the layout already holds.
        if(currentLoggedInUser.fullName != null && currentLoggedInUser.fullName != "") {
            txtvw_fullname.text = currentLoggedInUser.fullName
        }

        if(currentLoggedInUser.teamName != null && currentLoggedInUser.teamName != "") {
            txtvw_team.text = currentLoggedInUser.teamName
        }
        
        // Contact details button
        btn_contact_details.setOnClickListener {
            // Each non-empty address line and the postcode go on their own line. One blank line
            // then separates that block from the phone and email, but only when some address part
            // exists. Example: address1 "1 High St", postcode "AB1" and contactNumber "P" give "1
            // High St\nAB1\n\nP\n".
            var userDetails = ""
            if(currentLoggedInUser.address1 != null && currentLoggedInUser.address1 != "") {
                userDetails += currentLoggedInUser.address1 + "\n"
            }
            if(currentLoggedInUser.address2 != null && currentLoggedInUser.address2 != "") {
                userDetails += currentLoggedInUser.address2 + "\n"
            }
            if(currentLoggedInUser.address3 != null && currentLoggedInUser.address3 != "") {
                userDetails += currentLoggedInUser.address3 + "\n"
            }
            if(currentLoggedInUser.address4 != null && currentLoggedInUser.address4 != "") {
                userDetails += currentLoggedInUser.address4 + "\n"
            }
            if (currentLoggedInUser.postcode != null && currentLoggedInUser.postcode != "") {
                userDetails += currentLoggedInUser.postcode + "\n"
            }

            if(userDetails != "") {
                userDetails += "\n"
            }

            if (currentLoggedInUser.contactNumber != null && currentLoggedInUser.contactNumber != "") {
                userDetails += currentLoggedInUser.contactNumber  + "\n"
            }

            if (currentLoggedInUser.email != null && currentLoggedInUser.email != "") {
                userDetails += currentLoggedInUser.email + "\n"
            }

            // The dialog is shown even when every field is empty, in which case its message is
            // empty.
            AlertUtils.buildSingleButtonAlert(this, "User contact details - ", userDetails,
                                                getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER).show()
        }

        // List view of user options
        listvw_user_options.layoutManager = LinearLayoutManager(baseContext)
        // The adapter receives the list built by populateListOptions.
        listvw_user_options.adapter = UserOptionsAdapter(userOptionsList, baseContext)
        listvw_user_options.addItemDecoration(DividerItemDecoration(baseContext, DividerItemDecoration.VERTICAL))
    }
    
    /**
     * Method used to populate the "User Options" list. This is pretty much used to store the menu option label,
     * description, image and navigation activity
     */
    fun populateListOptions() {
        
        // A new list is made on each call, so calling again replaces the entries rather than
        // appending to them.
        userOptionsList = ArrayList()
        
        // optionNavigation holds a fully qualified activity class name as a string.
        userOptionsList.add(UserProfileOption(optionName = "Abilities", optionDescription = "View abilities attachments", optionIcon = 163, optionNavigation = "com.qualaza.mmw.ui.menu.user.UserAbilitiesActivity"))
        userOptionsList.add(UserProfileOption(optionName = "Absences", optionDescription = "View personal absences", optionIcon = 108, optionNavigation = "com.qualaza.mmw.ui.menu.user.UserAbsencesActivity"))

        // Notifications is added only when both the push settings and their company settings are
        // present, so the list has two or three entries.
        if(DataModel.getInstance().pushSetting != null && DataModel.getInstance().pushSetting!!.companySettings != null)
            userOptionsList.add(UserProfileOption(optionName = "Notifications", optionDescription = "Customise in app notifications", optionIcon = 152, optionNavigation = "com.qualaza.mmw.ui.menu.user.PushSettingsActivity"))

    }

}

// Views of activity_user_profile
private val UserProfileActivity.pgbar_jobs_count get() = findViewById<com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar>(R.id.pgbar_jobs_count)
/**
 * Each of these getters calls findViewById on every access, with no caching.
 */
private val UserProfileActivity.txtvw_job_percentage get() = findViewById<android.widget.TextView>(R.id.txtvw_job_percentage)
private val UserProfileActivity.txtvw_fullname get() = findViewById<android.widget.TextView>(R.id.txtvw_fullname)
private val UserProfileActivity.txtvw_team get() = findViewById<android.widget.TextView>(R.id.txtvw_team)
private val UserProfileActivity.btn_contact_details get() = findViewById<android.view.View>(R.id.btn_contact_details)
private val UserProfileActivity.listvw_user_options get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listvw_user_options)
