/*
 * Lists the attribute key strings for a signature screen. They cover editing, the signee name, the
 * disclaimer, the satisfaction rating and its lock, and the customer-not-present mode with its
 * message, title and failure status. They also cover signature counts, size validation and the box
 * border.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

public class SignatureAttributes {

    public static final String EDITABLE = "editable";
    public static final String NAME = "name";

    public static final String DISCLAIMER = "disclaimer";

    public static final String SATISFACTION = "satisfaction";

    public static final String SIGNATURE_SIZE = "signature_validate_size";

    public static final String AUTOPOPULATE = "auto_populate";

    public static final String SIGNATURE_REQUIRED = "signee_name_required";

    /**
     * The custNotPres keys use mixed case, so lookups must match that case exactly.
     */
    public static final String SIGNATURE_NOT_PRESENT = "custNotPres_mode";

    public static final String MIN_SIGNATURES = "min_signatures";

    public static final String REQUIRED_RATING = "required_rating";

    public static final String SATISFACTION_LOCK = "satisfaction_lock";

    public static final String SIGNATURE_NOT_PRESENT_MSGE = "custNotPres_message";

    public static final String SIGNATURE_NOT_PRESENT_TITLe = "custNotPres_title";

    public static final String FAILED_SIGNATURE_NOT_PRESENT_STATUS = "failed_custNotPres_status";

    public static final String BORDER_SIGNATURE_BOX = "border_signature_box";
}
