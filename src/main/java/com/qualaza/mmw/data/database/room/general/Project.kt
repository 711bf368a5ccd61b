/*
 * Room entity for the projects table, keyed by the local id. It is also mapped for Gson and Simple
 * XML, where that key is named "localId" and serverId takes the name "id". Every field has @Expose
 * and matching @SerializedName and @Attribute names.
 */
package com.qualaza.mmw.data.database.room.general

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.simpleframework.xml.Attribute

@Entity(tableName = "projects")
class Project {

    @PrimaryKey
    @field:SerializedName("localId")
    @field:Expose
    @Attribute(name = "localId")
    var id: Int? = null

    @field:SerializedName("id")
    @field:Expose
    @Attribute(name = "id")
    var serverId: Int? = 0

    @field:SerializedName("name")
    @field:Expose
    @Attribute(name = "name")
    var name: String? = null

    @field:SerializedName("customer")
    @field:Expose
    @Attribute(name = "customer")
    var customer: String? = null

    @field:SerializedName("customer_site")
    @field:Expose
    @Attribute(name = "customer_site")
    var customerSite: String? = null

    @field:SerializedName("start_dater")
    @field:Expose
    @Attribute(name = "start_dater")
    var startDate: String? = null

    @field:SerializedName("finish_date")
    @field:Expose
    @Attribute(name = "finish_date")
    var finishDate: String? = null

    @field:SerializedName("notes")
    @field:Expose
    @Attribute(name = "notes")
    var notes: String? = null

    /**
     * Returns name, and throws NullPointerException through !! when name is null.
     */
    override fun toString(): String {
        return name!!
    }
}
