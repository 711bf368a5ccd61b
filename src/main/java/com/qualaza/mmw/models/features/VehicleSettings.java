/*
 * Holds vehicle check options as strings with plain getters and setters, plus Boolean views that
 * upper-case a value and compare it with "TRUE", so any letter case of "true" turns an option on.
 * Each Boolean view calls toUpperCase directly, so its field must be set first. forcePhoto is read
 * as a number rather than a flag. vehicleCheckDisclaimer and vehicleCheckExpiry are only returned
 * as stored text.
 */
package com.qualaza.mmw.models.features;

public class VehicleSettings {

    private String vehicleCheckDisclaimer;
    private String forceCheckOut;
    private String allowAnytimeChecks;
    private String forceCheckIn;
    private String rememberVehicleReg;
    private String forcePhoto;
    private String singleCheckPerDay;

    private String vehicleCheckExpiry;

    public VehicleSettings(){}

    /**
     * Sets all eight fields. The no-arg constructor leaves every field null, and none of the
     * Boolean views or getForcePhotoInt can work on null until the matching setter runs.
     */
    public VehicleSettings(String vehicleCheckDisclaimer, String forceCheckOut, String allowAnytimeChecks, String forceCheckIn, String rememberVehicleReg, String forcePhoto, String singleCheckPerDay, String vehicleCheckExpiry) {
        this.vehicleCheckDisclaimer = vehicleCheckDisclaimer;
        this.forceCheckOut = forceCheckOut;
        this.allowAnytimeChecks = allowAnytimeChecks;
        this.forceCheckIn = forceCheckIn;
        this.rememberVehicleReg = rememberVehicleReg;
        this.forcePhoto = forcePhoto;
        this.singleCheckPerDay = singleCheckPerDay;
        this.vehicleCheckExpiry = vehicleCheckExpiry;
    }

    public String getVehicleCheckDisclaimer() {
        return vehicleCheckDisclaimer;
    }

    public void setVehicleCheckDisclaimer(String vehicleCheckDisclaimer) {
        this.vehicleCheckDisclaimer = vehicleCheckDisclaimer;
    }

    public String getForceCheckOut() {
        return forceCheckOut;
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

    public String getForceCheckIn() {
        return forceCheckIn;
    }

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

    public String getVehicleCheckExpiry() {return vehicleCheckExpiry;}

    public void setVehicleCheckExpiry(String vehicleCheckExpiry) {this.vehicleCheckExpiry = vehicleCheckExpiry;}


    /**
     * Like the other Boolean views, this returns true for "true", "True" or "TRUE" and false for
     * anything else, such as "yes" or "1".
     */
    public Boolean isForceCheckOut() {
        return forceCheckOut.toUpperCase().equals("TRUE");
    }

    public Boolean isAllowAnytimeChecks() {
        return allowAnytimeChecks.toUpperCase().equals("TRUE");
    }

    public Boolean isForceCheckIn() {
        return forceCheckIn.toUpperCase().equals("TRUE");
    }

    public Boolean isRememberVehicleReg() {
        return rememberVehicleReg.toUpperCase().equals("TRUE");
    }

    /**
     * Parses forcePhoto as a decimal integer; for example, "2" gives 2. "true" or null makes
     * Integer.parseInt throw NumberFormatException, so this setting must hold numeric text.
     */
    public Integer getForcePhotoInt() {
        return Integer.parseInt(forcePhoto);
    }

    /**
     * Follows the same rule as the other Boolean views, so singleCheckPerDay must be non-null
     * before this is called.
     */
    public Boolean isSingleCheckPerDay() { return singleCheckPerDay.toUpperCase().equals("TRUE"); }

}
