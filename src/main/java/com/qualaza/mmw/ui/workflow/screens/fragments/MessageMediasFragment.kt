/*
 * Shows the media attached to one message in a RecyclerView. onViewCreated reads the form uuid and
 * message id from the hosting MessageMediasActivity and picks a MessageCenterViewModel. updateUi
 * runs on each resume, and at once when a message id exists; it pulls the message, binds a
 * MediaListAdapter, and marks the just-played media as viewed when returnedFromPlayer is set. The
 * model is lateinit, so updateUi depends on onViewCreated having run first, which the fragment
 * lifecycle does before onResume.
 */
package com.qualaza.mmw.ui.workflow.screens.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts
import com.qualaza.mmw.data.database.room.forms.Message
import com.qualaza.mmw.models.workflow.screen.Screen
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.ui.adapter.MediaListAdapter
import com.qualaza.mmw.ui.menu.messageCentre.fragments.MessageCenterViewModel
import com.qualaza.mmw.ui.workflow.screens.MessageMediasActivity

class MessageMediasFragment : Fragment() {

    private val TAG = this::class.java.simpleName

    var mInflater: LayoutInflater? = null
    var mAttShortCut: AttributeShortCuts? = null
    var mWorkflow: WorkflowType? = null
    var textview: TextView? = null
    var filename: String = ""
    var v : View? = null

    var message: Message? = null
    var formId: String? = null
    private var messageId: Int? = null
    var videoId: String? = null
    private lateinit var model: MessageCenterViewModel

    /**
     * When true together with videoId, the next updateUi marks the media with that video id as
     * viewed, then resets this flag.
     */
    var returnedFromPlayer = false

    override fun onResume() {
        super.onResume()
        updateUi()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_message_medias, container, false)

        return view

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast means this fragment only works inside MessageMediasActivity.
        val arg = this.context as MessageMediasActivity
        formId = arg.workflowForFr.form.uuid
        messageId = arg.workflowForFr.form.messageId

        if (messageId == null ) {
            // Without a message id the model is shared with the hosting activity
            this.model = this.activity?.let { ViewModelProviders.of(it).get(MessageCenterViewModel::class.java) } ?: throw Exception("Invalid Activity")
        } else {
            // With a message id, the model is scoped to this fragment rather than the activity.
            this.model = ViewModelProviders.of(this).get(MessageCenterViewModel::class.java)
            updateUi()
        }
    }

    private fun updateUi() {
        // The LiveData's current value is read once rather than observed, so a LiveData with no
        // value yet throws here.
        val res = model.pullLiveMessage(context, messageId, false).value!!

        message = res

        if(message != null) {
            val listView = view!!.findViewById<View>(R.id.media_list) as RecyclerView
            (listView as? RecyclerView)?.layoutManager = LinearLayoutManager(context)
            val messageMediaList = message!!.messageMediaList!!

            // formId!! relies on onViewCreated having copied the form uuid.
            val adapter = MediaListAdapter(messageMediaList, context!!, formId!!)
            val recyclerView = view!!.findViewById<View>(R.id.media_list) as RecyclerView
            recyclerView.adapter = adapter
            // For example, with media whose video ids are "a" and "b" and videoId "b", only the
            // second is set viewed.
            if (returnedFromPlayer  ) {
                // Mark the media that was just played as viewed
                for (messageMedia in messageMediaList) {
                    // Any media entry without a video id throws here.
                    if (messageMedia.videoId!! == videoId) {
                        messageMedia.viewed = true
                    }
                }

                // The "videoID" argument is dropped and the flag reset, so a later resume does not
                // repeat the marking.
                arguments?.remove("videoID")
                returnedFromPlayer = false
            }
            (view!!.findViewById<View>(R.id.media_list) as RecyclerView).adapter!!.notifyDataSetChanged()
        }
    }

    fun getAttributes(screen: Screen) {
    }

    fun setupUI() {
    }
}
