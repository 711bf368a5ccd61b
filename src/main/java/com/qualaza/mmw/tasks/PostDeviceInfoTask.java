/*
 * Reports the device's details to the server at most once per calendar day, then always continues
 * the login flow on the setup activity. doInBackground compares the stored "device_info_date"
 * preference with today's date and posts the username plus device data. On a 200 response it saves
 * the returned version XML to the version file and records today's date. onPostExecute then calls
 * loginSetup on the BaseSetupActivity whatever happened, since failures are only logged.
 */
package com.qualaza.mmw.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.data.resq.HttpReturn;
import com.qualaza.mmw.data.resq.Post;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.VersionMX;
import com.qualaza.mmw.ui.startup.BaseSetupActivity;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PostDeviceInfoTask extends AsyncTask<Object, String, Boolean> {
    private Context mContext;
    private String mServerUrl;
    private BaseSetupActivity mbase;

    public PostDeviceInfoTask(Context context, BaseSetupActivity type) {
        mContext = context;
        mbase = type;
        mServerUrl = DataModel.getInstance().getServerUrl();
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        // The check is an exact string match on the dd-MM-yyyy form of the device's current date,
        // so a stored value from any other day, or no value at all, lets the post run.
        Boolean hasRun = false;
        String lastRunDate = Prefs.getString("device_info_date", null);
        if(lastRunDate!=null){
            String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date() );
            if(lastRunDate.equals(today)){
                hasRun = true;
            }
        }

        if(!hasRun) {
            try {
                Map<String, String> data = new HashMap<>();
                data.put("USERNAME", DataModel.getInstance().getUsername());
                // add device info
                data = addDeviceInfoToParams(data);

                HttpReturn version = Post.execute(mServerUrl + EndPoints.DEVICE_INFO, data);
                int status = version.getResponse().getStatusLine().getStatusCode();

                // Only a 200 response records the date, so a failed or rejected post is tried
                // again the next time the task runs.
                if (status == 200) {
                    String response = Get.httpResponseBody(version.getResponse());
                    version.getClient().getConnectionManager().shutdown();

                    // create version response
                    VersionMX versionMX = (VersionMX) XMLUtils.readXML(VersionMX.class, response);
                    // write xml to file for use in future
                    File f = MMWFile.getVersionFile(mContext);
                    // If parsing or writing throws, the date preference below is not set and the
                    // error goes to the catch.
                    XMLUtils.writeXML(versionMX, f, mContext);
                    // set prefs
                    Prefs.putString("device_info_date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));

                }
            } catch (Exception e) {
                // Errors are logged and also recorded through LoggingUtils under "PostDeviceInfo";
                // they never stop the task from returning true.
                Log.e(this.getClass().toString(), "", e);
                LoggingUtils.setExceptionLog(mContext, "PostDeviceInfo", e.getMessage(), null, null );
            }
        }else{
            Log.d(getClass().getSimpleName(), "Already sent device info today");

        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Runs on the UI thread after every run, including the once-a-day skip, so login setup
        // never waits on this post succeeding.
        mbase.loginSetup();
    }

    /**
     * Adds the device fields to the given map under DeviceDataExtractor's key constants and
     * returns that same map, so the USERNAME entry added earlier is kept.
     */
    private Map<String, String> addDeviceInfoToParams(Map<String, String> params) {
        params.put(DeviceDataExtractor.DEVICE_ID, DeviceDataExtractor.getDeviceId(mContext));
        params.put(DeviceDataExtractor.MODEL, DeviceDataExtractor.getModel(mContext));
        params.put(DeviceDataExtractor.SDK, DeviceDataExtractor.getSDK(mContext));
        params.put(DeviceDataExtractor.MANUFACTURER, DeviceDataExtractor.getManufacturer(mContext));
        params.put(DeviceDataExtractor.RELEASE, DeviceDataExtractor.getRelease(mContext));
        params.put(DeviceDataExtractor.PHONE_NUMBER, DeviceDataExtractor.getPhoneNumber(mContext));
        params.put(DeviceDataExtractor.APP_VERSION, DeviceDataExtractor.getAppVersion(mContext));
        params.put(DeviceDataExtractor.APP_CODE, DeviceDataExtractor.getAppCode(mContext));
        params.put(DeviceDataExtractor.APP_BRAND, DeviceDataExtractor.getAppBrand());
        params.put(DeviceDataExtractor.FIRST_RUN, DeviceDataExtractor.getFirstRun(mContext));
        return params;
    }
}
