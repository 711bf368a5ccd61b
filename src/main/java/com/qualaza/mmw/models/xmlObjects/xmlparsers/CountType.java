/*
 * Holds a named integer count read from XML attributes "answer" and "name". It also carries a
 * values key and increment/decrement flags that only Gson and the parcel format handle, since
 * those fields have no Simple XML annotation.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

public class CountType implements Parcelable,Serializable{

    private static final String TAG = "CountType";

    /**
     * Without required=false, Simple XML needs this attribute, and its text must parse as an int.
     */
    @Expose
    @Attribute(name = "answer")
    private int answer;

    @Expose
    @Attribute(name = "name")
    private String name;


    /**
     * No Simple XML annotation, so XML never fills this field; it arrives only through Gson or a
     * parcel.
     */
    @Expose
    private String valuesKey;

    /**
     * Defaults to true for every new instance.
     */
    @Expose
    private  Boolean increment= true;

    /**
     * Copies increment's initial value when the object is built, so it also starts true. Later
     * setIncrement calls leave it unchanged.
     */
    @Expose
    private Boolean decrement=increment;


    public CountType() {
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public String getValuesKey() {
        return valuesKey;
    }

    public void setValuesKey(String valuesKey) {
        this.valuesKey = valuesKey;
    }

    public Boolean getIncrement() {
        return increment;
    }

    public void setIncrement(Boolean increment) {
        this.increment = increment;
    }

    public Boolean getDecrement() {
        return decrement;
    }

    public void setDecrement(Boolean decrement) {
        this.decrement = decrement;
    }


    /**
     * The parcel carries name, valuesKey, increment, decrement and answer in that order, matching
     * writeToParcel.
     */
    private CountType(Parcel in) {
        this.name = in.readString();
        this.valuesKey=in.readString();
        this.increment = in.readByte() != 0;
        this.decrement = in.readByte() != 0;
        this.answer = in.readInt();
    }

    /**
     * Builds instances through the private parcel constructor, the only code path that reads
     * valuesKey and the flags from a parcel.
     */
    public static final Creator<CountType> CREATOR = new Creator<CountType>() {
        @Override
        public CountType createFromParcel(Parcel source) {
            return new CountType(source);
        }

        @Override
        public CountType[] newArray(int size) {
            return new CountType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.name);
        dest.writeString(this.valuesKey);
        // Each Boolean is written as one byte, 1 for true and 0 for false, and read back as true
        // when nonzero.
        dest.writeByte(this.increment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.decrement ? (byte) 1 : (byte) 0);
        dest.writeInt(this.answer);

    }

}
