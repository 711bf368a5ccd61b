/*
 * Models a hazard record that Simple XML reads from a hazard element, that Gson maps through its
 * exposed fields, and that Android passes between components as a Parcelable. The custom list keys
 * are held twice: as a list and as one comma-joined string, which setCustomListKeys and the full
 * constructor keep in step. The Parcel constructor and readFromParcel both read fields in exactly
 * the order writeToParcel writes them, so a field added to one of the three must go into all of
 * them at the same position.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="hazard")
public class Hazard implements Parcelable, Serializable {
    /**
     * Starts as an empty list, so a hazard whose XML has no custom_list_keys element still returns
     * a usable list.
     */
    @Expose @SerializedName("custom_list_keys")
    @ElementList(entry = "custom_list_key", name = "custom_list_keys", required = false)
    private ArrayList<String> listKeys = new ArrayList<String>();
    /**
     * Either parsed from the customListKeys attribute or built by setCustomListKeys; the no-arg
     * constructor leaves it null, and nothing here derives it again from listKeys after parsing.
     */
    @Expose @SerializedName("customListKeys")
    @Attribute(name = "customListKeys", required = false)
    private String customListKeys;
    /**
     * Kept as the raw attribute string; nothing here parses it as a date.
     */
    @Expose @SerializedName("createdAt") @Attribute(name = "createdAt", required = false) private String createdAt;
    @Expose @SerializedName("measures")
    @ElementList(entry="measure", name="measures", required = false) private List<ControlMeasures> measures = new ArrayList<>();
    /**
     * Optional int attribute, so it stays 0 when the XML omits it.
     */
    @Expose @SerializedName("mobileUserId") @Attribute(name = "mobileUserId", required = false)
    private int mobileUserId;

    /**
     * Has no Simple XML annotation, so XML parsing leaves it null; it is filled through the full
     * constructor, the setter or a Parcel.
     */
    @Expose private ArrayList<String> hazardListNames;

    public ArrayList<String> getCustomListKeys() {
        return listKeys;
    }

    /**
     * Rebuilds customListKeys from the new list with a comma after every key, the last one
     * included: keys A and B give "A,B," and an empty list gives an empty string. A null list
     * throws NullPointerException in the loop.
     */
    public void setCustomListKeys(ArrayList<String> listKeys) {
        this.listKeys = listKeys;
        customListKeys = "";
        for(String s : listKeys){
            customListKeys += s + ",";
        }
    }

    public List<ControlMeasures> getMeasures() {
        return measures;
    }

    public void setMeasures(List<ControlMeasures> measures) {
        this.measures = measures;
    }

    public ArrayList<String> getHazardListNames() {
        return hazardListNames;
    }

    public void setHazardListNames(ArrayList<String> hazardListNames) {
        this.hazardListNames = hazardListNames;
    }

    public Hazard() {
    }

    public Hazard(ArrayList<String> customListKeys, String createdAt, List<ControlMeasures> measures, int mobileUserId, ArrayList<String> hazardListNames){
        // Uses the setter rather than assigning listKeys, so customListKeys is derived at
        // construction too.
        setCustomListKeys(customListKeys);
        this.createdAt = createdAt;
        this.measures = measures;
        this.mobileUserId = mobileUserId;
        this.hazardListNames = hazardListNames;
    }
    /**
     * Reads fields in the order writeToParcel wrote them; createStringArrayList and
     * createTypedArrayList build new lists from the parcel data.
     */
    protected Hazard(Parcel in) {
        listKeys = in.createStringArrayList();
        customListKeys = in.readString();
        createdAt = in.readString();
        measures = in.createTypedArrayList(ControlMeasures.CREATOR);
        mobileUserId = in.readInt();
        hazardListNames = in.createStringArrayList();
    }

    public static final Creator<Hazard> CREATOR = new Creator<Hazard>() {
        @Override
        public Hazard createFromParcel(Parcel in) {
            return new Hazard(in);
        }

        @Override
        public Hazard[] newArray(int size) {
            return new Hazard[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(listKeys);
        dest.writeString(customListKeys);
        dest.writeString(createdAt);
        // Written as a typed list so the reading side can rebuild it with ControlMeasures.CREATOR;
        // the two must stay paired.
        dest.writeTypedList(measures);
        dest.writeInt(mobileUserId);
        dest.writeStringList(hazardListNames);
    }

    /**
     * Repeats the Parcel constructor's reads on an existing instance, so the same field order
     * applies here.
     */
    public void readFromParcel(Parcel in) {
        listKeys = in.createStringArrayList();
        customListKeys = in.readString();
        createdAt = in.readString();
        measures = in.createTypedArrayList(ControlMeasures.CREATOR);
        mobileUserId = in.readInt();
        hazardListNames = in.createStringArrayList();
    }
}
