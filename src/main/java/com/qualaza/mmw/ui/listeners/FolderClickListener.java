/*
 * Callback for a folder view: it reports attachment clicks or a folder index.
 */
package com.qualaza.mmw.ui.listeners;

import com.qualaza.mmw.models.attachments.Attachment;

public interface FolderClickListener {
    void onAttachmentClick(Attachment attachment);

    void onFolderClick(int i);
}
