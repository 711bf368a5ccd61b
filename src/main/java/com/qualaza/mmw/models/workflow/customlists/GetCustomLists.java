/*
 * Wraps a Gson response whose custom_lists array is read into a list of CustomLists objects,
 * exposed through a getter and setter.
 */
package com.qualaza.mmw.models.workflow.customlists;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCustomLists {

    //=============================================================================
    // VARIABLES
    //=============================================================================
    @SerializedName("custom_lists")
    List<CustomLists> customLists;

    //=============================================================================
    // GETTERS AND SETTERS
    //=============================================================================


    public List<CustomLists> getCustomLists() {
        // Returns the stored list itself, or null if the JSON lacked the key.
        return customLists;
    }

    public void setCustomLists(List<CustomLists> customLists) {
        this.customLists = customLists;
    }
}
