/*
 * Room entity for the messages table, keyed by id, with text, status and timestamps all stored as
 * strings, plus fields linking a message to a form. messageMediaList is @Ignore, so Room keeps no
 * column for it and it has to be filled separately. createdAtDate and createdAtString both parse
 * createdAt through DateUtils with the pattern "dd/MM/yyyy HH:mm:ss".
 */
package com.qualaza.mmw.data.database.room.forms

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.qualaza.mmw.utils.DateUtils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

@Entity(tableName = "messages")
class Message {
    @PrimaryKey
    var id: Int? = null
    var subject: String? = null
    var body: String? = null
    var mobileUser: String? = null
    var messageStatus: String? = null
    var responseRequiredBy: String? = null
    var removeAt: String? = null
    var messageIcon: String? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    var viewedAt: String? = null
    var messageAttachments: String? = null
    @Ignore
    var messageMediaList: ArrayList<MessageMedia>? = null

    //Form message info
    var formId: Int? = null
    var formUUID: String? = null
    var formCompleted: Boolean? = false
    var formWorkflowTemplateId: Int? = null
    var formExport: String? = null

    val createdAtDate: Date
        get() = DateUtils.getCreatedAtDateWithFormat(createdAt, "dd/MM/yyyy HH:mm:ss")

    val createdAtString: String
        get() {
            // Parses the full timestamp and prints only the day, so "03/07/2021 14:05:00" becomes
            // "03/07/2021". The formatter uses the device's default locale and time zone.
            val createdAtDate = DateUtils.getCreatedAtDateWithFormat(createdAt, "dd/MM/yyyy HH:mm:ss")
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            return sdf.format(createdAtDate)
        }
}
