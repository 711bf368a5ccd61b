/*
 * Holds one sub-workflow option that is filled either from JSON by Gson or from optional XML
 * attributes by Simple XML, and is passed between Android components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. The uuid is created
 * lazily in getUuid, and writeToParcel goes through getUuid, so a parcelled option always carries
 * a uuid and the rebuilt copy keeps the same one. subWorkflowId is the only field with a setter.
 */
package com.qualaza.mmw.models.workflow.screen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

import java.util.UUID;

/**
 * A sub-workflow the user can start from a list screen ("subworkflow_options" attribute). Once
 * started, subWorkflowId holds the uuid of the sub-workflow run. A required option must be done
 * before the list screen is left.
 */
public class SubworkflowOptions implements Parcelable {

    @Expose
    @SerializedName("name")
    @Attribute(name = "name", required = false)
    private String name;

    @Expose
    @SerializedName("uuid")
    @Attribute(name = "uuid", required = false)
    private String uuid;

    /**
     * Null until the option is started and setSubWorkflowId stores the run's id.
     */
    @Expose
    @SerializedName("sub_workflow_id")
    @Attribute(name = "sub_workflow_id", required = false)
    private String subWorkflowId;

    @Expose
    @SerializedName("sub_workflow_key")
    @Attribute(name = "sub_workflow_key", required = false)
    private String subworkflowKey;

    /**
     * Primitive boolean, so a missing attribute or JSON key leaves it false and the option is
     * treated as not required.
     */
    @Expose
    @SerializedName("required")
    @Attribute(name = "required", required = false)
    private boolean required;

    public SubworkflowOptions() {
    }

    /**
     * The order here must match writeToParcel field for field; changing one without the other
     * shifts every later value into the wrong field.
     */
    protected SubworkflowOptions(Parcel in) {
        name = in.readString();
        uuid = in.readString();
        subWorkflowId = in.readString();
        subworkflowKey = in.readString();
        required = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Written through getUuid rather than the field, so a uuid is generated before parcelling
        // and both sides share the same value instead of each generating its own.
        dest.writeString(getUuid());
        dest.writeString(subWorkflowId);
        dest.writeString(subworkflowKey);
        // The boolean is sent as byte 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(required ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubworkflowOptions> CREATOR = new Creator<SubworkflowOptions>() {
        @Override
        public SubworkflowOptions createFromParcel(Parcel in) {
            return new SubworkflowOptions(in);
        }

        @Override
        public SubworkflowOptions[] newArray(int size) {
            return new SubworkflowOptions[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * An option given without a uuid gets one on first read, which then stays with it.
     */
    public String getUuid() {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public String getSubWorkflowId() {
        return subWorkflowId;
    }

    public void setSubWorkflowId(String subWorkflowId) {
        this.subWorkflowId = subWorkflowId;
    }

    public String getSubworkflowKey() {
        return subworkflowKey;
    }

    public boolean isRequired() {
        return required;
    }
}
