/*
 * Room entity that adds an owner username, a company id and a folder id to the Attachment fields.
 * It does not override the Parcelable methods or CREATOR, so parcelling it carries only the
 * Attachment fields.
 */
package com.qualaza.mmw.models.attachments;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Company-wide attachment, optionally filed in a company folder. The owner column holds the
 * username that downloaded it.
 */
@Entity(tableName = "company_attachment")
public class CompanyAttachment extends Attachment {

    /**
     * Stored in the column "userName" but read from the JSON key "mobileUserOwner".
     */
    @Expose
    @SerializedName("mobileUserOwner")
    @ColumnInfo(name = "userName")
    private String mobileUserOwner;

    /**
     * Primitive int, so it is 0 when the JSON omits it.
     */
    @Expose
    @SerializedName("companyId")
    private int companyId;

    /**
     * A string, and null when the JSON omits it.
     */
    @Expose
    @SerializedName("folderId")
    private String folderId;

    public CompanyAttachment() {
    }

    public String getMobileUserOwner() {
        return mobileUserOwner;
    }

    public void setMobileUserOwner(String mobileUserOwner) {
        this.mobileUserOwner = mobileUserOwner;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }
}
