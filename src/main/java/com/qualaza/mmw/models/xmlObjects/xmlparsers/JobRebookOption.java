/*
 * Holds one key and on/off value, read from JSON by Gson or from XML attributes. It is
 * Serializable so it can travel whole through Java serialization, and it has no getters.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

import java.io.Serializable;

/**
 * One on/off choice of a rebook request, e.g. "show_instructions_jobnumber".
 */
public class JobRebookOption implements Serializable {

    @Expose
    @SerializedName("key")
    @Attribute(name = "key", required = false)
    private String key;

    /**
     * A missing value attribute or key leaves this false.
     */
    @Expose
    @SerializedName("value")
    @Attribute(name = "value", required = false)
    private boolean value;

    public JobRebookOption() {
    }

    public JobRebookOption(String key, boolean value) {
        this.key = key;
        this.value = value;
    }
}
