/*
 * Holds one attribute key string, used to look up whether notes are required.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

public class FailAttributes {

    public static final String NOTES_REQUIRED = "notes_required";

}
