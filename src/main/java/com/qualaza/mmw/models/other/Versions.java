/*
 * Carries version status fields that Gson reads from the JSON keys named in the SerializedName
 * annotations. A key absent from the JSON leaves the Boolean fields null and the int fields 0, so
 * callers unboxing getOutOfDate or getEnabled need those keys present.
 */
package com.qualaza.mmw.models.other;

import com.google.gson.annotations.SerializedName;

public class Versions {
    @SerializedName("out_of_date")
    private Boolean outOfDate;
    @SerializedName("enabled")
    private Boolean enabled;
    @SerializedName("remaining_days")
    private int remainingDays;
    @SerializedName("message")
    private String message;
    @SerializedName("latest_version")
    private int latestVersion;
    /**
     * The JSON key expiry_version fills expiredVersion.
     */
    @SerializedName("expiry_version")
    private int expiredVersion;

    public Boolean getOutOfDate() {
        return outOfDate;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public String getMessage() {
        return message;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(int integer) {
        this.latestVersion = integer;
    }

    public int getExpiredVersion() {
        return expiredVersion;
    }

    public void setExpiredVersion(int integer) {
        this.expiredVersion = integer;
    }
}
