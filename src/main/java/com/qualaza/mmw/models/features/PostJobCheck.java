/*
 * Carries one yes/no question with its answer labels and an enabled flag, and can pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the four
 * strings in the same order: question, no, yes, enabled. That order differs from the four-argument
 * constructor's. isEnabled matches only lower-case "true" and needs enabled to be non-null.
 */
package com.qualaza.mmw.models.features;

import android.os.Parcel;
import android.os.Parcelable;

public class PostJobCheck implements Parcelable {

    private String enabled;

    private String question;
    private String no;
    private String yes;

    public PostJobCheck(){}

    public PostJobCheck(String enabled, String question, String yes, String no) {
        this.enabled = enabled;
        this.question = question;
        this.yes = yes;
        this.no = no;
    }

    /**
     * Must read in exactly the order writeToParcel writes. All four values are strings, so a
     * mismatch would swap fields without any error.
     */
    public PostJobCheck(Parcel in) {
        question = in.readString();
        no = in.readString();
        yes = in.readString();
        enabled = in.readString();
    }

    public String getEnabled() {
        return enabled;
    }

    public Boolean isEnabled() {
        return enabled.equals("true");
    }

    public String getQuestion() {
        return question;
    }

    public String getYes() {
        return yes;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setYes(String yes) {
        this.yes = yes;
    }

    public static final Creator<PostJobCheck> CREATOR = new Creator<PostJobCheck>() {
        @Override
        public PostJobCheck createFromParcel(Parcel in) {
            return new PostJobCheck(in);
        }

        @Override
        public PostJobCheck[] newArray(int size) {
            return new PostJobCheck[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(no);
        dest.writeString(yes);
        dest.writeString(enabled);
    }
}
