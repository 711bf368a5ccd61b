/*
 * Constant key strings for the photo and buttons workflow attributes.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

public class ActivitiesAttributes {
    public static final String PHOTO = "photo";
    public static final String BUTTONS = "buttons";
}
