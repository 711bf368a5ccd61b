/*
 * Room row for one entry of a custom list, also read from JSON, where the local key is "local_id"
 * and the server key is "id". listServerId and listKey carry the parent list's identifiers, and
 * orderPosition holds the entry's place in the list.
 */
package com.qualaza.mmw.models.workflow.customlists.kotlin

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "custom_list_item")
class CustomListItem(
    @SerializedName("local_id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @SerializedName("id")
    var serverId: Long? = null,
    var listServerId: Long? = null,
    @SerializedName("order_position")
    var orderPosition: Int? = null,
    var name: String? = null,
    var notes: String? = null,
    @SerializedName("external_id")
    var externalId: String? = null,
    var listKey: String? = null,
    var triggers: String? = null,
    var colour: String? = null
)
