/*
 * Carries one qualification that Simple XML reads from attributes and a nested attachments list.
 * All values are optional and kept exactly as sent, with no date parsing here.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.user;

import com.qualaza.mmw.models.attachments.Attachment;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

import java.util.ArrayList;

/**
 * A qualification of the user, sent with the sign-in, with its validity dates and documents.
 * Dates come as "EEE MMM dd HH:mm:ss z yyyy".
 */
public class Ability {

    @Attribute(name = "short_name", required = false)
    private String shortName;

    @Attribute(name = "long_name", required = false)
    private String longName;

    @Attribute(name = "description", required = false)
    private String description;

    /**
     * Kept as the raw string, so callers must parse it themselves.
     */
    @Attribute(name = "start_date", required = false)
    private String startDate;

    @Attribute(name = "expiry_date", required = false)
    private String expiryDate;

    /**
     * Reads an attachments element holding attachment entries; when the element is absent the
     * field stays null, so getAttachmentsList can return null.
     */
    @ElementList(name = "attachments", entry = "attachment", required = false)
    private ArrayList<Attachment> attachmentsList;

    public Ability() {
    }

    public String getShortName() {
        return shortName;
    }

    public String getLongName() {
        return longName;
    }

    public String getDescription() {
        return description;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public ArrayList<Attachment> getAttachmentsList() {
        return attachmentsList;
    }
}
