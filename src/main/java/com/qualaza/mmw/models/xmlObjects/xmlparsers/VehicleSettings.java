/*
 * Maps the vehicle-settings attributes of an MX response onto string fields through Simple XML,
 * and turns the raw strings into booleans or an integer only when a getter is called. Attributes
 * not marked required=false must be present or Simple XML rejects the document; optional ones stay
 * null, or 0 for the damage-sheet integer, when absent. Two styles of conversion sit side by side.
 * Getters built on Boolean.parseBoolean treat null as false, while the is... getters and
 * getVehicleQuesCheckNa call toUpperCase and throw on a null field.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

/**
 * Java object that is used for parsing the Vehicle Setting part of MX.
 */
public class VehicleSettings {

    @Attribute(name = "vehicle_check_disclaimer", required = false)
    private String vehicleCheckDisclaimer;

    @Attribute(name = "force_check_out")
    private String forceCheckOut;

    @Attribute(name = "allow_anytime_checks")
    private String allowAnytimeChecks;

    @Attribute(name = "force_check_in")
    private String forceCheckIn;

    @Attribute(name = "remember_vehicle_reg")
    private String rememberVehicleReg;

    @Attribute(name = "force_photo")
    private String forcePhoto;

    @Attribute(name = "single_check_per_day")
    private String singleCheckPerDay;

    @Attribute(name = "vehicle_check_expiry")
    private String vehicleCheckExpiry;

    @Attribute(name = "allow_na")
    private String vehicleQuesCheckNa;

    @Attribute(name = "skip_mileage_validation", required = false)
    private String skipMileageValidation;

    /**
     * Optional primitive int: an absent attribute leaves it at 0. The constructor below does not
     * set it, so it is also 0 for objects built that way.
     */
    @Attribute(name = "default_damagesheet_type", required = false)
    private int defaultDamageSheet;

    public VehicleSettings() {
    }

    /**
     * Fills every string field from its argument in declaration order. defaultDamageSheet is not a
     * parameter and keeps its default of 0.
     */
    public VehicleSettings(String vehicleCheckDisclaimer, String forceCheckOut, String allowAnytimeChecks, String forceCheckIn, String rememberVehicleReg, String forcePhoto, String singleCheckPerDay, String vehicleCheckExpiry, String vehicleQuesCheckNa, String skipMileageValidation) {
        this.vehicleCheckDisclaimer = vehicleCheckDisclaimer;
        this.forceCheckOut = forceCheckOut;
        this.allowAnytimeChecks = allowAnytimeChecks;
        this.forceCheckIn = forceCheckIn;
        this.rememberVehicleReg = rememberVehicleReg;
        this.forcePhoto = forcePhoto;
        this.singleCheckPerDay = singleCheckPerDay;
        this.vehicleCheckExpiry = vehicleCheckExpiry;
        this.vehicleQuesCheckNa = vehicleQuesCheckNa;
        this.skipMileageValidation = skipMileageValidation;
    }

    public String getVehicleCheckDisclaimer() {
        return vehicleCheckDisclaimer;
    }

    public void setVehicleCheckDisclaimer(String vehicleCheckDisclaimer) {
        this.vehicleCheckDisclaimer = vehicleCheckDisclaimer;
    }

    /**
     * Boolean.parseBoolean ignores case and returns false for null or any text other than "true",
     * so "True" gives true and "1" gives false.
     */
    public boolean getForceCheckOut() {
        return Boolean.parseBoolean(forceCheckOut);
    }

    public void setForceCheckOut(String forceCheckOut) {
        this.forceCheckOut = forceCheckOut;
    }

    public String getAllowAnytimeChecks() {
        return allowAnytimeChecks;
    }

    public void setAllowAnytimeChecks(String allowAnytimeChecks) {
        this.allowAnytimeChecks = allowAnytimeChecks;
    }

    /**
     * Same conversion as getForceCheckOut, boxed into a Boolean that is never null.
     */
    public Boolean getForceCheckIn() { return Boolean.parseBoolean(forceCheckIn); }

    public void setForceCheckIn(String forceCheckIn) {
        this.forceCheckIn = forceCheckIn;
    }

    public String getRememberVehicleReg() {
        return rememberVehicleReg;
    }

    public void setRememberVehicleReg(String rememberVehicleReg) {
        this.rememberVehicleReg = rememberVehicleReg;
    }

    public String getForcePhoto() {
        return forcePhoto;
    }

    public void setForcePhoto(String forcePhoto) {
        this.forcePhoto = forcePhoto;
    }

    public String getSingleCheckPerDay() {
        return singleCheckPerDay;
    }

    public void setSingleCheckPerDay(String singleCheckPerDay) {
        this.singleCheckPerDay = singleCheckPerDay;
    }

    public String getVehicleCheckExpiry() {
        return vehicleCheckExpiry;
    }

    public void setVehicleCheckExpiry(String vehicleCheckExpiry) {
        this.vehicleCheckExpiry = vehicleCheckExpiry;
    }

    /**
     * Upper-cases before comparing, so "true", "True" and "TRUE" all give true. Unlike
     * getForceCheckOut, a null field throws NullPointerException here.
     */
    public Boolean isForceCheckOut() { return forceCheckOut.toUpperCase().equals("TRUE"); }

    public Boolean isAllowAnytimeChecks() { return allowAnytimeChecks.toUpperCase().equals("TRUE"); }

    public Boolean isForceCheckIn() { return forceCheckIn.toUpperCase().equals("TRUE"); }

    public Boolean isRememberVehicleReg() { return rememberVehicleReg.toUpperCase().equals("TRUE"); }

    /**
     * Parses the raw attribute as a decimal integer: "2" gives 2, while "true" or an empty value
     * throws NumberFormatException.
     */
    public Integer getForcePhotoInt() { return Integer.parseInt(forcePhoto); }

    public Boolean isSingleCheckPerDay() { return singleCheckPerDay.toUpperCase().equals("TRUE"); }

    /**
     * Reads the required allow_na attribute with the same case-insensitive TRUE test as the is...
     * getters.
     */
    public Boolean getVehicleQuesCheckNa() { return vehicleQuesCheckNa.toUpperCase().equals("TRUE"); }

    public void setVehicleQuesCheckNa(String vehicleQuesCheckNa) {
        this.vehicleQuesCheckNa = vehicleQuesCheckNa;
    }

    /**
     * An absent optional attribute leaves the field null and yields false; otherwise "TRUE" gives
     * true and "yes" gives false.
     */
    public Boolean getSkipMilegeValidation() { return skipMileageValidation == null ? false : Boolean.parseBoolean(this.skipMileageValidation); }

    public void setSkipMilegeValidation(String skipMileageValidation) {
        this.skipMileageValidation = skipMileageValidation;
    }

    public int getDefaultDamageSheet() {
        return defaultDamageSheet;
    }

    public void setDefaultDamageSheet(int defaultDamageSheet) {
        this.defaultDamageSheet = defaultDamageSheet;
    }
}
