/*
 * Shared key strings for reading asset-related workflow attributes. They cover general settings,
 * status keys (default, failure-code and whitelist), asset count and customer matching, alert
 * suppression, and forced status and scan flags. The class holds no logic, so each value must
 * match the attribute key exactly.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

public class AssetAttributes {

    public static final String PHONE_NUMBER = "phone_number";
    public static final String PREVENT_STATUS_CHANGE = "prevent_status_change";
    public static final String ASSET_MODE = "asset_mode";
    public static final String SEARCH_ASSET_STATUSES = "search_asset_statuses";

    public static final String DEFAULT_STATUS = "default_status";
    public static final String FAILURE_CODE_STATUS = "failure_code_status";
    public static final String WHITELIST = "status_whitelist";

    public static final String MIN_ASSETS = "min_assets";
    public static final String MATCH_CUSTOMER = "match_customer";

    public static final String PREVENT_ADDED_ALERT = "prevent_added_alert";

    public static final String FORCE_SET_STATUS = "force_set_status";
    public static final String FORCE_SCAN_ALL = "force_scan_all";

}
