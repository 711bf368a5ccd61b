/*
 * Fetches global settings from the server, caches the raw JSON in a file when it parses, and
 * places the result in the DataModel singleton. On a protocol, IO or parse error it logs the
 * exception and uses a GlobalSettings built with 14 instead. The log entries in the catch blocks
 * are tagged "GetStartData".
 */
package com.qualaza.mmw.processes.managers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.models.other.GlobalSettings;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

public class GlobalSettingsManager {

    private final String TAG = "GlobalSettingsManager";
    Context mContext;

    public GlobalSettingsManager(Context context) {
        mContext = context;
    }



    /**
     * Settings stay null when the server answers with a status other than 200, because only the
     * catch blocks assign the fallback. That null is still passed to setGlobalSettings.
     */
    public void downloadGlobalSettings() {
        GlobalSettings settings = null;

        try {
            HashMap<String, String> postData = new HashMap<>();
            postData.put("session_id", DataModel.getInstance().getSessionId());
            HttpResponse response = Get.perform(DataModel.getInstance().getServerUrl() + EndPoints.GLOBAL_SETTINGS, postData);

            if (response.getStatusLine().getStatusCode() == 200) {
                String json = Get.httpResponseBody(response);
                // The file is written after parsing, so a body Gson can't parse is not cached.
                settings = new Gson().fromJson(json, GlobalSettings.class);
                FileUtils.writeStringToFile(json, MMWFile.getGlobalSettingsFile(mContext), mContext);
            }
        } catch (ClientProtocolException e) {
            // Fall back to default settings when the download fails
            settings = new GlobalSettings(14);
            Log.e(TAG, "ClientProtocolException - " + e.getMessage());
            LoggingUtils.setExceptionLog(mContext, "GetStartData", "exception - " + e.getMessage(), null, null);
        } catch (IOException e) {
            settings = new GlobalSettings(14);
            Log.e(TAG, "IOException - " + e.getMessage());
            LoggingUtils.setExceptionLog(mContext, "GetStartData", "exception - " + e.getMessage(), null, null);
        } catch (JsonParseException e) {
            settings = new GlobalSettings(14);
            Log.e(TAG, "JsonParseException - " + e.getMessage());
            LoggingUtils.setExceptionLog(mContext, "GetStartData", "exception - " + e.getMessage(), null, null);
        }

        // Runs on every path that ends normally, including after each catch block, so the
        // DataModel always receives the value computed above.
        DataModel.getInstance().setGlobalSettings(settings);
    }
}
