/*
 * Base class for repositories. When each instance is constructed, it takes a Retrofit endpoints
 * proxy and the current session id from DataModel, plus its own Gson for parsing responses.
 */
package com.qualaza.mmw.v2.data.repositories

import android.content.Context
import com.google.gson.Gson
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.constants.InterfaceEndPoints

open class BaseRepository {
    var mContext: Context? = null
    var mEndPoints: InterfaceEndPoints? = DataModel.getInstance().getRetroFit().create(InterfaceEndPoints::class.java)
    var mSessionId: String? = DataModel.getInstance().sessionId
    var mGson: Gson? = Gson()
}
