package com.qualaza.mmw.models.other;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body a queued request may answer with: whether the server accepted the item and, if not,
 * why.
 */
public class ResqResponse {

    /**
     * A body without "success" reads as false, the same as a refusal.
     */
    @SerializedName("success")
    private boolean successful;

    /**
     * Null when the body carries no error text.
     */
    @SerializedName("error")
    private String error;

    public boolean isSuccessful() {
        return successful;
    }

    public String getError() {
        return error;
    }
}
