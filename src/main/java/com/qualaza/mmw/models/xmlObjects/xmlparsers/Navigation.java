/*
 * Holds a navigation target made of a screen id, a workflow, and a flag for returning to the
 * checklist. It can be passed as a Parcelable or serialized with Java serialization. writeToParcel
 * and the Parcel constructor use the same three-field order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Navigation implements Parcelable, Serializable {

    @Expose
    public String screenId;
    @Expose
    public String workflow;
    /**
     * Defaults to false. Because it is a boxed Boolean, it can still be set to null.
     */
    @Expose
    public Boolean returnToChecklist = false;

    public Navigation() {

    }

    protected Navigation(Parcel in) {
        this.screenId = in.readString();
        this.workflow = in.readString();
        // readValue pairs with writeValue, which records the type, so a null Boolean survives the
        // round trip without throwing.
        this.returnToChecklist = (Boolean)in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<Navigation> CREATOR = new Creator<Navigation>() {
        @Override
        public Navigation createFromParcel(Parcel source) {
            return new Navigation(source);
        }

        @Override
        public Navigation[] newArray(int size) {
            return new Navigation[size];
        }
    };

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public String getWorkflow() {
        return workflow;
    }

    public void setWorkflow(String workflow) {
        this.workflow = workflow;
    }

    public Boolean getReturnToChecklist() {
        return returnToChecklist;
    }

    public void setReturnToChecklist(Boolean returnToChecklist) {
        this.returnToChecklist = returnToChecklist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is screenId, workflow, returnToChecklist. The Parcel constructor reads them in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.screenId);
        dest.writeString(this.workflow);
        dest.writeValue(this.returnToChecklist);
    }

}
