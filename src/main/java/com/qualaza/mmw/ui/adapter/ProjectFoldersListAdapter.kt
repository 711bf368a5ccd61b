/*
 * Feeds one list view with project folders first and job attachments after them, mapping each
 * position into one of the two lists by subtracting the folder count. Folder rows are filled on a
 * background thread with an attachment count and project name from the Room database. They are
 * then bound on the UI thread, but only if the recycled row still carries that folder as its tag.
 * Attachment rows are bound at once: download state sets the background and view-icon size, a file
 * name marks a document that opens through openAttachment, and a server id of 0 shows a progress
 * bar. Every row then gets margins from its place in the list.
 */
package com.qualaza.mmw.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.database.room.general.ProjectAttachmentFolder
import com.qualaza.mmw.models.attachments.Attachment
import com.qualaza.mmw.models.attachments.JobAttachment
import com.qualaza.mmw.processes.managers.DownloadFileManager
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager
import com.qualaza.mmw.ui.custom.IconView
import com.qualaza.mmw.ui.listeners.FolderClickListener
import com.qualaza.mmw.utils.DialogUtils

/**
 * View Adapter class used to display a list of project folders, followed by a list of
 * attachments.
 */
class ProjectFoldersListAdapter(private var mContext: Context, mActivity: Activity, private var mListener: FolderClickListener,
                                private var mFolderList: ArrayList<ProjectAttachmentFolder>, private var mAttachmentList: ArrayList<JobAttachment>,
                                // These parameters are sent with the attachment open log
                                private var objectId: String, private var id: String): BaseAdapter() {

    private val TAG = "FoldersListAdapter"
    /**
     * Created once per adapter and reused by openAttachment to check for and open files.
     */
    private var mAttachmentManager: AttachmentManager = AttachmentManager(mContext, null)
    /**
     * Nullable copy of the constructor activity, used for runOnUiThread, dimension lookups and the
     * error dialog.
     */
    private var mActivity: Activity? = mActivity

    override fun getCount(): Int {
        // Positions below the folder count are folders and the rest are attachments; with 3
        // folders and 2 attachments there are 5 rows, and position 4 is attachment index 1.
        return (mFolderList.size + mAttachmentList.size)
    }

    /**
     * Returns null for every row; getView puts the row's folder or attachment in the view tag
     * instead.
     */
    override fun getItem(i: Int): Any? {
        return null
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            val mLayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = mLayoutInflater.inflate(R.layout.attachment_item, viewGroup, false)
            // Keeps the layout's own background so a recycled row can get it back.
            val viewLayout = convertView!!.findViewById<RelativeLayout>(R.id.attachmentViewLayout)
            // The tag holds the background's ConstantState so that each bind can build a fresh
            // drawable from it; a layout with no background stores null, and rebinding then clears
            // the background.
            viewLayout.tag = viewLayout.background?.constantState
        }

        var attachment: JobAttachment? = null
        var folder: ProjectAttachmentFolder? = null

        // The first folder row hides the divider.
        if (position == 0 && mFolderList.size > 0) {
            folder = mFolderList[position]
            convertView!!.findViewById<View>(R.id.divider).visibility = View.GONE
        } else if (mFolderList.size > position) {
            folder = mFolderList[position]
        } else {
            val attachmentPosition = position - mFolderList.size
            // The divider shows only on the first attachment when folders come before it; with 2
            // folders, position 2 gives attachmentPosition 0 and a visible divider, while with no
            // folders position 0 hides it.
            if (attachmentPosition == 0 && position != 0) {
                convertView!!.findViewById<View>(R.id.divider).visibility = View.VISIBLE
            } else {
                convertView!!.findViewById<View>(R.id.divider).visibility = View.GONE
            }
            attachment = mAttachmentList[attachmentPosition]
        }

        val tvName = convertView!!.findViewById<TextView>(R.id.attachmentItemName)
        val tvComment = convertView.findViewById<TextView>(R.id.attachmentComment)
        val tvType = convertView.findViewById<IconView>(R.id.attachmentIcon) as IconView
        val relativeView = convertView.findViewById<RelativeLayout>(R.id.attachmentViewLayout)
        val tvViewIcon = convertView.findViewById<IconView>(R.id.attachmentView) as IconView

        // Recycled rows start from the layout's default state.
        convertView.tag = folder ?: attachment
        tvName.visibility = View.VISIBLE
        tvViewIcon.visibility = View.VISIBLE
        // Rebuilds the default background, so a row that was grey for a downloaded attachment
        // loses that colour when reused.
        relativeView.background = (relativeView.tag as Drawable.ConstantState?)?.newDrawable()
        relativeView.setOnClickListener(null)
        relativeView.isClickable = false

        // Written on the background thread and read inside the UI runnable that follows it.
        var mCount = 0

        if (folder != null) {
            val finalFolder = folder
            // Database reads run off the main thread, so a folder row's text, icon and click
            // handler appear only after this finishes.
            AsyncTask.execute(Runnable {
                mCount = DataModel.getInstance().getRoomDb().JobAttachmentDao().getProjectFolderAttachmentsCount(finalFolder.id!!)
                var name = ""
                // The project name is looked up only when projectId is neither null nor 0.
                if (finalFolder.projectId != 0 && finalFolder.projectId != null) {
                    name = DataModel.getInstance().getRoomDb().ProjectDao().getProject(finalFolder.projectId!!).name!!
                }
                // Views may only be touched on the UI thread, so the results are posted back
                // through the activity.
                mActivity!!.runOnUiThread(Runnable {
                    // A row recycled for other data in the meantime keeps its new content.
                    if (convertView!!.tag !== finalFolder) return@Runnable
                    // The folder's attachment count is shown in the view icon's text.
                    tvViewIcon.text = mCount.toString()
                    // comment not needed for folder
                    tvComment.visibility = View.GONE
                    tvType.setIcon(116)
                    if (finalFolder.projectId != null && finalFolder.projectId!! != 0) {
                        // A folder linked to a project shows the project name in brackets, for
                        // example "Drawings (Site A)".
                        tvName.text = finalFolder.name + " (" + name + ")"
                    } else {
                        tvName.text = finalFolder.name
                    }
                    // A folder click passes only the folder id to the listener.
                    convertView!!.setOnClickListener { view -> mListener.onFolderClick(finalFolder.id!!)}
                })
            })

        } else {
            // Changes colour and size of view icon if attachment has been downloaded
            if (!attachment!!.downloaded) {
                tvViewIcon.visibility = View.INVISIBLE
            } else {
                // A downloaded attachment gets a grey background and a larger view icon; screens
                // classed as small or undefined keep the current text size.
                relativeView.setBackgroundColor(mContext.resources.getColor(R.color.grey_view_background))
                if (getSizeName(mContext) == "normal") {
                    tvViewIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity!!.resources.getDimension(R.dimen.normal_attachment_view))
                }

                if (getSizeName(mContext) == "large" || getSizeName(mContext) == "xlarge") {
                    tvViewIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity!!.resources.getDimension(R.dimen.large_attachment_view))
                }
            }

            // Check if file name present, then attachment is a document,
            // otherwise it is a note
            if (attachment.file != null && attachment.file != "") {
                tvName.text = attachment.file
                // Display long comment
                if (attachment.comment != null && attachment.comment != "") {
                    tvComment.visibility = View.VISIBLE
                    // Stored line breaks are "<br>" tags, so they are turned into newlines for
                    // multi-line display.
                    tvComment.text = attachment.comment!!.replace("<br>", "\n")
                } else {
                    tvComment.visibility = View.GONE
                }

                // Show action type icon
                tvType.setIcon(174)

                // Open attachment on click event
                relativeView.setOnClickListener { view ->
                    openAttachment(attachment)
                }
            } else {
                // Hide file name TextView
                tvName.visibility = View.GONE

                // A note has no file name, so only its comment is shown and no file-open handler
                // is set.
                if (attachment.comment != null && attachment.comment != "") {
                    tvComment.visibility = View.VISIBLE
                    tvComment.text = attachment.comment!!.replace("<br>", "\n")
                } else {
                    tvComment.visibility = View.GONE
                }

                // Show notepad icon
                tvType.setIcon(110)
            }

            // Hide type icon and show progress animation if attachment has a server id of 0
            val mProgress = convertView.findViewById<ProgressBar>(R.id.pendingProgress)
            // A server id of 0 swaps the type icon for the progress bar.
            if (attachment.serverId == 0) {
                tvType.visibility = View.GONE
                mProgress.visibility = View.VISIBLE
            } else {
                tvType.visibility = View.VISIBLE
                mProgress.visibility = View.GONE
            }

            val finalAttachment = attachment
            // A click on the whole row goes to the listener, separate from the inner layout's
            // click that opens the file.
            convertView.setOnClickListener { view ->
                mListener.onAttachmentClick(finalAttachment)
            }
        }

        val itemLayout = convertView.findViewById<LinearLayout>(R.id.attachmentItemLayout)
        val itemParams = itemLayout.layoutParams as LinearLayout.LayoutParams
        // Changes item margins
        val stdMargin = mContext.resources.getDimensionPixelSize(R.dimen.edge_margin)

        // Android "Lollipop" or newer gets half margins between items,
        // older versions get no margin between items.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and newer with stdMargin 16 and 3 rows, row 0 gets 8 below, row 1 gets 8
            // above and below, and row 2 gets 8 above, so neighbouring rows are 16 apart.
            if (count == 1) {
                itemParams.setMargins(stdMargin, stdMargin, stdMargin, stdMargin)
            } else if (position == 0) {
                itemParams.setMargins(stdMargin, stdMargin, stdMargin, (stdMargin / 2))
            } else if (position == count - 1) {
                itemParams.setMargins(stdMargin, (stdMargin / 2), stdMargin, stdMargin)
            } else {
                itemParams.setMargins(stdMargin, (stdMargin / 2), stdMargin, (stdMargin / 2))
            }
            itemLayout.layoutParams = itemParams
        } else {
            // Before Lollipop neighbouring rows touch, with 0 vertical margin between them.
            if (count == 1) {
                itemParams.setMargins(stdMargin, stdMargin, stdMargin, stdMargin)
            } else if (position == 0) {
                itemParams.setMargins(stdMargin, stdMargin, stdMargin, 0)
            } else if (position == count - 1) {
                itemParams.setMargins(stdMargin, 0, stdMargin, stdMargin)
            } else {
                itemParams.setMargins(stdMargin, 0, stdMargin, 0)
            }
            itemLayout.layoutParams = itemParams
        }

        return convertView
    }

    /**
     * Logs the open and opens a job attachment, or shows an error if the file
     * does not exist yet.
     *
     * @param attachment    JobAttachment model
     */
    private fun openAttachment(attachment: Attachment?) {
        // The open is logged before the existence check, so a log is sent even when the file
        // cannot be opened.
        val mDownloadManager = DownloadFileManager.getInstance(mContext)
        mDownloadManager.submitAttachmentLog(attachment!!.serverId.toString(), AttachmentManager.AttachmentType.PROJECT.toString(), "OPEN", mContext, objectId, id)
        val folder = AttachmentManager.AttachmentFolder.company_attachments.toString()
        // Files are looked for in the company_attachments folder under the PROJECT attachment
        // type.
        val exists = mAttachmentManager.checkFileExists(attachment, folder, AttachmentManager.AttachmentType.PROJECT,  "")
        if (exists) {
            mAttachmentManager.openFile(attachment, folder, "job_id", "", "", AttachmentManager.AttachmentType.PROJECT, "")
        } else { // File does not exist yet, display alert message
            DialogUtils.alertErrorDialog("Unable to open the file, it may not have downloaded yet. Please wait and retry.", mActivity)
        }
    }

    companion object {
        // returns the screen size class - this function is used in a check above
        private fun getSizeName(context: Context): String {
            // Keeps only the screen-size bits of screenLayout, so the other layout flags do not
            // affect the match.
            val screenLayout = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            when (screenLayout) {
                Configuration.SCREENLAYOUT_SIZE_SMALL -> return "small"
                Configuration.SCREENLAYOUT_SIZE_NORMAL -> return "normal"
                Configuration.SCREENLAYOUT_SIZE_LARGE -> return "large"
                Configuration.SCREENLAYOUT_SIZE_XLARGE ->
                    return "xlarge"
                else -> return "undefined"
            }
        }
    }
}
