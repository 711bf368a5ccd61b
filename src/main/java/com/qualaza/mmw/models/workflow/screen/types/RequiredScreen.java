/*
 * A reference to a screen, made of an id, a name and a checked flag. Gson and Simple XML can map
 * it, and Android can pass it between components as a Parcelable. parseScreens turns an untyped
 * list, like one read from a screen attribute map, into these objects. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order.
 */
package com.qualaza.mmw.models.workflow.screen.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;

public class RequiredScreen implements Parcelable {
    @Expose
    @SerializedName("screen_id")
    @Attribute(name = "screen_id", required = false)
    private String screenId;

    @Expose
    @SerializedName("screen_name")
    @Attribute(name = "screen_name", required = false)
    private String screenName;

    @Expose
    @SerializedName("checked")
    @Attribute(name = "checked", required = false)
    private Boolean checked = false;

    public RequiredScreen(){}

    private RequiredScreen(Parcel in) {
        screenId = in.readString();
        screenName = in.readString();
        // Any non-zero byte means checked, matching the 1 or 0 that writeToParcel writes.
        checked = in.readByte() != 0;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    /**
     * Builds one RequiredScreen per element, in order. An element that is not a LinkedTreeMap, the
     * type Gson uses for untyped JSON objects, still adds an entry with null id and name and
     * checked set to false. A null list throws NullPointerException.
     */
    public static ArrayList<RequiredScreen> parseScreens(ArrayList<Object> obtainedScreens){
        ArrayList<RequiredScreen> requiredScreens = new ArrayList<RequiredScreen>();

        for(Object object : obtainedScreens){
            RequiredScreen screen = new RequiredScreen();
            if(object instanceof LinkedTreeMap){
                LinkedTreeMap<String, Object> screenHashMap = (LinkedTreeMap) object;
                if(screenHashMap.containsKey("screen_id")){
                    // The cast throws ClassCastException when the value is not a String, for
                    // example a number.
                    screen.setScreenId((String)screenHashMap.get("screen_id"));
                }
                if(screenHashMap.containsKey("screen_name")){
                    screen.setScreenName((String)screenHashMap.get("screen_name"));
                }
                // Every parsed screen starts unchecked, whatever the input held.
                screen.setChecked(false);
            }
            requiredScreens.add(screen);
        }

        return requiredScreens;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(screenId);
        dest.writeString(screenName);
        // Unboxes checked, so a null set through setChecked throws NullPointerException here.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android uses this to rebuild instances through the private Parcel constructor.
     */
    public static final Creator<RequiredScreen> CREATOR = new Creator<RequiredScreen>() {
        @Override
        public RequiredScreen createFromParcel(Parcel in) {
            return new RequiredScreen(in);
        }

        @Override
        public RequiredScreen[] newArray(int size) {
            return new RequiredScreen[size];
        }
    };
}
