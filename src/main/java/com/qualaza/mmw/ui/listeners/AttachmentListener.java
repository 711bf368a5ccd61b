/*
 * Callback that hands one Attachment to the listener when it is selected.
 */
package com.qualaza.mmw.ui.listeners;

import com.qualaza.mmw.models.attachments.Attachment;

public interface AttachmentListener {
    void onAttachment(Attachment attachment);
}
