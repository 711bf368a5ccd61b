/*
 * Callback that tells a caller it may carry on with a job.
 */
package com.qualaza.mmw.processes.listeners;

public interface ChecksRequiredListener {

    void continueJob();
}
