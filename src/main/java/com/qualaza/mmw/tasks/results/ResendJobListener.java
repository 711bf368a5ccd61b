package com.qualaza.mmw.tasks.results;

/**
 * Interface that is used for resending jobs.
 */
public interface ResendJobListener {

    /**
     * Resends jobs.
     *
     * @param jobSaveMethod
     *            save method to use when resending.
     */
    void resendJobs(int jobSaveMethod);
}
