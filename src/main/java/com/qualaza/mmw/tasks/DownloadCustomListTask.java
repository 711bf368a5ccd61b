/*
 * Downloads the custom list with one given key and stores it in the local database, then tells a
 * listener whether that worked. doInBackground builds a GET URL from the session id and list key
 * and calls saveFromUrl. On a 200 reply, saveFromUrl passes the JSON body to saveToDatabase.
 * saveToDatabase rewrites a list and its items when the key is new or the version has changed. The
 * listener gets true only when the reply is 200 and nothing threw.
 */
package com.qualaza.mmw.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;

import com.google.gson.Gson;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.adaptors.CustomListsAdapter;
import com.qualaza.mmw.data.database.adaptors.ListItemsAdapter;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.models.workflow.customlists.CustomLists;
import com.qualaza.mmw.models.workflow.customlists.GetCustomLists;
import com.qualaza.mmw.tasks.results.CustomListDownloadListener;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class DownloadCustomListTask extends AsyncTask<Object, String, Void> {
    private final Context context;
    private static final String TAG = "DlCustomListTask";

    private CustomListDownloadListener downloadListener;
    private String listKey;
    /**
     * The listener is called from doInBackground, so callCompleted runs on the background thread,
     * not the UI thread.
     */
    public DownloadCustomListTask(Context context, String listKey, CustomListDownloadListener downloadListener) {
        this.context = context;
        this.listKey = listKey;
        this.downloadListener = downloadListener;
    }

    @Override
    protected Void doInBackground(Object... object) {

        // The session id comes from DataModel at run time, not from the caller.
        List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();

        String sessionId = DataModel.getInstance().getSessionId();

        nameValuePairs.add(new BasicNameValuePair("session_id", sessionId));
        nameValuePairs.add(new BasicNameValuePair("list_key", this.listKey));

        String serverURL = DataModel.getInstance().getServerUrl()+ EndPoints.GET_CUSTOM_LIST;

        // URLEncodedUtils form-encodes each name and value as UTF-8 and joins them with "&", so a
        // key "my list" is sent as list_key=my+list.
        String paramString = URLEncodedUtils
                .format(nameValuePairs, "utf-8");
        String url = serverURL + "?" + paramString;

        try {
            int responseCode = saveFromUrl(url);


            // A 401 is only logged here. Both the 401 and the other non-200 codes report false.
            if (responseCode == 200) {
                downloadListener.callCompleted(true);
            } else if (responseCode == 401) {
                Log.d("401", "session deemed invalid, kicking user to LoginActivity");
                downloadListener.callCompleted(false);
            } else {
                downloadListener.callCompleted(false);
            }
        }catch (Exception e){
            downloadListener.callCompleted(false);

        }


        return null;
    }

    @Override
    protected void onProgressUpdate(String... v) {
        super.onProgressUpdate(v);


    }

    /**
     * Returns the HTTP status code. The database is written only for a 200 reply, and other codes
     * leave the stored lists as they were.
     */
    public int saveFromUrl(String urlToDownload) throws IOException {

        // permitAll lifts StrictMode checks for the calling thread, so the network and database
        // work below is not flagged on it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        HttpResponse result = Get.perform(urlToDownload);
        int statusCode = result.getStatusLine().getStatusCode();

        Log.d(this.getClass().getSimpleName(), "got response from server" + statusCode);

        if (statusCode == 200) {
            String responseString = Get.httpResponseBody(result);
            saveToDatabase(responseString);

        }


        return statusCode;

    }

    /**
     * The JSON is parsed with Gson into GetCustomLists. Each list is then compared with the stored
     * copy that has the same list key.
     */
    public void saveToDatabase(String jsonResult) throws IOException {

        Gson gson = new Gson();
        GetCustomLists getCustomLists = gson.fromJson(jsonResult, GetCustomLists.class);


        CustomListsAdapter customListsAdapter = new CustomListsAdapter(context);
        customListsAdapter.open();

        ListItemsAdapter listItemsAdaptor = new ListItemsAdapter(context);
        listItemsAdaptor.open();

        for (CustomLists cl : getCustomLists.getCustomLists()) {
            CustomLists existing = customListsAdapter.getListCustom(cl.getListKey(), context);
            // A key that is not stored yet still goes through updateList. Old items under that key
            // are deleted before the new batch is inserted.
            if (existing == null) {
                // create new
                customListsAdapter.updateList(cl);
                listItemsAdaptor.deleteListItems(cl.getListKey());
                listItemsAdaptor.batchInsertListItems(cl.getListItems(), cl.getServerId(), cl.getListKey());
            } else {
                // Lists are rewritten only when the versions differ. A stored version 3 against a
                // server version 4 replaces the items, while 3 against 3 leaves them alone.
                if (existing.getVersion() != cl.getVersion()){
                    // update
                    customListsAdapter.updateList(cl);
                    listItemsAdaptor.deleteListItems(cl.getListKey());
                    listItemsAdaptor.batchInsertListItems(cl.getListItems(), cl.getServerId(), cl.getListKey());
                }
            }
        }

        // Both adapters are closed only after the loop finishes. A throw inside the loop skips
        // these calls.
        customListsAdapter.close();
        listItemsAdaptor.close();


    }

}
