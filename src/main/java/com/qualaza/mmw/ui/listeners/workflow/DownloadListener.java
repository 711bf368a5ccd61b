/*
 * Callback that reports whether a download completed, as a boolean.
 */
package com.qualaza.mmw.ui.listeners.workflow;

public interface DownloadListener {
    void downloadComplete(boolean z);
}
