/*
 * Collects shared constants for the app: a regex for pulling out bracketed text, string keys under
 * which screens store and read values, integer request and icon codes, type tags for photos,
 * videos and forms, workflow names, date patterns and package prefixes. The class has no methods
 * and no mutable state, and every field is static and final. The primitive and String fields are
 * compile-time constants, which javac copies into each class that reads them, so a changed value
 * only takes effect in classes that are recompiled. The Pattern, Double and Integer fields are
 * ordinary static fields read at run time.
 */
package com.qualaza.mmw.data.constants.general;

import java.util.regex.Pattern;

public class MMWCommon {
    /**
     * Finds the text between a '(' and the nearest following ')'. The lazy .*? stops at the first
     * closing bracket, and DOTALL lets the match cross line breaks. For "Boiler (Main) and
     * (Spare)", successive find() calls give group 1 as "Main" and then "Spare", and for "(a\nb)"
     * it gives "a\nb". Nesting is not balanced, so "((x))" yields "(x". With no brackets find()
     * returns false, and "()" yields an empty group.
     */
    public static final Pattern TEXT_IN_BRACKETS_PATTERN = Pattern.compile("\\((.*?)\\)", Pattern.DOTALL);


    /**
     * A bare line feed, not the platform line separator, so text joined with it splits back on
     * "\n" on every platform.
     */
    public static final String NEW_LINE = "\n";

    /**
     * Tags naming the kind of photo. They are plain strings, so they must match exactly, including
     * case, wherever they are compared with equals.
     */
    public static final String CHECKLIST_PHOTO = "checklist";
    public static final String CHECKLIST_QUESTION_PHOTO = "checklist_question";
    public static final String CHECKLIST_FAIL_QUESTION_PHOTO = "fail_checklist_question";
    /**
     * Holds the same text as ITEM_CHECKLIST below, so either constant produces or matches the same
     * key.
     */
    public static final String ITEM_CHECKLIST_PHOTO = "item_checklist";
    public static final String ITEM_CHECKLIST_QUESTION_PHOTO = "item_checklist_question";
    public static final String DYNAMIC_LIST_CHECKLIST_PHOTO = "dynamic_list_checklist";
    public static final String DYNAMIC_LIST_CHECKLIST_QUESTION_PHOTO = "dynamic_list_checklist_question";
    /**
     * Unlike the other photo tags this value is upper case, so a lower-case "asset_photo" is not
     * equal to it.
     */
    public static final String ASSET_PHOTO = "ASSET_PHOTO";

    public static final String EXPORTS = "exports";
    public static final String FORMS = "forms";
    public static final String LOGS = "logs";
    public static final String JOBS = "jobs";
    public static final String sIGNATURES = "signatures";

    /**
     * Short answer codes. RADIOGROUP_INDEX_YES, _NO and _NA further down use the same Yes, No, N/A
     * order as positions 0, 1 and 2.
     */
    public final static String NO = "N";
    public final static String YES = "Y";
    public final static String NA = "NA";

    /**
     * Keys for values passed between screens. A value stored under one key can only be read back
     * with the identical string, so changing any of these texts splits writers and readers that
     * use different builds.
     */
    public final static String INTENT_KEY_ASSETS_MODE = "assets_mode";
    /**
     * Same string as CURRENT_JOB_ID, so the two constants address one and the same entry.
     */
    public final static String INTENT_KEY_JOB_ID = "job_id";
    public final static String INTENT_KEY_JOB = "job";
    public static final String INTENT_KEY_RTA = "rtaReport";
    public static final String INTENT_KEY_VEHICLE_CHECKS = "vcReport";
    public static final String INTENT_KEY_POST_JOB_CHECKS = "postJobChecks";
    public static final String INTENT_KEY_PRE_JOB_CHECKS = "preJobChecks";

    public static final String INTENT_KEY_TEMPLATE = "template";
    public final static String INTENT_KEY_OPENED_FROM = "opened_from";
    /**
     * The add key ends in lower case ("JOB_ASSET_add") while the edit key is all upper case, so
     * they are distinct strings and cannot be swapped.
     */
    public static final String INTENT_KEY_JOB_ASSET_ADD = "JOB_ASSET_add";
    public static final String INTENT_KEY_JOB_ASSET_EDIT = "JOB_ASSET_EDIT";
    /**
     * "asset" is also the value of TYPE_ASSET, and INTENT_KEY_ASSET_ID below shares "asset_id"
     * with ASSET_ID.
     */
    public final static String INTENT_KEY_ASSET = "asset";
    public final static String INTENT_KEY_ASSET_ID = "asset_id";

    public static final String INTENT_KEY_RESQ_ITEM = "RESQ_ITEM";


    public static final String INTENT_KEY_CUSTOMER_ID = "customer_id";
    public static final String INTENT_KEY_PROJECT_ID = "project_id";
    /**
     * Same text as CURRENT_FORM_ID.
     */
    public static final String INTENT_KEY_FORM_ID = "form_id";

    public static final String INTENT_KEY_PROJ_ATTACHMENTS = "project_attachments";

    public static final String INTENT_KEY_CUST_ATTACHMENTS = "customer_attachments";

    public static final String INTENT_KEY_HIST_ATTACHMENTS = "site_history_attachments";

    public static final String INTENT_MENU_VIEW = "view_from_menu";
    public static final String INTENT_OBJECT_ID = "object_id";

    /**
     * Integer codes, most of them in the run 2000 to 2056. Before adding one, check the values
     * already used here: two constants with equal values cannot both be case labels in one switch,
     * because Java rejects duplicate labels.
     */
    public final static int INTENT_CODE_QUIT = 2000;
    /**
     * Declared among the request codes but set to 100, well below their run.
     */
    public final static int ICON_CODE_RTA = 100;
    public final static int INTENT_CODE_RTA = 2001;
    public final static int INTENT_CODE_RESQ_VIEWER = 2002;
    public final static int INTENT_CODE_JOB = 2003;
    public final static int INTENT_CODE_JOB_PARTS = 2004;
    public final static int INTENT_CODE_JOB_PARTS_ADD = 2005;
    public final static int INTENT_CODE_BREAK = 2006;
    public final static int INTENT_CODE_VIEW_VEHICLE_CHECKS = 2007;
    public final static int INTENT_CODE_EXIT = 2008;
    public final static int INTENT_CODE_JOB_HOLD = 2009;
    public final static int INTENT_CODE_GET_JOBS = 2010;
    public final static int INTENT_CODE_ABOUT = 2011;
    public final static int INTENT_CODE_FINISH_DAY = 2012;

    public final static int INTENT_CODE_CREATE_JOB = 2013;
    public final static int INTENT_CODE_FAULT = 2014;
    public final static int INTENT_CODE_APPLIANCE = 2015;
    public final static int INTENT_CODE_EDIT_APPLIANCE = 2016;
    public final static int INTENT_CODE_EDIT_FAULT = 2017;
    public final static int INTENT_CODE_APPLIANCE_FAULT = 2018;
    public final static int INTENT_CODE_ITEM_NOTES = 2019;
    public final static int INTENT_CODE_GS_VIEW_OWNER = 2020;
    public final static int INTENT_CODE_ADD_ITEM = 2021;
    public final static int INTENT_CODE_DROP_OFFS = 2022;
    public final static int INTENT_CODE_ATTACHMENT = 2023;
    public final static int INTENT_CODE_ATTACHMENTS = 2024;
    public final static int INTENT_CODE_BULK_FAIL = 2025;
    public final static int INTENT_CODE_HOME = 2026;
    public final static int INTENT_CODE_ASSETS = 2027;
    public final static int INTENT_CODE_CATALOGUE_UPDATE = 2028;
    public final static int INTENT_CODE_JOB_ASSETS = 2030;
    public final static int INTENT_CODE_JOB_ASSETS_ADD = 2031;

    public final static int INTENT_CODE_ROUTE = 2033;
    public final static int INTENT_CODE_ITINERARY = 2034;
    public final static int INTENT_CODE_VEHICLE_CHECK_IN = 2035;
    public final static int INTENT_CODE_VEHICLE_CHECK_OUT = 2036;
    public final static int INTENT_CODE_VEHICLE_CHECKS = 2037;
    public final static int INTENT_CODE_BULK_UNASSIGN_JOBS = 2038;
    public final static int INTENT_CODE_SIGN_OUT_MENU = 2039;
    public final static int INTENT_CODE_SIGN_OUT_BULK_FAIL = 2040;
    public final static int INTENT_CODE_JOB_LOCATION = 2041;
    public final static int INTENT_CODE_PHOTO_MANAGER = 2042;
    public final static int INTENT_CODE_VIEW_EDIT_PHOTO = 2043;
    public final static int INTENT_CODE_VIEW_PHOTO_SAVED = 2044;
    public final static int INTENT_CODE_VIEW_PHOTO_DELETED = 2045;
    public final static int INTENT_CODE_VIEW_DATABASE_DEBUGGER = 2046;
    public final static int INTENT_CODE_SIGNATURE_MANAGER = 2047;
    public final static int INTENT_CODE_TASK_MANAGER = 2048;
    public final static int INTENT_CODE_PUSH_NOTIFICATIONS = 2049;
    public final static int INTENT_CODE_MESSAGE_CENTER = 2050;
    public final static int INTENT_CODE_VIDEO_MANAGER = 2051;
    public final static int INTENT_CODE_LONE_WORKERS = 2051;
    public final static int INTENT_CODE_USER_PROFILE = 2053;
    /**
     * These two sit at 2138 and 2139, outside the run of their neighbours.
     */
    public final static int INTENT_CODE_BULK_TIMESHEET = 2138;
    public final static int INTENT_CODE_SIGN_OUT_BULK_TIMESHEET = 2139;
    public final static int INTENT_CODE_CREATE_JOB_MENU = 2040;
    public final static int INTENT_CODE_SETTINGS = 2054;
    public final static int INTENT_CODE_TIMESHEET = 2055;
    public final static int INTENT_CODE_HELPLINE = 2056;
    public final static int INTENT_CODE_ASSET_SCAN = 2038;

    /**
     * Numeric icon codes. Their numbers are in no order and do not follow the request codes above.
     */
    public final static int ICON_CODE_ASSETS = 39;
    public final static int ICON_CODE_ROUTES = 23;
    public final static int ICON_CODE_TIMESHEET = 22;
    public final static int ICON_CODE_CREATE_JOB = 315;
    public final static int ICON_CODE_CUSTOM_FORMS = 55;
    public final static int ICON_CODE_CUSTOM_LONE_WORKERS = 276;
    public final static int ICON_CODE_SETTINGS = 18;
    public final static int ICON_CODE_SIGN_OUT = 131;
    public final static int ICON_CODE_CLOCK_IN = 31;
    public final static int ICON_CODE_BREAK = 217;
    public final static int ICON_CODE_MESSAGE_CENTRE = 27;
    public static final int ICON_CODE_PUSH_NOTIFICATION = 210;
    public final static int ICON_CODE_USER_PROFILE = 7;
    public final static int ICON_CODE_ATTACHMENTS = 211;
    /**
     * ICON_CODE_VC, ICON_CODE_VEHICLE_CHECK_IN and ICON_CODE_VEHICLE_CHECK_OUT all hold 184, so
     * anything keyed on the number treats the three alike.
     */
    public final static int ICON_CODE_VC = 184;
    public final static int ICON_CODE_VEHICLE_CHECK_IN = 184;
    public final static int ICON_CODE_VEHICLE_CHECK_OUT = 184;
    public final static int ICON_CODE_CHECKS = 299;
    public static final int ICON_CODE_WASTE_DISPOSAL = 19;
    public final static int ICON_CODE_ON_HOLD = 72;
    public final static int ICON_CODE_SKIP = 75;
    public final static int ICON_CODE_UPDATE_CUSTOMERS = 168;
    public final static int ICON_CODE_CANCEL = 13;
    /**
     * Holds 31, the same number as ICON_CODE_CLOCK_IN.
     */
    public final static int ICON_CODE_ITINERARY = 31;
    public final static int ICON_CODE_HELPINE = 239;
    public final static int ICON_CODE_BUG = 357;

    public final static int ICON_CODE_JOB_DETAILS = 178;
    public static final int ICON_CODE_UPDATE_CATALOGUE = 117;

    public final static String ATTACHMENTS = "attachments";

    /**
     * ASSET_ID and CURRENT_JOB_ID repeat the texts of INTENT_KEY_ASSET_ID and INTENT_KEY_JOB_ID,
     * so either name reaches the same entry.
     */
    public final static String ASSET_ID = "asset_id";
    public final static String CURRENT_JOB_ID = "job_id";

    public final static String DIRECTION = "direction";

    /**
     * These hold setting names, not limits. For example, MIN_PHOTOS is the text "min_photos", not
     * a number.
     */
    public final static String MIN_PHOTOS = "min_photos";
    public final static String MIN_ITEM_PHOTOS = "min_item_photos";
    public final static String MIN_VIDEOS = "min_videos";
    public static final String MIN_PART_VIDEOS = "min_part_videos";
    public final static String MIN_ITEM_VIDEOS = "min_item_videos";
    public final static String MIN_ASSETS = "min_assets";
    public final static String MIN_PARTS = "min_parts";
    public final static String MIN_PART_PHOTOS = "min_part_photos";
    public final static String MIN_ITEMS = "min_items";
    public final static String MESSAGE_ID = "MESSAGE_ID";

    public final static String SCREEN_ATTRIBUTES = "screen_attributes";
    public final static String SCREEN_CAME_FROM = "screen_came_from";
    public static final String SCREEN_COMPLETE = "SCREEN_COMPLETE";

    public final static String CHECKLIST_BARCODE = "checklist_barcode";
    /**
     * FAIL_JOB and FAIL_JOB_ITEM further down both hold "fail_job", so they name the same entry.
     */
    public final static String FAIL_JOB = "fail_job";
    /**
     * A file name with its extension, not a key.
     */
    public static final String FAIL_JOB_XML_FILE = "failjob.xml";

    public final static String NAVIGATION = "navigation";

    public static final String FROM_TASK = "from_task";
    public static final String INIT_JOB = "init_job";
    public static final String FAIL_JOB_ITEM = "fail_job";
    public static final String UNASSIGNED_JOB = "unassigned_job";

    /**
     * DAMAGE_SHEET has the same text as DAMAGE_SHEET_PHOTO.
     */
    public static final String DAMAGE_CHECKLIST = "damage_checklist";
    public static final String ASSET_CHECKLIST = "asset_checklist";
    public static final String DAMAGE_SHEET = "damage_sheet";

    public static final String ASSET_ATTACHMENT = "asset_attachments";

    public static final String BULK_SIGNATURE_CAPTURE = "bulk_capture";
    public static final String DEFAULT_SIGNATURE_CAPTURE = "default_signature_capture";
    public static final String SECONDARY_USER_CAPTURE = "secondary_user";
    public static final String GALLERY_INTENT_PHOTO_UUID = "gallery_intent_photo_uuid";
    public static final String MISSING_JOBS_DATE = "missing_jobs_Date";
    public static final String SCREEN_TO_RETURN_TO = "screen_to_return_to";
    public static final String WORKFLOW_TO_RETURN_TO = "workflow_to_return_to";

    /**
     * Workflow identifiers. Several values differ from their names: TODAY_WORKFLOW is "WORKFLOW",
     * COMPLETED_WORKFLOW is "COMPLETED" and OPTIMISED_PORT_WORK is "OPTIMISED_PORTAL_WORKFLOW".
     * Code must therefore go through the constants rather than spell out the name.
     */
    public static final String UNASSIGNED_WORKFLOW = "UNASSIGNED_JOBS";
    public static final String TODAY_WORKFLOW = "WORKFLOW";
    public static final String YESTERDAY_WORKFLOW = "YESTERDAY_WORKFLOW";
    public static final String TOMORROW_WORKFLOW = "TOMORROW_WORKFLOW";
    public static final String OPTIMISED_WORKFLOW = "OPTIMISED_WORKFLOW";
    public static final String OPTIMISED_PORT_WORK = "OPTIMISED_PORTAL_WORKFLOW";
    public static final String NEXT_7_WORKFLOW = "NEXT_7_WORKFLOW";
    public static final String NEXT_30_WORKFLOW = "NEXT_30_WORKFLOW";
    public static final String PAST_WORKFLOW = "PAST_WORKFLOW";
    public static final String COMPLETED_WORKFLOW = "COMPLETED";
    public static final String IS_FAILED_WORKFLOW = "IS_FAILED_WORKFLOW";
    public static final String IS_FAIL_SUBWORKFLOW = "is_fail_subworkflow";
    public static final String RETURN_TO_TARGET_DYNAMICLIST = "RETURN_TO_TARGET_DYNAMICLIST";
    /**
     * The values say SPECIFIC where the names say TARGET, and only the values count when strings
     * are compared.
     */
    public static final String RETURN_TO_TARGET_WORKFLOW = "RETURN_TO_SPECIFIC_WORKFLOW";
    public static final String RETURN_TO_TARGET_SCREEN = "RETURN_TO_SPECIFIC_SCREEN";

    public static final String CURRENT_FORM_ID = "form_id";
    public static final String SCREEN_TO_RETURN_TASK = "screen_to_return_from_task";
    public static final String FROM_TASK_MANAGER = "FROM_TASK_MANAGER";
    public static final String SCREEN_MULTI_PANEL = "screen_multi_panel";
    /**
     * WORKFLOW_TYPE holds "WORKFLOW_TYPE", while WORKFLOW_TYPE_KEY further down holds "type".
     * Despite the similar names they are separate keys.
     */
    public static final String WORKFLOW_KEY = "WORKFLOW_KEY";
    public static final String WORKFLOW_TYPE = "WORKFLOW_TYPE";

    public static final String SUB_WORKFLOW_ID = "SUB_WORKFLOW_ID";
    public final static String DAMAGE_POINTS_UUID = "damage_points_uuid";
    public final static String DAMAGE_LIST_KEY = "damage_list_key";
    public final static String CURRENT_SUBWORKFLOW_KEY = "current_subworkflow_key";
    public static final String FORM_FOLDER_ID = "form_folder_id";
    public static final String FORM_FOLDER_NAME = "form_folder_name";
    public static final String FORM_TYPE = "form_type";
    public static final String FORM_WORKFLOW_ID = "form_workflow_id";
    public static final String FORM_WORKFLOW_VERSION = "form_workflow_version";
    public static final String SUBWORKFLOW_TO_RETURN_TASK = "subworkflow_to_return_from_task";
    public static final String IS_CONTINUE = "is_continue";

    /**
     * Names of video settings. MAX_VIDEO_LENGTH is declared further down, and DEFAULT_VIDEO_LENGTH
     * holds a default value of 60.0.
     */
    public final static String MIN_VIDEO_LENGTH = "min_video_length";
    public final static String VIDEO_COMPRESSION = "video_compression";
    public static final String CURRENT_SCREEN_ID = "CURRENT_SCREEN_ID";

    public static final String PREVIOUS_WORKFLOW_KEY = "PREVIOUS_WORKFLOW_KEY";
    public static final String PREVIOUS_WORKFLOW_TYPE = "PREVIOUS_WORKFLOW_TYPE";
    public static final String PREVIOUS_WORKFLOW_SCREEN = "PREVIOUS_WORKFLOW_SCREEN";
    public static final String WORKFLOW_LISTENER = "workflow_listener";
    public static final String EMPTY_SELECTION = "empty_selection";
    public static final String WORKFLOW_OBJECT = "WORKFLOW_OBJECT";

    public static final String SUBWORKFLOW_NAVIGATION = "SUBWORKFLOW_NAVIGATION";
    public static final String TASK_NAVIGATION = "TASK_NAVIGATION";
    public static final String MAX_VIDEO_LENGTH = "max_video_length";
    public static final String TASK_ID = "TASK_ID";
    public static final String TASKS = "task_manager";
    public static final String CURRENT_SCREEN_COMPLETE = "CURRENT_SCREEN_COMPLETE";
    public static final String PHOTO_MANAGER = "photo_manager";
    public static final String PHOTO_MANAGER_OBJECT = "PHOTO_MANAGER_OBJECT";

    public static final String VIDEO_MANAGER_OBJECT = "VIDEO_MANAGER_OBJECT";

    public static final String SIGNATURE_MANAGER_OBJECT = "SIGNATURE_MANAGER_OBJECT";

    public static final String SHOW_SATISFACTION = "satisfaction";

    public static final String CHECKLIST_RETURN = "checklist_return";

    public static final String DISCLAIMER = "disclaimer";
    public static final String DROPDOWN_MENU = "dropdown_menu";
    public static final String STREAMLINED_UI = "streamlined_ui";

    /**
     * Type tags. TYPE_ITEM_PHOTO and TYPE_PART_PHOTO hold just "item" and "part", and TYPE_ASSET
     * equals INTENT_KEY_ASSET.
     */
    public static final String TYPE_JOB_PHOTO = "job_photo";
    public static final String TYPE_JOB_VIDEO = "job_video";
    public static final String TYPE_JOB_FAULT = "job_fault";
    public static final String TYPE_JOB_FAIL = "job_fail";
    public static final String TYPE_ITEM_PHOTO = "item";
    public static final String TYPE_ASSET = "asset";
    public static final String TYPE_PART_PHOTO = "part";
    public static final String TYPE_PRE_JOB = "pre_job";
    public static final String TYPE_POST_JOB = "post_job";
    public static final String TYPE_SAFETY_CHECK = "safety_check";
    public static final String TYPE_CONTROL_PHOTO = "control_measure_photo";

    public static final String TYPE_RTA = "rta";
    public static final String NEAR_MISS = "near_miss";
    public static final String OTHER = "other";

    public static final String SIGNATURE_TYPE = "signature_type";

    /**
     * TYPE_REPAIR, TYPE_PODC and TYPE_GAS_SAFE hold 0, 1 and 2, the same numbers as the first
     * three COMPANY_TYPE constants, so values from either set compare equal.
     */
    public final static int TYPE_REPAIR = 0;
    public final static int TYPE_PODC = 1;
    public final static int TYPE_GAS_SAFE = 2;
    public final static int COMPANY_TYPE_REPAIR = 0;
    public final static int COMPANY_TYPE_PODC = 1;
    public final static int COMPANY_TYPE_GAS_SAFE = 2;
    /**
     * COMPANY_TYPE_ANY follows directly at 3, while the next two jump to 99 and 100.
     */
    public final static int COMPANY_TYPE_ANY = 3;
    public final static int COMPANY_TYPE_14_2 = 99;
    public final static int COMPANY_TYPE_15_4 = 100;

    /**
     * The first three are relative fragments meant to be joined to a base package, while the last
     * three are full package prefixes ending in a dot, so a class simple name can be appended
     * directly, for example WORKFLOW_PACKAGE_PATH + "X" gives "com.qualaza.mmw.ui.workflow.X".
     */
    public static final String PRESET_SCREENS_PACKAGE_PATH = "screens.";
    public static final String QUESTION_SCREEN_PACKAGE_PATH = "question.";
    public static final String TEMPLATE_SCREEN_PACKAGE_PATH = "template.";
    public static final String WORKFLOW_PACKAGE_PATH = "com.qualaza.mmw.ui.workflow.";
    public static final String DYNAMIC_SCREENS_PACKAGE_PATH = "com.qualaza.mmw.models.workflow.";
    public static final String WORKFLOW_PACKAGE_USER_PATH = "com.qualaza.mmw.ui.menu.user.";
    /**
     * -1 lies outside every valid zero-based index, so it can mark that no list position is
     * chosen. Passing it to List.get would throw IndexOutOfBoundsException.
     */
    public static final int DEFAULT_LIST_INDEX = -1;
    /**
     * A boxed Double of 60.0, made by autoboxing the double literal 60. on assignment. Compare it
     * with equals or unbox it, because == on two Double objects compares references.
     */
    public static final Double DEFAULT_VIDEO_LENGTH = 60.;

    /**
     * Zero-based positions in Yes, No, N/A order, the same order as YES, NO and NA above.
     */
    public static final int RADIOGROUP_INDEX_YES = 0;
    public static final int RADIOGROUP_INDEX_NO = 1;
    public static final int RADIOGROUP_INDEX_NA = 2;

    public final static String TYPE_FORM_PHOTO = "form_photo";
    public final static String TYPE_FORM_VIDEO = "form_video";
    public final static String EXISTING_CHECKLIST_UUID = "DynamicLisUUID";
    public static final String JOB_PREVIEW_ID = "job_preview_id";
    public static final String INTENT_ID = "id";

    public static final String MYMOBILEWORKERS_FOLDER = "MyMobileWorkers";
    /**
     * Two %s slots: String.format(ON_HOLD_FORMAT, "Job 12", "Awaiting parts") gives "Job 12
     * (Awaiting parts)". TEXT_IN_BRACKETS_PATTERN then finds "Awaiting parts", but only if the
     * first value has no brackets, since find() returns the first bracketed text.
     */
    public static final String ON_HOLD_FORMAT = "%s (%s)";
    public static final String DRAWING_EXISTING_PHOTO = "existing photo";

    public static final String FUTURE_JOB_IN_HOLDING = "FUTURE_JOB_IN_HOLDING";
    public static final String JOB_ON_MAP_KEY = "job_on_map";
    public static final String DAMAGE_POINT = "damage_point";
    public static final String SIGNATURE_NAME = "signature_name";

    public static final String ALLOW_CUSTOMER_EDIT_KEY = "allow_editing";

    public static final String DAMAGE_SHEET_TYPE = "damage_sheet_type";
    public static final String DAMAGE_SHEET_PHOTO = "damage_sheet";

    public static final String ADDRESS_GEOFENCING = "address_geofencing";

    public static final String JOB_DATE_TYPE = "job_date_type";
    public static final String FORCE_CATALOGUE = "force_catalogue";
    public static final String SUBWORKFLOW_TYPE = "SUBWORKFLOW_TYPE";

    public static final String VEHICLES = "vehicles";


    public static final String USERNAME_KEY = "username";
    public static final String USER_ID_KEY = "user_id_key";
    public static final String WORKFLOW_TYPE_KEY = "type";

    /**
     * Uses strftime-style % fields: hour and minute in 24-hour form, then day/month/four-digit
     * year. java.text.SimpleDateFormat does not read these % codes, so this pattern needs a
     * formatter that does.
     */
    public static final String TIMESTAMP_RESQ_VIEWER_FIRST_REQUEST = "%H:%M %d/%m/%Y";

    /**
     * A SimpleDateFormat-style pattern: four-digit year, then two-digit month and day with no
     * separators, eight digits in all. MM is month; lower-case mm would mean minutes.
     */
    public static final String TIMESTAMP_VEHICLE_CHECKS_REPORT = "yyyyMMdd";
    public static final String UUID_ID = "UUID_Id";
    /**
     * Boxed Integers 0, 1 and 2. Integer.valueOf caches -128 to 127, so autoboxed copies of these
     * are the same objects under ==, but equals or unboxing does not depend on that cache.
     */
    public static final Integer HOME = 0;
    public static final Integer JOB_EDIT = 1;
    public static final Integer JOB_ADD = 2;
    public static final String ITEM_ASSET_CHECKLIST = "item_asset_checklist";
    public static final String INSTRUCTIONS = "special_instructions";
    public static final String ITEM_ASSET_SCREEN = "item_asset_screen";
    public static final String ITEM_PHOTOS = "item_photos";
    public static final String ITEM_VIDEOS = "item_videos";
    public static final String ITEM_PHOTO = "item_photo";
    public static final String ITEM_VIDEO = "item_video";
    /**
     * Same text as ITEM_CHECKLIST_PHOTO.
     */
    public static final String ITEM_CHECKLIST = "item_checklist";
    public static final String SIGNATURE_MANAGER = "signature_manager";


    public static final String FAIL_TARGET = "fail_target";
    /**
     * VIDEO_MANAGER, SIGNATURE_MANAGER and PHOTO_MANAGER are lower-case keys, distinct from the
     * upper-case VIDEO_MANAGER_OBJECT, SIGNATURE_MANAGER_OBJECT and PHOTO_MANAGER_OBJECT keys.
     */
    public static final String VIDEO_MANAGER = "video_manager";
}
