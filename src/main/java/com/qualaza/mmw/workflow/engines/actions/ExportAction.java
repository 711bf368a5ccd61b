package com.qualaza.mmw.workflow.engines.actions;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * An export action of a screen, read from the action's JSON: which export to send, to whom, and
 * the custom values to put into it. With email_database set the address is taken from the
 * stored customer instead of the email key.
 */
public class ExportAction {

    /**
     * Gson fills these fields from the JSON keys named in SerializedName. A missing key leaves
     * null, or false for email_database.
     */
    @SerializedName("name")
    private String exportName;

    /**
     * One address, or several separated by commas.
     */
    @SerializedName("email")
    private String emails;

    @SerializedName("subject")
    private String subject;

    @SerializedName("message")
    private String message;

    @SerializedName("custom_exports")
    private HashMap<String, String> customExports;

    /**
     * False when absent, in which case the email key is used.
     */
    @SerializedName("email_database")
    private boolean emailDatabase;

    public String getExportName() {
        return exportName;
    }

    public String getEmails() {
        return emails;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, String> getCustomExports() {
        return customExports;
    }

    public boolean getEmailDatabase() {
        return emailDatabase;
    }
}
