/*
 * Gson target for the home count response, mapping message_count and job_list.
 */
package com.qualaza.mmw.ui.menu.workers.objects

import com.google.gson.annotations.SerializedName

class HomeCount {

    @SerializedName("message_count")
    var messageCount: Int = 0

    @SerializedName("job_list")
    var jobsList: ArrayList<String>? = null

}
