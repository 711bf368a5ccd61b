/*
 * Describes one attachment in three forms. It is read from attachment element attributes by Simple
 * XML, has fields picked for Gson through @Expose and @SerializedName, and is passed between
 * Android components as a Parcelable. Fields with no @Attribute (id, owner, company, job, project,
 * history and download flags, last download, subworkflow UUID and viewed) are never filled from
 * XML, only through setters or the Parcel constructor. The history and download flags are kept as
 * ints, 0 meaning false and any other value true, with both Boolean and int accessors over the
 * same field. writeToParcel and the Parcel constructor move all seventeen fields in one shared
 * order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

/**
 * Java object that is used for parsing Attachments part of MX
 * and also used to store Attachments information into the database and pass around different classes.
 */

public class Attachment implements Parcelable {

    /**
     * Exposed to Gson but not an XML attribute, so parsing leaves it at 0 until setId is called.
     */
    @Expose
    private long id;

    /**
     * Required attribute, read back through getServerId and written by setServerId or set(String).
     */
    @Expose
    @SerializedName("attachment_id")
    @Attribute(name = "attachment_id")
    private String attachmentId;

    @Expose
    @SerializedName("folder_id")
    @Attribute(name = "folder_id", required = false)
    private String folderId;

    @Expose
    @Attribute(name = "file")
    private String file;

    @Expose
    @Attribute(name = "comment")
    private String comment;

    @Expose
    @Attribute(name = "created_at")
    private String createdAt;

    @Expose
    @Attribute(name = "attachment_url")
    private String attachmentUrl;

    private String mobileUserOwner;
    private int companyId;
    private String jobId;
    private String projectId;

    @Expose
    @Attribute(name = "customer_id", required = false)
    private String customerId;
    /**
     * This field and downloaded below are stored as 0 or 1 by the Boolean setters. The int setters
     * accept any value, and every non-zero value reads back as true.
     */
    private int pastSiteAttachment;
    private int downloaded;
    private String lastDownloaded;
    private String subworkflowUuid;
    @Expose
    private boolean viewed = false;

    public Attachment() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding a field means
     * changing both at the same position.
     */
    protected Attachment(Parcel in) {
        this.id = in.readLong();
        this.attachmentId = in.readString();
        this.folderId = in.readString();
        this.file = in.readString();
        this.comment = in.readString();
        this.createdAt = in.readString();
        this.attachmentUrl = in.readString();
        this.mobileUserOwner = in.readString();
        this.companyId = in.readInt();
        this.jobId = in.readString();
        this.projectId = in.readString();
        this.customerId = in.readString();
        this.pastSiteAttachment = in.readInt();
        this.downloaded = in.readInt();
        this.lastDownloaded = in.readString();
        this.subworkflowUuid = in.readString();
        // viewed travels as a single byte: 1 for true, 0 for false.
        this.viewed = in.readByte() != 0;
    }

    public String getServerId() {
        return attachmentId;
    }

    /**
     * Replaces a null folder id, as left by an absent optional attribute, with an empty string and
     * keeps it. Later parcels then carry "" instead of null.
     */
    public String getFolderId() {
        if (folderId == null) {
            folderId = "";
        }
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFile() {
        return file;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUrl() {
        return attachmentUrl;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setServerId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    /**
     * Same effect as setServerId: both assign attachmentId.
     */
    public void set(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    /**
     * Writes attachmentUrl, the same field setAttachmentUrl writes.
     */
    public void setUrl(String file) {
        this.attachmentUrl = file;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getMobileUserOwner() {
        return mobileUserOwner;
    }

    public void setMobileUserOwner(String mobileUserOwner) {
        this.mobileUserOwner = mobileUserOwner;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Any non-zero stored value counts as downloaded, so 2 gives true.
     */
    public Boolean getDownloaded() {
        if (this.downloaded == 0) {
            return false;
        } else {
            return true;
        }
    }

    public int getIntHistoryAttachment() {
        return pastSiteAttachment;
    }

    public void setHistoryAttachment(int pastSiteAttach) {
        this.pastSiteAttachment = pastSiteAttach;
    }

    /**
     * Unboxes its argument, so a null Boolean throws NullPointerException; otherwise it stores 1
     * or 0.
     */
    public void setHistoryAttachment(Boolean pastSiteAttachment) {
        if (pastSiteAttachment) {
            this.pastSiteAttachment = 1;
        } else {
            this.pastSiteAttachment = 0;
        }
    }

    public Boolean getHistoryAttachment() {
        if (this.pastSiteAttachment == 0) {
            return false;
        } else {
            return true;
        }
    }

    public int getIntDownloaded() {
        return downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Same 1/0 mapping and null behaviour as setHistoryAttachment(Boolean).
     */
    public void setDownloaded(Boolean isDownloaded) {
        if (isDownloaded) {
            this.downloaded = 1;
        } else {
            this.downloaded = 0;
        }
    }

    public String getLastDownloaded() {
        return lastDownloaded;
    }

    public void setLastDownloaded(String lastDownloaded) {
        this.lastDownloaded = lastDownloaded;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getSubworkflowUuid() {
        return this.subworkflowUuid;
    }

    public void setSubworkflowUuid(String uuid) {
        this.subworkflowUuid = uuid;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must mirror the Parcel constructor field for field.
        parcel.writeLong(this.id);
        parcel.writeString(this.attachmentId);
        parcel.writeString(this.folderId);
        parcel.writeString(this.file);
        parcel.writeString(this.comment);
        parcel.writeString(this.createdAt);
        parcel.writeString(this.attachmentUrl);
        parcel.writeString(this.mobileUserOwner);
        parcel.writeInt(this.companyId);
        parcel.writeString(this.jobId);
        parcel.writeString(this.projectId);
        parcel.writeString(this.customerId);
        parcel.writeInt(this.pastSiteAttachment);
        parcel.writeInt(this.downloaded);
        parcel.writeString(this.lastDownloaded);
        parcel.writeString(this.subworkflowUuid);
        parcel.writeByte((byte) (this.viewed ? 1 : 0));
    }

    /**
     * Android finds this static CREATOR by name when rebuilding an Attachment from a Parcel.
     */
    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel parcel) {
            return new Attachment(parcel);
        }

        @Override
        public Attachment[] newArray(int i) {
            return new Attachment[i];
        }
    };
}
