/*
 * Drives the download-or-open button for one attachment, keeping files under a jobs folder only
 * when currentJob is non-empty and the type is JOB, and under the attachments folder otherwise.
 * setupIfFileExists checks for a local copy, labels the button and wires it through setupButton. A
 * click either opens the file through openFile or starts a system DownloadManager request in
 * doDownload, which saves the download id in enqueue. completedDownload must run after that
 * download ends: it looks up the stored id and opens the file on success. Every path built from
 * attachment.file is checked with isInsideFolder first.
 */
package com.qualaza.mmw.ui.attachments.controllers

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.qualaza.mmw.GlobalState
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.attachments.Attachment
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.processes.managers.DownloadFileManager
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.custom.IconView
import com.qualaza.mmw.utils.workflow.WorkflowUtils
import com.pixplicity.easyprefs.library.Prefs
import java.io.File
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.util.Locale
import org.apache.commons.io.FilenameUtils
import org.jetbrains.anko.doAsync

/**
 * buttonContinue is disabled on each click and turned back on by each failure path and by
 * openFile, so a flow that ends without either leaves it disabled.
 */
class AttachmentController(
        val activity : Activity,
        val attachment: Attachment,
        val attachmentManager: AttachmentManager,
        val attachmentType: AttachmentManager.AttachmentType,
        val attachmentFolder: String,
        val buttonContinue: FontAwesomeButton,
        var leavingJob : Boolean,
        var currentJob : String = "",
        var objectType : String? = null,
        var objectId : String? = null) {

	private val TAG = "AttachmentController"
    /**
     * One DownloadManager is used both to enqueue the request and to query its status later.
     */
    private val dm = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * Set only by setupIfFileExists and read when the button is clicked, so a finished download
     * does not flip it.
     */
    private var alreadyDownloaded: Boolean = false
    /**
     * Download id returned by dm.enqueue; it stays 0 until doDownload has enqueued a request.
     */
    private var enqueue = 0L

    /**
     * Looks up the row for enqueue. On success it records the status and opens the file; on
     * failure it re-enables the button. An empty cursor, or a pending or running status, does
     * nothing except close the cursor.
     */
    fun completedDownload(){
        val query = DownloadManager.Query()
        query.setFilterById(enqueue)

        val cursor = dm.query(query)
        if (cursor.moveToFirst()) {
            val columnIndex = cursor
                    .getColumnIndex(DownloadManager.COLUMN_STATUS)
            if (DownloadManager.STATUS_SUCCESSFUL == cursor
                            .getInt(columnIndex)) {

            // Runs on a background thread, so a null serverId throws there and not in this method.
            doAsync {
                attachmentManager.updateDownloadStatus(attachment.serverId!!,
                        attachmentType = attachmentType)
            }

            var folder = DownloadFileManager.ATTACHMENTS_FOLDER
            if (currentJob != "" && attachmentType == AttachmentManager.AttachmentType.JOB){
                folder = DownloadFileManager.JOBS_FOLDER
            }
            // Lower-cased to match the lower-cased destination name that doDownload gives the
            // request.
            val fileName = attachment.file!!.toLowerCase(Locale.ROOT)
            val filePath = folder + attachmentFolder + "/" + fileName

            Log.d(TAG, "Download completed")
            Log.d(TAG, "filePath is" + filePath)
            // A name such as "../x.pdf" resolves outside the folder, so it gets the toast instead
            // of being opened.
            if (isInsideFolder(folder + attachmentFolder, fileName)) {
                openFile(filePath)
            } else {
                buttonContinue.isEnabled = true
                Toast.makeText(activity, activity.getString(R.string.message_unable_to_open_attachment), Toast.LENGTH_SHORT).show()
            }

            } else if (DownloadManager.STATUS_FAILED == cursor
                            .getInt(columnIndex)){
                buttonContinue.isEnabled = true
                Toast.makeText(activity,"Unable to download requested attachment.", Toast.LENGTH_SHORT).show()
            }
        }
        cursor.close()
    }

	/**
	 * Logs a DOWNLOAD event, deletes the existing local copy when checkFileExists reports one,
	 * then starts a fresh download.
	 */
	fun doReDownload(){

		val downloadFileManager = DownloadFileManager.getInstance(activity.baseContext)

		downloadFileManager.submitAttachmentLog(attachment.serverId.toString(),
				attachmentType.toString(),
				"DOWNLOAD",
				activity.baseContext,
				objectType,
				objectId
				)

		var path : String = ""
		if(attachmentManager.checkFileExists(attachment, attachmentFolder, attachmentType, currentJob)){

            val baseFolder : String
            if (currentJob != "" && attachmentType == AttachmentManager.AttachmentType.JOB){

                baseFolder = DownloadFileManager.JOBS_FOLDER + attachmentFolder
            } else {
                baseFolder = DownloadFileManager.ATTACHMENTS_FOLDER + attachmentFolder
            }
            path = baseFolder + "/" + attachment.file
			Log.d(TAG, "Checking path " + path)
			// The file is deleted only when its resolved path stays inside the base folder.
			// Otherwise the old copy is left and the download still goes ahead.
			if (isInsideFolder(baseFolder, attachment.file!!)) {
				val file = File(path)
				file.delete()
			}
		}
		doDownload()
	}

    fun doDownload(){
        val folderToTarget : File
        val folderName : String

        if (currentJob != "" && attachmentType == AttachmentManager.AttachmentType.JOB){

            folderToTarget = File(DownloadFileManager.JOBS_FOLDER + attachmentFolder)
            folderName = "jobs"
        } else {

            folderToTarget = File(DownloadFileManager.ATTACHMENTS_FOLDER + attachmentFolder)
            folderName = "attachments"
        }

        Log.d(TAG,"folder to target" + folderToTarget.absolutePath)
        // Names that escape the target folder are rejected before any directory is created.
        if (!isInsideFolder(folderToTarget.path, attachment.file!!.toLowerCase())) {
            buttonContinue.isEnabled = true
            Toast.makeText(activity,"Unable to download requested attachment.", Toast.LENGTH_SHORT).show()
            return
        }
        if (!folderToTarget.exists()) {
            folderToTarget.mkdirs()
        }

        var downloadUrl = ""
        if(!attachment.attachmentUrl!!.startsWith("http://") && !attachment.attachmentUrl!!.startsWith("https://")) {
            downloadUrl = Prefs.getString("PORTAL_URL", null) + "/" + attachment.attachmentUrl!!
        } else {
            downloadUrl = attachment.attachmentUrl!!
        }

        var aURL: URL? = null
        try {
            aURL = URL(downloadUrl)
            //creating an url object using scheme, userInfo, host, port, path, query params, fragment
            val uri = URI(aURL.protocol, aURL.userInfo, aURL.host, aURL.port, aURL.path, aURL.query, aURL.ref)
            // The multi-argument URI constructor quotes characters that are illegal in each part,
            // so a path "/a b.pdf" becomes "/a%20b.pdf".
            aURL = uri.toURL()
        } catch (e: MalformedURLException) {
            Log.d("url", downloadUrl + "error" + e)
            // aURL is still null only when URL(downloadUrl) itself failed; if toURL failed, the
            // unencoded URL parsed earlier is used.
            if (aURL == null) {
                buttonContinue.isEnabled = true
                Toast.makeText(activity,"Unable to download requested attachment.", Toast.LENGTH_SHORT).show()
                return
            }
        } catch (e: URISyntaxException) {
            // On a syntax error the unencoded URL is downloaded as is.
            Log.d("url", aURL!!.toString() + "error" + e)
        }

        val uri = Uri.parse(aURL!!.toString())
        val request: DownloadManager.Request = DownloadManager.Request(uri)
        Log.d(TAG, "$aURL")
        // Saved under public Downloads in MyMobileWorkers/<jobs or
        // attachments>/<attachmentFolder>/<lower-cased name>.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "MyMobileWorkers/$folderName/$attachmentFolder/${attachment.file!!.toLowerCase()}")
        Log.d(TAG, "filename " + "${aURL.path}")
        // completedDownload later needs this id to find the download.
        enqueue = dm.enqueue(request)
    }

    /**
     * Re-enables the button first so it stays usable even if opening fails, logs an OPEN event,
     * then hands a content URI to an external viewer.
     */
    fun openFile(filePath: String){

        buttonContinue.isEnabled = true

        try {
            val downloadFileManager = DownloadFileManager.getInstance(activity.baseContext)
            downloadFileManager.submitAttachmentLog(attachment.serverId.toString(),
                    attachmentType.toString(),
                    "OPEN",
                    activity.baseContext,
                    objectType,
                    objectId
                    )

            // A path not covered by this provider authority throws IllegalArgumentException, which
            // the generic catch turns into a toast.
            val uri = FileProvider.getUriForFile(
                    activity.baseContext,
                    "com.qualaza.mmw.provider",
                    File(filePath)
            )

            val extension = FilenameUtils.getExtension(filePath)
            // This is null for an unknown extension, so the intent then carries no MIME type.
            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

            // The builder starts from the current activity held in global state. Its share action
            // is replaced by ACTION_VIEW, and the read grant lets the viewer open the content URI.
            val intent = ShareCompat.IntentBuilder.from(DataModel.getInstance().getGlobalState(activity.baseContext).currentActivity)
                    .setStream(uri) // uri from FileProvider
                    .intent
                    .setAction(Intent.ACTION_VIEW)
                    .setDataAndType(uri, type)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            ContextCompat.startActivity(activity, intent, null)

        } catch(e : ActivityNotFoundException){
            // Thrown when no installed app can view this URI and type.
            Toast.makeText(activity, activity.getString(R.string.message_unable_to_open_attachment_2), Toast.LENGTH_SHORT).show()
        }catch(e: Exception){
            Toast.makeText(activity, activity.getString(R.string.message_unable_to_open_attachment), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Chooses the label and the click behaviour. The button reads "Open" only when the lower-cased
     * file both stays inside the folder and exists.
     */
    fun setupIfFileExists() {
	    var filePath = ""

		var folder = DownloadFileManager.ATTACHMENTS_FOLDER
		if (currentJob != "" && attachmentType == AttachmentManager.AttachmentType.JOB){
		    folder = DownloadFileManager.JOBS_FOLDER
        }

        filePath = folder + attachmentFolder + "/" + attachment.file!!.toLowerCase(Locale.ROOT)

		if(isInsideFolder(folder + attachmentFolder, attachment.file!!.toLowerCase(Locale.ROOT)) && File(filePath).exists()){
	        Log.d(TAG, "File exists")
		    alreadyDownloaded = true
		    buttonContinue.text = "Open"
	    }else{
		    Log.d(TAG, "File does not exist!")
		    alreadyDownloaded = false
			buttonContinue.text = "Download"
	    }
	    // The path is passed even when the file is missing; setupButton uses it only while
	    // alreadyDownloaded is true.
	    setupButton(filePath)
    }

    fun setupButton(path: String) {

        if (attachment.file != null && attachment.file != "") {

            // The listener keeps path from setup time but reads alreadyDownloaded at click time.
            buttonContinue.setOnClickListener {

                // disabling button to prevent multiple clicks firing.
                buttonContinue.isEnabled = false

                if (alreadyDownloaded) {
                    openFile(path)
                } else {

	                doDownload()
                }
            }
        } else {
            // An attachment with no file name gets no button at all.
            buttonContinue.visibility = View.GONE
        }
    }

	/**
	 * Both sides are made canonical, which resolves ".." and symbolic links. With base "/d/att/5",
	 * the name "../6/x" gives "/d/att/6/x" and fails. Adding the separator stops "/d/att/50/x"
	 * from matching, and an empty name resolves to the base itself, so it returns false.
	 */
	private fun isInsideFolder(folder: String, name: String): Boolean {
		val base = File(folder).canonicalFile
		val target = File(base, name).canonicalFile
		return target.path.startsWith(base.path + File.separator)
	}

	fun saveWorkflow(workflow: WorkflowType){
		WorkflowUtils.insertWorkflow(workflow, (activity.applicationContext as GlobalState).databaseConnector, "WORKFLOW", DataModel.getInstance().username)
	}

    fun setTextViewText(viewID: Int, text: String){
        // The cast throws if the view is missing or is not a TextView.
        val viewToBeSet = activity.findViewById<View>(viewID) as TextView
        viewToBeSet.text = text
    }


    /**
     * Fills the detail views: "<br>" in the comment becomes a newline, and createdAt must be
     * non-null. Without a file name, the name and title views are hidden and a different icon is
     * shown.
     */
    fun fillData() {
        if (attachment.comment != null) {
            setTextViewText(R.id.attachmentComment, attachment.comment!!.replace("<br>", "\n"))
        }

        setTextViewText(R.id.attachmentCreated,attachment.createdAt!!)

        val icon = activity.findViewById<View>(R.id.attachmentIcon) as IconView

        if (attachment.file != null && attachment.file != "") {

            setTextViewText(R.id.attachmentFileName,attachment.file!!)
            icon.setIcon(174)

        } else {
            val fileName = activity.findViewById<View>(R.id.attachmentFileName) as TextView
            val fileTitle = activity.findViewById<View>(R.id.attachmentFileTitle) as TextView
            fileName.visibility = View.GONE
            fileTitle.visibility = View.GONE
            icon.setIcon(110)
        }

    }
}
