/*
 * Holds device behaviour settings that the Simple XML framework fills from optional attributes of
 * one element, each field bound to a snake_case attribute name. Most flags are kept as raw strings
 * and turned into booleans only when read: a getter returns true when the text, upper-cased,
 * equals "TRUE" (so "true" or "True" qualify, while "yes" or "1" do not), and false when the
 * attribute was absent. A few fields carry initializers that hold until parsing or a setter
 * replaces them, and a few values are returned as plain strings or ints.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

public class DeviceSettings {
    /**
     * Integer codes for the unassigned-jobs option; the field default "0" parses to the same value
     * as UNASSIGN_TODAY_JOBS.
     */
    private static final int UNASSIGN_TODAY_JOBS = 0;
    private static final int UNASSIGN_POSTCODE_SEARCH = 1;

    /**
     * With required = false, Simple XML does not fail when the attribute is missing, which is why
     * nearly every string getter below guards against null.
     */
    @Attribute(name = "allow_unassign_jobs_finish_day", required = false)
    private String allowUnassignJobsFinishDay;
    @Attribute(name = "force_job_completion_before_finish_day", required = false)
    private String forceJobCompletionBeforeFinishDay;
    @Attribute(name = "disable_future_jobs", required = false)
    private String diasabledFutureJobs;
    @Attribute(name = "show_created_date", required = false)
    private String showCreateDate;
    @Attribute(name = "unlock_todays_jobs", required = false)
    private String unlockTodaysJobs;
    @Attribute(name = "bulk_fail_jobs", required = false)
    private String bulkFailJobs;
    /**
     * This field must stay non-null: isRouteOptimisationEnabled upper-cases it without a null
     * check, so a null here makes that call throw NullPointerException.
     */
    @Attribute(name = "route_optimisation", required = false)
    private String routeOptimisationEnabled = "true";
    /**
     * Same non-null rule as routeOptimisationEnabled, because canDownloadAttachments has no null
     * check; the eight-argument constructor overwrites this default with whatever it is passed.
     */
    @Attribute(name = "download_attachments", required = false)
    private String downloadAttachments = "true";
    @Attribute(name = "unassigned_jobs_on_device", required = false)
    private String unassignedJobsOnDevice = "false";
    /**
     * Kept as text and parsed on every getUnassignedJobsOption call, so any stored value must be a
     * plain decimal integer such as "0" or "1".
     */
    @Attribute(name = "unassigned_jobs_option", required = false)
    private String unassignedJobsOption = "0";
    /**
     * Returned unconverted by getSortOptions, so callers see the literal attribute text or this
     * default.
     */
    @Attribute(name = "sort_options", required = false)
    private String sortOptions = "true";
    @Attribute(name = "show_failable_pre_signout", required = false)
    private String showFailablePreSignout;
    @Attribute(name = "force_job_completion_check", required = false)
    private String forceJobCompletionCheck;
    @Attribute(name = "fail_job_before_finish_day", required = false)
    private String failJobBeforeFinishDay;
    @Attribute(name = "show_break_button", required = false)
    private String showBreakButton;
    @Attribute(name = "enable_clock_in_out", required = false)
    private String enabledClockInOut;
    @Attribute(name = "enable_clock_in_out_notes", required = false)
    private String enabledClockInOutNotes;
    @Attribute(name = "clock_in_out_notes_required", required = false)
    private String enabledClockInOutNotesRequired;
    @Attribute(name = "download_mobile_list", required = false)
    private String downloadMobileUserList;
    @Attribute(name = "lone_worker_reminder_only_ask_once", required = false)
    private String loneWorkerReminderOnlyAskOnce;
    /**
     * Parsed as int by Simple XML; these three lone-worker values default to 30, 10 and 10 when
     * the attribute is absent, and the class does no range checking.
     */
    @Attribute(name = "lone_worker_notification_length", required = false)
    private int loneWorkerNotificationLength = 30;
    @Attribute(name = "lone_worker_vibration_length", required = false)
    private int loneWorkerVibrationLength = 10;
    @Attribute(name = "lone_worker_alert_length", required = false)
    private int loneWorkerAlertLength = 10;
    @Attribute(name = "default_job_order", required = false)
    private String defaultJobOrder;
    @Attribute(name = "download_vehicle_list", required = false)
    private String downloadVehicleList;
    @Attribute(name = "show_yesterday_jobs", required = false)
    private String yesterdayJobTab;
    @Attribute(name = "view_completed_jobs", required = false)
    private String viewCompletedJobs;
    @Attribute(name = "jobs_always_unlocked_until_started", required = false)
    private String jobsAlwaysUnlocked;
    @Attribute(name = "job_completed_export", required = false)
    private String jobCompletedExport;
    @Attribute(name = "search_jobs_by_customer", required = false)
    private String searchJobsByCustomer;
    @Attribute(name = "fix_job_order", required = false)
    private String fixJobOrder;
    @Attribute(name = "download_alert_subscriptions", required = false)
    private String downloadSubscriptionList;
    @Attribute(name = "enable_solo_panic_cancel", required = false)
    private String enableSoloPanicCancel;
    /**
     * Unlike the lone-worker ints, the check-in frequencies have no initializer, so an absent
     * attribute leaves them at 0.
     */
    @Attribute(name = "check_in_frequency_minutes", required = false)
    private int checkInFrequencyMinutes;
    @Attribute(name = "check_in_alert_frequency_minutes", required = false)
    private int checkInAlertFrequencyMinutes;
    /**
     * The only flag typed as Boolean, so Simple XML converts the text itself and the field is null
     * when the attribute is missing; getDownloadAssets maps that null to false.
     */
    @Attribute(name = "download_assets", required = false)
    private Boolean downloadAssets;
    /**
     * No initializer, so the interval reads as 0 when the attribute is absent and
     * setDownloadAssetInterval is never called.
     */
    @Attribute(name = "download_asset_interval", required = false)
    private int downloadAssetInterval;
    @Attribute(name = "download_customers", required = false)
    private String downloadCustomers;
    @Attribute(name = "bulk_job_complete", required = false)
    private String bulkJobComplete;
    /**
     * The attribute name concerns forcing message completion, while the Java name is
     * denySignOutMessages; getDenySignOutMessages reads it.
     */
    @Attribute(name = "force_message_completion_before_finish_day", required = false)
    private String denySignOutMessages;
    @Attribute(name = "bulk_unassigned_jobs", required = false)
    private String bulkUnassignedJobs;
    @Attribute(name = "bulk_complete_disclaimer", required = false)
    private String bulkCompleteDisclaimer;
    @Attribute(name = "show_message_count_jobslist", required = false)
    private String showMessageCountJobslist;
    /**
     * Bound to sign_out_screen_regardless and read through isSignOutMenu.
     */
    @Attribute(name = "sign_out_screen_regardless", required = false)
    private String showSignOutMenu;
    @Attribute(name = "siren_overrides_silent_mode", required = false)
    private String sirenOverridesSilentMode;
    /**
     * Bound to allow_external_app and read through getAllowExternalApp.
     */
    @Attribute(name = "allow_external_app", required = false)
    private String allExternalApp;
    @Attribute(name = "app_name", required = false)
    private String appName;
    @Attribute(name = "package_name", required = false)
    private String packageName;
    @Attribute(name = "allow_form_button", required = false)
    private String allowFormButton;
    @Attribute(name = "form_button_workflow", required = false)
    private String formButtonWorkflow;

    /**
     * Simple XML can create the object through this no-argument constructor and then assign the
     * attributes it finds; fields it does not touch keep their initializers.
     */
    public DeviceSettings() {
    }

    /**
     * Sets eight fields and leaves the rest at their initializers or null. Passing null for
     * downloadAttachments replaces its "true" default, and canDownloadAttachments will then throw;
     * a null sortOptions is returned as null by getSortOptions.
     */
    public DeviceSettings(String allowUnassignJobsFinishDay, String forceJobCompletionBeforeFinishDay, String diasabledFutureJobs, String showCreateDate, String unlockTodaysJobs, String bulkFailJobs, String downloadAttachments, String sortOptions) {
        this.allowUnassignJobsFinishDay = allowUnassignJobsFinishDay;
        this.forceJobCompletionBeforeFinishDay = forceJobCompletionBeforeFinishDay;
        this.diasabledFutureJobs = diasabledFutureJobs;
        this.showCreateDate = showCreateDate;
        this.unlockTodaysJobs = unlockTodaysJobs;
        this.bulkFailJobs = bulkFailJobs;
        this.sortOptions = sortOptions;
        this.downloadAttachments = downloadAttachments;
    }

    public String getAllowUnassignJobsFinishDay() {
        return allowUnassignJobsFinishDay;
    }

    public void setAllowUnassignJobsFinishDay(String allowUnassignJobsFinishDay) {
        this.allowUnassignJobsFinishDay = allowUnassignJobsFinishDay;
    }

    /**
     * Parses on each call: "0" gives 0 and "1" gives 1, while a null, empty, spaced or non-numeric
     * value such as " 1" or "all" throws NumberFormatException.
     */
    public int getUnassignedJobsOption() {
        return Integer.parseInt(unassignedJobsOption);
    }

    /**
     * Stores the text unchecked; a bad value only fails later, when getUnassignedJobsOption parses
     * it.
     */
    public void setUnassignedJobsOption(String unassignedJobsOption) {
        this.unassignedJobsOption = unassignedJobsOption;
    }

    public String getForceJobCompletionBeforeFinishDay() {
        return forceJobCompletionBeforeFinishDay;
    }

    public void setForceJobCompletionBeforeFinishDay(String forceJobCompletionBeforeFinishDay) {
        this.forceJobCompletionBeforeFinishDay = forceJobCompletionBeforeFinishDay;
    }

    /**
     * Checks for null before comparing, so a missing attribute yields false rather than an
     * exception.
     */
    public boolean getForceJobCompletionCheck() {
        return forceJobCompletionCheck != null && forceJobCompletionCheck.toUpperCase().equals("TRUE");
    }

    public void setForceJobCompletionCheck(String forceJobCompletionCheck) {
        this.forceJobCompletionCheck = forceJobCompletionCheck;
    }

    /**
     * Returns a boxed Boolean; the ternary's false branch is autoboxed, and the result is never
     * null.
     */
    public Boolean showCreatedDate() {
        return showCreateDate == null ? false : showCreateDate.toUpperCase().equals("TRUE");
    }

    public Boolean canUnlockTodaysJobs() {
        // Like the other null-guarded getters, this returns false when the attribute is absent.
        return unlockTodaysJobs != null && (unlockTodaysJobs.toUpperCase()).equals("TRUE");
    }

    public void setUnlockTodaysJobs(String unlockTodaysJobs) {
        this.unlockTodaysJobs = unlockTodaysJobs;
    }

    /**
     * Returns false when sign_out_screen_regardless is absent; only text equal to "TRUE" ignoring
     * case yields true.
     */
    public Boolean isSignOutMenu() {
        return showSignOutMenu != null && (showSignOutMenu.toUpperCase()).equals("TRUE");
    }

    public Boolean isFutureJobsDisabled() {
        return diasabledFutureJobs != null && (diasabledFutureJobs.toUpperCase()).equals("TRUE");
    }

    public Boolean isForceJobCompletionBeforeFinishDay() {
        return forceJobCompletionBeforeFinishDay != null && (forceJobCompletionBeforeFinishDay.toUpperCase()).equals("TRUE");
    }

    public Boolean getShowMessageCountJobslist() {
        return showMessageCountJobslist == null ? false :
                showMessageCountJobslist.toUpperCase().equals("TRUE");
    }

    public void setShowMessageCountJobslist(String showMessageCountJobslist) {
        this.showMessageCountJobslist = showMessageCountJobslist;
    }

    public Boolean getDenySignOutMessages() {
        return denySignOutMessages == null ? false :
                denySignOutMessages.toUpperCase().equals("TRUE");
    }

    public boolean getEnableSoloPanicCancel() {
        return enableSoloPanicCancel == null ? false :
                enableSoloPanicCancel.toUpperCase().equals("TRUE");
    }

    public boolean getShowFailablePreSignout() {
        return showFailablePreSignout == null ? false :
                showFailablePreSignout.toUpperCase().equals("TRUE");
    }

    public void setShowFailablePreSignout(String showFailablePreSignout) {
        this.showFailablePreSignout = showFailablePreSignout;
    }

    public void setDenySignOutMessages(String denySignOutMessages) {
        this.denySignOutMessages = denySignOutMessages;
    }

    /**
     * Same field as getAllowUnassignJobsFinishDay, which returns the raw text, while this method
     * returns the parsed flag.
     */
    public Boolean isAllowUnassignJobsFinishDay() {
        return allowUnassignJobsFinishDay != null && (allowUnassignJobsFinishDay.toUpperCase()).equals("TRUE");
    }

    public Boolean isDownloadCustomers() {
        return downloadCustomers != null && (downloadCustomers.toUpperCase()).equals("TRUE");
    }

    public void setDownloadCustomers(String downloadCustomers) {
        this.downloadCustomers = downloadCustomers;
    }

    public Boolean canBulkFailJobs() {
        return bulkFailJobs != null && (bulkFailJobs.toUpperCase()).equals("TRUE");
    }

    public Boolean canBulkUnassignJobs() {
        return bulkUnassignedJobs == null ? false :
                (bulkUnassignedJobs.toUpperCase()).equals("TRUE");
    }

    /**
     * No null guard: it depends on the "true" initializer or a non-null parsed value, so an absent
     * attribute reads as enabled.
     */
    public Boolean isRouteOptimisationEnabled() {
        return (routeOptimisationEnabled.toUpperCase()).equals("TRUE");
    }

    /**
     * Depends on downloadAttachments being non-null, and defaults to true when neither parsing nor
     * the constructor nor the setter changes it.
     */
    public Boolean canDownloadAttachments() {
        return (downloadAttachments.toUpperCase()).equals("TRUE");
    }

    /**
     * Guards against null even though the field starts as "false", so a null from parsing still
     * yields false instead of throwing.
     */
    public Boolean canViewUnassignedJobs() {
        return unassignedJobsOnDevice == null ? false :
                unassignedJobsOnDevice.toUpperCase().equals("TRUE");
    }

    public void setDownloadAttachments(String downloadAttachments) {
        this.downloadAttachments = downloadAttachments;
    }

    /**
     * Returns the raw text, not a boolean; callers interpret it themselves.
     */
    public String getSortOptions() {
        return sortOptions;
    }

    public void setSortOptions(String sortOptions) {
        this.sortOptions = sortOptions;
    }

    public Boolean getFailJobsBeforeFinishDay() {
        return failJobBeforeFinishDay != null && (failJobBeforeFinishDay.toUpperCase()).equals("TRUE");
    }

    public void setFailJobBeforeFinishDay(String failJobBeforeFinishDay) {
        this.failJobBeforeFinishDay = failJobBeforeFinishDay;
    }

    public boolean getEnabledClockInOut() {
        return enabledClockInOut != null && enabledClockInOut.toUpperCase().equals("TRUE");
    }

    public void setEnabledClockInOut(String enabledClockInOut) {
        this.enabledClockInOut = enabledClockInOut;
    }

    /**
     * Reading writes "false" into the field when it is null, so after the first call the field is
     * non-null; a later setEnabledClockInOutNotes call can still replace it.
     */
    public boolean getEnabledClockInOutNotes() {
        if (enabledClockInOutNotes == null) {
            enabledClockInOutNotes = "false";
        }
        return enabledClockInOutNotes.toUpperCase().equals("TRUE");
    }

    public void setEnabledClockInOutNotes(String enabledClockInOutNotes) {
        this.enabledClockInOutNotes = enabledClockInOutNotes;
    }

    /**
     * Like getEnabledClockInOutNotes, this writes a default ("FALSE") into the field on first
     * read; no setter exists here, so only parsing or this method assigns it.
     */
    public boolean getEnabledClockInOutNotesRequired() {
        if (enabledClockInOutNotesRequired == null) {
            enabledClockInOutNotesRequired = "FALSE";
        }
        return enabledClockInOutNotesRequired.toUpperCase().equals("TRUE");
    }

    public boolean getShowBreakButton() {
        return showBreakButton != null && showBreakButton.toUpperCase().equals("TRUE");
    }

    public void setShowBreakButton(String showBreakButton) {
        this.showBreakButton = showBreakButton;
    }

    public boolean getFixJobOrder() {
        return fixJobOrder != null && fixJobOrder.toUpperCase().equals("TRUE");
    }

    public void setFixJobOrder(String fixJobOrder) {
        this.fixJobOrder = fixJobOrder;
    }

    /**
     * Raw attribute text, null when default_job_order is absent.
     */
    public String getDefaultJobOrder() {
        return defaultJobOrder;
    }

    public void setDefaultJobOrder(String defaultJobOrder) {
        this.defaultJobOrder = defaultJobOrder;
    }

    public boolean getSearchJobsByCustomer() {
        return searchJobsByCustomer != null && searchJobsByCustomer.toUpperCase().equals("TRUE");
    }

    public void setSearchJobsByCustomer(String searchJobsByCustomer) {
        this.searchJobsByCustomer = searchJobsByCustomer;
    }

    public Boolean getJobCompletedExport() {
        return jobCompletedExport == null ? false : jobCompletedExport.toUpperCase().equals("TRUE");
    }

    public void setJobCompletedExport(String jobCompletedExport) {
        this.jobCompletedExport = jobCompletedExport;
    }

    public boolean getJobsAlwaysUnlocked() {
        return jobsAlwaysUnlocked == null ? false :
                jobsAlwaysUnlocked.toUpperCase().equals("TRUE");
    }

    public void setJobsAlwaysUnlocked(String jobsAlwaysUnlocked) {
        this.jobsAlwaysUnlocked = jobsAlwaysUnlocked;
    }

    /**
     * Null-guarded; only "TRUE" in any case enables viewing completed jobs.
     */
    public boolean getViewCompletedJobs() {
        return viewCompletedJobs == null ? false : viewCompletedJobs.toUpperCase().equals("TRUE");
    }

    public void setViewCompletedJobs(String viewCompletedJobs) {
        this.viewCompletedJobs = viewCompletedJobs;
    }

    public boolean getYesterdayJobTab() {
        return yesterdayJobTab == null ? false : yesterdayJobTab.toUpperCase().equals("TRUE");
    }

    public void setYesterdayJobTab(String yesterdayJobTab) {
        this.yesterdayJobTab = yesterdayJobTab;
    }

    /**
     * The parenthesised false is an ordinary boolean; absence of the attribute yields false.
     */
    public boolean getDownloadVehicleList() {
        return downloadVehicleList == null ? (false) : downloadVehicleList.toUpperCase().equals("TRUE");
    }

    public boolean getDownloadMobileUserList() {
        return downloadMobileUserList == null ? (false) : downloadMobileUserList.toUpperCase().equals("TRUE");
    }

    public boolean getLoneWorkerReminderOnlyAskOnce() {
        return loneWorkerReminderOnlyAskOnce == null ? (false) : loneWorkerReminderOnlyAskOnce.toUpperCase().equals("TRUE");
    }

    /**
     * Returns the parsed attribute or the 30 initializer; these int getters apply no conversion or
     * checks.
     */
    public int getLoneWorkerNotificationLength() {
        return loneWorkerNotificationLength;
    }

    public int getLoneWorkerVibrationLength() {
        return loneWorkerVibrationLength;
    }

    public int getLoneWorkerAlertLength() {
        return loneWorkerAlertLength;
    }

    public void setDownloadVehicleList(String downloadVehicleList) {
        this.downloadVehicleList = downloadVehicleList;
    }

    /**
     * Returns 0 when the attribute was absent, since the field has no initializer.
     */
    public int getCheckInFrequencyMinutes() {
        return checkInFrequencyMinutes;
    }

    public int getCheckInAlertFrequencyMinutes() {
        return checkInAlertFrequencyMinutes;
    }

    public Boolean getSirenOverridesSilentMode() {
        return sirenOverridesSilentMode == null ? false : sirenOverridesSilentMode.toUpperCase().equals("TRUE");
    }

    public void setSirenOverridesSilentMode(String sirenOverridesSilentMode) {
        this.sirenOverridesSilentMode = sirenOverridesSilentMode;
    }

    /**
     * Unboxes nothing itself: it returns the stored Boolean, or false when the field is null, so
     * callers never receive null.
     */
    public Boolean getDownloadAssets() {
        return downloadAssets == null ? false : downloadAssets;
    }

    public void setDownloadAssets(Boolean downloadAssets) {
        this.downloadAssets = downloadAssets;
    }

    /**
     * Returns the parsed int or 0; the class applies no minimum.
     */
    public int getDownloadAssetInterval() {
        return downloadAssetInterval;
    }

    public void setDownloadAssetInterval(int downloadAssetInterval) {
        this.downloadAssetInterval = downloadAssetInterval;
    }

    public Boolean getDownloadSubscriptionList() {
        return downloadSubscriptionList == null ? false :
                downloadSubscriptionList.toUpperCase().equals("TRUE");
    }

    public void setDownloadSubscriptionList(String downloadSubscriptionList) {
        this.downloadSubscriptionList = downloadSubscriptionList;
    }

    /**
     * Null-guarded; only "TRUE" in any case enables bulk completion.
     */
    public Boolean getBulkJobComplete() {
        return bulkJobComplete == null ? false :
                bulkJobComplete.toUpperCase().equals("TRUE");
    }

    public String getBulkCompleteDisclaimer() {
        // Only a null field falls back to the built-in prompt text; an attribute present but empty
        // is returned as an empty string.
        return bulkCompleteDisclaimer == null ? "Please sign here - " : bulkCompleteDisclaimer;
    }

    /**
     * Reads the allExternalApp field, which holds the allow_external_app attribute; absence yields
     * false.
     */
    public boolean getAllowExternalApp() {
        return allExternalApp == null ? false : allExternalApp.toUpperCase().equals("TRUE");
    }

    /**
     * Raw text, null when app_name is absent; no other method here reads it.
     */
    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Null-guarded; only "TRUE" in any case enables the form button.
     */
    public boolean getAllowFormButton() {
        return allowFormButton == null ? false : allowFormButton.toUpperCase().equals("TRUE");
    }

    public void setAllowFormButton(String allowFormButton) {
        this.allowFormButton = allowFormButton;
    }

    /**
     * Raw attribute text with no conversion, null when form_button_workflow is absent.
     */
    public String getFormButtonWorkflow() {
        return formButtonWorkflow;
    }

    public void setFormButtonWorkflow(String formButtonWorkflow) {
        this.formButtonWorkflow = formButtonWorkflow;
    }
}
