/*
 * Holds one extra address of a job: four address lines, a postcode, contact details, a customer
 * name and an order value. All are optional strings, read from JSON by Gson or from XML
 * attributes. Only the contact name and number have setters, so they are the only values that can
 * change after parsing.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

/**
 * A further address of a job, numbered by order ("2", "3", ...).
 */
public class SecondaryAddress {

    @Expose
    @SerializedName("address_1")
    @Attribute(name = "address_1", required = false)
    private String address1;

    @Expose
    @SerializedName("address_2")
    @Attribute(name = "address_2", required = false)
    private String address2;

    @Expose
    @SerializedName("address_3")
    @Attribute(name = "address_3", required = false)
    private String address3;

    @Expose
    @SerializedName("address_4")
    @Attribute(name = "address_4", required = false)
    private String address4;

    /**
     * The field is named postcode, but the JSON and XML name is post_code, unlike the sign-in
     * session, which uses postcode.
     */
    @Expose
    @SerializedName("post_code")
    @Attribute(name = "post_code", required = false)
    private String postcode;

    @Expose
    @SerializedName("contact_name")
    @Attribute(name = "contact_name", required = false)
    private String contactName;

    @Expose
    @SerializedName("contact_email")
    @Attribute(name = "contact_email", required = false)
    private String contactEmail;

    @Expose
    @SerializedName("contact_number")
    @Attribute(name = "contact_number", required = false)
    private String contactNumber;

    @Expose
    @SerializedName("customer_name")
    @Attribute(name = "customer_name", required = false)
    private String customerName;

    /**
     * A string, so comparing these as text puts "10" before "2"; numeric order needs the value
     * parsed first.
     */
    @Expose
    @SerializedName("order")
    @Attribute(name = "order", required = false)
    private String order;

    public SecondaryAddress() {
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getAddress4() {
        return address4;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getContactName() {
        return contactName;
    }

    /**
     * Overwrites the parsed contact name; the other address values have no setter.
     */
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    /**
     * Overwrites the parsed contact number.
     */
    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getOrder() {
        return order;
    }
}
