/*
 * Callback through which a caller receives an attachment count.
 */
package com.qualaza.mmw.processes.listeners;

public interface AttachmentCountListener {

    void returnAttachmentCount(int count);
}
