/*
 * Binds a list of Ability records to rows that show names, a description, a date range and a list
 * of attachment items built during each bind. One AttachmentManager, created in
 * onCreateViewHolder, is used by the bind, purge, existence-check and open paths, so these rely on
 * a holder having been created first, as RecyclerView does before binding. Before the attachment
 * rows are built, downloaded files older than a week are purged, and each row's action icon is set
 * from whether its file is on disk. Tapping a row either logs the action and opens the local file,
 * or logs it, requests a download and shows an alert asking the user to retry.
 */
package com.qualaza.mmw.ui.adapter.menu

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualaza.mmw.R
import com.qualaza.mmw.models.attachments.Attachment
import com.qualaza.mmw.models.xmlObjects.xmlparsers.user.Ability
import com.qualaza.mmw.processes.managers.DownloadFileManager
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager
import com.qualaza.mmw.ui.custom.IconView
import com.qualaza.mmw.utils.DateUtils
import com.qualaza.mmw.utils.DialogUtils

import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * The context is nullable but is dereferenced with !! when holders are created and when attachment
 * rows are built, and activity is only used to host the error dialog.
 */
class UserAbilitiesAdapter(val abilitesList: ArrayList<Ability>,
                           val context: Context?,
                           val activity: Activity)
    : RecyclerView.Adapter<AbilitiesHolder>() {

    /**
     * Replaced by a new instance on every onCreateViewHolder call, so all later checks, opens and
     * downloads go through the most recently created one.
     */
    private var mAttachmentManager: AttachmentManager? = null

    override fun getItemCount(): Int {
        return abilitesList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbilitiesHolder {
        mAttachmentManager = AttachmentManager(context!!, null)
        val v = LayoutInflater.from(context).inflate(R.layout.list_user_ability, parent, false)
        return AbilitiesHolder(v)
    }

    override fun onBindViewHolder(holder: AbilitiesHolder, position: Int) {
        val currentAbility = abilitesList[position]
        holder.shortName.text = currentAbility.shortName
        holder.longName.text = currentAbility.longName
        holder.description.text = currentAbility.description

        // Dates and attachments are filled only when both dates are present. Otherwise these views
        // are cleared.
        holder.attachmentList.removeAllViews()
        if (currentAbility.startDate != null && currentAbility.expiryDate != null) {
            // The stored value is passed with the pattern of Date.toString output and a
            // day/month/year output pattern, and the two results are joined with " - " into one
            // range.
            val startDate = DateUtils.formatDate("EEE MMM dd HH:mm:ss z yyyy", currentAbility.startDate, "dd/MM/yyyy")
            val expiryDate = DateUtils.formatDate("EEE MMM dd HH:mm:ss z yyyy", currentAbility.expiryDate, "dd/MM/yyyy")
            holder.dates.text = startDate + " - " + expiryDate

            if (currentAbility.attachmentsList == null || currentAbility.attachmentsList.size == 0) {
                holder.attachmentView.visibility = View.GONE
            } else {
                holder.attachmentView.visibility = View.VISIBLE
                val attachments = currentAbility.attachmentsList
                // The purge runs before the rows are built, so a file deleted here is reported as
                // missing by the existence check below and gets the download icon instead.
                purgeOldAttachments(attachments)

                for (attachment in currentAbility.attachmentsList) {
                    val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view = inflater.inflate(R.layout.attachment_item, null)
                    val fattachl = view.findViewById<View>(R.id.attachmentItemLayout) as LinearLayout
                    val ftext = view.findViewById<View>(R.id.attachmentItemName) as TextView
                    val comment = view.findViewById<View>(R.id.attachmentComment) as TextView
                    val iconView = view.findViewById<View>(R.id.attachmentIcon) as IconView
                    val viewLayout = view.findViewById<View>(R.id.attachmentViewLayout) as RelativeLayout
                    val viewIcon = view.findViewById<View>(R.id.attachmentView) as IconView
                    // Existence is checked once per bind, so the icon does not change when a
                    // download finishes until the row is bound again.
                    val exists = checkAttachmentExists(attachment)

                    fattachl.setBackgroundColor(context.resources.getColor(R.color.white))
                    // Only items with a non-empty file name get a name label, icon 174 and a
                    // tappable action; items without one show just the comment and icon 110 and
                    // take no clicks.
                    if (attachment.file != null && attachment.file != "") {
                        ftext.text = attachment.file
                        if (attachment.comment != null && attachment.comment != "") {
                            // "<br>" markers are turned into newlines so that multi-line comments
                            // show as separate lines in the TextView.
                            val commentText = attachment.comment!!.replace("<br>", "\n")
                            comment.text = commentText
                        } else {
                            comment.visibility = View.GONE
                        }

                        iconView.setIcon(174)
                        if (exists) viewIcon.setIcon(104)
                        else viewIcon.setIcon(25)

                        iconView.setTextSize(25f)
                        viewIcon.setTextSize(30f)

                        viewLayout.setOnClickListener {
                            // The icon switches to 104 as soon as the row is tapped, before the
                            // open or download path below has run.
                            viewIcon.setIcon(104)
                            openAttachment(attachment)
                        }
                    } else {
                        ftext.visibility = View.GONE
                        if (attachment.comment != null && attachment.comment != "") {
                            val fcomment = attachment.comment!!.replace("<br>", "\n")
                            comment.text = fcomment
                        } else {
                            comment.visibility = View.GONE
                        }

                        iconView.setIcon(110)
                        viewIcon.visibility = View.GONE
                    }
                    // The padding is in pixels and only adds space below each stacked item.
                    view.setPadding(0, 0, 0, 30)
                    // The removeAllViews call at the start of the bind keeps a recycled holder
                    // from piling up items from earlier positions.
                    holder.attachmentList.addView(view)
                }
            }
        } else {
            holder.dates.text = ""
            // A record with only one of its two dates is handled like one with none, so its
            // attachments are never shown.
            holder.attachmentView.visibility = View.GONE
        }
    }

    private fun checkAttachmentExists(attachment: Attachment): Boolean {
        return mAttachmentManager!!.checkFileExists(
                attachment,
                AttachmentManager.AttachmentFolder.ability_attachments.name,
                AttachmentManager.AttachmentType.ABILITIES,
                "")
    }

    /**
     * Existence is checked again at tap time instead of reusing the bind-time result, and each
     * branch logs the action as "OPEN" or "DOWNLOAD" with the server id before acting.
     */
    private fun openAttachment(attachment: Attachment) {
        val exists = checkAttachmentExists(attachment)
        if (exists) {
            DownloadFileManager.getInstance(context).submitAttachmentLog(
                    attachment.serverId.toString(),
                    AttachmentManager.AttachmentType.ABILITIES.toString(),
                    "OPEN",
                    context,
                    null,
                    null)
            mAttachmentManager!!.openFile(
                    attachment,
                    AttachmentManager.AttachmentFolder.ability_attachments.name,
                    "ability_id",
                    "" + attachment.id,
                    "",
                    AttachmentManager.AttachmentType.ABILITIES)
        } else {
            DownloadFileManager.getInstance(context).submitAttachmentLog(
                    attachment.serverId.toString(),
                    AttachmentManager.AttachmentType.ABILITIES.toString(),
                    "DOWNLOAD",
                    context,
                    null,
                    null)
            mAttachmentManager!!.downloadAttachments(
                    attachment,
                    AttachmentManager.AttachmentFolder.ability_attachments.name,
                    AttachmentManager.AttachmentType.ABILITIES)
            // The alert is shown right after the download is requested, without waiting for it; a
            // later tap, once the file is on disk, takes the open branch.
            DialogUtils.alertErrorDialog("Unable to open the file, it may not have downloaded yet. Please wait and retry.", activity)
        }
    }

    // Deletes downloaded attachment files older than seven days
    fun purgeOldAttachments(attachments: ArrayList<Attachment>) {
        val cal = Calendar.getInstance()
        // The cutoff is now minus seven days: run on the 10th at noon, a file last modified on the
        // 3rd at 11:00 is before the cutoff of the 3rd at noon and is deleted.
        cal.add(Calendar.DAY_OF_YEAR, -7)
        for (attachment in attachments) {
            if (checkAttachmentExists(attachment)) {
                // The enum value is concatenated directly, so its name forms the folder segment
                // between the attachments root and the file name.
                val attachmentFile = File(DownloadFileManager.ATTACHMENTS_FOLDER + AttachmentManager.AttachmentFolder.ability_attachments + "/" + attachment.file)
                // The last-modified time is used as the file's age.
                val fileCreated = Date(attachmentFile.lastModified())
                if (fileCreated.before(cal.getTime())) attachmentFile.delete()
            }
        }
    }
}
