/*
 * Holds one vehicle check-out record: mileage and fuel readings, registration, user, timestamps,
 * service and inspection dates, a raw intervals JSON string and a list of custom fields. Simple
 * XML reads all of these from optional attributes and one optional element list. Gson sees only
 * the fields marked with @Expose. Every value is stored as a string. getStartMileage parses its
 * value to an Integer, and isVehicleCheckNeeded compares its value against "TRUE". The class has
 * no Parcelable support, unlike the gas safety records.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CustomFields;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class VehicleCheckOut {

    /**
     * Every attribute here is optional, and the default constructor assigns nothing, so an absent
     * attribute leaves its field null.
     */
    @Expose
    @SerializedName("current_mileage")
    @Attribute(name = "current_mileage", required = false)
    private String currentMileage;

    @Expose
    @SerializedName("damage_sheet_id")
    @Attribute(name = "damage_sheet_id", required = false)
    private String damageSheetId;

    @Expose
    @SerializedName("fuel_level")
    @Attribute(name = "fuel_level", required = false)
    private String fuelLevel;

    @Attribute(name = "start_mileage", required = false)
    private String startMileage;


    @Attribute(name = "end_mileage", required = false)
    private String endMileage;

    @Attribute(name = "start_fuel_level", required = false)
    private String startFuelLevel;

    @Attribute(name = "end_fuel_level", required = false)
    private String endFuelLevel;

    @Attribute(name = "registration", required = false)
    private String registration;

    @Attribute(name = "mobile_user", required = false)
    private String mobileUser;

    @Attribute(name = "created_at", required = false)
    private String createdAt;

    @Attribute(name = "updated_at", required = false)
    private String updatedAt;

    @Attribute(name = "vehicle_needs_check", required = false)
    private String vehicleNeedsCheck;

    @Expose
    @SerializedName("mot_expiry")
    @Attribute(name = "mot_expiry", required = false)
    private String motExpiry;

    @Expose
    @SerializedName("tax_expiry")
    @Attribute(name = "tax_expiry", required = false)
    private String taxExpiry;

    @Expose
    @SerializedName("last_service_date")
    @Attribute(name = "last_service_date", required = false)
    private String lastSeriveDate;

    @Expose
    @SerializedName("last_inspection_date")
    @Attribute(name = "last_inspection_date", required = false)
    private String lastInspectionDate;

    @Expose
    @SerializedName("next_service_date")
    @Attribute(name = "next_service_date", required = false)
    private String nextSeriveDate;

    @Expose
    @SerializedName("next_inspection_date")
    @Attribute(name = "next_inspection_date", required = false)
    private String nextInspectionDate;

    /**
     * The intervals JSON is kept as a raw string; nothing in this class parses it.
     */
    @Expose
    @SerializedName("intervals_json")
    @Attribute(name = "intervals_json", required = false)
    private String intervalsJson;


    /**
     * When the custom_fields element is absent, this field stays null, because no constructor
     * creates the list.
     */
    @ElementList(name = "custom_fields", entry = "custom_field", required = false)
    private ArrayList<CustomFields> customFieldsList;

    /**
     * Leaves every field null; Simple XML then fills in whichever attributes are present.
     */
    public VehicleCheckOut() {
    }

    /**
     * Sets only the nine check-out fields; the service, expiry, intervals and custom field values
     * remain null.
     */
    public VehicleCheckOut(String startMileage, String endMileage, String startFuelLevel,
                           String endFuelLevel, String registration, String mobileUser,
                           String createdAt, String updatedAt, String vehicleNeedsCheck) {
        this.startMileage = startMileage;
        this.endMileage = endMileage;
        this.startFuelLevel = startFuelLevel;
        this.endFuelLevel = endFuelLevel;
        this.registration = registration;
        this.mobileUser = mobileUser;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.vehicleNeedsCheck = vehicleNeedsCheck;
    }

    /**
     * Returns null when unset and otherwise parses the string, so "12500" gives 12500, while "" or
     * "12,500" throws NumberFormatException.
     */
    public Integer getStartMileage() {
        if(startMileage!=null) {
            return Integer.parseInt(startMileage);
        }
        return null;
    }

    public void setStartMileage(String startMileage) {
        this.startMileage = startMileage;
    }


    public String getEndMileage() {
        return endMileage;
    }

    public void setEndMileage(String endMileage) {
        this.endMileage = endMileage;
    }

    public String getStartFuelLevel() {
        return startFuelLevel;
    }

    public void setStartFuelLevel(String startFuelLevel) {
        this.startFuelLevel = startFuelLevel;
    }

    public String getEndFuelLevel() {
        return endFuelLevel;
    }

    public void setEndFuelLevel(String endFuelLevel) {
        this.endFuelLevel = endFuelLevel;
    }

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public String getMobileUser() {
        return mobileUser;
    }

    public void setMobileUser(String mobileUser) {
        this.mobileUser = mobileUser;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getVehicleNeedsCheck() {
        return vehicleNeedsCheck;
    }

    public void setVehicleNeedsCheck(String vehicleNeedsCheck) {
        this.vehicleNeedsCheck = vehicleNeedsCheck;
    }

    /**
     * The comparison is case-sensitive: "TRUE" gives true, while "true" or "yes" gives false.
     * Calling equals on a null vehicleNeedsCheck throws NullPointerException.
     */
    public Boolean isVehicleCheckNeeded() {
        if(getVehicleNeedsCheck().equals("TRUE")) {
            return true;
        } else {
            return false;
        }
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

    public String getIntervalsJson() {
        return intervalsJson;
    }

    public void setIntervalsJson(String intervalsJson) {
        this.intervalsJson = intervalsJson;
    }

    public String getCurrentMileage() {
        return currentMileage;
    }

    public void setCurrentMileage(String currentMileage) {
        this.currentMileage = currentMileage;
    }
    public String getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(String fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    /**
     * Can be null; see the note on the field.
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
