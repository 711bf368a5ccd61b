/*
 * Holds the list Gson reads from the JSON key "job_attachments". The getter returns the stored
 * list itself, which is null if that key was missing.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.Attachment;

import java.util.ArrayList;

public class JobAttachmentsList {
    @SerializedName("job_attachments")
    ArrayList<Attachment> attachmentsLists;

    public ArrayList<Attachment> getAttachmentsLists() {
        return attachmentsLists;
    }

    public void setAttachmentsLists(ArrayList<Attachment> attachmentsLists) {
        this.attachmentsLists = attachmentsLists;
    }
}
