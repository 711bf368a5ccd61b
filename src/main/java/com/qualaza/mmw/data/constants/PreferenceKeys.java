/*
 * Holds the string names under which the app's stored settings, feature switches, session state
 * and timestamps are keyed, grouped by the section headings below. Every member is a public static
 * final String set from a literal, so each is a compile-time constant that Java copies into any
 * class that reads it. Editing a value therefore takes effect only after the dependent classes are
 * recompiled. There is no state or behaviour here: callers pass these names to whatever store they
 * use, and the literal value, not the Java name, is what identifies an entry.
 */
package com.qualaza.mmw.data.constants;

/**
 * Java string comparison is case-sensitive, so values such as "first_run" and "FIRST_RUN" would be
 * two different keys. Any key rebuilt from other text must match the literal here exactly. When
 * adding a key, pick a value no other constant uses, since two constants with the same string
 * would address the same entry.
 */
public class PreferenceKeys {

    //Login Credentials//////////////////////////////////////////////////////////////////////////////
    public static final String USERNAME = "USERNAME";
    public static final String SERVER_URL = "SERVER_URL";
    /**
     * The Java name and the stored value differ here, because the entry is keyed
     * "SERVER_LIVEDB_URL". A text search for the constant name will not find that value, and
     * renaming the constant leaves the key unchanged.
     */
    public static final String SERVER_DB_URL = "SERVER_LIVEDB_URL";
    public static final String COMPANY_NAME = "COMPANY_NAME";
    public static final String COMPANY_ID = "COMPANY_ID";

    //Consolidated lists of enabled modules/features/add ons////////////////////////////////////////////////////////////
    public static final String UPDATE_LOG_INT = "UPDATE_LOG_INT";
    public static final String GPS = "GPS";
    public static final String ITINERARY = "ITINERARY";
    public static final String MESSAGE_CENTRE = "MESSAGE_CENTRE";
    @Deprecated
    public static final String SATISFACTION = "SATISFACTION";
    public static final String PORTAL_URL = "PORTAL_URL";
    /**
     * The value "LAST_DATE" is generic and carries none of the constant's wording, so a new
     * constant must not be given "LAST_DATE" as well, or both would read and write one entry.
     */
    public static final String LAST_SIGNATURE_UPLOAD_DATE = "LAST_DATE";
    public static final String ROUTES = "ROUTES";
    public static final String TIMESHEETS = "TIMESHEETS";
    public static final String NEWJOBS = "NEW_JOBS";

    public static final String USE_FREQUENCIES = "USE_FREQUENCIES";
    public static final String VC = "VC";
    public static final String CUSTOMER_VERSION = "CUSTOMER_VERSION";
    public static final String CUSTOMER_CONTACT_VERSION = "CUSTOMER_CONTACT_VERSION";
    public static final String LONE_WORKERS = "LONE_WORKERS";
    public static final String APP_VERSION_NO = "APP_VERSION_NO";
    public static final String ENABLE_SOLO_PANIC_CANCEL = "ENABLE_SOLO_PANIC_CANCEL";

    public static final String BONUS_SHIFT = "BONUS_SHIFT";
    public static final String ASSETS = "ASSETS";
    public static final String ASSETS_CREATE_ON_DEVICE = "ASSETS_CREATE_ON_DEVICE";
    public static final String ASSETS_ONLY_ALLOW_UPDATE_IN_JOB = "ASSETS_ONLY_ALLOW_UPDATE_IN_JOB";
    public static final String ALERT_LENGTH = "ALERT_LENGTH";
    public static final String NOTIFICATION_LENGTH = "NOTIFICATION_LENGTH";
    public static final String NOTIFICATION_LENGTH_REMAINING = "NOTIFICATION_LENGTH_REMAINING";
    public static final String VIBRATION_LENGTH = "VIBRATION_LENGTH";
    public static final String FORMBUTTON = "FORMBUTTON";
    public static final String FORMBUTTON_ICON = "FORMBUTTON_ICON";
    public static final String FORMBUTTON_NAVIGATION = "FORMBUTTON_NAVIGATION";
    public static final String ATTACHMENTS_ON_DEVICE = "ATTACHMENTS_ON_DEVICE";
    public static final String SEARCH_JOBS_BY_CUSTOMER = "SEARCH_JOBS_BY_CUSTOMER";
    public static final String ROUTE_OPTIMISATION = "ROUTE_OPTIMISATION";
    public static final String ROUTE_SELECTION_METHOD = "ROUTE_SELECTION_METHOD";

    //Operational wide settings always check for a default/fallback!!////////////////////////////////////////////////////

    public static final String CURRENT_SORT = "existingSort";
    public static final String CURRENT_SORT_DIR = "existingDirection";

    //Job Checks etc////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String BULK_COMPLETE = "BULK_COMPLETE";
    public static final String BULK_COMPLETE_SIGNATURE = "BULK_COMPLETE_SIGNATURE";
    public static final String BULK_FAIL_JOBS = "BULK_FAIL_JOBS";
    public static final String YESTERDAYS_JOB_TAB = "YESTERDAYS_JOB_TAB";
    public static final String FIX_JOB_ORDER = "FIX_JOB_ORDER";
    public static final String DEFAULT_JOB_ORDER = "DEFAULT_JOB_ORDER";
    public static final String JOB_COUNT = "JOB_COUNT";
    public static final String ALLOW_UNASSIGNED_JOB = "ALLOW_UNASSIGNED_JOB";
    public static final String ASSETS_ADD_CUSTOMER = "ASSETS_ADD_CUSTOMER";
    public static final String COMPLETED_JOB_EXPORT = "COMPLETED_JOB_EXPORT";
    public static final String CREATE_JOB = "CREATE_JOB";
    public static final String CREATE_JOB_FORCE_CUSTOMER = "CREATE_JOB_FORCE_CUSTOMER";

    //User Settings/////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String VEHICLE_QUESTION_CHECK_NA = "VEHICLE_QUESTION_CHECK_NA";
    public static final String ALLOW_MOBILE_EDITING = "ALLOW_MOBILE_EDITING";

    //Vehicle Settings//////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String VEHICLE_ID = "VEHICLE_ID";
    public static final String VEHICLE_DAMAGE_SHEET_ID = "VEHICLE_DAMAGE_SHEET_ID";
    public static final String VERIFY_DAMAGE_SHEET = "VERIFY_DAMAGE_SHEET";
    public static final String CURRENT_GENERAL_CHECK = "CURRENT_GENERAL_CHECK";
    /**
     * The four general-check keys drop the word GENERAL from their values, for example
     * "FINISH_CHECK_LAST_CHECKEDOUT". A search for GENERAL_CHECK in stored keys will therefore
     * miss them, although CURRENT_GENERAL_CHECK keeps the word.
     */
    public static final String FINISH_GENERAL_CHECK_CHECKEDOUT = "FINISH_CHECK_LAST_CHECKEDOUT";
    public static final String FINISH_GENERAL_CHECK_EXPORT = "FINISH_CHECK_LAST_EXPORT";
    public static final String START_GENERAL_CHECK_CHECKEDOUT = "START_CHECK_LAST_CHECKEDOUT";
    public static final String START_GENERAL_CHECK_EXPORT = "START_CHECK_LAST_EXPORT";
    public static final String NEED_CHECK_OUT = "NEED_CHECK_OUT";
    public static final String VEHICLE_LAST_CHECKEDIN = "VEHICLE_LAST_CHECKEDIN";
    public static final String VEHICLE_LAST_CHECKEDOUT = "VEHICLE_LAST_CHECKEDOUT";
    public static final String VEHICLE_CHECK_DISCLAIMER = "VEHICLE_CHECK_DISCLAIMER";
    public static final String VEHICLE_CHECK_EXPIRY = "VEHICLE_CHECK_EXPIRY";
    /**
     * CHECK_EXPIRY and VEHICLE_CHECK_EXPIRY are different strings, so they name separate entries,
     * and neither one aliases the other.
     */
    public static final String CHECK_EXPIRY = "CHECK_EXPIRY";
    public static final String VEHICLE_REQUIRES_CHECK = "VEHICLE_REQUIRES_CHECK";
    public static final String STARTCHECK_REQUIRES_CHECK = "STARTCHECK_REQUIRES_CHECK";
    public static final String SINGLE_CHECK_PER_DAY = "SINGLE_CHECK_PER_DAY";
    public static final String ALLOW_ANYTIME_CHECKS = "ALLOW_ANYTIME_CHECKS";

    public static final String LAST_KNOWN_VEHICLE_ID = "LAST_KNOWN_VEHICLE_ID";
    public static final String REMEMBER_VEHICLE_REG = "REMEMBER_VEHICLE_REG";
    public static final String LAST_MILEAGE = "LAST_MILEAGE";
    public static final String SKIP_MILEAGE_VALIDATION = "SKIP_MILEAGE_VALIDATION";

    //Check List Settings
    public static final String CUSTOM_FORMS = "CUSTOM_FORMS";

    //Shared Forms/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String EXPORT_COMPLETED_FORMS = "export_completed_forms";
    public static final String FORM_VIEW_ONLY_MODE = "FORM_VIEW_ONLY_MODE";
    public static final String CAPTURE_GOOGLE_TRAVEL_DATA = "CAPTURE_GOOGLE_TRAVEL_DATA";
    public static final String SHARED_FORM_COUNT = "SHARED_FORM_COUNT";

    //User Info////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String LOGIN_USERNAME = "LOGIN_USERNAME";
    /**
     * The value is "USER_HAS_PUSH_ON", without the extra M that appears in the constant name.
     */
    public static final String USER_HAS_MPUSH_ON = "USER_HAS_PUSH_ON";

    //User Work Time///////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String USER_WORK_TIME_ID = "USER_WORK_TIME_ID";

    //Session state////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String LOGGED_IN = "LOGGED_IN";
    public static final String SIGNED_OUT = "SIGNED_OUT";
    public static final String FAIL_JOBS_SIGN_OUT = "FAIL_JOBS_SIGN_OUT";
    public static final String USER_CLOCKED_IN_TIME = "USER_CLOCKED_IN_TIME";
    public static final String USER_TRAVEL_TIME = "USER_TRAVEL_TIME";
    public static final String USER_BREAK_TIME = "USER_BREAK_TIME";
    public static final String SESSION_ID = "SESSION_ID";
    /**
     * The value is the shorter "BLUETOOTH_MAC", so the word SCANNER appears only in the Java name.
     */
    public static final String BLUETOOTH_SCANNER_MAC = "BLUETOOTH_MAC";
    public static final String SENT_DEVICE_INFO_DATE = "device_info_date";

    //Used for Checking Operational state - lists of locally stored permissions/available features //////////////////////
    public static final String COMPANY_TYPE = "company_type";
    @Deprecated
    public static final String FORCE_ADD_ITEM = "FORCE_ADD_ITEM";
    @Deprecated
    public static final String FORCE_PART_SELECTION = "FORCE_PART_SELECTION";
    @Deprecated
    public static final String FORCE_JOB_PHOTO_CAPTURE = "FORCE_JOB_PHOTO_CAPTURE";

    //Device Security stuff////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String DENY_SIGN_OUT_MESSAGES = "DENY_SIGN_OUT_MESSAGES";
    /**
     * Both of these values are lower snake case, and "secondary_address" shares no wording with
     * the constant name FIRST_SECONDARYADD.
     */
    public static final String FIRST_RUN_APP = "first_run";
    public static final String FIRST_SECONDARYADD = "secondary_address";
    public static final String OVERRIDE_SILENT = "OVERRIDE_SILENT";

    //Jobs And Messaging - list Filters etc //////////////////////////////////////////////////////////////////////////////////
    public static final String JOBS_ROUTE_OPTIMISED_DATE = "optimised_date";
    public static final String JOBS_OPTIMISED_ROUTE = "optimised_route";
    public static final String JOBS_OPT_DESTINATION_DETAILS = "optimised_dest_dets";
    public static final String UNLOCK_TODAY_JOBS = "UNLOCK_TODAY_JOBS";
    /**
     * The value "UNASSIGNED_JOBS_ON_DEVICE" differs from the name. It is also separate from
     * ALLOW_UNASSIGNED_JOB and UNASSIGNED_JOB_OPTION, which are their own keys.
     */
    public static final String UNASSIGNED_JOBS = "UNASSIGNED_JOBS_ON_DEVICE";
    public static final String UNASSIGNED_JOB_OPTION = "UNASSIGNED_JOB_OPTION";
    public static final String SORT_OPTIONS = "SORT_OPTIONS";
    /**
     * SORT_OPTIONS and this constant differ in both wording and case ("SORT_OPTIONS" and
     * "available_sort_options"), so they hold separate entries.
     */
    public static final String AVAILABLE_SORT_OPTIONS = "available_sort_options";
    public static final String DEVICE_JOB_COUNT = "DEVICE_JOB_COUNT";
    public static final String TODAY_JOB_COUNT = "TODAY_JOB_COUNT";
    public static final String MESSAGE_COUNT_DATE = "MESSAGE_COUNT_DATE";
    public static final String MESSAGE_CENTER_COUNT = "MESSAGE_CENTER_COUNT";
    /**
     * The value ends in a lower-case k, exactly as the constant name does. Because matching is
     * case-sensitive, "COMPLETE_JOB_DATE_CHECK" would be a different key.
     */
    public static final String COMPLETE_JOB_DATE_CHECk = "COMPLETE_JOB_DATE_CHECk";
    public static final String DEFAULT_COMPLETED_FORM_ORDER = "default_completed_form_order";
    public static final String VIEW_COMPLETED_FORMS = "VIEW_COMPLETED_FORMS";
    public static final String VIEW_COMPLETED_JOBS = "VIEW_COMPLETED_JOBS";
    /**
     * The value is camelCase ("restrictItemsToUserBranch"), one of the few keys in that style.
     */
    public static final String RESTRICT_ITEMS_TO_USER_BRANCH = "restrictItemsToUserBranch";
    public static final String SHOW_FUTURE_JOBS = "SHOW_FUTURE_JOBS";
    public static final String SHOW_CREATE_DATE = "SHOW_CREATE_DATE";
    public static final String AUTOFILL_CUSTOMERS = "AUTOFILL_CUSTOMERS";
    public static final String JOB_CALENDAR = "JOB_CALENDAR";
    public static final String PROJECT_NAME_JOB_CREATION = "PROJECT_NAME_JOB_CREATION";

    //Generic Settings //////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String SHOW_SIGN_OUT_MENU = "SHOW_SIGN_OUT_MENU";
    public static final String SIGN_OUT_MENU_OBJECT = "SIGN_OUT_MENU_OBJECT";
    public static final String BRANCH_NAME = "BRANCH_NAME";
    public static final String SHOW_MESSAGE_COUNT_JOBSLIST = "SHOW_MESSAGE_COUNT_JOBSLIST";
    public static final String HELPBUTTON = "HELPBUTTON";
    public static final String HELPBUTTON_APP = "HELPBUTTON_APP";
    public static final String CHECK_IN_INTERVAL = "CHECK_IN_INTERVAL";
    public static final String PRE_ALERT_CHECK_IN_INTERVAL = "PRE_ALERT_CHECK_IN_INTERVAL";

    //Updating Intervals & auto refresh etc ////////////////////////////////////////////////////////////////////////////
    public static final String LAST_SENT_LOCATION_AT = "last_sent_at";
    /**
     * The value is plural ("DOWNLOAD_ASSETS_INTERVAL") where the name is singular. It is also
     * distinct from DOWNLOAD_ASSETS further down.
     */
    public static final String DOWNLOAD_ASSET_INTERVAL = "DOWNLOAD_ASSETS_INTERVAL";
    /**
     * All three GPS tracking values drop the word TRACKING. "GPS_INTERVAL" is a prefix of the
     * other two values, but each key is the whole string, so the three entries do not overlap.
     */
    public static final String GPS_TRACKING_INTERVAL_RUNNING = "GPS_INTERVAL_RUNNING";
    public static final String GPS_TRACKING_INTERVAL = "GPS_INTERVAL";
    public static final String GPS_TRACKING_INTERVAL_LAST_SENT = "GPS_INTERVAL_LAST_SENT";

    //Auto Purging and Checking///////////////////////////////
    public static final String LAST_EXPORT_PURGE = "LAST_EXPORT_PURGE";
    public static final String FORMS_INCOMPLETE_PURGE = "FORMS_INCOMPLETE_PURGE";
    /**
     * The value is "MISSING_JOBS_DATE", without the LAST_SENT wording of the name.
     */
    public static final String LAST_SENT_MISSING_JOBS_DATE = "MISSING_JOBS_DATE";

    //Job Specific Fields//////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String SHOW_FAILABLE_PRE_SIGNOUT = "SHOW_FAILABLE_PRE_SIGNOUT";
    public static final String JOBS_ALWAYS_UNLOCKED = "JOBS_ALWAYS_UNLOCKED";

    //Updates, alerts and reminders////////////////////////////////////////////////////////////////////////////////////////////
    public static final String LAST_UPDATED = "LAST_UPDATED";
    public static final String LAST_MEMORY_ALERT = "LAST_MEMORY_ALERT";
    /**
     * This value is lower case while ALREADY_SEEN_LONE_WORKERS_REMIND on the next line is upper
     * case, so the two reminder keys follow different casing.
     */
    public static final String LONE_WORKER_REMINDER_ONLY_ASK_ONCE = "lone_worker_reminder_only_ask_once";
    public static final String ALREADY_SEEN_LONE_WORKERS_REMIND = "ALREADY_SEEN_LONE_WORKERS_REMIND";
    public static final String AWS_LOGGING = "AWS_LOGGING";
    /**
     * The value is lower snake case ("version_alert_date").
     */
    public static final String VERSION_ALERT_DATE = "version_alert_date";

    //Config///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String DOWNLOAD_USERS_LIST = "DOWNLOAD_USERS_LIST";
    public static final String DOWNLOAD_VEHICLE_LIST = "DOWNLOAD_VEHICLE_LIST";
    public static final String ALLOW_UNASSIGN_JOBS_BEFORE_FINISH_DAY = "ALLOW_UNASSIGN_JOBS_BEFORE_FINISH_DAY";
    public static final String FORCE_JOB_COMPLETION_BEFORE_FINISH_DAY = "FORCE_JOB_COMPLETION_BEFORE_FINISH_DAY";
    public static final String DOWNLOAD_ASSETS = "DOWNLOAD_ASSETS";
    public static final String DOWNLOAD_CUSTOMERS = "DOWNLOAD_CUSTOMERS";
    public static final String DOWNLOAD_ATTACHMENTS = "DOWNLOAD_ATTACHMENTS";
    public static final String DOWNLOAD_SUBSCRIPTION_LIST = "DOWNLOAD_SUBSCRIPTION_LIST";

    //Items catalogue///////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String ITEMS_CATALOG = "ITEMS_CATALOG";
    public static final String CATALOGUE_VERSION = "CATALOGUE_VERSION";

    //Clock in/////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String CLOCK_IN = "clock_in";
    public static final String CLOCK_IN_OUT_NOTES = "clock_in_notes";
    public static final String CLOCK_IN_OUT_NOTES_REQUIRED = "clock_in_notes_required";

    //Asset settings////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String ASSETS_FORCE_PHOTO = "ASSETS_FORCE_PHOTO";
    public static final String ASSETS_FORCE_SCAN = "ASSETS_FORCE_SCAN";

    //Breaks, drop offs and checks////////////////////////////////////////////////////////////////////////////////////////
    public static final String BREAKS = "breaks";

    public static final String DROP_OFFS = "DROP_OFFS";

    public static final String BREAK_ENABLED = "break_enabled";
    public static final String BREAK_TIME = "break_time";

    public static final String WORKING_TIME_DIRECTIVE = "WORKING_TIME_DIRECTIVE";

    public static final String FORCE_CHECK_IN = "FORCE_CHECK_IN";
    public static final String FORCE_CHECK_OUT = "FORCE_CHECK_OUT";
    public static final String FORCE_DAILYCHECK_FINISH = "FORCE_DAILYCHECK_FINISH";
    public static final String FORCE_DAILYCHECK_START = "FORCE_DAILYCHECK_START";
    /**
     * The constant name is plural, but its value is the singular "CUSTOM_CHECK".
     */
    public static final String CUSTOM_CHECKS = "CUSTOM_CHECK";
    //Forced items////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String FORCE_PHOTO = "FORCE_PHOTO";
    public static final String FORCE_VIDEO = "FORCE_VIDEO";
    public static final String FORCE_JOB_COMPLETION_CHECK = "FORCE_JOB_COMPLETION_CHECK";
}
