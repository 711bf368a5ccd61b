package com.qualaza.mmw.ui.menu.forms

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.constants.general.MMWCommon
import com.qualaza.mmw.ui.custom.ViewPagerAdapter
import com.qualaza.mmw.ui.menu.HomeActivity
import com.qualaza.mmw.ui.menu.forms.fragments.CompleteFormsFragment
import com.qualaza.mmw.ui.menu.forms.fragments.FormsFragment
import com.qualaza.mmw.ui.menu.forms.fragments.ProgressFormsFragment
import com.qualaza.mmw.ui.menu.forms.fragments.SharedFormsFragment
import com.pixplicity.easyprefs.library.Prefs

/**
 * The Form activity contains all the form fragments.
 *
 * When the activity is created the following steps are executed:
 * 1: setupViewPager is called to set up all the fragments
 *   1a: FormsFragment
 *   1b: ProgressFormsFragment
 *   2: CompleteFormsFragment
 *      Only shown when the 'VIEW_COMPLETED_FORMS' setting is on.
 *   3: SharedFormsFragment
 *      Only shown when the 'SHARED_FORM_COUNT' setting is not 0.
 *   4: Show the FormsFragment
 */

class FormActivity : AppCompatActivity() {

    private val TAG = "FormActivity"

    private var mAdapter: ViewPagerAdapter? = null
    private var mActionBar: ActionBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form)
        DataModel.getInstance().getGlobalState(applicationContext).setCurrentActivity(this)

        mActionBar = supportActionBar
        // Assumes the theme provides an action bar; a theme without one makes supportActionBar
        // null and this throws.
        mActionBar!!.setDisplayHomeAsUpEnabled(true)
        mActionBar!!.setTitle(R.string.menu_form)
        // Zero elevation removes the shadow between the action bar and the tabs below it.
        mActionBar!!.elevation = 0f

        setupViewPager()
        // Must run after setupViewPager, because the tabs are built from the adapter's page
        // titles.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById<ViewPager>(R.id.tabViewpager))
    }


    // Set up all the fragments
    private fun setupViewPager() {
        mAdapter = ViewPagerAdapter(supportFragmentManager)
        // 1a: FormsFragment
        mAdapter!!.addFragment(FormsFragment(), "Forms")
        // 1b: ProgressFormsFragment
        mAdapter!!.addFragment(ProgressFormsFragment(), "In Progress")
        // 2: CompleteFormsFragment
        if (Prefs.getBoolean("VIEW_COMPLETED_FORMS", false)) {
            mAdapter!!.addFragment(CompleteFormsFragment(), "Complete")
        }
        // 3: SharedFormsFragment
        if (Prefs.getInt("SHARED_FORM_COUNT", 0) != 0) {
            mAdapter!!.addFragment(SharedFormsFragment(), "Shared")
        }
        // 4: Show the FormsFragment
        findViewById<ViewPager>(R.id.tabViewpager).adapter = mAdapter
    }

    /*
    When the user taps the up navigation, return to the HomeActivity.
    */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                val intent = Intent(this, HomeActivity::class.java)
                //Clears the backstack of the Activities above the HomeActivity
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // CLEAR_TOP returns to the existing HomeActivity and removes the activities above
                // it; this one finishes as well.
                startActivityForResult(intent, MMWCommon.INTENT_CODE_HOME)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Back button, on first fragment (FormsFragment)
    override fun onBackPressed() {
        // Back is only handled on the first tab. On any other tab nothing happens, since super is
        // never called.
        val count = findViewById<ViewPager>(R.id.tabViewpager).currentItem
        if (count == 0) {
            val fragment = mAdapter!!.getItem(count)
            // If position 0 is not a FormsFragment, back does nothing.
            if (fragment is FormsFragment) {
                // If the user has opened folders, handle pressing back response
                if (fragment.formsViewed) {
                    // While folders are open, back goes up a folder level instead of closing the
                    // screen.
                    fragment.handleBackPressed()
                } else {
                    finish()
                }
            }
        }
    }
}
