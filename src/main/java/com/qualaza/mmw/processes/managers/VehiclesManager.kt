/*
 * Replaces the locally stored vehicles with the list the server returns for the current session.
 * downloadVehiclesList creates the Retrofit endpoint interface, calls it synchronously, pulls the
 * vehicles array out with JsonHelper, parses it with Gson and then clears and refills the Room
 * table. Because execute blocks on the network, it must be called off the main thread.
 */
package com.qualaza.mmw.processes.managers

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.constants.InterfaceEndPoints
import com.qualaza.mmw.data.database.room.setup.Vehicle
import com.qualaza.mmw.utils.JsonHelper
import java.io.IOException
import java.net.SocketTimeoutException

class VehiclesManager(mContext: Context) {
    private val TAG = "VehiclesManager"
    private var mEndPoints: InterfaceEndPoints? = null

    @Throws(IOException::class)
    fun downloadVehiclesList() {
        mEndPoints = DataModel.getInstance().retroFit.create(InterfaceEndPoints::class.java)


        try {
            val sessionID = DataModel.getInstance().sessionId
            val call = mEndPoints?.getVehiclesList(sessionID!!)!!.execute()
            // An empty body keeps the stored vehicles; a socket timeout is caught and ignored,
            // while other IOExceptions reach the caller.
            if (call.body() != null) {
                val responseString = call.body()?.string()
                val vehicleObject = JsonHelper.getArraylistFromJson(responseString, "vehicles")
                val vehicleList = Gson().fromJson<List<Vehicle>>(vehicleObject,
                    object : TypeToken<List<Vehicle>>() {}.type)

                // Clearing happens only after the list parsed, so bad JSON leaves the previous
                // vehicles stored.
                DataModel.getInstance().roomDb.VehicleDao().nukeVehicles()
                for (i in vehicleList) {
                    DataModel.getInstance().roomDb.VehicleDao().insertVehicle(i)
                }

            }
        }catch (timeoutException: SocketTimeoutException) {

        }
    }


}
