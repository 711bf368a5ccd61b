/*
 * Describes one vehicle and its check-out details so that both Simple XML and Gson can read and
 * write it, with each field annotated for an XML attribute and a JSON key of the same snake_case
 * name. Most values, dates included, are kept as strings exactly as received; only endMileage and
 * newMileage are ints. currentMileage is held as a string, but its getter and setter deal in int
 * and convert in each direction. Custom fields have an XML element list mapping; for JSON that
 * field has no SerializedName, so Gson uses its Java name.
 */
package com.qualaza.mmw.models.workflow.form;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CustomFields;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Vehicle {

    //=============================================================================
    // VARIABLES
    //=============================================================================
    @Attribute(name = "vehicle_id", required = false)
    @Expose
    @SerializedName("vehicle_id")
    private String vehicleId = "0";
    /**
     * make, model and registration leave required at its Simple XML default of true, so XML that
     * lacks any of them fails to deserialize; the other attributes are optional.
     */
    @Expose
    @Attribute(name = "make")
    @SerializedName("make")
    private String make;
    @Expose
    @Attribute(name = "model")
    @SerializedName("model")
    private String model;
    /**
     * Stored as text because it is read from an attribute or key as a string; getCurrentMileage
     * gives the numeric value.
     */
    @Expose
    @Attribute(name = "current_mileage", required = false)
    @SerializedName("current_mileage")
    private String currentMileage;
    @Expose
    @Attribute(name = "registration")
    @SerializedName("registration")
    private String registration;
    @Expose
    @Attribute(name = "mot_expiry", required = false)
    @SerializedName("mot_expiry")
    private String motExpiry;
    @Expose
    @Attribute(name = "tax_expiry", required = false)
    @SerializedName("tax_expiry")
    private String taxExpiry;
    @Expose
    @Attribute(name = "last_service_date", required = false)
    @SerializedName("last_service_date")
    private String lastSeriveDate;
    @Expose
    @Attribute(name = "last_inspection_date", required = false)
    @SerializedName("last_inspection_date")
    private String lastInspectionDate;
    @Expose
    @Attribute(name = "check_out_date", required = false)
    @SerializedName("check_out_date")
    private String checkOutDate;
    @Expose
    @Attribute(name = "next_service_date", required = false)
    @SerializedName("next_service_date")
    private String nextSeriveDate;
    @Expose
    @Attribute(name = "next_inspection_date", required = false)
    @SerializedName("next_inspection_date")
    private String nextInspectionDate;
    /**
     * These are primitive ints, so when the attribute or key is absent they stay 0 instead of
     * null.
     */
    @Expose
    @Attribute(name = "end_mileage", required = false)
    @SerializedName("end_mileage")
    private int endMileage;
    @Expose
    @Attribute(name = "new_mileage", required = false)
    @SerializedName("new_mileage")
    private int newMileage;
    /**
     * Starts as an empty string, unlike most other optional string fields, which start null;
     * vehicleId and damageSheetId start at the string 0 instead.
     */
    @Expose
    @Attribute(name = "fuel_level", required = false)
    @SerializedName("fuel_level")
    private String fuelLevel = "";
    @Expose
    @Attribute(name = "intervals_json", required = false)
    @SerializedName("intervals_json")
    private String intervalsJson;
    @Expose
    @Attribute(name = "form_id", required = false)
    @SerializedName("form_id")
    private String formId;
    @Expose
    @Attribute(name = "vehicle_export", required = false)
    @SerializedName("vehicle_export")
    private String vehicleExport;
    /**
     * Holds the nested custom_field elements inside a custom_fields element, and stays null unless
     * that element is present or a list is set.
     */
    @Expose
    @ElementList(entry = "custom_field", name = "custom_fields", required = false)
    private ArrayList<CustomFields> customFieldsList;
    /**
     * Like vehicleId, defaults to the string 0, which both parsers keep when the attribute or key
     * is absent, because each builds the object through the no-argument constructor.
     */
    @Expose
    @Attribute(name = "damage_sheet_id", required = false)
    @SerializedName("damage_sheet_id")
    private String damageSheetId = "0";


    //=============================================================================
    // GETTERS AND SETTERS
    //=============================================================================
    public Vehicle() {
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public int getCurrentMileage() {
        // A null or empty value is replaced by 0 and stored, so the field is never empty after
        // this call. parseInt throws NumberFormatException on text that is not a plain integer,
        // such as 12.5 or a value with spaces, and on numbers beyond the int range.
        if (currentMileage == null || currentMileage.equals("")) {
            currentMileage = "0";
        }
        return Integer.parseInt(currentMileage);
    }

    public void setCurrentMileage(int currentMileage) {
        // Stores the decimal text of the number, so 1234 becomes the string 1234, which
        // getCurrentMileage later parses back to 1234.
        this.currentMileage = currentMileage + "";
    }

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public String getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(String fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public int getEndMileage() {
        return endMileage;
    }

    public void setEndMileage(int endMileage) {
        this.endMileage = endMileage;
    }

    public int getNewMileage() {
        return newMileage;
    }

    public void setNewMileage(int newMileage) {
        this.newMileage = newMileage;
    }

    public String getMotExpiry() {
        return motExpiry;
    }

    public void setMotExpiry(String motExpiry) {
        this.motExpiry = motExpiry;
    }

    public String getTaxExpiry() {
        return taxExpiry;
    }

    public void setTaxExpiry(String taxExpiry) {
        this.taxExpiry = taxExpiry;
    }

    public String getLastSeriveDate() {
        return lastSeriveDate;
    }

    public void setLastSeriveDate(String lastSeriveDate) {
        this.lastSeriveDate = lastSeriveDate;
    }

    public String getLastInspectionDate() {
        return lastInspectionDate;
    }

    public void setLastInspectionDate(String lastInspectionDate) {
        this.lastInspectionDate = lastInspectionDate;
    }

    public String getNextSeriveDate() {
        return nextSeriveDate;
    }

    public void setNextSeriveDate(String nextSeriveDate) {
        this.nextSeriveDate = nextSeriveDate;
    }

    public String getNextInspectionDate() {
        return nextInspectionDate;
    }

    public void setNextInspectionDate(String nextInspectionDate) {
        this.nextInspectionDate = nextInspectionDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getIntervalsJson() {
        return intervalsJson;
    }

    public void setIntervalsJson(String intervalsJson) {
        this.intervalsJson = intervalsJson;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getVehicleExport() {
        return vehicleExport;
    }

    public void setVehicleExport(String vehicleExport) {
        this.vehicleExport = vehicleExport;
    }

    /**
     * Returns the stored list itself, so changes made through it change this vehicle; the result
     * may be null.
     */
    public ArrayList<CustomFields> getCustomFieldsList() {
        return customFieldsList;
    }

    public void setCustomFieldsList(ArrayList<CustomFields> customFieldsList) {
        this.customFieldsList = customFieldsList;
    }

    public String getDamageSheetId() {
        return damageSheetId;
    }

    public void setDamageSheetId(String damageSheetId) {
        this.damageSheetId = damageSheetId;
    }
}
