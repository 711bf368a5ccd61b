package com.qualaza.mmw.data.constants.workflow.attributes;

/**
 * Attribute keys that control focus and zoom in the map activity.
 */
public class MapAttributes {

    // Opens the pin that is given the focus within the map activity.
    public static final String MAP_ANNOTATE = "map_annotate";

    // If no map pin given the focus, simply zoom into user location.
    public static final String PINPOINT_USER_LOCATION = "pinpoint_user_location";
}
