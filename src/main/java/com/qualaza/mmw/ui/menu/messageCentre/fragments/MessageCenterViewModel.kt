/*
 * Holds the shown message list and the selected message as LiveData filled from MessageRepository.
 * The first pull adopts the repository's LiveData objects as selectedMessageList and selected.
 * Later pulls post the repository's current values into those same objects, so observers attached
 * earlier keep receiving updates. Every list load also selects its first message without changing
 * its status.
 */
package com.qualaza.mmw.ui.menu.messageCentre.fragments

import android.app.Activity
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualaza.mmw.data.database.room.forms.Message
import com.qualaza.mmw.data.repositories.MessageRepository

class MessageCenterViewModel : ViewModel() {

    private val messageRepo =
        MessageRepository()
    /**
     * Null until the first pullMessages; pullStatusMessages and the read update in pullLiveMessage
     * depend on it being set.
     */
    var selectedMessageList: MutableLiveData<ArrayList<Message>>? = null
    var selected: MutableLiveData<Message>? = null

    fun pullMessages(context: Context?, activity: Activity): ArrayList<Message>? {

        val messageList = messageRepo.getMessages(
            context!!,
            activity
        ) as MutableLiveData<ArrayList<Message>>

        if (selectedMessageList != null) {
            // postValue copies the repository's current value and is delivered to observers later
            // on the main thread.
            selectedMessageList!!.postValue(messageList!!.value)
        } else {
            this.selectedMessageList = messageList
        }

        // An empty list leaves the current selection unchanged.
        if(messageList!!.value!!.size != 0){
            pullLiveMessage(
                context,
                messageList.value!![0].id,
                false
            )
        }
        return messageList.value

    }

    /**
     * With updateStatus true, the matching list entry is marked read in memory and the list is
     * posted again so the adapter redraws.
     */
    fun pullLiveMessage(context: Context?, id: Int?, updateStatus: Boolean?): MutableLiveData<Message> {

        val message = messageRepo.getMessageLiveClicked(context!!, id!!) as MutableLiveData<Message>

        if (selected != null) {
            selected!!.postValue(message!!.value)
        } else {
            selected = message
        }

        if(updateStatus!!){
            if(selectedMessageList != null){
                for (mess in selectedMessageList!!.value!!) {
                    if (mess.id == message!!.value!!.id) {
                        // Only messages without a workflow template are marked as read here
                        if(message.value!!.formWorkflowTemplateId == 0) {
                            mess.messageStatus = "read"
                        }
                    }
                }
                // The same list instance is posted again, which is still enough for observers to
                // be notified.
                selectedMessageList!!.postValue(selectedMessageList!!.value)
            }
        }

        return message!!

    }

    fun pullStatusMessages(
        context: Context?,
        activity: Activity,
        status: String
    ): ArrayList<Message> {

        // Any status other than "All" goes through decapitalize, so "Unread" is passed to the
        // repository as "unread".
        val messageList = if (status == "All") {
            messageRepo.getMessages(
                context!!,
                activity
            )
        } else {
            messageRepo.getStatusMessages(
                status.decapitalize(),
                activity
            )
        }
        selectedMessageList!!.postValue(messageList!!.value)
        if(messageList.value!!.size != 0){
            pullLiveMessage(
                context,
                messageList.value!![0].id,
                false
            )
        }
        return messageList.value!!
    }


    /**
     * Unlike pullLiveMessage, this returns the message directly and leaves selected untouched.
     */
    fun pullMessage(context: Context?, id: Int?): Message {
        return messageRepo.getMessageClicked(
            context!!,
            id!!
        )!!
    }


    fun setMessageRead(context: Context?, id: Int?) {
        messageRepo.setMessageRead(
            context!!,
            id!!
        )
    }

    fun updateMessage(message: Message) {
        messageRepo.updateMessage(message)
    }


}
