/*
 * Downloads files and tracks them until they finish, either through the system DownloadManager or
 * by copying a URL straight into a File. downloadFile enqueues a request and records its id,
 * filename and destination. The onComplete receiver and the polling pair stillDownloading and
 * CheckDwnloadStatus then remove ids from the outstanding list, and dropped downloads are
 * collected by filename and written out once the list empties. checkFileExists and
 * filesBeingDownloaded judge whether a file on disk is complete, openFile hands a file to a viewer
 * app, and submitAttachmentLog queues an attachment event. getInstance must run first, because
 * every method reads the static Context it stores.
 */
package com.qualaza.mmw.processes.managers;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.processes.listeners.DownloadsListener;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared instance, handed out by getInstance, holds the download bookkeeping; the static
 * members below are shared with the ExportsManager subclass as well.
 */
public class DownloadFileManager {

    /* Folder directories */
    public static String DIRECTORY = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
    /**
     * Each folder is an absolute path under the public Downloads directory, fixed when the class
     * loads; the fields are not final, so any code can reassign them.
     */
    public static String ATTACHMENTS_FOLDER = DIRECTORY + "/MyMobileWorkers/attachments/";
    public static String EXPORTS_FOLDER = DIRECTORY + "/MyMobileWorkers/exports/";
    public static String JOBS_FOLDER = DIRECTORY + "/MyMobileWorkers/jobs/";
    public static String FORMS_FOLDER = DIRECTORY + "/MyMobileWorkers/forms/";
    public static String VEHICLES_FOLDER = DIRECTORY + "/MyMobileWorkers/vehicles/";
    public static String OTHER_FOLDER = DIRECTORY + "/MyMobileWorkers/other/";
    public static String LOGS_FOLDER = DIRECTORY + "/MyMobileWorkers/logs/";

    /**
     * Ids of downloads enqueued and not yet settled, in enqueue order; CheckDwnloadStatus only
     * ever looks at index 0, and an empty list marks the end of a batch.
     */
    private ArrayList<Long> mDownloadList = new ArrayList<>();
    /**
     * Download id to the bare filename; entries are never removed here, so a dropped id can still
     * be named when it is recorded in mDownloadsDeleted.
     */
    private HashMap<Long, String> mDownloadsMapping = new HashMap<>();
    /**
     * Download id to the absolute file the download is written to.
     */
    private HashMap<Long, File> mDownloadsFiles = new HashMap<>();

    /**
     * Filename to the reason its download was dropped, for example ERROR_FILE_ERROR or
     * PAUSED_UNKNOWN; stillDownloading writes it out when the batch ends.
     */
    private HashMap<String, String> mDownloadsDeleted = new HashMap<>();

    public static DownloadFileManager mDownloadFileManager = null;
    private DownloadManager mDownloadManager;
    /**
     * Replaced on every getInstance call, so all methods, static ones included, use the Context
     * passed most recently.
     */
    private static Context mContext;
    /**
     * Only one listener is held and each downloadFile call replaces it, so completions of earlier
     * downloads are reported to the newest listener.
     */
    private DownloadsListener mListener;
    private final String TAG = "DownloadFileManager";

    /**
     * Creates the shared instance lazily on the first call; later calls return the same object but
     * still swap in the new Context.
     */
    public static DownloadFileManager getInstance(Context context) {
        if (mDownloadFileManager == null) {
            mDownloadFileManager = new DownloadFileManager();
        }
        mContext = context;
        return mDownloadFileManager;
    }

    public void downloadFile(URL url, String fileDirectory, String filename, DownloadsListener listener) {
        /* Register listener */
        mListener = listener;

        /* If first time */
        if (mDownloadManager == null) {
            // The service lookup and receiver registration run only on the first download, so
            // later calls reuse both and the receiver is not registered a second time.
            mDownloadManager = (DownloadManager) mContext.getSystemService(mContext.DOWNLOAD_SERVICE);
            mContext.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        /* Download file */
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url.toString()));

        /* If it is to be viewed then show it to the user */
        if (listener != null)
            request.setVisibleInDownloadsUi(true);

        // fileDirectory is a directory name under the external storage root; the same pair builds
        // the absolute File recorded below, so the receiver checks the exact destination.
        request.setDestinationInExternalPublicDir(fileDirectory, filename);

        long downloadID = mDownloadManager.enqueue(request);

        // The id is added to the outstanding list only after enqueue returns. A completion
        // broadcast for this id is handled by the receiver, which removes it again.
        // A new batch starts with an empty deleted map.
        if (mDownloadList.isEmpty())
            mDownloadsDeleted.clear();
        mDownloadList.add(downloadID);
        mDownloadsMapping.put(downloadID, filename);
        mDownloadsFiles.put(downloadID, new File(Environment.getExternalStoragePublicDirectory(fileDirectory), filename));
    }

    /**
     * Meant to be polled: while ids are outstanding it advances the head id's status and returns
     * true; once the list is empty it writes the deleted map if anything was dropped, otherwise
     * deletes any earlier deleted-attachments file, and returns false.
     */
    public Boolean stillDownloading() {
        Log.d(TAG, "stillDownloading - " + mDownloadList.size());
        if (mDownloadList.size() == 0) {
            if (mDownloadsDeleted.size() != 0 ) {
                writeAttachmentsDeletedFile();
            } else
                deleteFile();
            return false;
        } else {
            CheckDwnloadStatus();
            return true;
        }
    }

    public int downloadCount() {
        return mDownloadList.size();
    }

    /**
     * Queries DownloadManager for the oldest outstanding id only, so each poll settles at most one
     * download; the others wait for later polls or the completion broadcast.
     */
    private void CheckDwnloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        long id = mDownloadList.get(0);
        query.setFilterById(id);
        Cursor cursor = mDownloadManager.query(query);

        // it shouldn't be empty, but just in case
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
        cursor.close();
        switch (status) {
            case DownloadManager.STATUS_PAUSED: {
                String msg = "";
                switch (reason) {

                    // Waiting for wifi or for a network keeps the id outstanding, while the retry
                    // and unknown pauses abandon the download: it is removed from DownloadManager
                    // and the list and recorded under its filename.
                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                        msg = "PAUSED_QUEUED_FOR_WIFI";
                        break;
                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                        msg = "PAUSED_WAITING_FOR_NETWORK";
                        break;
                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                        msg = "PAUSED_WAITING_TO_RETRY";
                        mDownloadManager.remove(id);
                        // A long argument selects ArrayList.remove(Object), so the id is removed
                        // by value rather than used as an index.
                        mDownloadList.remove(id);
                        mDownloadsDeleted.put(mDownloadsMapping.get(id), "PAUSED_WAITING_TO_RETRY");
                        break;
                    case DownloadManager.PAUSED_UNKNOWN:
                        msg = "PAUSED_UNKNOWN";
                        mDownloadManager.remove(id);
                        mDownloadList.remove(id);
                        mDownloadsDeleted.put(mDownloadsMapping.get(id), "PAUSED_UNKNOWN");
                        break;
                }
                Log.d(TAG, "Paused: " + msg);

                break;
            }
            case DownloadManager.STATUS_PENDING:
                Log.d(TAG, "Pending");
                break;
            case DownloadManager.STATUS_RUNNING:
                Log.d(TAG, "Running");
                break;
            case DownloadManager.STATUS_SUCCESSFUL: {
                Log.d(TAG, "Succesful");
                // Success only leaves the list here; delivering the file to the listener is left
                // to the completion broadcast.
                if (mDownloadList.contains(id))
                    mDownloadList.remove(id);
                break;
            }
            case DownloadManager.STATUS_FAILED:
                String msg = "";
                // Reason values outside these constants leave msg empty, so a reason of 404, for
                // example, records the filename with an empty string.
                switch (reason) {
                    case DownloadManager.ERROR_CANNOT_RESUME:
                        msg = "ERROR_CANNOT_RESUME";
                        break;
                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                        msg = "ERROR_DEVICE_NOT_FOUND";
                        break;
                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                        msg = "ERROR_FILE_ALREADY_EXISTS";
                        break;
                    case DownloadManager.ERROR_FILE_ERROR:
                        msg = "ERROR_FILE_ERROR";
                        break;
                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                        msg = "ERROR_HTTP_DATA_ERROR";
                        break;
                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                        msg = "ERROR_INSUFFICIENT_SPACE";
                        break;
                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                        msg = "ERROR_TOO_MANY_REDIRECTS";
                        break;
                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                        msg = "ERROR_UNHANDLED_HTTP_CODE";
                        break;
                    case DownloadManager.ERROR_UNKNOWN:
                        msg = "ERROR_UNKNOWN";
                        break;
                }
                Log.d(TAG, "FAILED: " + msg);
                // Every failed download is removed from DownloadManager and the list, and recorded
                // under its filename with the reason text.
                mDownloadManager.remove(id);
                mDownloadList.remove(id);
                mDownloadsDeleted.put(mDownloadsMapping.get(id), msg);
                break;
        }

    }

    private void writeAttachmentsDeletedFile() {
        try {
            // The map is written in HashMap.toString form, like {a.pdf=ERROR_FILE_ERROR}, and only
            // the target file's name is passed to writeFile.
            MMWFile.Common.writeFile(MMWFile.getDeletedAttachmentsFile(mContext).getName(), mDownloadsDeleted.toString(), mContext);
        } catch (IOException e) {
            // A write failure is only logged, so the caller still treats the batch as finished.
            android.util.Log.e(TAG, e.getMessage());
        }
    }


    private BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctx, Intent intent) {
            Log.d(TAG, "Attachment downloaded - " + mDownloadList.size() + " left!");
            // -1 is used when the extra is missing; removing it then has no effect and, with no
            // file mapped to it, the listener gets downloadFailed.
            long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            mDownloadList.remove(downloadID);
            if (mListener != null) {
                // The existence check and the returned File both use the absolute destination of
                // the download.
                File downloaded = mDownloadsFiles.get(downloadID);
                // The broadcast arrives for failed downloads too, so success is judged by the file
                // existing and DownloadManager no longer reporting it pending or running.
                if (downloaded != null && checkFileExists(downloaded.getAbsolutePath())) { // File was downloaded successful
                    mListener.returnCompletedDownload(downloaded);
                } else  // Failed to download
                    mListener.downloadFailed();
            }
        }
    };

    private void deleteFile() {
        File file = MMWFile.getDeletedAttachmentsFile(mContext);
        if (file != null)
            file.delete();
    }

    /**
     * The single & evaluates both sides, so the DownloadManager query runs even when the file is
     * missing; true only for an existing file that no pending or running download targets.
     */
    public boolean checkFileExists(String filepath) {
        File file = new File(filepath);
        if (file.exists() & !filesBeingDownloaded(file.getAbsolutePath()))
            return true;
        else
            return false;
    }

    public void openFile(String path, boolean versionMinimum19) {
        File file = new File(path);
        // Get URI and MIME type of file
        Uri uri = FileProvider.getUriForFile(mContext, "com.qualaza.mmw.provider", file);
        // The MIME type comes from the path's extension, for example report.pdf gives
        // application/pdf; an unknown extension gives null.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        android.util.Log.d(TAG, "File type is - " + mime);
        // Open file with user selected app
        try {
            Intent intent = ShareCompat.IntentBuilder.from(DataModel.getInstance().getGlobalState(mContext).getCurrentActivity()).setStream(uri).getIntent()
                    .setAction(Intent.ACTION_VIEW)
                    .setDataAndType(uri, mime)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With versionMinimum19 every activity that can handle the intent is granted read and
            // write access to the uri explicitly; otherwise only the read flag travels with the
            // intent.
            if (versionMinimum19) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Set before startActivity, so it stays true even when the launch throws below.
            WorkflowNavigationActivity.mIntentLeaving = true;
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LoggingUtils.setExceptionLog(mContext, "DownloadFleManager", "Open file exception - " + e.getMessage(), null, null);
            Toast.makeText(mContext, "Unable to open file, no applications installed on this device can open this kind of file.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LoggingUtils.setExceptionLog(mContext, "DownloadFleManager", "Open file exception - " + e.getMessage(), null, null);
            Toast.makeText(mContext, "Unable to open file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static lookup used by filesBeingDownloaded, separate from the instance's mDownloadManager.
     */
    static DownloadManager downloadManager = null;
    /**
     * Result of the last filesBeingDownloaded call, reset to false at its start.
     */
    public static boolean fileIsDownloading = false;

    /**
     * Every row of the query is compared, so a matching download in any row is found.
     */
    public static boolean filesBeingDownloaded(String filepath) {
        fileIsDownloading = false;
        LoggingUtils.setGeneralLogs(mContext, "DownloadFleManager", "filesBeingDownloaded path - " + filepath);
        DownloadManager.Query query = new DownloadManager.Query();
        // The status constants are bit flags, so OR-ing them matches any of the four; failed
        // downloads are left out of the query.
        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_SUCCESSFUL);
        downloadManager = (DownloadManager) mContext.getSystemService(mContext.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(query);
        while (cursor.moveToNext()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String tmpFilePath = localUri == null ? null : localUri.replace("file://", "");
            if (filepath.equals(tmpFilePath)) {
                LoggingUtils.setGeneralLogs(mContext, "DownloadFleManager", "filesBeingDownloaded filepath - " + tmpFilePath + ", status - " + status );
                // Matching rows that are paused or successful leave the flag alone, so a paused
                // download counts as not downloading.
                switch (status) {
                    case DownloadManager.STATUS_PENDING: {
                        LoggingUtils.setGeneralLogs(mContext, "DownloadFleManager", "filesBeingDownloaded Still pending - " + tmpFilePath);
                        fileIsDownloading = true;
                        break;
                    }
                    case DownloadManager.STATUS_RUNNING: {
                        LoggingUtils.setGeneralLogs(mContext, "DownloadFleManager", "filesBeingDownloaded Downloading - " + tmpFilePath);
                        fileIsDownloading = true;
                        break;
                    }
                }
            }
        }
        cursor.close();
        LoggingUtils.setGeneralLogs(mContext, "DownloadFleManager", "fileIsDownloading - " + fileIsDownloading );
        return fileIsDownloading;
    }

    /**
     * Copies a URL into output synchronously on the calling thread and returns output on success
     * or null on any IO failure.
     */
    public static File downloadFile(String url, File output) {
        LoggingUtils.setGeneralLogs(mContext, "DownloadFleManager", "downloadFile - " + url);
        URL u;
        try {
            u = new URL(url);

            URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(u.openConnection());
            // The length is read from this connection and the bytes from a second stream opened on
            // the same URL; an unknown length of -1 returns null before output is created.
            int contentLength = conn.getContentLength();

            if (contentLength == -1)
                return null;

            DataInputStream stream = new DataInputStream(FirebasePerfUrlConnection.openStream(u));

            boolean complete = false;
            try {
                DataOutputStream fos = new DataOutputStream(new FileOutputStream(output));
                try {
                    byte[] buffer = new byte[8192];
                    // Exactly contentLength bytes are copied, at most 8192 per read: 20000 bytes
                    // arrive as 8192, 8192 and 3616, and a length of 0 skips the loop and leaves
                    // an empty file.
                    int remaining = contentLength;
                    while (remaining > 0) {
                        int read = stream.read(buffer, 0, Math.min(buffer.length, remaining));
                        // A stream that ends early throws EOFException; the finally below deletes
                        // the partial file and the IOException handler returns null.
                        if (read == -1)
                            throw new EOFException();
                        fos.write(buffer, 0, read);
                        remaining -= read;
                    }
                    fos.flush();
                    complete = true;
                } finally {
                    fos.close();
                    if (!complete)
                        output.delete();
                }
            } finally {
                stream.close();
            }

            return output;
        } catch (FileNotFoundException e) {
            LoggingUtils.setExceptionLog(mContext, "DownloadFleManager", e.getMessage(), "download_export", null, null);
            return null; // swallow a 404
        } catch (IOException e) {
            LoggingUtils.setExceptionLog(mContext, "DownloadFleManager", e.getMessage(), "download_export", null, null);
            return null;
        }
    }

    public void submitAttachmentLog(String attachment_id, String attachment_type, String event_type, Context context, String object_type, String object_id) {
        Log.d("ATTACHMENT_LOG", "submitAttachmentLog");
        Map map = new HashMap<>();
        // Location fields are copied only when the location data holds a lat key.
        if (DataModel.getInstance().getLocationData().containsKey("lat"))
            map.putAll(DataModel.getInstance().getLocationData());
        // Any object_type other than job_id files the id under form_id; a null object_type adds
        // neither key.
        if (object_type != null) {
            if (object_type.equals("job_id"))
                map.put("job_id", object_id);
            else
                map.put("form_id", object_id);
        }

        String timestamp =  MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");
        // The concatenation turns a null attachment_id into the text null.
        map.put("attachment_id", ""+attachment_id);
        map.put("attachment_type", attachment_type);
        map.put("action_type", event_type);
        map.put("timestamp", timestamp);

        // The event is queued through the global state's insertResQ for the server URL plus the
        // attachment-log endpoint.
        DataModel.getInstance().getGlobalState(context).insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.SUBMIT_ATTACHMENT_LOG, map, null, "", "", "", 0, true);
    }


}
