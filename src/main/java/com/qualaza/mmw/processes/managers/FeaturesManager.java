/*
 * Downloads the feature configuration for the current session, caches it to XML and JSON files,
 * and copies individual flags into shared preferences through Prefs. getFeatures sends the GET,
 * parses the body into GetAllFeatures and writes the whole response to disk. It then hands the
 * features to saveFeaturePreferences, which calls one save method per settings section, and
 * finally fetches the company contacts list. The order of the save calls matters, because several
 * preference keys are written more than once and the last write wins. Network, parse and save
 * failures are logged or printed rather than thrown, and getFeatures then returns null.
 */
package com.qualaza.mmw.processes.managers;

import android.content.Context;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.exception.AuthenticationException;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.models.workflow.form.Vehicle;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AllFeatures;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AssetSettings;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DeviceSettings;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Features;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Form;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.FormSettings;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.GetAllFeatures;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ItemsCatalogSettings;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobSettings;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.TimesheetSettings;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.VehicleSettings;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.damageSheet.DamageDiagram;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.ImageDownloadUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.workflow.ArrayListXMLWrapper;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

/**
 * Each instance keeps the context and server base URL for later calls. The session id is read from
 * the DataModel singleton at request time, so a session has to exist before either download method
 * runs.
 */
public class FeaturesManager {
    private Context mContext;
    private String mServerUrl;
    private String TAG = "FeaturesManager";
    private FileUtils mFileUtils;

    public FeaturesManager(Context context, String serverUrl) {
        this.mContext = context;
        this.mServerUrl = serverUrl;
        mFileUtils = new FileUtils();
    }

    /**
     * Returns the parsed features only when the server answers 200 and every save step after
     * parsing succeeds. Otherwise it returns null. An exception thrown inside
     * saveFeaturePreferences also ends in null, after some files and preferences may already have
     * been written.
     */
    public AllFeatures getFeatures() {

        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download Features");
        try {
            HttpResponse response;
            HashMap<String, String> params;

            params = new HashMap<>();
            // Both requests in this class authenticate with the same session_id parameter, taken
            // from the shared DataModel.
            params.put("session_id", DataModel.getInstance().getSessionId());

            // The URL is plain concatenation of the stored base URL and the endpoint constant, so
            // mServerUrl must already be in a form that joins correctly.
            response = Get.perform(mServerUrl + EndPoints.GET_ALL_FEATURES, params);

            // Any status other than 200 returns null without touching the cached files or
            // preferences.
            if (response.getStatusLine().getStatusCode() == 200) {
                Log.d(TAG, "Download features - response 200");
                //start parsing xml
                GetAllFeatures checkFeatures = (GetAllFeatures) XMLUtils.readXML(GetAllFeatures.class, Get.httpResponseBody(response));

                // The full response is cached before the per-section saves. This file is therefore
                // already replaced even if a later save step throws.
                XMLUtils.writeXML(checkFeatures, MMWFile.getAllFeaturesFile(mContext), mContext);

                // Contacts are downloaded only after the preference saving completes. An exception
                // from saveFeaturePreferences skips the contacts fetch and falls through to the
                // catch blocks.
                saveFeaturePreferences(checkFeatures.getResponse().getAllfeatures());
                getCompanyContactsList();
                LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download Features completed");
                return checkFeatures.getResponse().getAllfeatures();
            } else {
                final int statusCode = response.getStatusLine().getStatusCode();
                return null;
            }
        } catch (ClientProtocolException e) {
            Log.e(TAG, "ClientProtocolException - " + e.getMessage());
            LoggingUtils.setExceptionLog(mContext, "getFeatures", e.getMessage(), null, null);
        } catch (AuthenticationException e) {
            Log.e(TAG, "AuthenticationException - " + e.getMessage());
            LoggingUtils.setExceptionLog(mContext, "getFeatures", e.getMessage(), null, null);

        } catch (IOException e) {

            Log.e(TAG, "IOException - " + e.getMessage());
            LoggingUtils.setExceptionLog(mContext, "getFeatures", e.getMessage(), null, null);

        } catch (Exception e) {

            Log.d(TAG, "Exception - " + e.getMessage());
            LoggingUtils.setExceptionLog(mContext, "getFeatures", e.getMessage(), null, null);
        }
        // Reached after any caught exception, so callers cannot tell a network failure from a
        // parse or save failure.
        return null;
    }

    /**
     * Stores the raw response body as a string in the contact list file without parsing it. On a
     * non-200 status the existing file is left in place. Errors are only printed, so callers get
     * no signal of failure.
     */
    public void getCompanyContactsList() {

        try {
            HttpResponse response;
            HashMap<String, String> params;

            params = new HashMap<>();
            params.put("session_id", DataModel.getInstance().getSessionId());

            response = Get.perform(mServerUrl + EndPoints.DOWNLOAD_CONTACTS_LIST, params);

            if (response.getStatusLine().getStatusCode() == 200) {
                Log.d(TAG, "Downloaded form types - response 200");
                FileUtils.writeStringToFile(Get.httpResponseBody(response), FileNames.getContactListFile(mContext), mContext);

            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fans the parsed response out to files and preferences. Sections whose feature flag is off
     * are skipped, so files and preferences from an earlier run stay as they were. Any exception
     * not caught here propagates to getFeatures.
     */
    private void saveFeaturePreferences(AllFeatures allFeatures) throws Exception {

        // Panic mode is only cleared here, never set. When the server reports the user as
        // panicked, the local user's panic state is left unchanged.
        if (!allFeatures.isUserPanicked()) {
            DataModel.getInstance().getUser().setPanicMode(false);
            DataModel.getInstance().getUser().setPanicModeActivatedAt(null);
        }

        //save features
        saveFeatures(allFeatures.getFeatures());

        //save vehicle settings
        if (allFeatures.getFeatures().hasCustomChecks() || allFeatures.getFeatures().hasVehicleChecks()) {
            XMLUtils.writeXML(new ArrayListXMLWrapper(allFeatures.getVehicleChecks()), MMWFile.getVCQuestionsFile(mContext), mContext);
            saveVehicleSettings(allFeatures.getVehicleSettings());
        }
        // The asset custom fields, statuses and settings are saved together only when the asset
        // feature is on.
        if (allFeatures.getFeatures().hasAssets()) {
            XMLUtils.writeXML(new ArrayListXMLWrapper(allFeatures.getAssetCustomFields()), MMWFile.getAssetCustomFieldsFile(mContext), mContext);
            XMLUtils.writeXML(new ArrayListXMLWrapper(allFeatures.getAssetStatuses()), MMWFile.getAssetStatusesFile(mContext), mContext);
            saveAssetSettings(allFeatures.getAssetSettings());
        }

        //save timesheet settings
        if (allFeatures.getFeatures().hasElectronicTimesheet()) {
            // The timesheet settings file is written here and written again inside
            // saveTimesheetSettings with the same object.
            XMLUtils.writeXML(allFeatures.getTimesheetSettings(), MMWFile.getTimesheetSettingsFile(mContext), mContext);
            saveTimesheetSettings(allFeatures.getTimesheetSettings());
        }
        if (allFeatures.getFeatures().hasRoutes()) {
            //save route settings
            XMLUtils.writeXML(allFeatures.getRouteSettings(), MMWFile.getRouteSettingsFile(mContext), mContext);
            // The route entry style is copied into a preference so it can be read without parsing
            // the route settings file.
            Prefs.putString("ROUTE_SELECTION_METHOD", allFeatures.getRouteSettings().getRouteEntryStyle());
            //save routes
            MMWFile.getRoutesFile(mContext).delete();
            XMLUtils.writeXML(new ArrayListXMLWrapper(allFeatures.getRoutes()), MMWFile.getRoutesFile(mContext), mContext);
        }
        if (allFeatures.getFeatures().hasGPS()) {
            //save GPS interval
            XMLUtils.writeXML(allFeatures.getGpsSettings(), MMWFile.getGPSSettingsFile(mContext), mContext);
            // The GPS interval is stored as the string returned by the settings, with no numeric
            // conversion.
            Prefs.putString("GPS_INTERVAL", allFeatures.getGpsSettings().getInterval());
        }
        // CUSTOM_CHECK is written on both branches, so a disabled feature resets it to false
        // rather than leaving an old true.
        if (allFeatures.getFeatures().hasCustomChecks()) {
            //save custom checks
            Prefs.putBoolean("CUSTOM_CHECK", true);
        } else {
            Prefs.putBoolean("CUSTOM_CHECK", false);
        }
        // MESSAGE_CENTRE was already written by saveFeatures with the same value, so this write
        // does not change it.
        if (allFeatures.getFeatures().hasMessageCentre()) {
            Prefs.putBoolean("MESSAGE_CENTRE", true);
        } else {
            Prefs.putBoolean("MESSAGE_CENTRE", false);
        }

        //save Customisations
        XMLUtils.writeXML(allFeatures.getCustomisationSettings(), MMWFile.getCustomisationsFile(mContext), mContext);
        //save jobSettings
        try {
            // A failure in job settings does not abort the remaining saves. ITINERARY is forced to
            // false, while keys written before the failure keep their new values.
            saveJobSettings(allFeatures.getJobSettings());
        } catch (Exception e) {
            Prefs.putBoolean("ITINERARY", false);
        }
        //save DeviceSettings
        saveDeviceSettings(allFeatures.getDeviceSettings());

        saveItemCatalogueSettings(allFeatures.getItemsCatalogSettings());

        // Company settings are written unconditionally, so a missing company settings object
        // throws here and aborts the rest of the method.
        XMLUtils.writeXML(allFeatures.getCompanySettings(), MMWFile.getCompanySettingsFile(mContext), mContext);
        Prefs.putString("company_type", allFeatures.getCompanySettings().getCompanyType());

        // saveCompletedChecks clears VEHICLE_LAST_CHECKEDOUT and may set it from a vehicle-check
        // form. The vehicle block below then overwrites it when the vehicle carries a checkout
        // date, so that date wins.
        saveCompletedChecks(allFeatures.getCompletedChecks());


        if (allFeatures.getVehicle() != null) {
            Log.d(TAG, "has vehicle details");
            if (allFeatures.getVehicle().getCheckOutDate() != null) {
                Prefs.putString("VEHICLE_LAST_CHECKEDOUT", allFeatures.getVehicle().getCheckOutDate());
                Log.d(TAG, "vehicle check out date - " + allFeatures.getVehicle().getCheckOutDate());
            }
            savevehicleDetails(allFeatures.getVehicle());
        } else {
            LoggingUtils.setGeneralLogs(mContext, "FeaturesManager", "No vehicle in features");
            // Without a vehicle in the response, the stored VEHICLE_ID preference is removed.
            Prefs.remove("VEHICLE_ID");

        }

        // Form settings and diagrams are optional sections. A null section leaves its earlier
        // file, preferences and database rows untouched.
        if (allFeatures.getFormSettings() != null)
            saveFormSettings(allFeatures.getFormSettings());
        if(allFeatures.getDiagrams()!=null)
            saveDiagramSettings(allFeatures.getDiagrams());
    }

    /**
     * Caches the feature flags and mirrors each one into a boolean preference. CREATE_JOB is
     * overwritten later by saveJobSettings if that method gets past its XML write, so the job
     * settings value takes precedence.
     */
    private void saveFeatures(Features allFeatures) throws Exception {

        XMLUtils.writeXML(allFeatures, MMWFile.getFeaturesFile(mContext), mContext);

        Prefs.putBoolean("VC", allFeatures.hasVehicleChecks());
        Prefs.putBoolean("GPS", allFeatures.hasGPS());
        Prefs.putBoolean("ITEMS_CATALOG", allFeatures.hasItemsCatalog());
        Prefs.putBoolean("ASSETS", allFeatures.hasAssets());
        Prefs.putBoolean("ROUTES", allFeatures.hasRoutes());
        Prefs.putBoolean("DROP_OFFS", allFeatures.hasDropOffs());
        Prefs.putBoolean("CREATE_JOB", allFeatures.hasCreateJobOnPda());
        Prefs.putBoolean("ATTACHMENTS_ON_DEVICE", allFeatures.hasAttachmentsOnDevice());
        Prefs.putBoolean("CUSTOM_FORMS", allFeatures.hasCustomForms());
        Prefs.putBoolean("MESSAGE_CENTRE", allFeatures.hasMessageCentre());
        Prefs.putBoolean("LONE_WORKERS", allFeatures.hasLoneWorkers());
        Prefs.putBoolean("WORKING_TIME_DIRECTIVE", allFeatures.hasWorkingTimeDirective());
        Prefs.putBoolean("TIMESHEETS", allFeatures.hasElectronicTimesheet());
    }


    /**
     * Writes the vehicle settings XML and mirrors each setting into preferences.
     */
    private void saveVehicleSettings(VehicleSettings vehicleSettings) throws Exception {

        XMLUtils.writeXML(vehicleSettings, MMWFile.getVehicleSettingsFile(mContext), mContext);

        Prefs.putBoolean("ALLOW_ANYTIME_CHECKS", vehicleSettings.isAllowAnytimeChecks());
        Prefs.putString("VEHICLE_CHECK_DISCLAIMER", vehicleSettings.getVehicleCheckDisclaimer());
        Prefs.putBoolean("FORCE_CHECK_OUT", vehicleSettings.getForceCheckOut());
        Prefs.putBoolean("FORCE_CHECK_IN", vehicleSettings.getForceCheckIn());
        Prefs.putBoolean("SKIP_MILEAGE_VALIDATION", vehicleSettings.getSkipMilegeValidation());
        Prefs.putBoolean("REMEMBER_VEHICLE_REG", vehicleSettings.isRememberVehicleReg());
        Prefs.putBoolean("SINGLE_CHECK_PER_DAY", vehicleSettings.isSingleCheckPerDay());
        Prefs.putInt("FORCE_PHOTO", vehicleSettings.getForcePhotoInt());
        Prefs.putString("VEHICLE_CHECK_EXPIRY", vehicleSettings.getVehicleCheckExpiry());
        Prefs.putBoolean("VEHICLE_QUESTION_CHECK_NA", vehicleSettings.getVehicleQuesCheckNa());
        // A damage sheet id of 0 means none is set, and the stored VEHICLE_DAMAGE_SHEET_ID is then
        // kept. The vehicle's own damage sheet id can still replace it later in
        // savevehicleDetails.
        if (vehicleSettings.getDefaultDamageSheet() != 0)
            Prefs.putInt("VEHICLE_DAMAGE_SHEET_ID", vehicleSettings.getDefaultDamageSheet());
    }

    private void saveFormSettings(FormSettings formSettings) throws Exception {
        XMLUtils.writeXML(formSettings, MMWFile.getFormSettingsFile(mContext), mContext);
        // Concatenating with an empty string stores the check expiry as text, whatever type the
        // getter returns.
        Prefs.putString("CHECK_EXPIRY", "" + formSettings.getCheckExpiry());
        Prefs.putBoolean("FORCE_DAILYCHECK_START", formSettings.isForceDailycheckStart());
        Prefs.putBoolean("FORCE_DAILYCHECK_FINISH", formSettings.isForceDailycheckEnd());
        Prefs.putBoolean("VIEW_COMPLETED_FORMS", formSettings.isViewCompletedForms());
        Prefs.putBoolean("FORM_VIEW_ONLY_MODE", formSettings.getReadOnlyFormsOnDevice());
        Prefs.putInt("FORMS_INCOMPLETE_PURGE", formSettings.getIncompleteFormPurge());
        Prefs.putString("default_completed_form_order", formSettings.getDefaultCompletedFormOrder());
        Prefs.putString("available_sort_options", formSettings.getAvailableSortOptions());
        Prefs.putBoolean("export_completed_forms", formSettings.getExportCompletedForms());
    }

    /**
     * Writes the asset settings XML and mirrors each asset flag into preferences.
     */
    private void saveAssetSettings(AssetSettings assetSettings) throws Exception {
        XMLUtils.writeXML(assetSettings, MMWFile.getAssetSettingsFile(mContext), mContext);

        Prefs.putBoolean("ASSETS_CREATE_ON_DEVICE", assetSettings.isAllowCreateOnDevice());
        Prefs.putBoolean("ASSETS_FORCE_PHOTO", assetSettings.isForceAssetPhoto());
        Prefs.putBoolean("ASSETS_FORCE_SCAN", assetSettings.isForceAssetToBeScanned());
        Prefs.putBoolean("ASSETS_ONLY_ALLOW_UPDATE_IN_JOB", assetSettings.isOnlyAllowUpdateInJob());
        Prefs.putBoolean("ASSETS_ADD_CUSTOMER", assetSettings.canAddCustomerToAsset());

    }

    /**
     * Only the mobile editing flag is taken from the timesheet settings into preferences.
     */
    private void saveTimesheetSettings(TimesheetSettings timesheetSettings) throws Exception {
        XMLUtils.writeXML(timesheetSettings, MMWFile.getTimesheetSettingsFile(mContext), mContext);
        Prefs.putBoolean("ALLOW_MOBILE_EDITING", timesheetSettings.isAllowMobileEditing());
    }

    /**
     * Any exception here is caught by the caller, which then forces ITINERARY to false.
     */
    private void saveJobSettings(JobSettings jobSettings) throws Exception {
        XMLUtils.writeXML(jobSettings, MMWFile.getJobSettingsFile(mContext), mContext);

        Prefs.putBoolean("ITINERARY", jobSettings.hasItinerary());
        Prefs.putBoolean("CREATE_JOB", jobSettings.getAllowCreateJobOnDevice());
        Prefs.putBoolean("CAPTURE_GOOGLE_TRAVEL_DATA", jobSettings.getCaptureGoogleTravelData());
        Prefs.putBoolean("VERIFY_DAMAGE_SHEET", jobSettings.getVerifyDamageSheet());
        Prefs.putBoolean("AUTOFILL_CUSTOMERS", jobSettings.getAutofillAddressOnCreate());
        // These two settings are nullable. When the server omits them, the previous preference
        // value remains.
        if (jobSettings.getProjectNameAddition() != null)
            Prefs.putBoolean("PROJECT_NAME_JOB_CREATION", jobSettings.getProjectNameAddition());
        if (jobSettings.getBonusShift() != null)
            Prefs.putBoolean("BONUS_SHIFT", jobSettings.getBonusShift());
        Prefs.putString("CREATE_JOB_FORCE_CUSTOMER", jobSettings.getCreateJobForceCustomer());
    }

    /**
     * Writes the device settings XML and copies each device option into preferences.
     */
    private void saveDeviceSettings(DeviceSettings deviceSettings) throws Exception {
        XMLUtils.writeXML(deviceSettings, MMWFile.getDeviceSettingsFile(mContext), mContext);
        Prefs.putBoolean("ALLOW_UNASSIGN_JOBS_BEFORE_FINISH_DAY", deviceSettings.isAllowUnassignJobsFinishDay());
        Prefs.putBoolean("FORCE_JOB_COMPLETION_BEFORE_FINISH_DAY", deviceSettings.isForceJobCompletionBeforeFinishDay());
        Prefs.putBoolean("FORCE_JOB_COMPLETION_CHECK", deviceSettings.getShowFailablePreSignout());

        // The server sends a "disabled" flag, and the preference stores the inverse. For example,
        // isFutureJobsDisabled true stores SHOW_FUTURE_JOBS false.
        Prefs.putBoolean("SHOW_FUTURE_JOBS", !deviceSettings.isFutureJobsDisabled());

        Prefs.putBoolean("SHOW_CREATE_DATE", deviceSettings.showCreatedDate());
        Prefs.putBoolean("DOWNLOAD_CUSTOMERS", deviceSettings.isDownloadCustomers());

        Prefs.putBoolean("UNLOCK_TODAY_JOBS", deviceSettings.canUnlockTodaysJobs());
        Prefs.putBoolean("BULK_FAIL_JOBS", deviceSettings.canBulkFailJobs());
        Prefs.putBoolean("ALLOW_UNASSIGNED_JOB", deviceSettings.canBulkUnassignJobs());
        Prefs.putBoolean("ROUTE_OPTIMISATION", deviceSettings.isRouteOptimisationEnabled());
        Prefs.putString("SORT_OPTIONS", deviceSettings.getSortOptions());
        Prefs.putBoolean("DOWNLOAD_ATTACHMENTS", deviceSettings.canDownloadAttachments());
        Prefs.putBoolean("UNASSIGNED_JOBS_ON_DEVICE", deviceSettings.canViewUnassignedJobs());
        Prefs.putInt("UNASSIGNED_JOB_OPTION", deviceSettings.getUnassignedJobsOption());
        Prefs.putBoolean("FAIL_JOBS_SIGN_OUT", deviceSettings.getFailJobsBeforeFinishDay());
        Prefs.putBoolean("clock_in", deviceSettings.getEnabledClockInOut());
        Prefs.putBoolean("clock_in_notes", deviceSettings.getEnabledClockInOutNotes());
        Prefs.putBoolean("clock_in_notes_required", deviceSettings.getEnabledClockInOutNotesRequired());
        Prefs.putBoolean("breaks", deviceSettings.getShowBreakButton());
        Prefs.putBoolean("FIX_JOB_ORDER", deviceSettings.getFixJobOrder());
        Prefs.putString("DEFAULT_JOB_ORDER", deviceSettings.getDefaultJobOrder());
        Prefs.putBoolean("SEARCH_JOBS_BY_CUSTOMER", deviceSettings.getSearchJobsByCustomer());
        Prefs.putBoolean("JOBS_ALWAYS_UNLOCKED", deviceSettings.getJobsAlwaysUnlocked());
        Prefs.putBoolean("COMPLETED_JOB_EXPORT", deviceSettings.getJobCompletedExport());
        Prefs.putBoolean("SHOW_SIGN_OUT_MENU", deviceSettings.isSignOutMenu());
        Prefs.putBoolean("SHOW_MESSAGE_COUNT_JOBSLIST", deviceSettings.getShowMessageCountJobslist());
        Prefs.putBoolean("DENY_SIGN_OUT_MESSAGES", deviceSettings.getDenySignOutMessages());
        Prefs.putBoolean("ENABLE_SOLO_PANIC_CANCEL", deviceSettings.getEnableSoloPanicCancel());
        Prefs.putBoolean("YESTERDAYS_JOB_TAB", deviceSettings.getYesterdayJobTab());
        Prefs.putBoolean("lone_worker_reminder_only_ask_once", deviceSettings.getLoneWorkerReminderOnlyAskOnce());
        // JOB_CALENDAR is always set to true, whatever the device settings contain.
        Prefs.putBoolean("JOB_CALENDAR", true);
        Prefs.putBoolean("VIEW_COMPLETED_JOBS", deviceSettings.getViewCompletedJobs());
        Prefs.putBoolean("DOWNLOAD_VEHICLE_LIST", deviceSettings.getDownloadVehicleList());
        Prefs.putBoolean("DOWNLOAD_USERS_LIST", deviceSettings.getDownloadMobileUserList());
        // CHECK_IN_INTERVAL and the related lone worker values below are stored as integers, in
        // the units the getters return.
        Prefs.putInt("CHECK_IN_INTERVAL", deviceSettings.getCheckInFrequencyMinutes());
        //Add check in minutes pre alert alarm

        Prefs.putInt("PRE_ALERT_CHECK_IN_INTERVAL", deviceSettings.getCheckInAlertFrequencyMinutes());
        //Add check in notification length
        Prefs.putInt("NOTIFICATION_LENGTH", deviceSettings.getLoneWorkerNotificationLength());
        //Add check in vibration length
        Prefs.putInt("VIBRATION_LENGTH", deviceSettings.getLoneWorkerVibrationLength());
        //Add check in alert length
        Prefs.putInt("ALERT_LENGTH", deviceSettings.getLoneWorkerAlertLength());
        //Add whether the siren overrides silent mode
        Prefs.putBoolean("OVERRIDE_SILENT", deviceSettings.getSirenOverridesSilentMode());
        Prefs.putBoolean("DOWNLOAD_ASSETS", deviceSettings.getDownloadAssets());

        Prefs.putInt("DOWNLOAD_ASSETS_INTERVAL", deviceSettings.getDownloadAssetInterval());

        Prefs.putBoolean("DOWNLOAD_SUBSCRIPTION_LIST", deviceSettings.getDownloadSubscriptionList());

        Prefs.putBoolean("BULK_COMPLETE", deviceSettings.getBulkJobComplete());
        Prefs.putString("BULK_COMPLETE_SIGNATURE", deviceSettings.getBulkCompleteDisclaimer());

        // When external apps are not allowed, both help button keys are removed so no stale app
        // name or package remains.
        if (deviceSettings.getAllowExternalApp()) {
            Prefs.putString("HELPBUTTON", deviceSettings.getAppName());
            Prefs.putString("HELPBUTTON_APP", deviceSettings.getPackageName());
        } else {
            Prefs.remove("HELPBUTTON");
            Prefs.remove("HELPBUTTON_APP");
        }

        Prefs.putBoolean("FORMBUTTON", deviceSettings.getAllowFormButton());
        Prefs.putString("FORMBUTTON_NAVIGATION", deviceSettings.getFormButtonWorkflow());
    }

    /**
     * Writes the item catalogue settings XML and mirrors the branch restriction flag.
     */
    private void saveItemCatalogueSettings(ItemsCatalogSettings itemsCatalogSettings) throws Exception {
        XMLUtils.writeXML(itemsCatalogSettings, MMWFile.getItemCatalogSettingsFile(mContext), mContext);
        Prefs.putBoolean("restrictItemsToUserBranch", itemsCatalogSettings.getRestrictItemsToUserBranch());
    }

    /**
     * Records the latest creation time of each check type from the completed forms, then writes
     * the whole list to the checks JSON file.
     */
    private void saveCompletedChecks(ArrayList<Form> forms) {

        // Only the start and vehicle keys are cleared first. FINISH_CHECK_LAST_CHECKEDOUT keeps
        // its old value when the list has no finish check.
        Prefs.remove("START_CHECK_LAST_CHECKEDOUT");
        Prefs.remove("VEHICLE_LAST_CHECKEDOUT");
        if (forms != null) {
            // Later forms overwrite earlier ones of the same type. For example, with two type 0
            // forms, the second form's createdAt is the value kept. Types other than 0, 2 and 3
            // are ignored.
            for (Form form : forms) {
                // form type: 0 = vehicle check, 2 = start check, 3 = finish check
                switch (Integer.parseInt(form.getType())) {
                    case 0:
                        Prefs.putString("VEHICLE_LAST_CHECKEDOUT", form.getCreatedAt());
                        break;
                    case 2:
                        Prefs.putString("START_CHECK_LAST_CHECKEDOUT", form.getCreatedAt());
                        break;
                    case 3:
                        Prefs.putString("FINISH_CHECK_LAST_CHECKEDOUT", form.getCreatedAt());
                        break;
                }
            }

        }
        try {
            // The list is written even when it is null. A write failure is only printed.
            FileUtils.writeJsonFile(FileNames.getChecksFile(mContext), forms, mContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each parsed diagram into a Room entity and inserts it, then caches its image under
     * the diagram's filename. A non-numeric id throws and stops the loop, so diagrams already
     * inserted stay in the database.
     */
    private void saveDiagramSettings(List<DamageDiagram> damageDiagrams){
        for(DamageDiagram diagram : damageDiagrams){
            com.qualaza.mmw.data.database.room.setup.DamageDiagram database_diagram = new com.qualaza.mmw.data.database.room.setup.DamageDiagram();
            // The database id is numeric, so the string id from the XML must parse as an integer.
            database_diagram.setId(Integer.parseInt(diagram.getId()));
            database_diagram.setAreaListKey(diagram.getAreaListKey());
            database_diagram.setDamageListKey(diagram.getDamageListKey());
            database_diagram.setFilename(diagram.getFilename());
            database_diagram.setFullUrl(diagram.getFullUrl());
            database_diagram.setName(diagram.getName());
            DataModel.getInstance().getRoomDb().DamageDiagramDao().insertDiagram(database_diagram);
            ImageDownloadUtils.cacheImage(mContext, diagram.getFullUrl(), diagram.getFilename());
        }

    }

    /**
     * Merges the server's vehicle into the locally stored vehicle file, keyed by registration.
     * Fields not copied below keep their local values. With no readable local file, the server's
     * vehicle is stored as is.
     */
    private void savevehicleDetails(Vehicle vehicle) {

        try {
            Vehicle vehicleCheck;
            try {
                // Any read failure, such as a missing or unparseable file, is treated as having no
                // local copy.
                vehicleCheck = (Vehicle) FileUtils.readObjectFromFile(FileNames.getVehicleFile(mContext, vehicle.getRegistration()), Vehicle.class, mContext);
            } catch (Exception ignored) {
                vehicleCheck = null;
            }
            if (vehicleCheck != null) {
                vehicleCheck.setIntervalsJson(vehicle.getIntervalsJson());
                vehicleCheck.setTaxExpiry(vehicle.getTaxExpiry());
                vehicleCheck.setMotExpiry(vehicle.getMotExpiry());
                vehicleCheck.setNextInspectionDate(vehicle.getNextInspectionDate());
                vehicleCheck.setLastInspectionDate(vehicle.getLastInspectionDate());
                vehicleCheck.setNextSeriveDate(vehicle.getNextSeriveDate());
                vehicleCheck.setLastSeriveDate(vehicle.getLastSeriveDate());
                vehicleCheck.setCurrentMileage(vehicle.getCurrentMileage());
                vehicleCheck.setFuelLevel(vehicle.getFuelLevel());
                vehicleCheck.setFormId(vehicle.getFormId());
                vehicleCheck.setVehicleExport(vehicle.getVehicleExport());
                vehicleCheck.setCustomFieldsList(vehicle.getCustomFieldsList());
                vehicleCheck.setDamageSheetId(vehicle.getDamageSheetId());
                // A damage sheet id of "0" is treated as unset, so the preference is only replaced
                // by a real sheet id.
                if (vehicleCheck.getDamageSheetId() != null && !vehicleCheck.getDamageSheetId().equals("0")) {
                    Prefs.putInt("VEHICLE_DAMAGE_SHEET_ID", Integer.parseInt(vehicleCheck.getDamageSheetId()));

                }
                // LAST_MILEAGE is updated only when an existing local vehicle was merged, not when
                // the vehicle is stored for the first time.
                Prefs.putInt("LAST_MILEAGE", vehicle.getCurrentMileage());
            } else {
                vehicleCheck = vehicle;
            }
            LoggingUtils.setGeneralLogs(mContext, "FeaturesManager", "Save vehicle - " + vehicleCheck.getVehicleId());
            // The file is written under the server vehicle's registration, the same path it was
            // read from.
            FileUtils.writeJsonFile(FileNames.getVehicleFile(mContext, vehicle.getRegistration()), vehicleCheck, mContext);

        } catch (FileNotFoundException ignored) {
            // Read errors are already absorbed above, so this path handles a FileNotFoundException
            // from the outer block. It retries by writing the server's vehicle without merging.
            try {
                FileUtils.writeJsonFile(FileNames.getVehicleFile(mContext, vehicle.getRegistration()), vehicle, mContext);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Other failures, including a null vehicleCheck field access or a preference parse
            // error, are only printed and do not reach getFeatures.
            e.printStackTrace();
        }
    }
}
