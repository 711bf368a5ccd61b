package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

public class LoneWorkersSettings {
    @Attribute(name = "check_in_interval", required = false)
    private String checkInInterval;

    /**
     * Throws NumberFormatException when check_in_interval is missing or not an integer.
     */
    public int getCheckInInterval(){
        return Integer.parseInt(checkInInterval);
    }
}
