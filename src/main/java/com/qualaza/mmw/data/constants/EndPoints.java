/*
 * Maps symbolic names to the URL path strings of a server API, grouped by area such as sign-in,
 * vehicle checks, jobs, assets and forms. Each constant stores its path in a final field set by
 * the constructor. toString returns that path, so a constant dropped into string concatenation or
 * formatting yields the path rather than the constant's name. getAllPatterns walks values() to
 * collect every path into a fresh array in declaration order. Constant names and paths do not
 * always line up, so code that needs a path should take it from toString rather than derive it
 * from the name.
 */
package com.qualaza.mmw.data.constants;

/**
 * Enum constants are created once when the class loads and each holds exactly one path. Java
 * allows no constants to be added at run time, so the set of paths is fixed by this declaration.
 */
public enum EndPoints {
    AUTHENTICATE("/authenticate"),
    SIGN_IN("/sign_in_2"),
    SIGN_OUT("/sign_out"),
    /*
    * User Timeline
    */
    USER_SESSION("/user_session"),

    /*
    * API downloads
    */
    DEVICE_INFO("/device_info"),
    GET_ALL_FEATURES("/get_all_features"),
    GET_FEATURES("/get_features"),
    GLOBAL_SETTINGS("/global_settings"),
    INTERNET_CONNECTION("/has_internet_connection"),

    /*
    * Vehicle checks
    */
    VEHICLE_CHECKS("/vehicle_checks"),
    /**
     * Older and V2 constants sit side by side with separate paths. Choosing one over the other
     * changes only which path string a caller gets, since constants differ in nothing else.
     */
    VEHICLE_CHECKS_V2("/vehicle_checks_v2"),
    CHECK_OUT_VEHICLE("/check_vehicle_out"),
    CHECK_IN_VEHICLE("/check_vehicle_in"),
    VEHICLE_CHECK_PHOTO("/vehicle_check_photo"),
    VEHICLE_CHECK_SIGNATURE("/vehicle_check_signature"),
    GET_VEHICLE_CHECK_QUESTIONS("/get_vehicle_check_questions"),
    VEHICLE_CHECK_PHOTO_V2("/vehicle_check_photo_v2"),
    VEHICLE_CHECK_SIGNATURE_V2("/vehicle_check_signature_v2"),

    /*
    * Gps
    */
    GPS_POS("/gps_pos"),
    GET_GPS_SETTINGS("/get_gps_settings"),

    /*
    * Attachments
    */
    GET_COMPANY_ATTACHMENTS("/get_company_attachment_details"),
    GET_COMPANY_ATTACHMENTS_V2("/get_company_attachments"),
    GET_COMPANY_ATTACHMENT_FOLDERS("/get_company_attachment_folders"),

    /*
    * Stock
    */
    GET_CATALOGUE_ITEMS("/get_catalogue_items"),
    GET_CATALOGUE_ITEMS_V2("/get_catalogue_items_v2"),

    /*
    * Local Asset database
    */
    GET_ASSET("/get_asset"),
    GET_COMPANY_ASSET_CUSTOM_FIELDS("/get_company_asset_custom_fields"),

    /*
    * Jobs downloaded
    */
    GET_JOB_SETTINGS("/get_job_settings"),
    GET_ROUTES("/get_routes"),
    GET_ROUTE_SETTINGS("/get_route_settings"),
    ASSIGN_JOBS_TO_ROUTE("/assign_jobs_to_route"),
    GET_INVENTORY("/get_inventory"),
    GET_INVENTORY_TOMORROW("/get_inventory_tomorrow"),
    GET_INVENTORY_DAY_AFTER("/get_inventory_day_after"),
    GET_ITEMS_CATALOG_SETTINGS("/get_items_catalog_settings"),
    GET_CUSTOMERS("/get_customers"),
    GET_CUSTOMER_CONTACTS("/get_customer_contacts"),
    DO_JOB_ORDER("/do_job_order"),
    DOWNLOAD_VEHICLES_LIST("/get_vehicles_list"),
    DOWNLOAD_CONTACTS_LIST("/get_contacts_list"),

    /*
    * Assets
    */
    GET_ASSET_SETTINGS("/get_asset_settings"),
    GET_ASSET_STATUSES("/get_asset_statuses"),
    GET_CUSTOM_LISTS("/get_custom_lists"),
    GET_CUSTOM_LIST("/get_custom_list"),
    ASSET_PHOTO("/asset_photo"),
    UPLOAD_ASSET("/upload_asset"),

    /*
    * Projects
    */
    GET_PROJECTS("/get_projects"),
    GET_PROJECT_ATTACHMENTS("/get_project_attachments"),
    /*
    * Get Attachments
    */
    GET_CUSTOMER_ATTACHMENTS("/get_customer_attachments"),
    GET_HISTORY_ATTACHMENTS("/get_site_history_attachments"),
    GET_ALL_ATTACHMENTS("/get_all_attachments"),
    UPLOAD_ATTACHMENT("/upload_attachment"),
    SUBMIT_ATTACHMENT_LOG("/submit_attachment_log"),

    /*
    * Workflow templates
    */
    GET_WORKFLOW_TEMPLATES("/get_workflow_templates_v2"),
    GET_SUBWORKFLOW_TEMPLATES("/get_subworkflow_templates"),
    GET_SUBWORKFLOW_TEMPLATE("/get_subworkflow_template"),
    GET_WORKFLOW_TEMPLATE("/get_workflow_template_v2"),

    /*
    * Job downloads
    */
    GET_TOMORROWS_JOBS("/get_tomorrows_jobs"),
    GET_WEEKS_JOBS("/get_weeks_jobs"),
    GET_MONTHS_JOBS("/get_months_jobs"),
    GET_UNASSIGNED_JOBS("/get_unassigned_jobs"),
    GET_UNASSIGNED_JOBS_POSTCODE("/get_unassigned_jobs_postcode"),
    GET_UNASSIGNED_JOB("/get_unassigned_job"),

    /*
    * Job counts
    */
    COUNT_JOBS("/count_todays_jobs_new"),

    /**
     * Count names do not follow their paths literally: COUNT_JOBS above resolves to
     * /count_todays_jobs_new and COUNT_ATTACHMENTS to /get_job_attachment_count.
     */
    COUNT_ATTACHMENTS("/get_job_attachment_count"),

    COUNT_TOMORROW_JOBS("/count_tomorrows_jobs"),

    COUNT_WEEKS_JOBS("/count_weeks_jobs"),

    COUNT_MONTHS_JOBS("/count_months_jobs"),

    /*
    * Job lists
    */
    REVERT_JOB("/revert_job"),
    REVERT_JOBS("/revert_jobs"),
    REVERT_JOBS_V2("/revert_jobs_v2"),
    LOCK_JOBS("/lock_jobs"),
    UNASSIGN_JOBS("/unassign_jobs"),
    ASSIGN_JOB("/assign_job"),
    /*
    * Job manipulations
    */
    GET_JOBS("/get_jobs"),

    GET_YESTERDAY_JOBS("/get_yesterday_jobs"),
    GET_JOB("/get_job"),

    FAIL_JOB("/fail_job"),
    CREATE_JOB("/create_job"),
    GENERATE_JOB_NUMBER_V2("/generate_job_no_v2"),
    CREATE_JOB_V2("/create_job_v2"),
    SUBMIT_ACTIVITY("/job_submit_activity"),

    /*
    * Safety checks
    */
    SAFETY_CHECKS("/safety_checks"),
    RTA_REPORT("/rta_report"),
    RTAS_PHOTOS("/rtas_photos"),
    SAFETY_CHECK_PHOTOS("/safety_check_photos"),
    JOBS_PHOTOS("/jobs_photos"),
    JOBS_VIDEOS("/jobs_videos"),

    /*
    * Job customisations downloaded
    */
    GET_CUSTOMISATIONS("/get_customisations"),

    /*
    * Safety checks downloaded
    */
    GET_SAFETY_CHECK_QUESTIONS("/get_safety_check_questions"),
    GET_PRE_JOB_CHECK_QUESTIONS("/get_pre_job_check_questions"),
    GET_FAILURE_CODES("/get_failure_codes"),
    GET_REPAIR_CODES("/get_repair_codes"),

    /*
    * Pre-job checks
    */
    PRE_JOB_CHECKS("/pre_job_checks"),
    PRE_JOB_CHECK_PHOTOS("/pre_job_check_photos"),

    /*
    * Local Job attachment list
    */
    GET_JOB_ATTACHMENTS("/get_job_attachment_details"),
    GET_JOB_ATTACHMENTS_V2("/get_job_attachments_v2"),
    GET_ASSET_ATTACHMENTS("/get_asset_attachments"),

    /*
    * Job detail uploads
    */
    SEND_JOB_ITEMS("/send_job_items"),
    SAVE_SECONDARY_USER_SIGNATURE("/save_secondary_user_signature"),
    REMOVE_SECONDARY_USER("/remove_secondary_user"),
    JOB_SIGNATURE("/job_signature"),
    JOB_DAMAGE_SHEET("/job_damage_sheet"),
    JOB_DAMAGE_POINT("/job_damage_point"),
    SEND_CERT("/send_cert"),
    CHECKLIST("/checklist"),
    DYNAMIC_LIST("/dynamic_list"),

    /*
    * Export
    */
    EXPORT_JOB("/send_job_export"),
    EXPORT_FORM("/send_form_export"),
    REBOOK_JOB("/send_job_rebook"),
    JOB_EXPORT("/completed_job_export"),

    /*
    * Timesheet
    */
    JOB_TRAVELLING("/job_travelling"),

    /*
    * Finish
    */
    SECONDARY_JOB_FINISH("/secondary_job_finish"),
    SECONDARY_FAIL_JOB("/secondary_fail_job"),
    SUBMIT_USER_LOG("/submit_user_log"),
    /*
    * Timesheet
    */
    USER_CLOCK_IN("/user_clock_in"),
    USER_CLOCK_OUT("/user_clock_out"),

    /*
    * online gps
    */
    USER_IS_ONLINE("/user_is_online"),

    /*
    * Main Finish Job
    */
    FINISH_JOB("/finish_job"),

    /*
    * Finish the day (workday)
    */
    FINISH_DAY("/finish_day"),
    /**
     * JOB_FINISH_V2 resolves to /job_finish, while FINISH_JOB above resolves to /finish_job;
     * despite the similar names these are two distinct paths.
     */
    JOB_FINISH_V2("/job_finish"),
    JOB_DURATION_FINISHED("/job_ran_over_estimate"),

    /*
    * Push notifications
    */
    PUSH_RECEIVED("/push_received"),
    PUSH_OPENED("/push_opened"),
    /**
     * PUSH_DISMISSED resolves to /push_missed, so searching the paths for the word dismissed will
     * not find it.
     */
    PUSH_DISMISSED("/push_missed"),
    JOB_CANCELLED("/push_job_cancelled"),
    /*
    * Push notifications
    */
    PUSH_LOGS("/push_user_logs"),
    POST_USER_SETTINGS("/user_settings"),
    PUSH_SETTINGS("/get_push_settings"),
    SET_PUSH_TOKEN("/set_push_token"),

/*
* MULTI JOBS UPLOADS
 */
    JOB_SIGNATURE_V2("/job_signature_v2"),
    JOBS_PHOTOS_V2("/jobs_photos_v2"),
    PRE_JOB_CHECK_PHOTOS_v2("/pre_job_check_photos_v2"),
    SAFETY_CHECK_PHOTOS_V2("/safety_check_photos_v2"),
    UPLOAD_ATTACHMENT_V2("/upload_attachment_v2"),
    ASSET_PHOTO_v2("/asset_photo_v2"),
    RTAS_PHOTOS_V2("/rtas_photos_v2"),
    SAVE_SECONDARY_USER_SIGNATURE_v2("/save_secondary_user_signature_v2"),
    MESSAGE_VIEWED("/message_viewed"),
    MESSAGE_PULLED("/message_pulled"),

/*
* NEW REST STATIC ENDPOINTS
 */
    SUBMIT_RESQ_ITEMS("/submit_resq_items"),
    SUBMIT_JOB_DATA("/submit_job_data"),

    SIGNATURE_UPLOAD("/upload_signature"),

    STUCK_FINISH_JOBS("/get_stuck_finish_jobs"),
    APP_RETRIEVAL("/app_retrieval"),
    MISSING_PHOTOS("/missing_photos"),
    MISSING_SIGNATURES("/missing_signatures"),

/*
* FORMS END POINTS
 */
    FORM_SIGNATURE("/form_signature"),
    FORM_PHOTO("/form_photo"),
    FORM_VIDEO("/form_video"),
    FORM_UPLOAD_ATTACHMENT("/form_upload_attachment"),
    FORM_ASSET_PHOTO("/form_asset_photo"),
    FORM_SUBMIT_ACTIVITY("/form_submit_activity"),
    FORM_UPLOAD_ASSET("/form_upload_asset"),
    FORM_ITEM("/form_item"),
    FORM_CHECKLIST("/form_checklist"),
    FORM_DYNAMICLIST("/form_dynamiclist"),
    FORM_FAIL_WORKFLOW("/form_fail"),
    FORM_FINISH("/form_finish"),
    FORM_EXPORT("/completed_form_export"),
    FORM_DELETE_INCOMPLETE("/form_delete_incomplete"),
    FORM_DAMAGE_SHEET("/form_damage_sheet"),
    FORM_DAMAGE_POINT("/form_damage_point"),
    FORM_GROUPS("/get_form_groups"),
    COMPLETED_SHARED_FORMS("/form_shared_users"),
    COMPLETED_CUSTOM_FORMS("/completed_custom_forms"),
    FORM_WORKFLOWS("/get_form_workflow_templates"),
    FORM_WORKFLOW_JSON("/get_form_workflow_json"),


    GET_PROJECT_ITEMS("/project_items"),
    GET_PROJECT_NAMES("/projects"),
    GET_PROJECT_ATTACHMENT_FOLDERS("/get_project_attachments_folder"),
    CREATE_FORM("/create_form"),

    CHECK_OUT_VEHICLE_V2("/form_vehicle_out_v2"),
    GET_VEHICLE_ATTACHMENTS("/get_vehicle_attachment_details"),

    //TIMELINES
    USER_TIMESHEET("/user_timesheet"),

    //APP ERRORS
    APP_EXCEPTIONS("/app_exceptions"),
    UPLOAD_MISSING_PHOTOS("/upload_missing_photos"),
    UPLOAD_MISSING_sIGNATURES("/upload_missing_signatures"),
    REMOVE_MISSING_DATA("/remove_missing_data"),
    UPLOAD_ERROR("/upload_error"),
    /**
     * This constant is followed by a lone semicolon on the next line, which ends the constant
     * list. A constant added here needs a comma after this one and must stay above that semicolon.
     */
    APP_RETRIEVAL_RETURN("/app_retrieval_found")
    ;

    /**
     * Holds the path exactly as passed to the constructor. Because the field is final, a
     * constant's path cannot change after class loading.
     */
    private final String pattern;

    /**
     * The argument is not checked, so two constants could be given the same path, and
     * getAllPatterns would then return that path twice.
     */
    EndPoints(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Overrides Enum.toString, which by default returns the constant name. Here
     * String.valueOf(EndPoints.SIGN_IN) gives "/sign_in_2", not "SIGN_IN"; name() still returns
     * the identifier.
     */
    @Override
    public String toString() {
        return pattern;
    }

    /**
     * Builds the list of every path, one entry per constant, with array length equal to the number
     * of constants.
     */
    public static String[] getAllPatterns() {
        // values() returns a new copy of the constants in declaration order, so the result follows
        // source order. For example, index 0 is "/authenticate" and index 1 is "/sign_in_2", and
        // inserting a constant shifts every later index.
        EndPoints[] endPoints = values();
        String[] patterns = new String[endPoints.length];
        // Reads each path through toString rather than the field directly. Both give the same
        // string here, but if toString were changed this loop would follow it.
        for (int index = 0; index < endPoints.length; index++) {
            patterns[index] = endPoints[index].toString();
        }
        // A new array is returned on every call, so a caller may modify it without affecting other
        // callers or the enum itself.
        return patterns;
    }

}
