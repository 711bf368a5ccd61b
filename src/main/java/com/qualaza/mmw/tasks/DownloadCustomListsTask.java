/*
 * Downloads every custom list for the session, stores them in the local database, and reports
 * progress through a status-bar notification. The builder and manager are created in the
 * constructor, so they already exist when doInBackground runs. The request includes updated_at
 * from the Room FeatureLastUpdated row for "custom_list" when that row exists. saveFromUrl posts
 * an indeterminate progress notice, fetches the JSON, and on a 200 reply passes it to
 * saveToDatabase. doInBackground then updates the notification according to the status code. The
 * result is false only when an exception is thrown.
 */
package com.qualaza.mmw.tasks;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.adaptors.CustomListsAdapter;
import com.qualaza.mmw.data.database.adaptors.ListItemsAdapter;
import com.qualaza.mmw.data.database.room.general.FeatureLastUpdated;
import com.qualaza.mmw.data.database.room.general.FeatureLastUpdatedDao;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.models.workflow.customlists.CustomLists;
import com.qualaza.mmw.models.workflow.customlists.GetCustomLists;
import com.qualaza.mmw.processes.managers.PushManager;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.LoggingUtils;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class DownloadCustomListsTask extends AsyncTask<Object, String, Boolean> {

    private final Context context;
    private static final String TAG = "DlCustomListsTask";


    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyManager;

    /**
     * Every notify call and the PushManager call use this one id, so each update replaces the same
     * notification.
     */
    int notificationId = 58124;

    /**
     * The notification is set up here, before the task runs, because saveFromUrl and
     * doInBackground rely on mBuilder and mNotifyManager being non-null.
     */
    public DownloadCustomListsTask(Context context) {
        this.context = context;

        setupDownloadBar();
    }

    @Override
    protected Boolean doInBackground(Object... object) {

        LoggingUtils.setGeneralLogs(context,"GetStartupDataTask", "Download custom lists");
        List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();

        String sessionId = DataModel.getInstance().getSessionId();

        nameValuePairs.add(new BasicNameValuePair("session_id", sessionId));
        // The Room DAO is fetched on the background thread, where doInBackground runs.
        FeatureLastUpdatedDao featureLastUpdatedDao = DataModel.getInstance().getRoomDb().FeatureLastUpdatedDao();
        FeatureLastUpdated featureLastUpdated = null;
        // When a timestamp exists, it is sent as updated_at so the server can return only the
        // changes. On the first run the request has no updated_at, and the current time is stored
        // as the baseline once the download succeeds.
        if (featureLastUpdatedDao.featureLastUpdatedExists("custom_list") > 0) {

            // The stored timestamp is sent as is, and URLEncodedUtils encodes it along with
            // session_id.
            nameValuePairs.add(new BasicNameValuePair("updated_at", featureLastUpdatedDao.getFeatureLastUpdated("custom_list").getUpdatedAt()));
        } else {

            String dateNow = DateUtils.getCurrentDateTimeString();
            featureLastUpdated = new FeatureLastUpdated();
            featureLastUpdated.setFeature("custom_list");
            featureLastUpdated.setUpdatedAt(dateNow);

        }

        String serverURL = DataModel.getInstance().getServerUrl()+ EndPoints.GET_CUSTOM_LISTS;

        String paramString = URLEncodedUtils
                .format(nameValuePairs, "utf-8");
        String url = serverURL + "?" + paramString;
        // the full url carries the session id, so only the endpoint is logged
        LoggingUtils.setCustomListsLog(context, "DownloadCustomListsTask - url", serverURL);
        Log.d(TAG, "URL I AM USING IS " + serverURL);
        Log.d(TAG, "PATH I AM USING IS" + MMWFile.getCustomListsFile(context).getPath());
        try {
            // The database save has already happened inside saveFromUrl by the time this status
            // code comes back.
            int responseCode = saveFromUrl(url);
            Log.d(TAG, "response code " + responseCode);
            if (responseCode == 200) {
                // featureLastUpdated is non-null only on a first run. The inserted row carries the
                // time captured before the request was sent.
                if (featureLastUpdated != null) {
                    featureLastUpdatedDao.insertFeatureLastUpdated(featureLastUpdated);
                }

                // The lists are already stored, so "Installing update" and "Update Complete" are
                // posted one after the other.
                mBuilder.setContentText("Installing update");
                mNotifyManager.notify(notificationId, mBuilder.build());

                Log.d(TAG, "about to convert xml file into sqLite database");

                mBuilder.setContentText("Update Complete");
                mBuilder.setProgress(0, 0, false);
                mNotifyManager.notify(notificationId, mBuilder.build());
                // PushManager is given the same notification id used for every update above.
                PushManager pushManager = new PushManager(context, DataModel.getInstance().getServerUrl());
                pushManager.generlaInternalPushCancellation(notificationId);
                LoggingUtils.setGeneralLogs(context,"GetStartupDataTask", "Download custom lists complete");


            } else if (responseCode == 401) {
                // Nothing more is posted for a 401, so the notification keeps the "Downloading
                // update" text and indeterminate bar set in saveFromUrl, and the task still
                // returns true.
                Log.d("401", "session deemed invalid, kicking user to LoginActivity");

            } else {

                // Any other status code replaces the title and text with the failure message and
                // stops the progress bar. The task still returns true.
                mBuilder.setContentTitle("Custom Lists Error");
                mBuilder.setContentText(this.context.getString(R.string.title_update_custom_fail));
                mBuilder.setProgress(0, 0, false);
                mNotifyManager.notify(notificationId, mBuilder.build());

            }
        }catch (Exception e){
            // The exception path shows the same failure notice as a bad status code and is the
            // only path that returns false.
            Log.d(TAG, "exception " + e.getMessage());
            mBuilder.setContentTitle("Custom Lists Error");
            mBuilder.setContentText(this.context.getString(R.string.title_update_custom_fail));
            mBuilder.setProgress(0, 0, false);
            mNotifyManager.notify(notificationId, mBuilder.build());

            return false;

        }


        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

    }

    @Override
    protected void onProgressUpdate(String... v) {
        super.onProgressUpdate(v);


    }

    /**
     * The channel id passed here must match a registered channel for the notification to appear on
     * newer Android versions.
     */
    private void setupDownloadBar() {
        mNotifyManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // "com.qualaza.mmw" is the channel id. On Android 8 and later the channel must be
        // registered for the notification to show.
        mBuilder = new NotificationCompat.Builder(this.context, "com.qualaza.mmw");
        mBuilder.setContentTitle("Custom Lists Updater")
                .setContentText("Downloading update")
                .setSmallIcon(R.drawable.ic_notification);
    }

    public int saveFromUrl(String urlToDownload) throws IOException {

        // Arguments 0, 0 and true give an indeterminate bar, shown before the request so the user
        // sees activity while waiting.
        mBuilder.setProgress(0, 0, true);
        mNotifyManager.notify(notificationId, mBuilder.build());
        HttpResponse result = Get.perform(urlToDownload);
        int statusCode = result.getStatusLine().getStatusCode();

        Log.d(this.getClass().getSimpleName(), "got response from server" + statusCode);

        if (statusCode == 200) {
            String responseString = Get.httpResponseBody(result);
            // The whole response body is logged before it is parsed.
            LoggingUtils.setCustomListsLog(context, "DownloadCustomListsTask - body", responseString);
            saveToDatabase(responseString);


        }
        return statusCode;
    }

    /**
     * Unlike DownloadCustomListTask, this matches stored lists by server id and has no version
     * check. Every list in the reply has its items deleted and reinserted under its list key.
     */
    public void saveToDatabase(String jsonResult) throws IOException {

        CustomListsAdapter customListsAdaptor = new CustomListsAdapter(context);
        ListItemsAdapter listItemsAdaptor = new ListItemsAdapter(context);
        customListsAdaptor.open();
        listItemsAdaptor.open();

        Gson gson = new Gson();
        GetCustomLists getCustomLists = gson.fromJson(jsonResult, GetCustomLists.class);
        List<CustomLists> lists = getCustomLists.getCustomLists();

        for (CustomLists l : lists) {
            if (customListsAdaptor.listxistsInTable(l.getServerId())) {
                // update custom list
                LoggingUtils.setCustomListsLog(context, "DownloadCustomListsTask - update custom list", l.getServerId() + "");
                listItemsAdaptor.deleteListItems(l.getListKey());
                listItemsAdaptor.batchInsertListItems(l.getListItems(), l.getServerId(), l.getListKey());
                customListsAdaptor.updateList(l);
            } else {
                // create new
                LoggingUtils.setCustomListsLog(context, "DownloadCustomListsTask - new custom list", l.getName() + "");
                customListsAdaptor.createCustomList(l);
                listItemsAdaptor.batchInsertListItems(l.getListItems(), l.getServerId(), l.getListKey());
            }
        }

        // An empty reply leaves the stored updated_at unchanged, so the next request sends the
        // same timestamp. A reply with two lists moves it to the current time.
        if (lists.size() > 0){
            String dateNow = DateUtils.getCurrentDateTimeString();
            DataModel.getInstance().getRoomDb().FeatureLastUpdatedDao().updateFeatureLastUpdated("custom_list", dateNow);
            LoggingUtils.setCustomListsLog(context, "DownloadCustomListsTask - updated feature date", dateNow);
        }



        // The adapters are closed only when parsing and the loop finish, because an exception
        // above skips these calls.
        customListsAdaptor.close();
        listItemsAdaptor.close();


    }

}
