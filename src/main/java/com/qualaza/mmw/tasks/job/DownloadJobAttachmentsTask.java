/*
 * Fetches the attachment list of one job on a background thread through AttachmentManagers and
 * passes it to the listener. A modal spinner is shown while the request runs. The dialog is
 * created in onPreExecute on the UI thread and cancelled in onPostExecute before the callback.
 */
package com.qualaza.mmw.tasks.job;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.models.attachments.JobAttachments;
import com.qualaza.mmw.processes.managers.AttachmentManagers;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;

public class DownloadJobAttachmentsTask extends AsyncTask<String, Void, JobAttachments> {
    private Activity mActivity;
    private AsyncTaskCompleteListener mListener;
    private String mJobId;

    /**
     * Null until onPreExecute runs; onPostExecute depends on it being set by then.
     */
    ProgressDialog dialog = null;

    public DownloadJobAttachmentsTask(String jobId, Activity activity, AsyncTaskCompleteListener listener) {
        mListener = listener;
        mActivity = activity;
        mJobId = jobId;
    }

    @Override
    protected JobAttachments doInBackground(String... params) {
        // The server URL is read from the DataModel singleton when the task runs, not when it is
        // constructed.
        String serverUrl = DataModel.getInstance().getServerUrl();
        AttachmentManagers attachmentManagers = new AttachmentManagers(mActivity, serverUrl);
        // Whatever the manager returns is handed to onPostExecute unchanged.
        JobAttachments attachmentsList = attachmentManagers.getJobAttachments(mJobId);

        return attachmentsList;
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
    }

    /**
     * Relies on onPreExecute having created the dialog. If the activity is finishing or was destroyed
     * meanwhile, the dialog and the listener are left alone.
     */
    @Override
    protected void onPostExecute(JobAttachments result) {
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        // Dismiss dialog
        dialog.cancel();

        // Call back the listener
        mListener.onTaskComplete(result);
    }

    @Override
    protected void onPreExecute() {
        // Display progress dialog
        dialog = new ProgressDialog(mActivity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Updating list. Please wait...");
        dialog.setIndeterminate(true);
        // Touches outside the dialog do not dismiss it; setCancelable is not called, so the back
        // key can still cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
