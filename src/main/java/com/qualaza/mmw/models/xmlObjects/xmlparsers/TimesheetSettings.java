package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

public class TimesheetSettings {
    @Attribute(name = "allow_mobile_editing", required = false)
    private String allowMobileEditing;

    /**
     * False when the attribute was absent; any case of "true" counts as true.
     */
    public Boolean isAllowMobileEditing() {
        return "TRUE".equalsIgnoreCase(allowMobileEditing);
    }
}
