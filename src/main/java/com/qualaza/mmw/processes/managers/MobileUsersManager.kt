/*
 * Replaces the locally stored mobile users with the list the server returns for the current
 * session. downloadMobileUsersList creates the Retrofit endpoint interface, calls it
 * synchronously, extracts the mobile_users array with JsonHelper, parses it with Gson and then
 * clears and refills the Room table. Because execute blocks on the network, the caller must run it
 * off the main thread.
 */
package com.qualaza.mmw.processes.managers

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.constants.InterfaceEndPoints
import com.qualaza.mmw.data.database.room.setup.MobileUser
import com.qualaza.mmw.utils.JsonHelper
import java.io.IOException
import java.net.SocketTimeoutException

class MobileUsersManager(mContext: Context) {
    private val TAG = "MobileUsersManager"
    private var mEndPoints: InterfaceEndPoints? = null

    @Throws(IOException::class)
    fun downloadMobileUsersList() {
        mEndPoints = DataModel.getInstance().retroFit.create(InterfaceEndPoints::class.java)

        try {
            val sessionID = DataModel.getInstance().sessionId
            val call = mEndPoints?.getMobileUserslist(sessionID)!!.execute()
            // An empty body leaves the table unchanged; a socket timeout is caught and ignored,
            // while other IOExceptions reach the caller.
            if (call.body() != null) {
                val responseString = call.body()?.string()
                val mobileUserObject = JsonHelper.getArraylistFromJson(responseString, "mobile_users")
                val mobileUserList = Gson().fromJson<List<MobileUser>>(
                    mobileUserObject,
                    object : TypeToken<List<MobileUser>>() {}.type)

                // The table is cleared only after parsing has succeeded, so a parse error leaves
                // the old users in place.
                DataModel.getInstance().roomDb.MobileuserDao().nukeUsers()
                for (i in mobileUserList) {
                    DataModel.getInstance().roomDb.MobileuserDao().insertMobileUser(i)
                }

            }
        } catch (timeoutException: SocketTimeoutException) {

        }

    }


}
