/*
 * Deletes the local data of a list of workflow forms in the background. For each workflow it
 * removes the downloaded form folder, the form's exports folder, any message attachment folder,
 * and the individual video, photo, edited photo, signature and asset photo files the workflow
 * references. It then asks the FormDataHelper to delete the stored form by uuid, and appends a
 * line with the form id and date to the deleted-forms log. The constructor makes sure a
 * MyMobileWorkers/logs folder exists on external storage.
 */
package com.qualaza.mmw.tasks.forms;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.EditedPhoto;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.processes.managers.AttachmentManagers;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.processes.managers.services.FormDataHelper;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.Log;

import java.io.File;
import java.util.ArrayList;

public class DeleteFormFilesTasks extends AsyncTask<Object, Integer, Boolean> {

    private static final String TAG = "deleteJobFiles";
    private ArrayList<WorkflowType> workflows;
    private final Context context;
    private FormDataHelper dataHelper;
    private File mDeletedFile;

    public DeleteFormFilesTasks(ArrayList<WorkflowType> workflows, Context context, FormDataHelper dataHelper) {
        this.workflows = workflows;
        this.context = context;
        this.dataHelper = dataHelper;
        // The mkdirs result is not checked, so the task is still built if the folder cannot be
        // created.
        File folder = new File(Environment.getExternalStorageDirectory(), "MyMobileWorkers/logs");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        mDeletedFile = new File(folder, "deleted_form_data.txt");
    }

    @Override
    protected Boolean doInBackground(Object... param) {

        // Each workflow is handled fully, including its log entry, before the next one; an
        // exception at any step ends the loop and the remaining workflows are left untouched.
        for (WorkflowType type : workflows) {
            DownloadFileManager dfm = new DownloadFileManager();
            // The folder path is the workflow type id appended directly to FORMS_FOLDER.
            FileUtils.deletingDirectories(new File(DownloadFileManager.FORMS_FOLDER + type.getId()));
            // The exports folder is keyed by the form id, not by the workflow type id.
            File exportsFolder = MMWFile.getObjectFolders("form", "exports", type.getForm().getFormId());
            if (dfm.checkFileExists(exportsFolder.getAbsolutePath())) {
                if (exportsFolder != null) {
                    FileUtils.deletingDirectories(exportsFolder);
                }
            }
            // The attachment folder is named by the message id and is deleted only when the form
            // lists message attachments.
            if (type.getForm().getMessageAttachments() != null) {
                File messageFile = new File(Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + "/"
                        + Environment.DIRECTORY_DOWNLOADS
                        + "/MyMobileWorkers/"
                        + AttachmentManagers.AttachmentFolder.message_attachments.toString() + "/"
                        + type.getForm().getMessageId());

                FileUtils.deletingDirectories(messageFile);
            }
            for (Video video : type.getVideos()) {
                if (video.getPath() != null) {
                    // The boolean from deleteFile is ignored, so a missing or undeletable file is
                    // skipped silently and still logged as deleted.
                    deleteFile(video.getPath());
                    Log.d(TAG, "Deleting job video " + video.getPath());
                }
            }
            for (Photo photo : type.getPhotos()) {
                if (photo.getPath() != null) {
                    deleteFile(photo.getPath());
                    Log.d(TAG, "Deleting form photo " + photo.getPath());
                }
            }
            for (EditedPhoto photo : type.getEditedPhotos()) {
                if (photo.getPath() != null) {
                    deleteFile(photo.getPath());
                    Log.d(TAG, "Deleting form photo " + photo.getPath());
                }
            }
            for (Signature signature : type.getSignatures()) {
                if (signature.getFile() != null) {
                    deleteFile(signature.getFile());
                    Log.d(TAG, "Deleting signature " + signature.getFile());
                }
            }
            // Asset photos are nested one level deeper, inside each asset.
            for (Asset asset : type.getAssets()) {
                for (Photo photo : asset.getAssetPhotos()) {
                    if (photo.getPath() != null) {
                        deleteFile(photo.getPath());
                        Log.d(TAG, "Deleting asset photos " + photo.getPath());
                    }
                }
            }

            // The stored form record is removed after its files, matched by uuid only.
            dataHelper.deleteForm(null, type.getForm().getUuid());

            String currentDate = DateUtils.getCorrectDateFormat();
            saveDeleteFormLog("Form id - " + type.getForm().getFormId() + ", date deleted - " + currentDate);
        }
        // Returns true whatever the individual deletions returned.
        return true;
    }

    /**
     * File.delete returns false for a missing file or a non-empty directory; directories go
     * through FileUtils.deletingDirectories instead.
     */
    private boolean deleteFile(String file) {
        File fdelete = new File(file);
        return fdelete.delete();
    }

    /**
     * Append an entry to the deleted forms log file
     *
     * @param json entry to add
     */
    private void saveDeleteFormLog(String json) {
        String content;
        // The whole log is rewritten: the existing text is read, the new entry and a "<line>"
        // separator are appended, and everything is written back. For example, existing "A<line>"
        // plus entry "B" gives "A<line>B<line>". A null read starts the log fresh.
        String existingJson = FileUtils.readStringFromLogFile(MMWFile.getDeletedLogFile(context), context);
        if (existingJson != null) {
            content = existingJson + json + "<line>";
        } else {
            content = json + "<line>";
        }
        //write all data into the deleted logs file
        FileUtils.writeStringToLogFiles(content, MMWFile.getDeletedLogFile(context), context);
        Log.d(TAG, "Deleting file - save " + content);
    }
}
