/*
 * Holds four integer version counters, and only versionNo can be set by a constructor. The other
 * three stay at Java's default of 0 when the object is built by either constructor shown.
 */
package com.qualaza.mmw.models.features;

public class FeaturesVersionNumber {

    private int versionNo;
    private int catalogueVersionNo;
    private int customerContactVersionNo;
    private int customerVersionNo;

    public FeaturesVersionNumber() {}

    public FeaturesVersionNumber(int versionNo) {
        this.versionNo = versionNo;
    }

    public int getVersionNo() {return this.versionNo;}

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
