/*
 * Holds version numbers read from four required integer attributes: feature, catalogue_versions,
 * customer_contact_versions and customer_versions.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

public class FeaturesVersionNumber {

    @Attribute(name="feature")
    private int versionNo;

    @Attribute(name = "catalogue_versions")
    private int catalogueVersionNo;

    @Attribute(name = "customer_contact_versions")
    private int customerContactVersionNo;

    @Attribute(name = "customer_versions")
    private int customerVersionNo;

    public FeaturesVersionNumber() {
    }

    /**
     * Sets only the feature version; the catalogue, customer contact and customer versions stay 0.
     */
    public FeaturesVersionNumber(int versionNumber) {
        versionNo = versionNumber;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public int getCatalogueVersionNo() {
        return catalogueVersionNo;
    }

    public int getCustomerContactVersionNo() {
        return customerContactVersionNo;
    }

    public int getCustomerVersionNo() {
        return customerVersionNo;
    }
}
