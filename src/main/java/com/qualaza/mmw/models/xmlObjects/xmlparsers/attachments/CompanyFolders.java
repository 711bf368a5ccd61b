/*
 * Holds the folder list that Gson reads from the company folders answer; the list is null when the
 * key is absent.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The company attachment folders answer.
 */
public class CompanyFolders {

    @SerializedName("folderList")
    private List<Folder> folderList;

    public List<Folder> getFolderList() {
        return folderList;
    }
}
