/*
 * Runs the app's startup sync as an AsyncTask and reports the outcome to a callback. onPreExecute
 * shows a waiting message, and doInBackground pulls settings, workflow templates, features,
 * attachments, jobs and optional data sets, most of them gated by boolean Prefs flags. It then
 * polls the shared DownloadFileManager until its queued files finish, and each progress tick
 * redraws the remaining count. The StartupDataResult is marked successful only after that wait
 * ends. It carries an error message on a template timeout, missing features or any exception, and
 * onPostExecute passes it to the callback. Catalogue, asset, customer and custom-list downloads
 * are started as separate tasks or WorkManager work and are not awaited.
 */
package com.qualaza.mmw.tasks.startup;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.repositories.MessageRepository;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AllFeatures;
import com.qualaza.mmw.processes.managers.BulletinBoardManager;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.processes.managers.ExportsManager;
import com.qualaza.mmw.processes.managers.FeaturesManager;
import com.qualaza.mmw.processes.managers.FormsManager;
import com.qualaza.mmw.processes.managers.GlobalSettingsManager;
import com.qualaza.mmw.processes.managers.JobsManager;
import com.qualaza.mmw.processes.managers.MediaManager;
import com.qualaza.mmw.processes.managers.MobileUsersManager;
import com.qualaza.mmw.processes.managers.ProjectManager;
import com.qualaza.mmw.processes.managers.PushManager;
import com.qualaza.mmw.processes.managers.SubWorkflowManager;
import com.qualaza.mmw.processes.managers.VehiclesManager;
import com.qualaza.mmw.processes.managers.WorkflowManager;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager;
import com.qualaza.mmw.processes.managers.services.receiver.AlarmReceiver;
import com.qualaza.mmw.tasks.DownloadCustomListsTask;
import com.qualaza.mmw.tasks.kotlin.DownloadAssetsTask;
import com.qualaza.mmw.tasks.kotlin.DownloadCustomersTask;
import com.qualaza.mmw.tasks.menu.DownloadCataloguesTask;
import com.qualaza.mmw.tasks.results.NewAsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.StartupDataResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.ui.menu.workers.AssetDownloadWorker;
import com.qualaza.mmw.utils.AlarmUtils;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.MemoryUtils;
import com.qualaza.mmw.v2.manager.data.JobManager;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class GetStartupDataTask extends AsyncTask<Object, Integer, StartupDataResult> {

    private final String TAG = "GetStartupData";

    /**
     * Either view may be null; onPreExecute and onProgressUpdate prefer the dialog and fall back
     * to the text view, and with both null nothing is shown.
     */
    private ProgressDialog mProgressDialog;
    private TextView mProgressText;
    private Context mContext;
    private NewAsyncTaskCompleteListener<TaskResult> mCallback;
    /**
     * Created fresh in each doInBackground run; success is set to true in only one place, after
     * the final download wait.
     */
    private StartupDataResult mStartupResult;
    private String mServerUrl;
    /**
     * Shared instance from DownloadFileManager.getInstance; it is also handed to JobsManager, and
     * the final wait loop polls it for outstanding files.
     */
    private DownloadFileManager mDownloadManager;

    /**
     * Suffix appended to the remaining download count in onProgressUpdate, so a count of 3 reads
     * "3 attachments left to download...".
     */
    String[] progress = {" attachments left to download. Please stay in internet range ...."};

    public GetStartupDataTask(ProgressDialog progressDialog, NewAsyncTaskCompleteListener<TaskResult> callback, Context context, TextView progressText) {
        mProgressDialog = progressDialog;
        mProgressText = progressText;
        mContext = context;
        mCallback = callback;
        // The server URL is read once here, so later changes are not seen; ProjectManager below
        // reads SERVER_URL from Prefs instead.
        mServerUrl = DataModel.getInstance().getServerUrl();
        // Prefs "SIGNED_OUT" is reset to false when the task is constructed, not when it executes.
        mDownloadManager = DownloadFileManager.getInstance(mContext);

        //init SIGNED_OUT xml value
        Prefs.putBoolean("SIGNED_OUT", false);
    }

    @Override
    protected void onPreExecute() {
        // Any exception while showing the dialog is only logged, so the background work still
        // runs.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.setMessage("Downloading Data, Please Wait....");
                mProgressDialog.show();
            } else if (mProgressText != null) {
                mProgressText.setText("Downloading Data, Please Wait....");
            }
        } catch (Exception e) {
            Log.e(getClass().toString(), e.getMessage());
        }
    }

    @Override
    protected StartupDataResult doInBackground(Object... temp) {
        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "doInBackground");
        mStartupResult = new StartupDataResult();

        try {

            FeaturesManager fm;
            AllFeatures features;

            //Check for media removal
            if (MemoryUtils.Companion.isDeviceLowMemory()) {
                MediaManager.Companion.mediaRemoval(MediaManager.LOW_MEMORY, mContext, null);
            }

            //init global settings download
            GlobalSettingsManager gsm = new GlobalSettingsManager(mContext);
            gsm.downloadGlobalSettings();

            //start location service updates
            GlobalState globalState = DataModel.getInstance().getGlobalState(mContext);
            globalState.startLocationService();

            //start background alarm in one minute
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, 1);
            // Schedules the background alarm one minute from now, using
            // AlarmReceiver.lastInternetConnectionRequest as the alarm request code.
            AlarmUtils.backgroundAlarm(mContext, calendar, AlarmReceiver.lastInternetConnectionRequest);

            // The job bundle file is deleted before jobs are downloaded again in step 5.
            FileUtils.deleteFile(FileNames.getJobBundleFile(mContext));

            //1. download workflows templates
            LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "1. Download workflow templates");
            WorkflowManager wfmTemp = new WorkflowManager(mContext);
            wfmTemp.downloadTemplates();

            // The template download is not awaited by downloadTemplates itself; a counter above
            // zero is treated as templates still pending. The loop sleeps one second per check and
            // gives up once waitCount reaches 91, about 91 seconds, returning a failed result
            // before any later step runs.
            int waitCount = 0;
            while (wfmTemp.getTemplateDownloadCounter() > 0) {
                Log.d(TAG, "Waiting...  " + wfmTemp.getTemplateDownloadCounter());
                Thread.sleep(1000);
                waitCount++;
                if (waitCount > 90) {
                    mStartupResult.setSuccessful(false);
                    mStartupResult.setErrorMessage("Error downloading templates");
                    return mStartupResult;
                }
            }

            //2. Download sub workflow templates
            LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "2. Download subworkflow templates");
            SubWorkflowManager.getInstance().downloadSubWorkflows(mContext, null, null);

            //3. Download features
            LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "3. Download features");
            fm = new FeaturesManager(mContext, mServerUrl);
            // A null features object fails the whole startup, but the bulletin board download just
            // below still runs first.
            features = fm.getFeatures();

            //Bulletin board
            BulletinBoardManager.Companion.downloadBulletinBoardItems();

            if (features == null) {
                //download feature failed, return false
                mStartupResult.setSuccessful(false);
                mStartupResult.setErrorMessage("Error retrieving features");
                return mStartupResult;
            } else {

                // GPS_INTERVAL is stored as a string in milliseconds; "300000" schedules the
                // location alarm five minutes from now. A non-numeric value makes parseInt throw,
                // which the outer catch turns into a failed startup.
                if (Prefs.contains("GPS_INTERVAL")) {
                    // The last-sent time is only seeded when absent, so an existing value survives
                    // restarts.
                    if (!Prefs.contains("GPS_INTERVAL_LAST_SENT")) {
                        Prefs.putLong("GPS_INTERVAL_LAST_SENT", new Date(System.currentTimeMillis()).getTime());
                    }
                    LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Set GPS interval alarm");
                    //Set up alarm to run location identifier after the GPS interval
                    int alarmId = AlarmReceiver.gpsAlarmRequest;
                    int gpsInterval = Integer.parseInt(Prefs.getString("GPS_INTERVAL", null));
                    Calendar time = Calendar.getInstance();
                    time.add(Calendar.MILLISECOND, gpsInterval);
                    AlarmUtils.backgroundAlarm(mContext, time, alarmId);
                    Prefs.putBoolean("GPS_INTERVAL_RUNNING", true);
                    LoggingUtils.locationServiceLog(mContext, "Started location alarm");
                }

                //4. download company attachments & attachment folders
                LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "4. Download company attachments & folders");
                AttachmentManager am = new AttachmentManager(mContext, mServerUrl);
                am.getCompanyAttachments(true, false);
                am.getCompanyAttachmentFolders();

                //5. download jobs
                LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "5. Download jobs");
                JobsManager jm = new JobsManager(mContext, mServerUrl, mDownloadManager, null);
                // Prefs "JOBS_ALWAYS_UNLOCKED" (default false) is passed straight to the download;
                // removeJobDuplicates also receives the dialog and text view.
                jm.downloadTodaysJobs(Prefs.getBoolean("JOBS_ALWAYS_UNLOCKED", false));
                jm.removeJobDuplicates(mProgressDialog, mProgressText);

                if (Prefs.getBoolean("YESTERDAYS_JOB_TAB", false)) {
                    JobManager jobManager = new com.qualaza.mmw.v2.manager.data.JobManager();
                    jobManager.pullYesterdayJobs(mContext, null);
                }

                //6. check if catalogue are out of date
                LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "6. Check if catalogue is out of date");
                // Downloads only when the server version exceeds the stored one and ITEMS_CATALOG
                // is true. With server 5 and stored 4, 5 <= 4 is false, so the catalogue is out of
                // date and DownloadCataloguesTask starts without being awaited.
                if (!isCatalogueUpToDate(Integer.valueOf(features.getFeaturesVersionNumber().getCatalogueVersionNo())) && Prefs.getBoolean("ITEMS_CATALOG", false)) {
                    android.util.Log.d(TAG, "DownloadCataloguesTask");
                    new DownloadCataloguesTask(mContext).execute();
                }

                //Asset download
                LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "6.5 Download assets");
                if (Prefs.getBoolean("DOWNLOAD_ASSETS", false)) {
                    // The interval is in minutes. A positive value schedules periodic work, which
                    // WorkManager does not run more often than every 15 minutes. Zero or less runs
                    // a single DownloadAssetsTask instead.
                    Long assetDownloadInterval = (long) Prefs.getInt("DOWNLOAD_ASSETS_INTERVAL", 0);
                    if (assetDownloadInterval > 0) {
                        PeriodicWorkRequest assetDownload =
                                new PeriodicWorkRequest.Builder(AssetDownloadWorker.class, assetDownloadInterval, TimeUnit.MINUTES)
                                        .build();
                        // The request is stored in DataModel and read back for enqueueing. Under
                        // KEEP, an already scheduled "asset_download" work stays in place and this
                        // new request is dropped.
                        DataModel.getInstance().setAssetDownload(assetDownload);

                        WorkManager.getInstance().enqueueUniquePeriodicWork("asset_download", ExistingPeriodicWorkPolicy.KEEP, DataModel.getInstance().getAssetDownload());
                    } else {
                        new DownloadAssetsTask().execute();
                    }
                }

                //7. check if customer are out of date
                LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "7. Check if customers are out of date");
                // These are boxed values; a null makes the comparison in the helper throw, and the
                // helper catches it and returns false, which counts as out of date.
                Integer currCustomerVersion = features.getFeaturesVersionNumber().getCustomerVersionNo();
                Integer currCustomerContactVersion = features.getFeaturesVersionNumber().getCustomerContactVersionNo();


                if ((!isCustomerDatabaseUpToDate(currCustomerVersion) || !isCustomerContactDatabaseUpToDate(currCustomerContactVersion)) && Prefs.getBoolean("DOWNLOAD_CUSTOMERS", false)) {
                    LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "DownloadCustomersTask");
                    // The helpers are called again to tell DownloadCustomersTask which set to
                    // fetch; stale customers with current contacts give (true, false).
                    new DownloadCustomersTask(mContext, !isCustomerDatabaseUpToDate(currCustomerVersion), !isCustomerContactDatabaseUpToDate(currCustomerContactVersion)).execute();
                }

                //8. download push notification settings
                LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "8. Push settings");
                PushManager pushManager = new PushManager(mContext, mServerUrl);
                pushManager.downloadPushSettings();
                pushManager.sendPushToken();

                //initialize database
                ((GlobalState) mContext.getApplicationContext()).initDatabaseConnection();

                //Custom forms/ workflow checks
                FormsManager formsManager = new FormsManager(mContext, null);
                if (Prefs.getBoolean("CUSTOM_CHECK", false)) {
                    LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "9. Custom checks");
                    formsManager.downloadWorkflows();
                    formsManager.getCompletedCustomForms();
                    formsManager.getFormsSharedBetweenUsers();
                }
                if (Prefs.getBoolean("CUSTOM_FORMS", false)) {
                    formsManager.getFormGroups();
                    if (!Prefs.getBoolean("CUSTOM_CHECK", false)) {
                        formsManager.downloadWorkflows();
                        formsManager.getCompletedCustomForms();
                    }
                }

                //10. Downlod custom lists
                LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "10. Downlod custom lists");
                new DownloadCustomListsTask(mContext).execute();

                if (Prefs.getBoolean("MESSAGE_CENTRE", false)) {
                    LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download message centre");
                    MessageRepository messageRepository = new MessageRepository();
                    messageRepository.getServerMessages(mContext, true);
                    // Server messages are fetched first, then deleted messages are removed, using
                    // the date format from DateUtils.getCorrectDateFormat.
                    messageRepository.removeDeletedMessages(mContext, DateUtils.getCorrectDateFormat());
                    LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download messsage centre complete");

                    if (!Prefs.getBoolean("CUSTOM_CHECK", false) && !Prefs.getBoolean("CUSTOM_FORMS", false)) {
                        formsManager.downloadWorkflows();
                        formsManager.getCompletedCustomForms();
                    }
                }

                if (Prefs.getBoolean("DOWNLOAD_VEHICLE_LIST", false)) {
                    VehiclesManager vehiclesManager = new VehiclesManager(mContext);
                    vehiclesManager.downloadVehiclesList();
                }

                if (Prefs.getBoolean("DOWNLOAD_USERS_LIST", false)) {
                    MobileUsersManager mobileUsersManager = new MobileUsersManager(mContext);
                    mobileUsersManager.downloadMobileUsersList();
                }

                // Unlike the other managers, this one takes the URL from Prefs "SERVER_URL",
                // defaulting to an empty string.
                ProjectManager projectManager = new ProjectManager(mContext, Prefs.getString("SERVER_URL", ""));
                if (Prefs.getBoolean("PROJECT_NAME_JOB_CREATION", false)) {
                    projectManager.downloadProjectNames(null);
                }

                // Project attachment folders are downloaded on every startup, regardless of
                // PROJECT_NAME_JOB_CREATION.
                projectManager.downloadProjectAttachmentFolders(null);

                Log.d("ExportsManager", "downloadSubScriptionsList - " + Prefs.getBoolean("DOWNLOAD_SUBSCRIPTION_LIST", false));
                if (Prefs.getBoolean("DOWNLOAD_SUBSCRIPTION_LIST", false)) {
                    ExportsManager exportsManager = new ExportsManager();
                    exportsManager.downloadSubScriptionsList();
                }

                // This wait has no time limit; each second it publishes a tick so the UI shows the
                // remaining count, and it ends only when the download manager reports nothing
                // pending.
                while (mDownloadManager.stillDownloading()) {
                    publishProgress(0);
                    Thread.sleep(1000);
                }

                if (!mDownloadManager.stillDownloading()) {
                    mStartupResult.setSuccessful(true);
                }
            }
        } catch (Exception e) {
            // Any exception from any step logs its message and stack trace. It returns a failed
            // result whose error message is the exception message, which may be null.
            Log.e(TAG, "Exception error - " + e.getMessage());
            LoggingUtils.setExceptionLog(mContext, "GetStartupData", "exception - " + e.getMessage(), null, null);
            LoggingUtils.setExceptionLog(mContext, "GetStartupData", "exception - " + Arrays.toString(e.getStackTrace()), null, null);
            mStartupResult.setSuccessful(false);
            mStartupResult.setErrorMessage(e.getMessage());
        }
        return mStartupResult;

    }

    /**
     * Runs on the UI thread; the published integer is ignored and the count is read directly from
     * the download manager.
     */
    protected void onProgressUpdate(Integer... ints) {
        if (mProgressDialog != null)
            mProgressDialog.setMessage(mDownloadManager.downloadCount() + progress[0]);
        else if (mProgressText != null) {
            mProgressText.setText(mDownloadManager.downloadCount() + progress[0]);
        }

    }

    /**
     * The callback is called unconditionally, so it must be non-null, and it receives both
     * successful and failed results.
     */
    @Override
    protected void onPostExecute(StartupDataResult jobResult) {
        //return result
        mCallback.onTaskComplete(jobResult);
    }

    /**
     * Returns true, meaning nothing to download, unless DOWNLOAD_CUSTOMERS is present and true.
     * Otherwise the server version is compared with CUSTOMER_CONTACT_VERSION (default 0): server 3
     * and stored 3 give true, and server 4 gives false.
     */
    private boolean isCustomerContactDatabaseUpToDate(Integer currCustomerContactVersion) {
        if (Prefs.contains("DOWNLOAD_CUSTOMERS") && Prefs.getBoolean("DOWNLOAD_CUSTOMERS", false)) {

            try {
                int customerContactVersion = Prefs.getInt("CUSTOMER_CONTACT_VERSION", 0);
                Log.d(TAG, "current customer contact database version: " + customerContactVersion);
                // A null server version throws on unboxing here, and the catch below reports the
                // data as out of date.
                return (currCustomerContactVersion <= customerContactVersion);
            } catch (Exception e) {
                Log.e(TAG, "Exception error - " + e.getMessage());
                LoggingUtils.setExceptionLog(mContext, "GetStartupData", "exception - " + e.getMessage(), null, null);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Same rule as the contact check, against CUSTOMER_VERSION: a stored value of 0 with any
     * positive server version reports out of date.
     */
    private boolean isCustomerDatabaseUpToDate(Integer currCustomerVersion) {

        if (Prefs.contains("DOWNLOAD_CUSTOMERS") && Prefs.getBoolean("DOWNLOAD_CUSTOMERS", false)) {
            try {
                int customerVersion = Prefs.getInt("CUSTOMER_VERSION", 0);
                Log.d(TAG, "current customer database version: " + customerVersion);
                return (currCustomerVersion <= customerVersion);
            } catch (Exception e) {
                Log.e(TAG, "Exception error - " + e.getMessage());
                LoggingUtils.setExceptionLog(mContext, "GetStartupData", "exception - " + e.getMessage(), null, null);
                return false;
            }
        } else {
            return true;
        }
    }

    private boolean isCatalogueUpToDate(int currentCatalogueVersion) {
        // Only the presence of the ITEMS_CATALOG key is checked here, not its value; the caller
        // separately requires it to be true before downloading.
        if (Prefs.contains("ITEMS_CATALOG")) {
            try {
                int catalogueVersion = Prefs.getInt("CATALOGUE_VERSION", 0);
                Log.d(TAG, "current catalouge is at version: " + catalogueVersion);
                // A server version equal to or below the stored CATALOGUE_VERSION (default 0)
                // counts as current.
                return (currentCatalogueVersion <= catalogueVersion);
            } catch (Exception e) {
                Log.e(TAG, "Exception error - " + e.getMessage());
                LoggingUtils.setExceptionLog(mContext, "GetStartupData", "exception - " + e.getMessage(), null, null);
                return false;
            }
        } else {
            return true;
        }
    }
}
