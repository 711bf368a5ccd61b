/*
 * Hosts the message centre: a list fragment that is always shown and, when the layout has a
 * message frame, a second pane that shows the selected message. A toolbar spinner filters the list
 * by status, and a refresh item reloads the list with the same status. When the lone-worker
 * preference is on, a toolbar action opens the session screen on a short tap and the panic screen
 * on a long press. It can also show a blinking warning badge. The "from" extra decides whether up
 * and back go to HomeActivity or just close this screen.
 */
package com.qualaza.mmw.ui.menu.messageCentre

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.constants.general.MMWCommon
import com.qualaza.mmw.ui.MMWActivity
import com.qualaza.mmw.ui.features.PanicActivity
import com.qualaza.mmw.ui.features.SessionActivity
import com.qualaza.mmw.ui.menu.HomeActivity
import com.qualaza.mmw.ui.menu.messageCentre.fragments.MessageCenterFragment
import com.qualaza.mmw.ui.menu.messageCentre.fragments.MessageFragment
import com.pixplicity.easyprefs.library.Prefs
import java.util.Date

class MessageCenterActivity : MMWActivity() {

    private val TAG = MessageCenterActivity::class.java.simpleName
    /**
     * The list fragment the spinner and refresh item talk to; after recreation it is replaced by
     * the restored instance in onCreate.
     */
    private var mMessageCenterFragment = MessageCenterFragment.newInstance()
    private var mMessageFragment = MessageFragment.newInstance()
    /**
     * True only when the inflated layout contains message_frame, meaning the list and the message
     * are shown side by side.
     */
    private var mTwoPane = false
    /**
     * Caller tag from the "from" extra. "Jobs" makes up and back simply finish, "Home" returns to
     * HomeActivity, and any other value makes back return home while up does nothing.
     */
    private var mFrom = "Home"
    /**
     * Last chosen filter label, reused by the refresh item so a reload keeps the current filter.
     */
    private var mStatus = "All"
    /**
     * Milliseconds a press must last before the panic screen opens, so 2500 means two and a half
     * seconds.
     */
    private val longClickDuration = 2500
    /**
     * Shared between the touch listener and its delayed callback so that only one of the panic and
     * session screens is opened per press.
     */
    private var isLongPress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.message_center_activity)
        DataModel.getInstance().getGlobalState(applicationContext).currentActivity = this

        if(intent.hasExtra("from")){
            mFrom = intent.getStringExtra("from")!!
        } else {
            mFrom = "Home"
        }

        // findViewById returns null when the current layout has no second pane, so this check
        // picks single- or two-pane mode.
        if(findViewById<FrameLayout>(R.id.message_frame) != null) {
            mTwoPane = true
            supportFragmentManager.beginTransaction()
                .replace(R.id.message_frame, mMessageFragment)
                .commitNow()
        }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_actionbar))
        mActionBar = supportActionBar

        mActionBar!!.setDisplayHomeAsUpEnabled(true)
        mActionBar!!.elevation = 2.0f
        mActionBar!!.setDisplayShowTitleEnabled(false)
        val upArrow: Drawable = findViewById<Toolbar>(R.id.toolbar_actionbar).navigationIcon!!
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)

        val filterArray = resources.getStringArray(R.array.message_center_filter)

        val adapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(
            this,
            R.array.message_center_filter,
            R.layout.toolbar_spinner_item
        )

        adapter.setDropDownViewResource(R.layout.toolbar_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spinner_toolbar).adapter = adapter
        val spinner = findViewById<Spinner>(R.id.spinner_toolbar)
        spinner?.onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The position indexes the same string array the adapter was built from, so
                // picking the third entry passes the third label to the list.
                mStatus= filterArray[position]
                mMessageCenterFragment.updateMessageList(filterArray[position])
                if(mTwoPane){
                    // In two-pane mode the shown message is reloaded as well, so the right pane
                    // stays in step with the filtered list.
                    mMessageFragment.loadMessage()
                }
            }
        }

        // The list fragment is added only on a fresh start; after recreation the restored fragment
        // is kept and used.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.message_list_frame, mMessageCenterFragment)
                .commitNow()
        } else {
            // The listener above reads this field on each call, so pointing it at the restored
            // fragment sends filter changes to the list that is actually on screen.
            mMessageCenterFragment = supportFragmentManager.findFragmentById(R.id.message_list_frame) as MessageCenterFragment
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_message_center, menu)

        // The lone-worker action is shown only when this preference is set; otherwise it is
        // hidden.
        if (Prefs.getBoolean("LONE_WORKERS", false)) {
            val item = menu!!.findItem(R.id.loneWorkers)
            item.isVisible = true
            val actionView = MenuItemCompat.getActionView(item)
            val warningBadge = actionView.findViewById<View>(R.id.tvw_warning_badge) as TextView

            // A long press opens the panic screen, a short tap opens the session screen
            actionView.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // ACTION_DOWN arms the flag and schedules the panic check. If the finger is
                    // still down 2500 ms later, the flag is still set, so the panic screen opens
                    // and the flag is cleared.
                    isLongPress = true
                    Handler().postDelayed({
                        if (isLongPress) {
                            isLongPress = false
                            startActivity(Intent(this, PanicActivity::class.java))
                            finish()
                        }
                    }, longClickDuration.toLong())
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // Releasing before the delay finds the flag still set, so the tap opens the
                    // session screen. After a long press the flag is already cleared and the
                    // release does nothing.
                    if (isLongPress) {
                        isLongPress = false
                        startActivity(Intent(this, SessionActivity::class.java))
                        finish()
                    }
                } else if (event.action == MotionEvent.ACTION_CANCEL) {
                    isLongPress = false
                }

                // Returning true consumes every touch on the action, so the listener alone handles
                // taps.
                true
            }

            // The badge blinks only during an active session whose check-in time has passed. For
            // example, a session ending at 18:00 with a check-in due at 12:00, viewed at 13:00,
            // shows it, and a missing time on either value hides it.
            if (DataModel.getInstance().user.checkinEnds != null &&
                DataModel.getInstance().user.sessionEnds != null &&
                DataModel.getInstance().user.sessionEnds.after(Date()) && DataModel.getInstance().user.checkinEnds.before(
                    Date()
                )
            ) {
                warningBadge.visibility = View.VISIBLE
                warningBadge.startAnimation(
                    AnimationUtils.loadAnimation(
                        applicationContext,
                        R.anim.blink
                    )
                )
            } else {
                warningBadge.visibility = View.GONE
            }
        } else {
            menu!!.findItem(R.id.loneWorkers).isVisible = false
        }

        return true
    }


    override fun setupUI() {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if(mFrom.equals("Home")){
                    val i = Intent(this, HomeActivity::class.java)
                    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity forward and removes
                    // the screens above it.
                    startActivityForResult(i, MMWCommon.INTENT_CODE_HOME)
                    finish()
                } else if(mFrom.equals("Jobs")){
                    finish()
                }

                return true
            }

            R.id.refreshJobs -> {
                // Reloads with the stored filter rather than the default, so refreshing while
                // "All" is not selected keeps the narrower list.
                mMessageCenterFragment!!.updateMessageList(mStatus)
                if(mTwoPane){
                    mMessageFragment!!.loadMessage()
                }
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Coming from the jobs screen only closes this one; every other caller value goes back to
        // HomeActivity.
        if(mFrom.equals("Jobs")){
            finish()
        } else {
            val i = Intent(this, HomeActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivityForResult(i, MMWCommon.INTENT_CODE_HOME)
            finish()
        }
    }

    /**
     * Lets other code ask whether the side-by-side layout is in use.
     */
    public fun getTwoPane(): Boolean{
        return  mTwoPane
    }

    /**
     * Clears the right-hand message pane through the message fragment.
     */
    fun hideMessageUI(){
        mMessageFragment.hideMessage()
    }


}
