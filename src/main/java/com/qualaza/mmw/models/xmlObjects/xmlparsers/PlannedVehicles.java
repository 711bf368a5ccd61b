/*
 * Holds a planned vehicle and its type as strings, filled from JSON by Gson or from XML
 * attributes. Both are optional, so either getter can return null, for example when the type is
 * unknown.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

/**
 * A vehicle planned for a job, with its type when known.
 */
public class PlannedVehicles {

    @Expose
    @SerializedName("planned_vehicle")
    @Attribute(name = "planned_vehicle", required = false)
    private String plannedVehicle;

    @Expose
    @SerializedName("planned_vehicle_type")
    @Attribute(name = "planned_vehicle_type", required = false)
    private String plannedVehicleType;

    public PlannedVehicles() {
    }

    public String getPlannedVehicle() {
        return plannedVehicle;
    }

    public String getPlannedVehicleType() {
        return plannedVehicleType;
    }
}
