/*
 * Describes one validation rule on an XML element named validation: the rule itself plus optional
 * answer, question and message attributes. Simple XML treats rule as required, because its
 * @Attribute keeps the default, so parsing fails without it; the other three may be absent and
 * then stay null. writeToParcel and the protected constructor both copy the four strings in the
 * order rule, answer, question, message.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "validation")
public class Validation implements Serializable, Parcelable {

    @Attribute(name = "rule")
    @Expose
    protected String rule;

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    //Options
    //answer
    @Attribute(name = "answer", required = false)
    @Expose
    private String answer;
    public String getAnswer() {
        return answer;
    }
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    //question
    @Attribute(name = "question", required = false)
    @Expose
    private String question;
    public String getQuestion() {
        return question;
    }
    public void setQuestion(String question) {
        this.question = question;
    }

    //message
    @Attribute(name = "message", required = false)
    @Expose
    private String message;
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    //Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(rule);
        parcel.writeString(answer);
        parcel.writeString(question);
        parcel.writeString(message);
    }

    public static final Parcelable.Creator<Validation> CREATOR = new Parcelable.Creator<Validation>() {
        public Validation createFromParcel(Parcel parcel) {
            return new Validation(parcel);
        }

        public Validation[] newArray(int i) {
            return new Validation[i];
        }
    };

    public Validation() {

    }

    /**
     * Must read in writeToParcel's order; with any mismatch, for example, the answer would land in
     * rule.
     */
    protected Validation(Parcel parcel) {
        rule = parcel.readString();
        answer = parcel.readString();
        question = parcel.readString();
        message = parcel.readString();
    }

}
