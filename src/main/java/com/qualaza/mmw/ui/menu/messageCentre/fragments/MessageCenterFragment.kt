/*
 * Shows the message list in a RecyclerView and keeps it fresh while the screen is visible.
 * onViewCreated gets the view model shared with the host activity and loads messages through it.
 * It then observes that model's selectedMessageList and builds a new adapter on every emission. A
 * Handler runnable reloads the list every two minutes between onResume and onPause, reusing the
 * last status filter. A click either updates the shared model in two-pane mode or opens
 * MessageActivity with the message id.
 */
package com.qualaza.mmw.ui.menu.messageCentre.fragments

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.qualaza.mmw.R
import com.qualaza.mmw.data.database.room.forms.Message
import com.qualaza.mmw.ui.adapter.menu.MessageListAdapter
import com.qualaza.mmw.ui.listeners.menu.messageCenter.MessageListener
import com.qualaza.mmw.ui.menu.messageCentre.MessageActivity
import com.qualaza.mmw.ui.menu.messageCentre.MessageCenterActivity


import java.util.concurrent.TimeUnit

class MessageCenterFragment : Fragment(), MessageListener {


    private lateinit var viewModel: MessageCenterViewModel
    /**
     * Scoped to the activity, so every fragment asking that activity's ViewModelProviders gets
     * this same instance.
     */
    private var model: MessageCenterViewModel? = null
    private var handler: Handler? = null
    private var refreshJobsRunnable: Runnable? = null
    /**
     * Two minutes expressed in milliseconds, 120000, used both for the first post in onResume and
     * for each reschedule.
     */
    private var REFRESH_INTERVAL = TimeUnit.MILLISECONDS.convert(2, TimeUnit.MINUTES)
    /**
     * Last filter requested through updateMessageList; the periodic refresh passes it back so a
     * filtered view stays filtered.
     */
    private var status = "All"
    /**
     * Counts timer-driven retries of loadMessages while model is null; the fifth failed retry
     * stops the cycle.
     */
    var retries = 0
    /**
     * Set to false after the first tick and never set back, so after a pause and resume every tick
     * reloads.
     */
    private var alreadyLoaded = true

    companion object {
        fun newInstance() = MessageCenterFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_message_center, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MessageCenterViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.messages_list.layoutManager = LinearLayoutManager(activity)
        model = activity?.let { ViewModelProviders.of(it).get(MessageCenterViewModel::class.java) }
        // model is null only when the fragment has no activity; failing here avoids the model!!
        // calls further down.
        if (model == null) throw Exception("Invalid Activity")

        // Must run before the observe below: selectedMessageList starts null and pullMessages is
        // what assigns it, so observing first would hit the !! on null.
        loadMessages()

        // Bound to this fragment's lifecycle, so the observer is dropped when the fragment is
        // destroyed.
        model!!.selectedMessageList!!.observe(this, Observer<ArrayList<Message>> { messages ->
            if(messages.size ==0){
                this.view!!.messages_list.adapter =
                    MessageListAdapter(
                        messages,
                        context,
                        this
                    )
                // In two-pane mode an empty list also hides the detail pane, since no message is
                // left to show.
                if ((this.activity as MessageCenterActivity).getTwoPane()) {
                    (this.activity as MessageCenterActivity).hideMessageUI()
                }
            }else{
                this.view!!.messages_list.adapter =
                    MessageListAdapter(
                        messages,
                        context,
                        this
                    )
            }
        })


        // Reloads the messages periodically; the first run is skipped because they were just loaded
        refreshJobsRunnable = object : Runnable {
            override fun run() {

                // Rescheduled before the reload, so the cycle continues even if updateMessageList
                // throws.
                handler!!.postDelayed(this, REFRESH_INTERVAL)
                if (!alreadyLoaded) {
                    updateMessageList(status)
                } else {
                    alreadyLoaded = false
                }
            }
        }
        // Created after the runnable and before onResume, which posts it; onPause and onResume
        // rely on both being non-null.
        handler = Handler()
    }

    fun loadMessages() {

        // pullMessages returns synchronously, so the spinner is visible only for the length of
        // that call.
        if (view!!.progress_bar != null) view!!.progress_bar.visibility = VISIBLE

        if (model != null) {
            model!!.pullMessages(
                context,
                activity!!
            )
            if (view!!.progress_bar != null) view!!.progress_bar.visibility = GONE
        } else if (retries < 5) {
            // Only onFinish matters: it retries five seconds later, so at most five retries spread
            // over about 25 seconds.
            object : CountDownTimer(5000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    retries++
                    loadMessages()
                }
            }.start()
        } else {
            if (view!!.progress_bar != null) view!!.progress_bar.visibility = GONE
        }
    }

    override fun onPause() {
        // Removes any pending reload, so nothing runs against the view while paused.
        handler!!.removeCallbacks(refreshJobsRunnable!!)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The first tick lands two minutes later.
        handler!!.postDelayed(refreshJobsRunnable!!, REFRESH_INTERVAL)
    }


    /**
     * Both branches mark the message read in the repository first; two-pane mode then selects it
     * in the shared model with updateStatus true so the list row is updated too.
     */
    override fun onMessageClick(messageId: Int) {

        if ((this.activity as MessageCenterActivity).getTwoPane()) {

            model!!.setMessageRead(
                context,
                messageId
            )
            model!!.pullLiveMessage(
                context,
                messageId,
                true
            )
        } else {
            if (activity != null) {

                model!!.setMessageRead(
                    context,
                    messageId
                )

                val intent = Intent(
                    activity,
                    MessageActivity::class.java
                )
                intent.putExtra(
                    "MESSAGE_ID",
                    messageId
                )
                activity!!.startActivity(
                    intent
                )
                // The list activity is finished, so backing out of MessageActivity does not return
                // here.
                activity!!.finish()
                (this.activity as MessageCenterActivity).overridePendingTransition(
                    R.anim.slide_in,
                    R.anim.slide_out
                )
            }
        }
    }

    fun updateMessageList(messageStatus: String) {
        status = messageStatus
        // "All" goes through loadMessages so the model's list is reloaded without a filter; any
        // other value is handed to pullStatusMessages, which needs selectedMessageList already
        // set.
        if (status == "All") {
            loadMessages()
        } else {
            view!!.progress_bar.visibility = VISIBLE
            model!!.pullStatusMessages(
                context,
                activity!!,
                messageStatus
            )
            view!!.progress_bar.visibility = GONE
        }

    }

}

// Views of fragment_message_center
private val View.messages_list get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.messages_list)
private val View.progress_bar get() = findViewById<View>(R.id.progress_bar)
