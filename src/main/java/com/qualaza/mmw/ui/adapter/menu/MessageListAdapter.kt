/*
 * Shows a list of Message rows in a RecyclerView and styles each row by its status string.
 * onCreateViewHolder inflates list_message into a MessageListHolder, which caches the row's views.
 * onBindViewHolder reads the message at the given position and sets the background, subject
 * typeface, text colours, status badge and icon according to messageStatus. It then fills in the
 * body and date and adds a click handler that passes the message id to the listener. The adapter
 * reads messageList directly and does not keep a copy of it.
 */
package com.qualaza.mmw.ui.adapter.menu

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.data.database.room.forms.Message
import com.qualaza.mmw.ui.custom.IconView
import com.qualaza.mmw.ui.listeners.menu.messageCenter.MessageListener

class MessageListAdapter(
    val messageList: List<Message>,
    val context: Context?,
    val listener: MessageListener?
): RecyclerView.Adapter<MessageListHolder>() {

    override fun getItemCount(): Int =
        messageList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageListHolder {
        // The row is inflated against the parent with attachToRoot set to false. It takes its
        // layout params from the RecyclerView, and the RecyclerView attaches it itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.list_message, parent, false)
        return MessageListHolder(view)
    }

    /**
     * Binding needs a non-null context, because each context!! below throws NullPointerException
     * when context is null.
     */
    override fun onBindViewHolder(holder: MessageListHolder, position: Int) {
        val message = messageList[position]
        holder.tvSubject.text = message.subject
        // Statuses are matched exactly and case-sensitively. "new", "urgent" and "incomplete" each
        // get their own style, and any other value, such as "New" or "read", takes the else
        // branch.
        when {
            message.messageStatus.equals("new") -> {
                holder.view.setBackgroundColor(
                    context!!.resources.getColor(
                        R.color.white
                    )
                )
                holder.tvSubject.typeface = Typeface.DEFAULT_BOLD
                holder.tvSubject.setTextColor(context!!.resources.getColor(R.color.md_black))
                holder.tvBody.setTextColor(context!!.resources.getColor(R.color.md_black))
                holder.tvDate.setTextColor(context!!.resources.getColor(R.color.md_black))
                holder.tvStatus.visibility = View.VISIBLE
                // The badge shows the raw status string, so a new message displays the word new.
                holder.tvStatus.text = message.messageStatus
                holder.tvStatus.setBackgroundDrawable(
                    ContextCompat.getDrawable(context, R.drawable.status_list_count))
                holder.tvIcon.setIcon(198)
                holder.tvIcon.setTextColor(context!!.resources.getColor(R.color.color_primary))
            }
            message.messageStatus.equals("urgent") -> {
                holder.view.setBackgroundColor(
                    context!!.resources.getColor(
                        R.color.message_item_background
                    )
                )
                holder.tvSubject.typeface = Typeface.DEFAULT_BOLD
                holder.tvStatus.visibility = View.VISIBLE
                holder.tvStatus.text = message.messageStatus
                holder.tvStatus.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.status_list_count_urgent))
                holder.tvSubject.setTextColor(context!!.resources.getColor(R.color.message_urgent_status))
                holder.tvBody.setTextColor(context!!.resources.getColor(R.color.message_urgent_status))
                holder.tvDate.setTextColor(context!!.resources.getColor(R.color.message_urgent_status))
                holder.tvIcon.setTextColor(context!!.resources.getColor(R.color.message_urgent_status))
                holder.tvIcon.setIcon(100)
            }
            message.messageStatus.equals("incomplete") -> {
                holder.tvSubject.typeface = Typeface.DEFAULT_BOLD
                holder.tvStatus.visibility = View.VISIBLE
                holder.tvStatus.text = message.messageStatus
                holder.tvStatus.setBackgroundDrawable(ContextCompat.getDrawable(context!!, R.drawable.status_list_count_incomplete))
                holder.tvIcon.setTextColor(context!!.resources.getColor(R.color.message_incomplete_status))
                holder.tvIcon.setIcon(106)
            }
            else -> {
                // Holders are reused for different messages. This branch therefore restores the
                // plain typeface, hides the badge and resets the background and text colours that
                // the other branches may have changed.
                holder.view.setBackgroundColor(
                    context!!.resources.getColor(
                        R.color.white
                    )
                )
                holder.tvSubject.typeface = Typeface.DEFAULT
                holder.tvSubject.setTextColor(context!!.resources.getColor(R.color.message_read_colour))
                holder.tvStatus.visibility = View.GONE
                holder.tvBody.setTextColor(context!!.resources.getColor(R.color.message_read_colour))
                holder.tvDate.setTextColor(context!!.resources.getColor(R.color.message_read_colour))
                holder.tvIcon.setTextColor(context!!.resources.getColor(R.color.message_read_colour))
            }
        }

        // Body and date are filled in for every status, after the styling branch has run.
        holder.tvBody.text = message.body
        holder.tvDate.text = message.createdAtString

        // The listener and message.id are dereferenced only when the row is tapped. A null
        // listener or id therefore throws at that moment, not during binding.
        holder.lytmessageItem.setOnClickListener {
            listener!!.onMessageClick(message.id!!)
        }
    }
}
