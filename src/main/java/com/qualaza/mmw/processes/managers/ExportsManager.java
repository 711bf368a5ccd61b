/*
 * Fetches subscription lists from the server into the local Room tables, and makes sure a
 * completed job or form PDF export is on the device, downloading and opening it when asked. It
 * extends DownloadFileManager but keeps its own singleton and its own static Context, reaching the
 * inherited file checks through DownloadFileManager.getInstance so the base class context gets
 * set. downloadCompletedExport either opens the existing PDF, starts an ExportTask whose callback
 * opens it or shows a dialog, or shows an error when the object is still queued or there is no
 * internet.
 */
package com.qualaza.mmw.processes.managers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.InterfaceEndPoints;
import com.qualaza.mmw.data.database.adaptors.ResqAdaptor;
import com.qualaza.mmw.data.database.room.setup.SubscriptionList;
import com.qualaza.mmw.data.database.room.setup.SubscriptionRecipient;
import com.qualaza.mmw.tasks.ExportTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.InternetUtils;
import com.qualaza.mmw.utils.JsonHelper;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ExportsManager extends DownloadFileManager {
    private InterfaceEndPoints mInterfaceEndpoints;

    public static ExportsManager mExportsManager = null;
    private final String TAG = "ExportsManager";
    /**
     * Separate from DownloadFileManager's private context; setting this does not change the
     * context the inherited methods read.
     */
    public static Context mContext;

    public static ExportsManager getInstance(Context context) {
        if (mExportsManager == null)
            mExportsManager = new ExportsManager();
        mContext = context;
        return mExportsManager;
    }


    /**
     * Blocks on a synchronous Retrofit call; a null body leaves the local tables untouched, and
     * timeouts or other IO errors are only printed.
     */
    public void downloadSubScriptionsList() {
        Log.d(TAG, "downloadSubScriptionsList");
        mInterfaceEndpoints = DataModel.getInstance().getRetroFit().create(InterfaceEndPoints.class);

        Call<ResponseBody> call = mInterfaceEndpoints.getSubscriptionList(DataModel.getInstance().getSessionId());
        try {

            Response<ResponseBody> response = call.execute();
            if (response.body() != null) {
                String jsonBody = response.body().string();
                Log.d(TAG, "json - " + jsonBody);
                String arrayList = JsonHelper.getArraylistFromJson(jsonBody, "subscription_list");
                List<SubscriptionList> subscriptionList = new Gson().fromJson(arrayList, new TypeToken<List<SubscriptionList>>() {
                }.getType());

                // Recipients are cleared before lists, then both tables are rebuilt from the
                // response, and each recipient is linked to its list through the list's list_name.
                DataModel.getInstance().getRoomDb().SubscriptionRecipientDao().nukeSubscriptionRecipients();
                DataModel.getInstance().getRoomDb().SubscriptionListDao().nukeSubscriptionList();
                for (SubscriptionList item : subscriptionList) {
                    DataModel.getInstance().getRoomDb().SubscriptionListDao().insertSubscriptionList(item);
                    for (SubscriptionRecipient recipient : item.getRecipients()) {
                        recipient.setSubscriptionListId(item.getList_name());
                        DataModel.getInstance().getRoomDb().SubscriptionRecipientDao().insertSubscriptionRecipient(recipient);
                    }
                }
            }

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared across calls: a later download replaces it, and the callback dismisses whichever
     * dialog the field holds at that moment.
     */
    ProgressDialog pd = null;

    public void downloadCompletedExport(String object_type, Context context, Activity activity, String object_id, String session_id, String export_type, String object_url, boolean open_file) {
        // The export is kept as object_id plus .pdf in the object's exports folder, so an id of 42
        // gives 42.pdf.
        File exportDirectory = MMWFile.getObjectFolders( export_type, "exports", object_id);
        String filePath = new File(exportDirectory, object_id +".pdf").getAbsolutePath();
        LoggingUtils.setGeneralLogs(mContext, "DownloadFleManager", "downloadCompletedExport - url " + object_url );

        // Passing context here sets the base class context that checkFileExists and openFile read;
        // a file still pending or running in DownloadManager counts as missing.
        if (DownloadFileManager.getInstance(context).checkFileExists(filePath)) { // The export exists
            Log.d(TAG, "FORM_SHARED - exprot exists");LoggingUtils.setGeneralLogs(mContext, "DownloadFleManager", "export does exist " + object_url );
            if (open_file)
                DownloadFileManager.getInstance(context).openFile(filePath, false);
        } else { // Export doesn't exist
            Log.d(TAG, "FORM_SHARED - exprot does not exist");LoggingUtils.setGeneralLogs(mContext, "DownloadFleManager", "export does not exist " + object_url );
            if (InternetUtils.hasInternetConnection(context)) {
                Log.d(TAG, "FORM_SHARED - download export");
                ResqAdaptor resqAdaptor = new ResqAdaptor(context);
                resqAdaptor.open();

                boolean inResqAdapter;

                // An export_type containing job selects the job-id lookup; anything else is looked
                // up as a form id.
                if (export_type.contains("job"))
                    inResqAdapter = resqAdaptor.hasJobId(object_id);
                else
                    inResqAdapter = resqAdaptor.hasFormId(object_id);

                // A download is requested only when the object is not still waiting in the ResQ
                // queue.
                if (!inResqAdapter) {
                    Log.d(TAG, "FORM_SHARED - !inResqAdapter");
                    if (activity != null) {
                        pd = new ProgressDialog(activity);
                        pd.setMessage("Downloading " + export_type + " pdf.");
                        pd.show();
                    }

                    // Success opens the file if open_file is set; failure shows the retry dialog
                    // only when an activity was given and open_file is set.
                    AsyncTaskCompleteListener listener = new AsyncTaskCompleteListener() { // Download export, callback will open the file or display an error dialog
                        @Override
                        public void onTaskComplete(Object result) {
                            if (pd != null)
                                pd.dismiss();
                            TaskResult taskResult = (TaskResult) result;
                            if (taskResult.getResult()) { // The pdf was downloaded successfully
                                if (open_file)
                                    DownloadFileManager.getInstance(context).openFile(filePath, false);
                            } else { // The pdf failed to download - display an error dialog to the user
                                if (activity != null) {
                                    if (open_file)
                                        DialogUtils.alertDialog("This " + export_type + " hasn't been exported yet, it has now been placed in the priority queue, please come back in a minute or so.", activity);
                                }
                            }
                        }
                    };

                    // Reduces the absolute path to a path relative to the Downloads folder.
                    String export_name = filePath.replace(DownloadFileManager.DIRECTORY + "/", "");
                    // The ExportTask receives the Downloads-relative name, and its completion
                    // result drives the callback above.
                    ExportTask exportTask = new ExportTask(context, object_url, export_name, object_id, session_id, object_type, listener);
                    exportTask.downloadExport();
                } else { // The object is still queued for sending to the server
                    // Error dialogs are shown only with both an activity and open_file; otherwise
                    // the call ends silently.
                    if (activity != null) {
                        if (open_file) {
                            Log.d(TAG, "FORM_SHARED - alertErrorDialog");
                            DialogUtils.alertErrorDialog("The " + export_type + " you are trying to view hasn't been sent upto the server yet, please try again in a couple of minutes.", activity);
                        }
                    }
                }
            } else { // The files doesn't exist on the device and no internet is available
                if (activity != null) {
                    if (open_file) {
                        Log.d(TAG, "FORM_SHARED - alertErrorDialog");
                        DialogUtils.alertErrorDialog("You currently don't have any internet, so are unable the download the completed job pdf.", activity);
                    }
                }
            }
        }
    }
}
