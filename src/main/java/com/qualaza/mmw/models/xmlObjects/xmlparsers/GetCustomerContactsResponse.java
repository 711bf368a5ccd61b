/*
 * Represents the RESPONSE of a customer contacts reply, with CODE, MESSAGE and STATUS attributes
 * and a required customer_contacts element read into a CustomerContacts wrapper. The list
 * accessors reach through that wrapper.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetCustomerContactsResponse {

    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    /**
     * Required by default, so a reply without customer_contacts fails to parse instead of leaving
     * this field null.
     */
    @Element(name = "customer_contacts")
    private CustomerContacts customerContacts;

    public GetCustomerContactsResponse(){}
    public GetCustomerContactsResponse(String code, String message, int status, CustomerContacts customerContacts){
        this.code = code;
        this.message = message;
        this.status = status;
        this.customerContacts = customerContacts;

    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the wrapper's list and throws NullPointerException if the object was built with a
     * null wrapper.
     */
    public ArrayList<CustomerContact> getCustomerContacts() {
        return customerContacts.getTheCustomerContacts();
    }

    /**
     * Writes the contact list into the existing wrapper.
     */
    public void setJobs(ArrayList<CustomerContact> customerContacts) {
        this.customerContacts.setTheCustomerContacts(customerContacts);
    }
}
