/*
 * Represents a file being edited. It is read from an MX element whose path, filename, two
 * checksum, completion and bulk-edit filename attributes are all required by Simple XML. isEdited
 * compares the original and latest checksums to tell whether the content changed. The subworkflow
 * UUID is not in the XML and is set separately. All seven fields cross component boundaries
 * through the Parcelable methods in one fixed order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import org.simpleframework.xml.Attribute;

/**
 * Java object that is used for parsing EditingAttachment part of MX
 */

public class EditingAttachment implements Parcelable {

    @Expose
    @Attribute(name = "path")
    private String attachmentFilepath;

    @Expose
    @Attribute(name = "filename")
    private String attachmentFilename;

    @Expose
    @Attribute(name = "original_md5sum")
    private String originalMd5;

    @Expose
    @Attribute(name = "latest_md5")
    private String latestMd5;

    /**
     * Simple XML converts the attribute text to a primitive boolean; being required, the attribute
     * must be present.
     */
    @Expose
    @Attribute(name = "is_complete")
    private boolean isComplete;

    @Expose
    @Attribute(name = "bulk_file_edit_filename")
    private String bulkFileEditFilename;

    /**
     * No XML or Gson annotation: it is set only through setSubworkflowUUid or restored from a
     * Parcel.
     */
    private String subworkflowUUid;

    public String getAttachmentFilepath() {return attachmentFilepath; }

    public void setAttachmentFilepath(String attachmentFilepath) { this.attachmentFilepath = attachmentFilepath; }

    public String getBulkFileEditFilename() { return bulkFileEditFilename; }

    public void setBulkFileEditFilename(String bulkFileEditFilename) { this.bulkFileEditFilename = bulkFileEditFilename; }

    public String getAttachmentFilename() {return attachmentFilename; }

    public void setAttachmentFilename(String attachmentFilename) { this.attachmentFilename = attachmentFilename; }

    public String getOriginalMd5() { return originalMd5; }

    public void setOriginalMd5(String originalMd5) { this.originalMd5 = originalMd5; }

    public String getLatestMd5() { return latestMd5; }

    public void setLatestMd5(String latestMd5) { this.latestMd5 = latestMd5; }

    public EditingAttachment() {
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    /**
     * A missing checksum on either side counts as unedited. Otherwise any difference counts, so
     * original "x" with latest "x" gives false and with latest "y" gives true; the comparison is
     * exact and case-sensitive.
     */
    public boolean isEdited() {
        if(originalMd5 == null || latestMd5 == null) return false;
        return !originalMd5.equals(latestMd5);
    }

    public String getSubworkflowUUid() {
        return this.subworkflowUUid;
    }

    public void setSubworkflowUUid(String uuid) {
        this.subworkflowUUid = uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor below; isComplete is written as one byte, 1
        // or 0.
        parcel.writeString(this.attachmentFilepath);
        parcel.writeString(this.attachmentFilename);
        parcel.writeString(this.originalMd5);
        parcel.writeString(this.latestMd5);
        parcel.writeByte((byte) (this.isComplete ? 1 : 0));
        parcel.writeString(this.bulkFileEditFilename);
        parcel.writeString(this.subworkflowUUid);
    }

    protected EditingAttachment(Parcel in) {
        this.attachmentFilepath = in.readString();
        this.attachmentFilename = in.readString();
        this.originalMd5 = in.readString();
        this.latestMd5 = in.readString();
        this.isComplete = in.readByte() != 0;
        this.bulkFileEditFilename = in.readString();
        this.subworkflowUUid = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when rebuilding an EditingAttachment from a
     * Parcel.
     */
    public static final Parcelable.Creator<EditingAttachment> CREATOR = new Parcelable.Creator<EditingAttachment>() {
        @Override
        public EditingAttachment createFromParcel(Parcel source) {
            return new EditingAttachment(source);
        }

        @Override
        public EditingAttachment[] newArray(int size) {
            return new EditingAttachment[size];
        }
    };
}
