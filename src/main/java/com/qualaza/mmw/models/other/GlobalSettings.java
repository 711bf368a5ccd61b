/*
 * Holds app-wide settings that Gson reads from JSON, with a fallback of 30 for the refresh rate
 * when that value is unset.
 */
package com.qualaza.mmw.models.other;

import com.google.gson.annotations.SerializedName;

public class GlobalSettings {

    @SerializedName("purgeDays")
    private int purgeDays;
    /**
     * The JSON key pollSeconds differs from the field name, so renaming the field does not change
     * the key Gson reads.
     */
    @SerializedName("pollSeconds")
    private long pollingInterval;
    @SerializedName("jobsAlwaysUnlockedRefreshRate")
    private int jobsAlwaysUnlockedRefreshRate;

    public GlobalSettings(int purgeDays) {
        this.purgeDays = purgeDays;
    }

    public int getPurgeDays() {
        return purgeDays;
    }

    public void setPurgeDays(int purgeDays) {
        this.purgeDays = purgeDays;
    }

    public long getPollingInterval() {
        return pollingInterval;
    }

    /**
     * Takes an int that is widened into the long field.
     */
    public void setPollingInterval(int pollingInterval) {
        this.pollingInterval = pollingInterval;
    }

    public int getJobsAlwaysUnlockedRefreshRate() {
        // Zero is the field's default when the JSON key is absent or the object came from the
        // constructor, and reads as 30; negative values pass through unchanged.
        if (jobsAlwaysUnlockedRefreshRate == 0) {
            return 30;
        }
        return jobsAlwaysUnlockedRefreshRate;
    }

    public void setJobsAlwaysUnlockedRefreshRate(int jobsAlwaysUnlockedRefreshRate) {
        this.jobsAlwaysUnlockedRefreshRate = jobsAlwaysUnlockedRefreshRate;
    }

}
