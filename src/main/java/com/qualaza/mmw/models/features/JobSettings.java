/*
 * Holds job switches as strings. hasItinerary, getAllowCreateJobOnDevice and allowPriorities
 * compare exactly with lower-case "true" and need their field set first, while
 * getCreateJobForceCustomer returns the raw string.
 */
package com.qualaza.mmw.models.features;

public class JobSettings {

    private String itinerary;
    private String allowCreateJobOnDevice;
    private String createJobForceCustomer;
    private String priorities;

    public String getItinerary() {
        return itinerary;
    }

    public void setItinerary(String itinerary) {
        this.itinerary = itinerary;
    }

    public Boolean hasItinerary() {
        return itinerary.equals("true");
    }

    public Boolean getAllowCreateJobOnDevice() {
        return allowCreateJobOnDevice.equals("true");
    }

    public void setAllowCreateJobOnDevice(String allowCreateJobOnDevice) {
        this.allowCreateJobOnDevice = allowCreateJobOnDevice;
    }

    /**
     * Reads the field written by setAllowPriorities, which is the only way to assign it here.
     */
    public Boolean allowPriorities(){ return priorities.equals("true"); }

    public void setAllowPriorities(String priorities){ this.priorities = priorities; }

    public String getCreateJobForceCustomer() {
        return createJobForceCustomer;
    }

    public void setCreateJobForceCustomer(String createJobForceCustomer) {
        this.createJobForceCustomer = createJobForceCustomer;
    }

}
