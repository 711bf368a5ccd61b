/*
 * Holds the list Gson reads from the JSON key "jobs_list". Each entry is an AttachmentsList, and
 * the field is null if the key was absent.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JobOtherAttachmentsList {

    @SerializedName("jobs_list")
    ArrayList<AttachmentsList> attachmentsLists;


    public ArrayList<AttachmentsList> getAttachmentsLists() {
        return attachmentsLists;
    }

    public void setAttachmentsLists(ArrayList<AttachmentsList> attachmentsLists) {
        this.attachmentsLists = attachmentsLists;
    }
}
