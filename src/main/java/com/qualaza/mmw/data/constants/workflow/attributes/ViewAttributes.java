/*
 * Holds attribute key strings for job information views: the primary and secondary addresses and
 * their labels, multiple addresses, editing, the landlord view and showing the job on a map.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

public class ViewAttributes {

    // Used for job information.
    public static final String ADDRESS = "address_";
    public static final String MULTIPLE_ADDRESS = "multiple_address";
    public static final String SECONDARY_ADDRESS = "secondary_address";
    public static final String PRIMARY_ADDRESS_LABEL = "primary_address_label";
    public static final String SECONDARY_ADDRESS_LABEL = "secondary_address_label";
    public static final String ALLOW_EDITING = "allow_editing";
    public static final String VIEW_LANDLORD = "view_landlord";
    public static final String JOB_ON_MAP = "job_on_map";
}
