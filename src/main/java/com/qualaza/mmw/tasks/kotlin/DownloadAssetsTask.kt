/*
 * Downloads the asset list from the endpoint service on a background thread, replaces the local
 * Room asset table with it and stores the UTC time of the update in preferences. doInBackground
 * does all the work, and onPostExecute only defers to the superclass, so nothing here acts on the
 * Boolean result.
 */
package com.qualaza.mmw.tasks.kotlin

import android.os.AsyncTask

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.database.room.general.Asset
import com.qualaza.mmw.utils.JsonHelper
import com.pixplicity.easyprefs.library.Prefs

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class DownloadAssetsTask : AsyncTask<Any, Any, Boolean>() {

    override fun doInBackground(vararg params: Any?): Boolean {
        try {
            //Create the service
            val endpointService = DataModel.getInstance().getEndpointService()
            // The same fixed lastUpdated value is sent on every run, so the request does not
            // depend on the LAST_UPDATED preference written below.
            val response = endpointService.getAssets(lastUpdated = "01/01/1970 09:00:00").execute()
            if (response.code() == 200) {
                val getArraylistFromJson: String? = JsonHelper.getArraylistFromJson(response.body()?.string(), "assets")
                val assetsListType = object : TypeToken<List<Asset>>() {}.type
                val assetsList: List<Asset> = Gson().fromJson(getArraylistFromJson, assetsListType)

                // The table is emptied before the insert, so afterwards it holds only the rows
                // from this response.
                DataModel.getInstance().roomDb.AssetDao().nukeAssets()
                DataModel.getInstance().roomDb.AssetDao()
                        .insertAssets(assetsList)

                //Adds last updated time to preferences
                val dateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                Prefs.putString("LAST_UPDATED", dateFormat.format(Date()))
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // False when the server did not answer 200 or a network, parse or database error was
        // printed.
        return false
    }

    override fun onPostExecute(result: Boolean) {
        super.onPostExecute(result)
    }


}
