package com.qualaza.mmw.data.constants.workflow.attributes;

/**
 * Holds the attribute key for summary screen content.
 */
public class SummaryAttributes {

    // Summary card labels and feed back option buttons.
    public static final String SUMMARY_INFO = "summary_info";
}
