/*
 * Holds two disclaimer texts read from required child elements, customer_disclamer and
 * vehicle_checks_disclamer, exposed only through getters after parsing or construction.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;

public class CustomisationSettings {


    @Element(name="customer_disclamer")
    private String customerDisclamer;

    @Element(name="vehicle_checks_disclamer")
    private String vcDisclamer;


    public CustomisationSettings() {
    }

    public CustomisationSettings(String customerDisclamer, String vcDisclamer) {
        this.customerDisclamer = customerDisclamer;
        this.vcDisclamer = vcDisclamer;
    }

    public String getCustomerDisclamer() {
        return customerDisclamer ;
    }

    public String getVcDisclamer() {
        return vcDisclamer ;
    }
}
