package com.qualaza.mmw.models.other;

import com.qualaza.mmw.ui.menu.user.PushSettingsActivity;

/**
 * One change the user made on the push settings screen, sent when the settings are saved.
 */
public class PushLogs {

    /**
     * All fields are final, so an entry cannot change once it is made.
     */
    private final PushSettingsActivity.PUSH_SETTINGS_ACTION action;
    private final String notes;
    /**
     * createdAt is kept as the text passed in; no format is checked here.
     */
    private final String createdAt;

    public PushLogs(PushSettingsActivity.PUSH_SETTINGS_ACTION action, String notes, String createdAt) {
        this.action = action;
        this.notes = notes;
        this.createdAt = createdAt;
    }

    public PushSettingsActivity.PUSH_SETTINGS_ACTION getAction() {
        return action;
    }

    public String getNotes() {
        return notes;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
