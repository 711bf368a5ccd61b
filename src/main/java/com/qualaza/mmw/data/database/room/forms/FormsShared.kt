/*
 * Room entity for the forms_shared table, keyed by formId. With Simple XML, formGroup is read from
 * the attribute formGroupName, and the other fields have no XML mapping here.
 */
package com.qualaza.mmw.data.database.room.forms

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.simpleframework.xml.Attribute

@Entity(tableName = "forms_shared")
class FormsShared {
    @PrimaryKey
    var formId: Int? = null
    var formUUiD: String? = null

    @Attribute(name = "formGroupName")
    var formGroup: String? = null
    var formName: String? = null
    var formOrder: Int? = null
    var completedAt: String? = null
    var export: String? = null
    var exportStatus: String? = null
}
