package com.qualaza.mmw.data.repositories

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.constants.EndPoints
import com.qualaza.mmw.data.constants.InterfaceEndPoints
import com.qualaza.mmw.data.database.room.forms.Message
import com.qualaza.mmw.utils.DateUtils
import com.qualaza.mmw.utils.InternetUtils
import com.qualaza.mmw.utils.JsonHelper
import com.qualaza.mmw.utils.LoggingUtils
import com.qualaza.mmw.v2.data.repositories.BaseRepository
import com.pixplicity.easyprefs.library.Prefs
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Collections
import java.util.Date
import java.util.HashMap
import javax.inject.Singleton
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import org.jetbrains.anko.doAsync
import org.json.JSONObject

@Singleton
class MessageRepository : BaseRepository() {

    /*
    Each of the reads and writes here have to happen in async thread. doAsync
    */

    private var id: Int = 0
    lateinit var status: String

    init {
        //Get interface endpoints
        mEndPoints = DataModel.getInstance().retroFit.create(InterfaceEndPoints::class.java)
    }

    //One method to insert message
    fun addNewMessage(json: String, context: Context): Message? {
        val jsonObject = JSONObject(json)
        val id = jsonObject.getInt("message_envelope_id")

        // Runs the lookup on a separate thread and blocks until it returns, so an existing message
        // is returned as-is with no insert and no log pull call.
        var message = getMessageClicked(context, id)

        //Does it exist?
        if (message == null) {
            //Parse
            message = Message()
            message.id = id
            //Set username
            message.mobileUser = DataModel.getInstance().username
            message.createdAt = jsonObject.getString("created_at")
            if (jsonObject.has("updated_at")) {
                message.updatedAt = jsonObject.getString("updated_at")
            }
            message.messageStatus = "new"
            message.subject = jsonObject.getString("subject")
            message.body = jsonObject.getString("body")
            // Matched on the raw text, not the parsed object, so the key appearing anywhere in the
            // JSON, even inside the body, triggers the read.
            if (json.contains("response_required_by")) {
                message.responseRequiredBy =
                    jsonObject.getString("response_required_by")
            }

            // Matched on the raw JSON text, so a form id is only read when the text lacks the
            // exact sequence form_id":null; a space before null or a missing key would still reach
            // getInt and throw.
            if (!json.contains("form_id\":null")) {
                message.formWorkflowTemplateId = jsonObject.getInt("form_id")
                message.formCompleted = false
                message.formId = 0
            }

            //Check if it has attachment
            val attachments = jsonObject.getJSONArray("attachments")
            if (attachments != null) {
                //Create the string separated
                var json_array = ""
                // Every attachment gets a trailing "|", so two attachments a and b become "a|b|";
                // an empty array stores "".
                for (x in 0 until attachments.length()) {
                    json_array += attachments.getString(x) + "|"
                }
                message.messageAttachments = json_array
            }

            //Room Insert
            DataModel.getInstance().roomDb.MessageDao().insertMessage(message)

            //Insert into LogPull
            mEndPoints!!.logPullMessage(
                DataModel.getInstance().sessionId,
                DateUtils.getCorrectDateFormat(),
                message.id!!
            ).execute()
        }
        //return the message
        return message
    }

    fun getServerMessages(context: Context?, messageCount: Boolean) {
        mContext = context

        // The runnable reads mContext, which was set on the line above; the two must stay in this
        // order.
        val thread = Thread(getServerMessages())
        thread.start()
        // When messageCount is true the caller returns while the fetch is still running; when
        // false it blocks until messages and the count are stored.
        if (!messageCount) {
            thread.join()
        }
    }

    fun countMessages() {
        //Set count

        val count = DataModel.getInstance().roomDb.MessageDao().countMessages(
            DataModel.getInstance().username
        )
        // Stored in Prefs so the badge count survives outside this repository.
        Prefs.putInt("MESSAGE_CENTER_COUNT", count)
    }


    //Remove deleted messages
    @Throws(IOException::class)
    fun removeDeletedMessages(context: Context, timestamp: String) {
        //returns a list of deleted messages
        if (InternetUtils.hasInternetConnection(context)) {
            val resultCall = mEndPoints!!.deletedMessages(
                DataModel.getInstance().sessionId,
                timestamp
            )

            val call = resultCall.execute()

            // A null body means an error response; nothing is deleted in that case.
            if (call.body() != null) {

                val gson = Gson()
                val collectionType = object : TypeToken<List<Message>>() {}.type

                //Parse the removed messages
                val enums: List<Message> = gson.fromJson(JsonHelper.getArraylistFromJson(call.body()?.string(),"removed_messages"), collectionType)

                //Loop this guys
                for (jsonElement in enums) {
                    //Convert to msg
                    val msg = jsonElement

                    //Try to get and delete
                    val del_message =
                        DataModel.getInstance().roomDb.MessageDao().getMessage(msg.id!!)
                    // Ids that are not stored locally are skipped.
                    if (del_message != null) {
                        DataModel.getInstance().roomDb.MessageDao().deleteMessage(del_message)
                    }
                }

            }
        }
    }

    //Create mutable messages
    fun getMessages(context: Context, activity: Activity?): MutableLiveData<ArrayList<Message>?> {
        mContext = context

        //Get service data and convert to MutableLiveData
        val messagesThread = getMutableMessages()
        val thread = Thread(messagesThread)
        thread.start()
        // Blocks the calling thread until the query finishes, so the list is ready before it is
        // posted.
        thread.join()

        //Convert to mutable
        val mutableMessageList = MutableLiveData<ArrayList<Message>?>()
        // The value is posted only through the activity; with a null activity the returned
        // LiveData never gets a value.
        activity?.runOnUiThread {
            mutableMessageList.value = messagesThread.messageList
        }

        //Return the list, although the list is empty, once get is called, it will update
        return mutableMessageList
    }

    //News service data
    fun getStatusMessages(
        status: String,
        activity: Activity?
    ): MutableLiveData<ArrayList<Message>?> {
        // Shared field read by the getStatusMessages runnable, so calls from two threads at once
        // can see each other's status.
        this.status = status

        //Get service data and convert to MutableLiveData
        val messageByStatusThread = getStatusMessages()
        val thread = Thread(messageByStatusThread)
        thread.start()
        thread.join()

        //Convert to mutable
        val mutableMessageList = MutableLiveData<ArrayList<Message>?>()
        // As in getMessages, a null activity leaves the LiveData empty.
        activity?.runOnUiThread {
            mutableMessageList.value = messageByStatusThread.getMessageListByStatus()
        }

        //Return the list, although the list is empty, once get is called, it will update
        return mutableMessageList
    }

    fun sortMessageList(messageList: ArrayList<Message>) {
        // Sorts in place, newest first, by swapping the comparison operands.
        Collections.sort(messageList) { lhs, rhs ->
            //Newest creation date first
            rhs.createdAtDate.compareTo(lhs.createdAtDate)
        }
    }

    //Query and return the clicked message
    fun getMessageLiveClicked(
        context: Context,
        id: Int
    ): MutableLiveData<Message?> {
        mContext = context
        // The id field is shared with the runnables; concurrent callers can overwrite each other's
        // id before the query reads it.
        this.id = id

        val getMessage = getLiveMessage()
        val thread = Thread(getMessage)
        thread.start()
        thread.join()

        //Using livedata value to send it back
        val messageLiveData = getMessage.getLiveMessage()
        val mutableMessage = MutableLiveData<Message?>()
        // Setting value directly requires the main thread; calling this from a worker thread
        // throws.
        mutableMessage.value = messageLiveData

        return mutableMessage
    }

    //Query and return the clicked message
    fun getMessageClicked(context: Context, id: Int): Message? {
        mContext = context
        this.id = id

        val messageThread = getMessage()
        val thread = Thread(messageThread)
        thread.start()
        thread.join()

        //Return the message
        return messageThread.getMessage()
    }

    //Set message as read
    fun setMessageRead(context: Context, id: Int) {
        doAsync {

            //Get the message
            val message = DataModel.getInstance().roomDb.MessageDao().getMessage(id) ?: return@doAsync

            //If hasn't been viewed, proceed
            if (message.viewedAt == null) {
                //Set viewed at
                message.viewedAt = DateUtils.getCorrectDateFormat()

                //Set the update date
                message.updatedAt = DateUtils.getCorrectDateFormat()

                // A message without a form becomes read; one with a form becomes incomplete only
                // when it has a UUID and formId is still 0, otherwise the status is left as it
                // was.
                if (message.formWorkflowTemplateId == 0 || message.formWorkflowTemplateId == null) {
                    message.messageStatus = "read"
                } else if (message.formUUID != null && message.formId == 0)
                    message.messageStatus = "incomplete"

                //Update message
                updateMessage(message)

                //Request params
                val map = HashMap<String, String>()
                map["session_id"] = DataModel.getInstance().sessionId
                // Queued through insertResQ rather than sent now, so the viewed event is not lost
                // when offline.
                map["message_id"] = message.id.toString() + ""
                map["message_viewed"] = message.viewedAt.toString() + ""

                //Publish action
                DataModel.getInstance().getGlobalState(context).insertResQ(
                    DataModel.getInstance().serverUrl + EndPoints.MESSAGE_VIEWED,
                    map, null, "", "", "", 0, true
                )
            } else { //If has been viewed check the process

                //A message without a form
                if (message.viewedAt != null && (message.formWorkflowTemplateId == 0 || message.formWorkflowTemplateId == null)) {
                    message.messageStatus = "read"
                    updateMessage(message)
                }

            }//Message has been viewed
        }
    }

    //Update the message in the background
    fun updateMessage(message: Message) {
        // The caller does not wait; updatedAt is stamped on the background thread right before the
        // write.
        doAsync {

            //Just update
            message.updatedAt = DateUtils.getCorrectDateFormat()
            DataModel.getInstance().roomDb.MessageDao().updateMessage(message)
        }
    }


    //Retrofit can only be called in async thread b/c it is using IO thread
    internal inner class getServerMessages : Runnable {

        override fun run() {
            if (InternetUtils.hasInternetConnection(mContext)) {
                try {
                    //Query
                    val resultCall = mEndPoints!!.getMessages(
                        DataModel.getInstance().sessionId,
                        DateUtils.getCorrectDateFormat()
                    )
                    val call = resultCall.execute()

                    //Convert using empty response
                    if (call.body() != null) {
                        //Convert the stream
                        val messagesStream = call.body()?.string()

                        val gson = Gson()
                        val collectionType = object : TypeToken<List<Message>>() {}.type

                        //Parse the response messages
                        val enums: List<Message>? = gson.fromJson(JsonHelper.getArraylistFromJson(messagesStream,"messages"), collectionType)

                        //Loop this guys
                        if (enums != null) {
                            for (jsonElement in enums) {
                                //Convert to msg
                                val msg = jsonElement

                                //Get if it exists
                                val messageInsert =
                                    DataModel.getInstance().roomDb.MessageDao().getMessage(msg.id!!)
                                // Stamped before the insert so every stored copy belongs to the
                                // current user.
                                msg.mobileUser = DataModel.getInstance().username

                                // A stored copy is replaced only when it has no update date or the
                                // server date is later; equal dates keep the local copy.
                                if (messageInsert != null) { //Compare the dates

                                    //Get date updated
                                    val date02 =
                                        DateUtils.getCreatedAtDateWithFormat(
                                            msg.updatedAt,
                                            "dd/MM/yyyy HH:mm:ss"
                                        )
                                    var date01: Date? = null

                                    //make sure date updated isn't null
                                    if (messageInsert.updatedAt != null) {
                                        date01 = DateUtils.getCreatedAtDateWithFormat(
                                            messageInsert.updatedAt,
                                            "dd/MM/yyyy HH:mm:ss"
                                        )
                                    }

                                    //No stored update date, just insert
                                    if (date01 == null) {
                                        // insertMessage is also used to replace an existing row,
                                        // so it must overwrite on a matching id.
                                        DataModel.getInstance().roomDb.MessageDao().insertMessage(msg)
                                    } else if (date02.after(date01)) {
                                        //Server copy is newer, replace it
                                        DataModel.getInstance().roomDb.MessageDao().insertMessage(msg)
                                    }

                                } else {

                                    //New message, insert it
                                    DataModel.getInstance().roomDb.MessageDao().insertMessage(msg)

                                }

                                //Loop and insert media items
                                if (msg.messageMediaList != null) {
                                    // Media rows are inserted even when the message itself was not
                                    // replaced; a failing insert is skipped so the rest still go
                                    // in.
                                    for (item in msg.messageMediaList!!) {
                                        //Always insert
                                        item.messageContentId = msg.id
                                        try {
                                            val messageMediaDao =
                                                DataModel.getInstance().roomDb.MessageMediaDao()
                                            messageMediaDao.insertMessage(item)
                                        } catch (t: Throwable) {
                                            //Ignore failed media inserts
                                        }

                                    }
                                }

                            }//Message loop

                        }//Cursor
                    }//Response

                    //Set count
                    countMessages()

                } catch (e: SocketTimeoutException) {
                    LoggingUtils.setExceptionLog(
                        mContext,
                        "getMessage",
                        "SocketTimeoutException - ${e.message}",
                        "get_messages",
                        null,
                        null
                    )

                } catch (c: ConnectException) {
                    LoggingUtils.setExceptionLog(
                        mContext,
                        "getMessage",
                        "ConnectException - ${c.message}",
                        "get_messages",
                        null,
                        null
                    )

                } catch (u: UnknownHostException) {
                    LoggingUtils.setExceptionLog(
                        mContext,
                        "getMessage",
                        "UnknownHostException - ${u.message}",
                        "get_messages",
                        null,
                        null
                    )

                } catch (s: SSLHandshakeException) {
                    LoggingUtils.setExceptionLog(
                        mContext,
                        "getMessage",
                        "SSLHandshakeException - ${s.message}",
                        "get_messages",
                        null,
                        null
                    )

                } catch (s: SSLException) {
                    LoggingUtils.setExceptionLog(
                        mContext,
                        "getMessage",
                        "SSLException - ${s.message}",
                        "get_messages",
                        null,
                        null
                    )

                } catch (e: IOException) {
                    LoggingUtils.setExceptionLog(
                        mContext,
                        "getMessage",
                        "IOException - ${e.message}",
                        "get_messages",
                        null,
                        null
                    )

                }

            }//internet connection
        }//getServerMessages
    }


    internal inner class getMutableMessages : Runnable {
        var messageList: ArrayList<Message>? = null
            private set

        /**
         * This already runs on a worker thread, so getServerMessages is called with false to
         * finish the server sync before the local reads below.
         */
        override fun run() {

            //If internet connection, then run service
            getServerMessages(mContext, false)

            //Get all messages

            //Dao
            val messageDao = DataModel.getInstance().roomDb.MessageDao()

            //urgent messages
            val urgentMessages = messageDao.getMessagesByStatus(
                "urgent",
                DataModel.getInstance().username
            )

            //incomplete messages
            val messageDao2 = DataModel.getInstance().roomDb.MessageDao()
            val incompleteMessages = messageDao2.getMessagesByStatus(
                "incomplete",
                DataModel.getInstance().username
            )

            //new messages
            val messageDao3 = DataModel.getInstance().roomDb.MessageDao()
            val newMessages = messageDao3.getMessagesByStatus(
                "new",
                DataModel.getInstance().username
            )

            //read messages
            val messageDao4 = DataModel.getInstance().roomDb.MessageDao()
            val readMessages = messageDao4.getMessagesByStatus(
                "read",
                DataModel.getInstance().username
            )

            //Create a mutable arraylist
            val allList: ArrayList<Message> = ArrayList()
            // Urgent messages are kept apart so sorting never mixes them in; the final list is
            // urgent first, then incomplete, new and read sorted together by creation date.
            allList.addAll(incompleteMessages)
            allList.addAll(newMessages)
            allList.addAll(readMessages)

            //Sort by date
            sortMessageList(allList)

            //Then add the urgent.
            messageList = ArrayList()
            messageList!!.addAll(urgentMessages)
            messageList!!.addAll(allList)

        }//getMutableMessages
    }


    internal inner class getStatusMessages : Runnable {
        var messagesList: ArrayList<Message>? = null

        override fun run() {

            //Dao
            val messageDao = DataModel.getInstance().roomDb.MessageDao()

            // The cast assumes the DAO returns an ArrayList; another List type would throw
            // ClassCastException here.
            messagesList = messageDao.getMessagesByStatus(
                status,
                DataModel.getInstance().username
            ) as ArrayList<Message>
            sortMessageList(messagesList!!)

        }//getStatusMessages

        fun getMessageListByStatus(): ArrayList<Message>? = messagesList
    }


    internal inner class getLiveMessage : Runnable {
        var messages: Message? = null

        override fun run() {
            //Get the message
            messages = DataModel.getInstance().roomDb.MessageDao().getMessage(id)

            // Media is loaded only when a message has this id.
            if (messages == null) return
            messages!!.messageMediaList =
                ArrayList(
                    DataModel.getInstance().roomDb.MessageMediaDao().getMessagesMedia(
                        messages!!.id!!
                    )
                )
        }

        fun getLiveMessage(): Message? = messages
    }

    internal inner class getMessage : Runnable {
        var messages: Message? = null

        override fun run() {
            //Get the message
            messages = DataModel.getInstance().roomDb.MessageDao().getMessage(id)
        }

        fun getMessage(): Message? = messages
    }
}
