package com.qualaza.mmw.models.workflow.customlists.kotlin

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "custom_list")
class CustomList(
    @SerializedName("local_id")
    @PrimaryKey(autoGenerate = true)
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
    /**
     * Room skips this field, so list items are not stored in this row; they live as their own rows
     * in custom_list_item.
     */
    @Ignore
    @SerializedName("list_items")
    var listItems: List<CustomListItem>? = null
}
