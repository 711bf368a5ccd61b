/*
 * Holds the attribute key strings for a vehicle screen: fuel options, photos, videos and hiding
 * mileage.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

public class VehicleAttributes {

    public static final String FUEL_OPTIONS = "fuel_options";

    public static final String PHOTOS = "photos";
    public static final String VIDEOS = "videos";


    public static final String HIDE_MILEAGE = "hide_mileage";

}
