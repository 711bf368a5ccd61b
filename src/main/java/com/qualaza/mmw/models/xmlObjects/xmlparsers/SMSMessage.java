/*
 * Records a text message's body, number and whether it was sent. It serializes to JSON under sent,
 * body and number, and it is Parcelable. There are no setters, so the values are fixed when the
 * object is built.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A text message sent from a workflow's SMS screen.
 */
public class SMSMessage implements Parcelable {

    @Expose
    @SerializedName("sent")
    private boolean messageSent;

    @Expose
    @SerializedName("body")
    private String smsBody;

    @Expose
    @SerializedName("number")
    private String number;

    public SMSMessage(boolean messageSent, String smsBody, String number) {
        this.messageSent = messageSent;
        this.smsBody = smsBody;
        this.number = number;
    }

    protected SMSMessage(Parcel in) {
        // The flag is read first because writeToParcel writes it first; nonzero means sent.
        messageSent = in.readByte() != 0;
        smsBody = in.readString();
        number = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as byte 1 or 0, ahead of the two strings.
        dest.writeByte(messageSent ? (byte) 1 : (byte) 0);
        dest.writeString(smsBody);
        dest.writeString(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SMSMessage> CREATOR = new Creator<SMSMessage>() {
        @Override
        public SMSMessage createFromParcel(Parcel in) {
            return new SMSMessage(in);
        }

        @Override
        public SMSMessage[] newArray(int size) {
            return new SMSMessage[size];
        }
    };

    public boolean isMessageSent() {
        return messageSent;
    }

    public String getSmsBody() {
        return smsBody;
    }

    public String getNumber() {
        return number;
    }
}
