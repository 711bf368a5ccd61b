package com.qualaza.mmw.models.menu.customers

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Gson maps JSON "local_id" to id and JSON "id" to serverCustomerId, so the property names do not
 * match the wire names.
 */
@Entity(tableName = "customer_contact")
class CustomerContact @JvmOverloads constructor(
    @SerializedName("local_id")
    @PrimaryKey(autoGenerate = true)
    var id:Long=0,
    @SerializedName("customerId")
    var serverId:Int?=0,
    var externalID:String?=null,
    var contactName:String?=null,
    var contactEmail:String?=null,
    var contactAddress1:String?=null,
    var contactAddress2:String?=null,
    var contactAddress3:String?=null,
    var contactAddress4:String?=null,
    var postcode:String?=null,
    var contactNumber:String?=null,

    var sicCode:Int?=0,
    @SerializedName("customerVersion")
    var version:Int?=0,
    @SerializedName("isDeleted")
    var deleted:Boolean=false,
    @SerializedName("id")
    var serverCustomerId:Int?=0
){
    /**
     * Returns an empty string when contactName is null.
     */
    override fun toString(): String = contactName ?: ""

}
