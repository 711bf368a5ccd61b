/*
 * Holds one validation rule, read from JSON by Gson only because there are no XML annotations, and
 * passed between components as a Parcelable. Its only public constructor sets just the rule name,
 * so the other fields come from Gson or from the setters. The parcel constructor reads the seven
 * fields in exactly the order writeToParcel writes them.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A validation rule of a checklist question ("required", "regexp", "min", "max", ...), with its
 * length or pattern and the messages to show.
 */
public class MMWValidationRule implements Parcelable {

    @Expose
    @SerializedName("rule")
    private String rule;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * An int, so a rule without a length key reads as 0, the same as an explicit length of zero.
     */
    @Expose
    @SerializedName("length")
    private int length;

    @Expose
    @SerializedName("regexp")
    private String regexp;

    @Expose
    @SerializedName("question_key")
    private String questionKey;

    @Expose
    @SerializedName("invalid_message")
    private String invalidMessage;

    @Expose
    @SerializedName("valid_message")
    private String validMessage;

    /**
     * Only rule is set here; message, regexp, the key and both messages stay null and length stays
     * 0 until a setter or Gson fills them.
     */
    public MMWValidationRule(String rule) {
        this.rule = rule;
    }

    /**
     * Must read in the same order writeToParcel writes: rule, message, length, regexp, key,
     * invalid message, valid message.
     */
    protected MMWValidationRule(Parcel in) {
        rule = in.readString();
        message = in.readString();
        length = in.readInt();
        regexp = in.readString();
        questionKey = in.readString();
        invalidMessage = in.readString();
        validMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rule);
        dest.writeString(message);
        // Strings may be null because Parcel writes a null marker and readString returns null;
        // length always travels as a plain int.
        dest.writeInt(length);
        dest.writeString(regexp);
        dest.writeString(questionKey);
        dest.writeString(invalidMessage);
        dest.writeString(validMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild rules, or arrays of rules, from a parcel.
     */
    public static final Creator<MMWValidationRule> CREATOR = new Creator<MMWValidationRule>() {
        @Override
        public MMWValidationRule createFromParcel(Parcel in) {
            return new MMWValidationRule(in);
        }

        @Override
        public MMWValidationRule[] newArray(int size) {
            return new MMWValidationRule[size];
        }
    };

    public String getRule() {
        return rule;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getRegexp() {
        return regexp;
    }

    public void setRegexp(String regexp) {
        this.regexp = regexp;
    }

    public String getQuestionKey() {
        return questionKey;
    }

    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }

    public String getInvalidMessage() {
        return invalidMessage;
    }

    public void setInvalidMessage(String invalidMessage) {
        this.invalidMessage = invalidMessage;
    }

    public String getValidMessage() {
        return validMessage;
    }

    public void setValidMessage(String validMessage) {
        this.validMessage = validMessage;
    }
}
