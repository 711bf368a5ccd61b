package com.qualaza.mmw.models.workflow.customlists.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Gson maps JSON "local_id" to id and JSON "id" to serverId, so the local key and the server key
 * stay separate.
 */
class CustomList(
    @SerializedName("local_id")
    var id: Long = 0,
    @SerializedName("id")
    var serverId: Long? = null,
    var version: String? = null,
    var name: String? = null,
    var description: String? = null,
    var branch: String? = null,
    @SerializedName("list_key")
    var listKey: String? = null
) {
    @SerializedName("list_items")
    var listItems: List<CustomListItem>? = null
}
