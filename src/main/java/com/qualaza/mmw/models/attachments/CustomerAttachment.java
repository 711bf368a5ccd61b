/*
 * Room entity for a customer attachment that adds the customer and job ids to Attachment and
 * extends its Parcelable form. The parcel holds the base fields first, then customerId, then
 * jobId, and the constructor and writeToParcel must keep that order.
 */
package com.qualaza.mmw.models.attachments;

import android.os.Parcel;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Attachment of a job's customer; kept in Room and inside the job workflow.
 */
@Entity(tableName = "customer_attachment")
public class CustomerAttachment extends Attachment {

    @Expose
    @SerializedName("customerId")
    private String customerId;

    @Expose
    @SerializedName("jobId")
    private String jobId;

    public CustomerAttachment() {
    }

    @Ignore
    protected CustomerAttachment(Parcel in) {
        // Reads the base fields first, because writeToParcel writes them first through super.
        super(in);
        customerId = in.readString();
        jobId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must run before the subclass fields are written, so that the Parcel constructor reads
        // them back in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(customerId);
        dest.writeString(jobId);
    }

    /**
     * Hides Attachment.CREATOR, so unparcelling gives a CustomerAttachment with its two ids rather
     * than a bare Attachment.
     */
    public static final Creator<CustomerAttachment> CREATOR = new Creator<CustomerAttachment>() {
        @Override
        public CustomerAttachment createFromParcel(Parcel in) {
            return new CustomerAttachment(in);
        }

        @Override
        public CustomerAttachment[] newArray(int size) {
            return new CustomerAttachment[size];
        }
    };

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
