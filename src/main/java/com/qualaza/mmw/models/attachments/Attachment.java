/*
 * Common fields of the attachment rows. Room subclasses map the fields to columns, Gson fills them
 * from JSON, Simple XML fills the attributed ones from XML, and Parcelable carries them between
 * Android components. writeToParcel and the Parcel constructor must write and read the fields in
 * the same order, and subclasses add their own fields after calling super.
 */
package com.qualaza.mmw.models.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

/**
 * Base of the attachment rows kept in Room (job, customer, company and asset attachments). The
 * same object is read from the server JSON, from sign-in XML (ability attachments) and kept inside
 * a workflow, so persisted fields carry @Expose. "local_id" is the local row id and "id" the server
 * id.
 */
public class Attachment implements Parcelable {

    /**
     * Local row key, 0 until Room assigns one on insert. It is serialized as "local_id" so that it
     * does not collide with the server's "id", which goes to serverId.
     */
    @PrimaryKey(autoGenerate = true)
    @Expose
    @SerializedName("local_id")
    private long id;

    /**
     * Integer, so it can hold null even though it starts at 0.
     */
    @Expose
    @SerializedName("id")
    @Attribute(name = "id", required = false)
    private Integer serverId = 0;

    @Expose
    @SerializedName("file")
    @Attribute(name = "file", required = false)
    private String file;

    @Expose
    @SerializedName("comment")
    @Attribute(name = "comment", required = false)
    private String comment;

    /**
     * The XML attribute is "created_at" while the JSON key is "createdAt", so the two sources name
     * this field differently; attachmentUrl differs in the same way.
     */
    @Expose
    @SerializedName("createdAt")
    @Attribute(name = "created_at", required = false)
    private String createdAt;

    @Expose
    @SerializedName("attachmentUrl")
    @Attribute(name = "attachment_url", required = false)
    private String attachmentUrl;

    /**
     * Has no XML attribute, so values read from sign-in XML keep the default false.
     */
    @Expose
    @SerializedName("downloaded")
    private boolean downloaded;

    /**
     * Stored in the column "lastDown" under the JSON key "lastDownloaded". Renaming either changes
     * the table schema or the JSON form.
     */
    @Expose
    @SerializedName("lastDownloaded")
    @ColumnInfo(name = "lastDown")
    private String lastDownloaded;

    /**
     * Not a column, so it travels only in JSON and parcels and is false again when a row is reread
     * from Room.
     */
    @Ignore
    @Expose
    @SerializedName("viewed")
    private boolean viewed;

    /**
     * Also not a column: it is kept in JSON and parcels but lost on a database round trip.
     */
    @Ignore
    @Expose
    @SerializedName("subworkflowUuid")
    private String subworkflowUuid;

    public Attachment() {
    }

    @Ignore
    protected Attachment(Parcel in) {
        id = in.readLong();
        // readValue with Integer's class loader restores a null server id, which readInt could not
        // represent.
        serverId = (Integer) in.readValue(Integer.class.getClassLoader());
        file = in.readString();
        comment = in.readString();
        createdAt = in.readString();
        attachmentUrl = in.readString();
        // Booleans travel as one byte, where any non-zero value means true.
        downloaded = in.readByte() != 0;
        lastDownloaded = in.readString();
        viewed = in.readByte() != 0;
        subworkflowUuid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly; a
        // subclass writes its own fields after calling this method.
        dest.writeLong(id);
        dest.writeValue(serverId);
        dest.writeString(file);
        dest.writeString(comment);
        dest.writeString(createdAt);
        dest.writeString(attachmentUrl);
        dest.writeByte(downloaded ? (byte) 1 : (byte) 0);
        dest.writeString(lastDownloaded);
        dest.writeByte(viewed ? (byte) 1 : (byte) 0);
        dest.writeString(subworkflowUuid);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    /**
     * Creates base Attachment objects only. A subclass that needs its own type back from a parcel
     * declares its own CREATOR, as CustomerAttachment does.
     */
    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getServerId() {
        return serverId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public boolean getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getLastDownloaded() {
        return lastDownloaded;
    }

    public void setLastDownloaded(String lastDownloaded) {
        this.lastDownloaded = lastDownloaded;
    }

    public boolean getViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public String getSubworkflowUuid() {
        return subworkflowUuid;
    }

    public void setSubworkflowUuid(String subworkflowUuid) {
        this.subworkflowUuid = subworkflowUuid;
    }
}
