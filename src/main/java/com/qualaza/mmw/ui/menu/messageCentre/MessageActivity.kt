/*
 * Shows one message on its own screen by placing a MessageFragment for the id passed in the
 * launching intent into the message frame, beneath a toolbar with a white up arrow. The up button
 * and the back key both start MessageCenterActivity with a slide animation and then finish this
 * screen, so leaving always returns to the message list.
 */
package com.qualaza.mmw.ui.menu.messageCentre

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.ui.MMWActivity
import com.qualaza.mmw.ui.menu.messageCentre.fragments.MessageFragment

class MessageActivity : MMWActivity() {

    private val TAG = MessageActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.activity_message)
        // Records this screen as the current activity in the global state held by DataModel.
        DataModel.getInstance().getGlobalState(applicationContext).currentActivity = this

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_actionbar))
        mActionBar = supportActionBar

        mActionBar!!.setDisplayHomeAsUpEnabled(true)
        mActionBar!!.elevation = 2.0f
        mActionBar!!.setDisplayShowTitleEnabled(false)
        // The navigation icon exists only once home-as-up is enabled, so this lookup has to stay
        // after setDisplayHomeAsUpEnabled(true).
        val upArrow: Drawable = findViewById<Toolbar>(R.id.toolbar_actionbar).navigationIcon!!
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)

        //Get Notification Content
        val notificationID = intent.extras!!.getInt("MESSAGE_ID")

        // After recreation the fragment manager restores the earlier fragment itself, so the
        // fragment is added only on a fresh start to keep one copy. The id comes from the required
        // "MESSAGE_ID" extra, and the activity throws if the intent has no extras at all.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.message_frame, MessageFragment.newInstance(notificationID))
                .commitNow()
        }
    }

    override fun setupUI() {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                startActivity(Intent(this, MessageCenterActivity::class.java))
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, MessageCenterActivity::class.java))
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }

}
