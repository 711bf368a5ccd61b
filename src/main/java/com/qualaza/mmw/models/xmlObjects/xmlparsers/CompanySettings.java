package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

/**
 * Company settings of the features answer; the company type picks the workflow types offered.
 */
public class CompanySettings {

    /**
     * Null when the attribute is absent, so callers must allow for no company type.
     */
    @Attribute(name = "company_type", required = false)
    private String companyType;

    public CompanySettings() {
    }

    public String getCompanyType() {
        return companyType;
    }
}
