/*
 * Describes one contact entry, mapped from XML attributes by Simple XML and to or from JSON by
 * Gson under the same snake-case names. The panic flag is parsed as a boolean attribute, while the
 * name, label and number stay as text. alertCode carries no mapping annotations, so it is set only
 * through the constructor or setAlertCode.
 */
package com.qualaza.mmw.models.features;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

public class Contact {

    @Expose
    @Attribute(name = "panic_screen")
    @SerializedName("panic_screen")
    private boolean panicScreen;

    @Expose
    @Attribute(name = "contact_name")
    @SerializedName("contact_name")
    private String contactName;
    @Expose
    @Attribute(name = "contact_label")
    @SerializedName("contact_label")
    private String contactLabel;

    @Expose
    @Attribute(name = "contact_number")
    @SerializedName("contact_number")
    private String contactNo;



    /**
     * Not read from or written to XML or JSON through these annotations; it stays false unless the
     * constructor or setter sets it.
     */
    private boolean alertCode;

    /**
     * contactLabel is not taken here and stays null until it is set or parsed.
     */
    public Contact(String contactName, String contactNo , boolean panicScreen, boolean alertCode) {
        this.contactName = contactName;
        this.contactNo = contactNo;
        this.panicScreen= panicScreen;
        this.alertCode = alertCode;
    }

    public String getContactLabel() {
        return contactLabel;
    }

    public void setContactLabel(String contactLabel) {
        this.contactLabel = contactLabel;
    }
    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public boolean isPanicScreen() {
        return panicScreen;
    }

    public void setPanicScreen(boolean panicScreen) {
        this.panicScreen= panicScreen;
    }
    public boolean isAlertCode() {
        return alertCode;
    }

    public void setAlertCode(boolean alertCode) {
        this.alertCode = alertCode;
    }
}
