/*
 * Holds one gas-safety fault as four strings: its details, the rectification, and notice_issued
 * and sticker_issued values. Simple XML reads them from attributes of a fault element, Gson from
 * the matching JSON keys, and Android rebuilds the object from a Parcel through CREATOR.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "fault")
public class GSFault implements Parcelable {

    /**
     * The field is named fault, but both formats use details as its key, so getFault and setFault
     * work on the details attribute. None of the four attributes is marked optional, so Simple XML
     * needs all of them.
     */
    @Attribute(name = "details")
    @SerializedName("details")
    @Expose
    private String fault = "";

    @Attribute(name = "rectification")
    @SerializedName("rectification")
    @Expose
    private String rectification = "";

    @Attribute(name = "notice_issued")
    @SerializedName("notice_issued")
    @Expose
    private String noticeIssued = "";

    @Attribute(name = "sticker_issued")
    @SerializedName("sticker_issued")
    @Expose
    private String stickerIssued = "";

    public GSFault() {
    }

    /**
     * Reads the details, rectification, notice and sticker values in the order writeToParcel
     * writes them; keep the two methods in step.
     */
    public GSFault(Parcel in) {
        this.fault = in.readString();
        this.rectification = in.readString();
        this.noticeIssued = in.readString();
        this.stickerIssued = in.readString();
    }

    /**
     * Takes arguments in field order with no checks; a null argument replaces the empty-string
     * default.
     */
    public GSFault(String fault, String rectification, String noticeIssued, String stickerIssued) {
        this.fault = fault;
        this.rectification = rectification;
        this.noticeIssued = noticeIssued;
        this.stickerIssued = stickerIssued;
    }

    public String getFault() {
        return fault;
    }

    public void setFault(String fault) {
        this.fault = fault;
    }

    public String getRectification() {
        return rectification;
    }

    public void setRectification(String rectification) {
        this.rectification = rectification;
    }

    public String getNoticeIssued() {
        return noticeIssued;
    }

    public void setNoticeIssued(String noticeIssued) {
        this.noticeIssued = noticeIssued;
    }

    public String getStickerIssued() {
        return stickerIssued;
    }

    public void setStickerIssued(String stickerIssued) {
        this.stickerIssued = stickerIssued;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fault);
        dest.writeString(this.rectification);
        dest.writeString(this.noticeIssued);
        dest.writeString(this.stickerIssued);
    }

    public static final Parcelable.Creator<GSFault> CREATOR = new Parcelable.Creator<GSFault>() {
        @Override
        public GSFault createFromParcel(Parcel source) {
            return new GSFault(source);
        }

        @Override
        public GSFault[] newArray(int size) {
            return new GSFault[size];
        }
    };
}
