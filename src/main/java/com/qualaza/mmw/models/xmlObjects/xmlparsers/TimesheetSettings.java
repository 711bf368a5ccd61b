package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

public class TimesheetSettings {
    @Attribute(name = "allow_mobile_editing", required = false)
    private String allowMobileEditing;

    /**
     * Throws when the attribute was absent and the field is null; any case of "true" counts as
     * true.
     */
    public Boolean isAllowMobileEditing() {
        return allowMobileEditing.toUpperCase().equals("TRUE");
    }
}
