/*
 * Callback invoked with one flag that says whether a call succeeded.
 */
package com.qualaza.mmw.tasks.results;

public interface CustomListDownloadListener {
    public void callCompleted (boolean success);
}
