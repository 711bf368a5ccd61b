/*
 * Holds device option flags as strings and turns each into a Boolean by upper-casing it and
 * comparing with "TRUE", so "true", "True" and "TRUE" all switch a flag on and any other text
 * switches it off. Flags are filled by setters or the six-argument constructor, and
 * routeOptimisationEnabled is the only one with an initial value. Every Boolean accessor except
 * showCreatedDate calls toUpperCase on its field directly, so that field must be set before it is
 * read.
 */
package com.qualaza.mmw.models.features;

public class DeviceSettings {

    private String downloadCustomers;
    private String jobsAlwaysUnlocked;

    /**
     * Starts as "true", so isRouteOptimisationEnabled returns true even though no constructor or
     * setter here assigns it.
     */
    private String routeOptimisationEnabled = "true";


    private String allowUnassignJobsFinishDay;
    private String forceJobCompletionBeforeFinishDay;

    private String diasabledFutureJobs;

    private String showCreateDate;

    private String unlockTodaysJobs;

    private String bulkFailJobs;


    public DeviceSettings(){}

    /**
     * Leaves downloadCustomers and jobsAlwaysUnlocked null until their setters run.
     */
    public DeviceSettings(String allowUnassignJobsFinishDay, String forceJobCompletionBeforeFinishDay, String diasabledFutureJobs, String showCreateDate, String unlockTodaysJobs, String bulkFailJobs) {
        this.allowUnassignJobsFinishDay = allowUnassignJobsFinishDay;
        this.forceJobCompletionBeforeFinishDay = forceJobCompletionBeforeFinishDay;
        this.diasabledFutureJobs = diasabledFutureJobs;
        this.showCreateDate = showCreateDate;
        this.unlockTodaysJobs = unlockTodaysJobs;
        this.bulkFailJobs = bulkFailJobs;
    }

    public String getAllowUnassignJobsFinishDay() {
        return allowUnassignJobsFinishDay;
    }

    public void setAllowUnassignJobsFinishDay(String allowUnassignJobsFinishDay) {
        this.allowUnassignJobsFinishDay = allowUnassignJobsFinishDay;
    }

    public String getForceJobCompletionBeforeFinishDay() {
        return forceJobCompletionBeforeFinishDay;
    }

    public void setForceJobCompletionBeforeFinishDay(String forceJobCompletionBeforeFinishDay) {
        this.forceJobCompletionBeforeFinishDay = forceJobCompletionBeforeFinishDay;
    }


    /**
     * Treats a missing value as off: null gives false, and "TRUE" in any letter case gives true.
     */
    public Boolean showCreatedDate() {
        if(showCreateDate != null) {
            return showCreateDate.toUpperCase().equals("TRUE");
        }else {
            return false;
        }
    }

    public Boolean canUnlockTodaysJobs() {
        return unlockTodaysJobs.toUpperCase().equals("TRUE");
    }

    public void setUnlockTodaysJobs(String unlockTodaysJobs) {
        this.unlockTodaysJobs = unlockTodaysJobs;
    }

    /**
     * Reads diasabledFutureJobs, which has no setter, so only the six-argument constructor can
     * give it a value.
     */
    public Boolean isFutureJobsDisabled(){return diasabledFutureJobs.toUpperCase().equals("TRUE");}

    public Boolean isForceJobCompletionBeforeFinishDay() {
        return forceJobCompletionBeforeFinishDay.toUpperCase().equals("TRUE");
    }

    public Boolean isAllowUnassignJobsFinishDay() {
        return allowUnassignJobsFinishDay.toUpperCase().equals("TRUE");
    }


    public Boolean isDownloadCustomers() {
        return downloadCustomers.toUpperCase().equals("TRUE");
    }

    public void setDownloadCustomers(String downloadCustomers) {
        this.downloadCustomers = downloadCustomers;
    }

    public Boolean canBulkFailJobs(){

        return bulkFailJobs.toUpperCase().equals("TRUE");

    }

    public Boolean isRouteOptimisationEnabled() {
            return routeOptimisationEnabled.toUpperCase().equals("TRUE");
    }

    /**
     * Despite the get prefix, returns the parsed Boolean rather than the stored string; "yes" or
     * "1" both give false.
     */
    public Boolean getJobsAlwaysUnlocked() {
        return jobsAlwaysUnlocked.toUpperCase().equals("TRUE");
    }

    public void setJobsAlwaysUnlocked(String jobsAlwaysUnlocked) {
        this.jobsAlwaysUnlocked = jobsAlwaysUnlocked;
    }

}
