package com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments;

/**
 * A company attachment folder as the local folders table keeps it; the folder id is the server id.
 */
public class Folder extends com.qualaza.mmw.models.attachments.Folder {

    public Folder() {
    }

    /**
     * The folder id and the server id are one stored value, so setting either changes both.
     */
    public int getFolderId() {
        return getServerId();
    }

    public void setFolderId(int folderId) {
        setServerId(folderId);
    }
}
