package com.qualaza.mmw.data;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.PeriodicWorkRequest;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.constants.InterfaceEndPoints;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.data.database.room.RoomMMWDatabase;
import com.qualaza.mmw.models.features.push.PushSettings;
import com.qualaza.mmw.models.other.GeoFenceProcessing;
import com.qualaza.mmw.models.other.GlobalSettings;
import com.qualaza.mmw.models.other.LoneWorkerAlerts;
import com.qualaza.mmw.models.other.User;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.processes.navigation.BaseNavigation;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.Log;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app state held while the process runs: session, user, location, settings and the shared
 * connections (Room, Retrofit, Volley). The user and the push settings are kept in files, so they
 * survive a restart; session values are read from the "MMW" preferences.
 */
public class DataModel {
    private static final String TAG = "DataModel";

    /**
     * The shared instance. State lives in the fields, so a DataModel made with new starts empty
     * and does not see this one's values.
     */
    public static final DataModel instance = new DataModel();

    private Context context;
    private String serverUrl;
    private User user;
    private RoomMMWDatabase roomDb;
    private Retrofit retroFit;
    private String retroFitUrl;
    private InterfaceEndPoints endpointService;
    private RequestQueue resqQueue;
    /**
     * Starts empty, so reads before the first location update get no entries rather than null.
     */
    private HashMap<String, String> locationData = new HashMap<>();
    private LoneWorkerAlerts loneWorkerAlerts;
    private GlobalSettings globalSettings;
    private Date lastInternetConnectionUpdate;
    /**
     * Keyed by geofence id, so a second fence with the same id replaces the first.
     */
    private Map<Integer, GeoFenceProcessing> geoFences = new HashMap<>();
    private PendingIntent geoFencePendingIntent;
    private BaseNavigation workflowNavigation;
    private ArrayList<WorkflowType> workflows;
    private String activityStartedFrom;
    private PeriodicWorkRequest assetDownload;

    public DataModel() {
    }

    public static DataModel getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Only the application context is kept, because this object outlives any activity it is
        // set from.
        this.context = context.getApplicationContext();
        // The photo grids and image questions load their pictures through the image loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.context));
    }

    /**
     * Falls back to the stored SERVER_URL when no URL has been set in this process.
     */
    public String getServerUrl() {
        // Cached after the first non-null read, so a later change to the stored SERVER_URL is not
        // seen unless setServerURL is called. A null result is read again on the next call.
        if (serverUrl == null) {
            serverUrl = Prefs.getString("SERVER_URL", null);
        }
        return serverUrl;
    }

    public void setServerURL(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getSessionId() {
        // The session values are read from the preferences on every call, so a new sign-in is seen
        // at once.
        return Prefs.getString("SESSION_ID", null);
    }

    public String getUsername() {
        return Prefs.getString("USERNAME", null);
    }

    public int getCompanyId() {
        // 0 when no company has been stored.
        return Prefs.getInt("COMPANY_ID", 0);
    }

    public String getBranchName(Context context) {
        return Prefs.getString("BRANCH_NAME", "");
    }

    /**
     * Loads the saved user on first use; a new user is returned when none has been saved. Before
     * the context is set nothing can be read, so an empty user is returned and not kept.
     */
    public User getUser() {
        if (user == null && context == null) {
            return new User();
        }
        if (user == null) {
            File userFile = MMWFile.getUserFile(context);
            if (userFile.exists()) {
                // When this read gives null, the check below puts an empty user in its place.
                user = (User) FileUtils.readObjectFromFile(userFile, User.class, context);
            }
            if (user == null) {
                user = new User();
            }
        }
        return user;
    }

    /**
     * Holds the user and saves it to the user file.
     */
    public void setUser(User user) {
        // Held in memory even before the context is set. In that case the file is not written.
        this.user = user;
        if (context == null) {
            return;
        }
        try {
            FileUtils.writeJsonFile(MMWFile.getUserFile(context), user, context);
        } catch (IOException e) {
            // A failed write is only logged. The in-memory user stays set, so the file holds the
            // previous user until the next save succeeds.
            Log.e(TAG, "setUser - " + e.getMessage());
        }
    }

    public DatabaseConnector getDatabase() {
        // Needs the context set, and the application class must be GlobalState.
        return getGlobalState(context).getDatabaseConnector();
    }

    public RoomMMWDatabase getRoomDb() {
        if (roomDb == null) {
            // Opened with the stored context on first use, so setContext must come first.
            roomDb = RoomMMWDatabase.Companion.getInstance(context);
        }
        return roomDb;
    }

    /**
     * The endpoints are relative paths, so the base URL is the server URL with a closing slash.
     * A new instance is built when the server URL has changed.
     */
    public Retrofit getRetroFit() {
        // For example, a server URL ending "/api" gives a base URL ending "/api/".
        String url = getServerUrl() + "/";
        if (retroFit == null || !url.equals(retroFitUrl)) {
            retroFit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            retroFitUrl = url;
            // The cached service was built from the old instance, so it is dropped and rebuilt for
            // the new URL.
            endpointService = null;
        }
        return retroFit;
    }

    public InterfaceEndPoints getEndpointService() {
        // Called first so that a changed server URL clears the cached service before it is
        // checked.
        Retrofit retrofit = getRetroFit();
        if (endpointService == null) {
            endpointService = retrofit.create(InterfaceEndPoints.class);
        }
        return endpointService;
    }

    public RequestQueue getRequestQueue(Context context) {
        return getGlobalState(context).getRequestQueue();
    }

    public RequestQueue getResqQueue(Context context) {
        if (resqQueue == null) {
            // Created once, from the application context; contexts passed on later calls are
            // ignored. This queue is separate from the one getRequestQueue returns.
            resqQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return resqQueue;
    }

    public GlobalState getGlobalState(Context context) {
        // Throws ClassCastException unless the application class is GlobalState.
        return (GlobalState) context.getApplicationContext();
    }

    public HashMap<String, String> getLocationData() {
        return locationData;
    }

    public void setLocationData(HashMap<String, String> locationData) {
        this.locationData = locationData;
    }

    public LoneWorkerAlerts getLoneWorkerAlerts() {
        // Created on first use, so this never returns null.
        if (loneWorkerAlerts == null) {
            loneWorkerAlerts = new LoneWorkerAlerts();
        }
        return loneWorkerAlerts;
    }

    /**
     * Falls back to the settings file saved by the last download.
     */
    public GlobalSettings getGlobalSettings() {
        // Returns null until the context is set. A null read is retried on the next call.
        if (globalSettings == null && context != null) {
            globalSettings = (GlobalSettings) FileUtils.readObjectFromFile(MMWFile.getGlobalSettingsFile(context), GlobalSettings.class, context);
        }
        return globalSettings;
    }

    public void setGlobalSettings(GlobalSettings globalSettings) {
        this.globalSettings = globalSettings;
    }

    /**
     * Read from the push settings file on every call, so a newly downloaded file is seen at once.
     * Null when no settings have been saved.
     */
    public PushSettings getPushSetting() {
        try {
            String json = FileUtils.readStringFromFile(FileNames.getPushSettingsFile(context), context);
            if (json == null || json.equals("")) {
                return null;
            }
            return new Gson().fromJson(json, PushSettings.class);
        } catch (Exception e) {
            // Any read or parse failure is treated as no settings.
            Log.e(TAG, "getPushSetting - " + e.getMessage());
            return null;
        }
    }

    public void setPushSetting(PushSettings pushSetting) throws IOException {
        // Unlike setUser, a write failure is thrown to the caller.
        FileUtils.writeJsonFile(FileNames.getPushSettingsFile(context), pushSetting, context);
    }

    public Date getLastInternetConnectionUpdate() {
        return lastInternetConnectionUpdate;
    }

    public void setLastInternetConnectionUpdate(Date lastInternetConnectionUpdate) {
        this.lastInternetConnectionUpdate = lastInternetConnectionUpdate;
    }

    public Map<Integer, GeoFenceProcessing> getGeoFences() {
        return geoFences;
    }

    public GeoFenceProcessing getGeoFenceProcessing(int geoFenceId) {
        // Null when no fence with that id has been added.
        return geoFences.get(geoFenceId);
    }

    public void addGeoFence(GeoFenceProcessing geoFenceProcessing) {
        // A fence with the same id replaces the earlier one.
        geoFences.put(geoFenceProcessing.getGeoFenceId(), geoFenceProcessing);
    }

    public void clearGeoFenceProcessing() {
        geoFences.clear();
    }

    public GeofencingClient getGeofencingClient() {
        // A new client on each call; the context must be set.
        return LocationServices.getGeofencingClient(context);
    }

    public PendingIntent getGeoFencePendingIntent() {
        return geoFencePendingIntent;
    }

    public void setGeoFencePendingIntent(PendingIntent geoFencePendingIntent) {
        this.geoFencePendingIntent = geoFencePendingIntent;
    }

    public BaseNavigation getWorkflowNavigation() {
        return workflowNavigation;
    }

    public void setWorkflowNavigation(BaseNavigation workflowNavigation) {
        this.workflowNavigation = workflowNavigation;
    }

    public ArrayList<WorkflowType> getWorkflows() {
        return workflows;
    }

    public void setWorkflows(ArrayList<WorkflowType> workflows) {
        this.workflows = workflows;
    }

    /**
     * True when the current activity chain was started by a sign-in.
     */
    public boolean getActivityStartedFromLogin() {
        // The constant goes first so that an unset value gives false.
        return "Login".equals(activityStartedFrom);
    }

    public void setActivityStartedfrom(String activityStartedFrom) {
        this.activityStartedFrom = activityStartedFrom;
    }

    public PeriodicWorkRequest getAssetDownload() {
        return assetDownload;
    }

    public void setAssetDownload(PeriodicWorkRequest assetDownload) {
        this.assetDownload = assetDownload;
    }

    /**
     * No support-desk SDK is part of the app (the support screen's help-centre handler is empty),
     * so there is nothing to set up here.
     */
    public void initialiseZendesk() {
    }
}
