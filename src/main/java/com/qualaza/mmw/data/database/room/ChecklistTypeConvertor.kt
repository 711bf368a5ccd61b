/*
 * Room type converter that stores a Checklist column as Gson JSON text and reads it back.
 */
package com.qualaza.mmw.data.database.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist

class ChecklistTypeConvertor {

    private val gson = Gson()

    @TypeConverter
    fun stringToChecklist(data: String?): Checklist? {
        // A null column maps straight to a null Checklist, skipping Gson.
        if (data == null) {
            return null
        }
        // The anonymous TypeToken subclass supplies the Checklist type to fromJson.
        val listType: TypeToken<Checklist> =
            object : TypeToken<Checklist>() {}
        return gson.fromJson(data, listType.type)
    }

    @TypeConverter
    fun checklistToString(someObjects: Checklist): String {

        return gson.toJson(someObjects)

    }

}
