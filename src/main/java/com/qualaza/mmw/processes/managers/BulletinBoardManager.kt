/*
 * Downloads bulletin board items on a background thread and replaces the locally stored copy. The
 * request runs synchronously inside doAsync, the bulletin_board_items array is extracted from the
 * JSON body, parsed by Gson into a list and written to Room.
 */
package com.qualaza.mmw.processes.managers

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.database.room.general.BulletinBoardItem
import com.qualaza.mmw.utils.JsonHelper
import org.jetbrains.anko.doAsync

class BulletinBoardManager {

    private val TAG = "BulletinBoardManager"

    companion object {

        fun downloadBulletinBoardItems() {
            doAsync {
                val endpointService = DataModel.getInstance().endpointService

                var jsonObj: String? = null
                val response = endpointService.getBulletinBoardItems().execute()
                if (response.code() == 200) {
                    jsonObj = response.body()?.string()
                    jsonObj = JsonHelper.getArraylistFromJson(jsonObj, "bulletin_board_items")
                    val list = Gson().fromJson<List<BulletinBoardItem>>(jsonObj, object : TypeToken<List<BulletinBoardItem>>() {}.type)

                    // Old rows are deleted before the insert, so only the latest download remains;
                    // a non-200 response leaves the stored items untouched.
                    DataModel.getInstance().roomDb.BulletinBoardItemDao().deleteAll()
                    DataModel.getInstance().roomDb.BulletinBoardItemDao().insertBulletinBoardItems(list)
                }
            }
        }

    }
}
