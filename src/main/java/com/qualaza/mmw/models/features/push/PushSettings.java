package com.qualaza.mmw.models.features.push;

import com.google.gson.annotations.SerializedName;

/**
 * The push settings file: the company defaults and what the user chose on top of them.
 */
public class PushSettings {

    /**
     * Null when the file has no "company_settings" key.
     */
    @SerializedName("company_settings")
    private CompanySettings companySettings;

    /**
     * Null when the file has no "user_settings" key.
     */
    @SerializedName("user_settings")
    private UserSettings userSettings;

    public CompanySettings getCompanySettings() {
        return companySettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    /**
     * Replaces only the user's part; the company defaults stay as they were read.
     */
    public void setUserSettings(UserSettings userSettings) {
        this.userSettings = userSettings;
    }
}
