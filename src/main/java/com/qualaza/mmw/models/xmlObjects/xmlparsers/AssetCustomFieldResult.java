/*
 * Pairs a custom-field key with its result text. The pair comes from the required key and result
 * XML attributes, Gson maps it under the same names, and a Parcel carries it as two strings in
 * key-then-result order. equals and hashCode look only at the key, so two results with the same
 * key but different text count as equal.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;


public class AssetCustomFieldResult implements Parcelable
{

    @Attribute(name = "key")
    @SerializedName("key")
    @Expose
    private String key;

    @Attribute(name = "result")
    @SerializedName("result")
    @Expose
    private String result;

    public AssetCustomFieldResult()
    {

    }

    public AssetCustomFieldResult(String key, String result)
    {
        setUp(key, result);
    }

    /**
     * Java evaluates arguments left to right, so the first string read becomes the key and the
     * second the result, matching writeToParcel.
     */
    public AssetCustomFieldResult(Parcel in)
    {
        setUp(in.readString(), in.readString());
    }

    private void setUp(String key, String result)
    {
        this.key = key;
        this.result = result;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(getKey());
        dest.writeString(getResult());
    }

    //compares by key only
    @Override
    public boolean equals(Object b)
    {
        try
        {
            // Because a has static type AssetCustomFieldResult, equals(a) binds to the typed
            // overload below rather than recursing, and any other type gives false.
            AssetCustomFieldResult a = (AssetCustomFieldResult)b;
            return equals(a);
        }
        catch (ClassCastException cce)
        {
            return false;
        }
    }

    /**
     * Compares keys with String.equals, so this object's key must be non-null.
     */
    public boolean equals(AssetCustomFieldResult b)
    {
        return getKey().equals(b.getKey());
    }

    /**
     * Hashes the key alone, consistent with equals. A null key hashes to 0.
     */
    @Override
    public int hashCode()
    {
        return getKey() == null ? 0 : getKey().hashCode();
    }

    public static final Creator<AssetCustomFieldResult> CREATOR = new Creator<AssetCustomFieldResult>()
    {
        @Override
        public AssetCustomFieldResult createFromParcel(Parcel in)
        {
            String key = in.readString();
            String result = in.readString();
            return new AssetCustomFieldResult(key, result);
        }

        @Override
        public AssetCustomFieldResult[] newArray(int size)
        {
            return new AssetCustomFieldResult[size];
        }
    };



}
