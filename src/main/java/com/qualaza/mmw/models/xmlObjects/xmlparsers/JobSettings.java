/*
 * Holds optional job-related switches read as string attributes. Each Boolean getter reports true
 * only when the stored string is exactly "TRUE". Comparison is case-sensitive, so "true" or "True"
 * give false, and a missing attribute gives false. createJobForceCustomer is the one value
 * returned as a raw string.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

public class JobSettings {
    @Attribute(name = "itinerary", required = false)
    private String itinerary;

    @Attribute(name = "create_job_on_device", required = false)
    private String allowCreateJobOnDevice;

    @Attribute(name = "priorities", required = false)
    private String priorities;

    @Attribute(name = "special_completion_status_if_damage_sheet", required = false)
    private String verifyDamageSheet;

    @Attribute(name = "create_job_force_customer", required = false)
    private String createJobForceCustomer;

    @Attribute(name = "bonus_shift", required = false)
    private String bonusShift;

    @Attribute(name = "autofill_address_on_create", required = false)
    private String autofillAddressOnCreate;

    @Attribute(name = "project_name_addition", required = false)
    private String projectNameAddition;

    @Attribute(name = "capture_google_travel_data", required = false)
    private String captureGoogleTravelData;

    public String getItinerary() {
        return itinerary;
    }

    public void setItinerary(String itinerary) {
        this.itinerary = itinerary;
    }

    /**
     * Returns false if the itinerary attribute was absent. The getters for
     * create_job_on_device, priorities and travel data behave the same way.
     */
    public Boolean hasItinerary() {
        return "TRUE".equals(itinerary);
    }

    /**
     * Same rule as hasItinerary: "TRUE" gives true, while "true", "yes" or null give false.
     */
    public Boolean getAllowCreateJobOnDevice() {
        return "TRUE".equals(allowCreateJobOnDevice);
    }

    public void setAllowCreateJobOnDevice(String allowCreateJobOnDevice) {
        this.allowCreateJobOnDevice = allowCreateJobOnDevice;
    }

    public Boolean allowPriorities() {
        return "TRUE".equals(priorities);
    }

    public void setAllowPriorities(String priorities) {
        this.priorities = priorities;
    }

    /**
     * Returned unconverted, so callers must interpret the string themselves. It is null when the
     * attribute is absent.
     */
    public String getCreateJobForceCustomer() {
        return createJobForceCustomer;
    }

    public void setCreateJobForceCustomer(String createJobForceCustomer) {
        this.createJobForceCustomer = createJobForceCustomer;
    }

    public Boolean getCaptureGoogleTravelData() {
        return "TRUE".equals(captureGoogleTravelData);
    }

    /**
     * The null check makes this match "TRUE".equals(bonusShift). The next two getters follow the
     * same pattern.
     */
    public Boolean getBonusShift() {
        if (bonusShift == null){
            return false;
        }
        return bonusShift.equals("TRUE");
    }

    public Boolean getProjectNameAddition() {
        if (projectNameAddition == null){
            return false;
        }
        return projectNameAddition.equals("TRUE");
    }

    public Boolean getAutofillAddressOnCreate() {
        if (autofillAddressOnCreate == null){
            return false;
        }
        return autofillAddressOnCreate.equals("TRUE");
    }

    public void setCaptureGoogleTravelData(String captureGoogleTravelData) {
        this.captureGoogleTravelData = captureGoogleTravelData;
    }

    /**
     * Returns a primitive boolean, unlike the other flag getters. It is false for null or any
     * string other than "TRUE".
     */
    public boolean getVerifyDamageSheet() {
        if (verifyDamageSheet == null){
            return false;
        }
        return verifyDamageSheet.equals("TRUE");
    }
}
