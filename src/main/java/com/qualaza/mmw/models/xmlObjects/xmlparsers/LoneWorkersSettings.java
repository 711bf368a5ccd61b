package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

public class LoneWorkersSettings {
    @Attribute(name = "check_in_interval", required = false)
    private String checkInInterval;

    /**
     * Returns 0 when check_in_interval is missing. Throws NumberFormatException when it is not an
     * integer.
     */
    public int getCheckInInterval(){
        return checkInInterval == null ? 0 : Integer.parseInt(checkInInterval);
    }
}
