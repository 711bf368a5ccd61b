/*
 * Holds two disclaimer texts, one for customers and one for vehicle checks. They can be set only
 * through the constructor, since there are no setters.
 */
package com.qualaza.mmw.models.features;

public class CustomisationSettings {
    private String customerDisclamer;
    private String vcDisclamer;

    public CustomisationSettings(){}

    public CustomisationSettings(String customerDisclamer, String vcDisclamer){
        this.customerDisclamer = customerDisclamer;
        this.vcDisclamer = vcDisclamer;
    }

    public String getCustomerDisclamer(){
        return customerDisclamer;
    }

    public String getVcDisclamer(){
        return vcDisclamer;
    }

}
