package com.qualaza.mmw.models.workflow.screen;

import com.google.gson.annotations.SerializedName;

/**
 * An extra number offered on a call screen ("additional_numbers" attribute).
 */
public class Contact {

    /**
     * Filled from JSON only. There are no setters, so these values come only from the parsed
     * screen data.
     */
    @SerializedName("contact")
    private String contact;

    @SerializedName("number")
    private String number;

    public String getContact() {
        return contact;
    }

    public String getNumber() {
        return number;
    }
}
