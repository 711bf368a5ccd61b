package com.qualaza.mmw.models.attachments

import com.google.gson.annotations.Expose
import org.simpleframework.xml.Attribute

/**
 * Inherits JobAttachment parcelling, which never writes projectName, so it is lost across a
 * parcel.
 */
class ProjectAttachment(@field:Expose @Attribute(name = "project_name") var projectName: String? = null
): JobAttachment() {
}
