/*
 * Removes everything stored locally for each given serialized workflow. Each string is parsed into
 * a WorkflowType, which supplies the job id and every file path. For each job it deletes the job
 * folder and the attachment rows in the database adaptor. It then deletes each video, photo,
 * signature, asset photo and editing attachment file whose path is set, and clears the downloaded
 * attachment folder. It then removes the attachment records in the Room DAO and appends a line to
 * the deleted-jobs log. No exception is caught, so the task returns true only after every workflow
 * has been processed.
 */
package com.qualaza.mmw.tasks.job;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.database.adaptors.AttachmentAdaptor;
import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryUser;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.EditingAttachment;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.EditedPhoto;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.processes.managers.WorkflowManager;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class DeleteJobFilesTasks extends AsyncTask<Object, Integer, Boolean> {
    private static final String TAG = "deleteJobFiles";
    private final Context context;
    private ArrayList<String> workflows;
    private File mDeletedFile;

    public DeleteJobFilesTasks(ArrayList<String> workflows, Context context) {
        this.workflows = workflows;
        this.context = context;
        // mkdirs also creates any missing parent folders; its boolean result is not checked.
        File filesDir = new File(DownloadFileManager.DIRECTORY, "MyMobileWorkers/logs");
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        mDeletedFile = new File(filesDir, "deleted_job_data.txt");
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        for (String workflow : workflows) {
            Log.d(TAG, "workflow " + workflow);
            // The parsed workflow drives everything below; every path and id for this job comes
            // from it.
            WorkflowType workflowType = WorkflowManager.parseStringToWorkflowJob("DeleteJobFile", workflow, context);

            // The id is appended to JOBS_FOLDER by plain string concatenation, so that constant
            // must already end with a path separator.
            File jobDirectory = new File(DownloadFileManager.JOBS_FOLDER + workflowType.getId());
            FileUtils.deletingDirectories(jobDirectory);

            AttachmentAdaptor attachmentAdaptor = new AttachmentAdaptor(context);
            // The adaptor is created again for each workflow and removes the attachment rows for
            // this job id only.
            attachmentAdaptor.deleteAttachments(workflowType.getJob().getJobId());

            for (Video video : workflowType.getVideos()) {
                if (video.getPath() != null) {
                    deleteFile(video.getPath());
                    Log.d(TAG, "Deleting job video " + video.getPath());
                }
            }

            for (Photo photo : workflowType.getPhotos()) {
                if (photo.getPath() != null) {
                    deleteFile(photo.getPath());
                    Log.d(TAG, "Deleting job photo " + photo.getPath());
                }
            }

            for (EditedPhoto editedPhotoElement : workflowType.getEditedPhotos()) {
                if (editedPhotoElement.getPath() != null) {
                    deleteFile(editedPhotoElement.getPath());
                    Log.d(TAG, "Deleting edited job photo " + editedPhotoElement.getPath());
                }
            }

            for (Photo preJobPhoto : workflowType.getJob().getPreJobPhotos()) {
                if (preJobPhoto.getPath() != null) {
                    deleteFile(preJobPhoto.getPath());
                    Log.d(TAG, "Deleting pre job photos " + preJobPhoto.getPath());
                }
            }

            for (Photo postJobPhoto : workflowType.getJob().getPostJobPhotos()) {
                if (postJobPhoto.getPath() != null) {
                    deleteFile(postJobPhoto.getPath());
                    Log.d(TAG, "Deleting post job photos " + postJobPhoto.getPath());
                }
            }

            for (Signature signature : workflowType.getJob().getSignatures()) {
                // This list is the only one whose elements are themselves checked for null before
                // use.
                if (signature != null && signature.getFile() != null) {
                    deleteFile(signature.getFile());
                    Log.d(TAG, "Deleting signature " + signature.getFile());
                }
            }

            for (SecondaryUser secondaryUser : workflowType.getJob().getSecondaryUsers()) {
                if (secondaryUser.getFile() != null) {
                    deleteFile(secondaryUser.getFile());
                    Log.d(TAG, "Deleting secondary user signature " + secondaryUser.getFile());
                }
            }

            // Only the map values are used; the keys play no part in deletion.
            for (Map.Entry<String, EditingAttachment> stringObjectEntry : workflowType.getEditingAttachments().entrySet()) {
                EditingAttachment value = stringObjectEntry.getValue();
                if (value.getAttachmentFilepath() != null) {
                    deleteFile(value.getAttachmentFilepath());
                    Log.d(TAG, "Deleting editing attachments " + value.getAttachmentFilepath());
                }
            }

            for (Asset asset : workflowType.getJob().getAssets()) {
                for (Photo assetPhoto : asset.getAssetPhotos()) {
                    if (assetPhoto.getPath() != null) {
                        deleteFile(assetPhoto.getPath());
                        Log.d(TAG, "Deleting asset photos " + assetPhoto.getPath());
                    }
                }
            }

            for (JobAttachment attachment : workflowType.getJob().getAttachments()) {
                if (attachment.getFile() != null) {

                    // The folder path depends only on the job id, not on the attachment, so any
                    // attachment with a file set leads to removing the job's whole download
                    // folder.
                    File downloadedFiles = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/MyMobileWorkers/" + workflowType.getJob().getJobId());
                    deleteRecursive(downloadedFiles);

                    Log.d(TAG, "Deleting job attachments " + attachment.getFile());
                }
            }

            // Room records go only after the files, so this step is never reached if a deletion
            // above throws.
            DataModel.getInstance().getRoomDb().JobAttachmentDao().deleteAttachmentsForJob(workflowType.getJob().getJobId());
            String dateNow = DateUtils.getCorrectDateFormat();

            // Produces a line such as "Job id - 42, date deleted - " followed by the formatted
            // current date.
            saveDeleteJobLog("Job id - " + workflowType.getJob().getJobId() + ", date deleted - " + dateNow);
        }
        return true;
    }


    /**
     * Returns File.delete's result, which is false for a missing file or a failed delete; callers
     * ignore it, so a missing file is skipped silently.
     */
    private boolean deleteFile(String path) {
        File file = new File(path);
        return file.delete();
    }

    /**
     * Depth-first: children are removed before their parent because File.delete fails on a
     * non-empty directory. The result reflects only the top-level delete.
     */
    private boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * Reads the whole existing log, appends the message with a "<line>" separator and rewrites the
     * file. For example, an existing "A<line>" plus message "B" becomes "A<line>B<line>". A null
     * read, such as when no log exists yet, starts the content from this message alone.
     */
    private void saveDeleteJobLog(String message) {
        String oldString = FileUtils.readStringFromLogFile(MMWFile.getDeletedLogFile(context), context);
        if (oldString != null) {
            message = oldString + message + "<line>";
        } else {
            message = message + "<line>";
        }
        FileUtils.writeStringToLogFiles(message, MMWFile.getDeletedLogFile(context), context);
        Log.d(TAG, "Deleting file - save " + message);
    }
}
