package com.qualaza.mmw.tasks.job;

import android.content.Context;
import android.os.AsyncTask;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AssignJobMX;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.utils.XMLUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * Asks the server to assign the current user to one job. The listener gets null on success or a
 * message on refusal. On any exception it gets a general message on the UI thread, so a callback
 * always arrives.
 */
public class AssignJobTask extends AsyncTask<String, Void, String> {
    Context mContext = null;
    String mJobId = null;
    AsyncTaskCompleteListener mListener;

    public AssignJobTask(AsyncTaskCompleteListener listener, Context context, String jobId) {
        mListener = listener;
        mContext = context;
        mJobId = jobId;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... inputData) {
        String serverUrl = DataModel.getInstance().getServerUrl();
        String url;

        try {
            // The session id comes from the shared data model at run time, so a task built before
            // a login change still sends the newer session.
            url = serverUrl + EndPoints.ASSIGN_JOB + "?session_id=" + DataModel.getInstance().getSessionId() + "&job_id=" + mJobId;
            HttpResponse response = Get.perform(url);
            if (response.getStatusLine().getStatusCode() == 200) {
                String respAsString = Get.httpResponseBody(response);
                AssignJobMX assignJobMX = (AssignJobMX) XMLUtils.readXML(AssignJobMX.class, respAsString);
                // Success requires the literal string "true"; any other value, including "TRUE",
                // is treated as a refusal.
                if(assignJobMX.getResponse().geAssignJobResult().getAssigned().equals("true")) {
                    // The listener is called from the background thread, not the UI thread.
                    mListener.onTaskComplete(null);
                } else {
                    mListener.onTaskComplete("There seems to be an issue assigning you to this job. " + assignJobMX.getResponse().geAssignJobResult().getMessage());
                }
            } else {
                mListener.onTaskComplete("There seems to be an issue assigning you to this job.");
            }

        } catch (IOException e) {
            e.printStackTrace();
            return "There seems to be an issue assigning you to this job.";
        } catch (Exception e) {
            e.printStackTrace();
            return "There seems to be an issue assigning you to this job.";
        }

        return null;
    }

    @Override
    protected void onPostExecute(String error) {
        // Only the exception paths return a message; the other paths have called the listener.
        if (error != null) {
            mListener.onTaskComplete(error);
        }
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
    }
}
