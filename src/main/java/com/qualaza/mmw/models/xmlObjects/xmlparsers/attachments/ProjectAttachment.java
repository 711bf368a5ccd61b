/*
 * Extends Attachment with one project name, read from the project_name XML attribute and carried
 * by Gson when only exposed fields are used; in an Android Parcel it is written after the parent's
 * own fields and read back in the same order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import org.simpleframework.xml.Attribute;

public class ProjectAttachment extends Attachment {

    /**
     * With no required flag, Simple XML treats project_name as mandatory, while Gson, lacking a
     * SerializedName, uses the key projectName.
     */
    @Expose
    @Attribute(name = "project_name")
    private String projectName;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.projectName);
    }

    public ProjectAttachment() {
    }

    protected ProjectAttachment(Parcel in) {
        // Parent fields come first, matching writeToParcel, so the next string read is the name.
        super(in);
        this.projectName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ProjectAttachment> CREATOR = new Parcelable.Creator<ProjectAttachment>() {
        @Override
        public ProjectAttachment createFromParcel(Parcel source) {
            return new ProjectAttachment(source);
        }

        @Override
        public ProjectAttachment[] newArray(int size) {
            return new ProjectAttachment[size];
        }
    };
}
