/*
 * Callback reporting whether a file download finished or failed.
 */
package com.qualaza.mmw.processes.listeners;

import java.io.File;

public interface DownloadsListener {

    /**
     * Receives the downloaded file when the download succeeds.
     */
    void returnCompletedDownload(File downloadedFile);

    void downloadFailed();
}
