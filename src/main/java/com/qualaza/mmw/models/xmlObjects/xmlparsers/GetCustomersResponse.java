/*
 * Models the RESPONSE of a customers reply: status attributes and a required customers element
 * bound to a Customers wrapper, whose list getCustomers reads and setJobs replaces.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetCustomersResponse {

    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    /**
     * Without required = false, a missing customers element makes reading fail.
     */
    @Element(name = "customers")
    private Customers customers;

    public GetCustomersResponse(){}

    public GetCustomersResponse(String code, String message, int status, Customers customers){
        this.code = code;
        this.message = message;
        this.status = status;
        this.customers = customers;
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
     * Dereferences customers, which is null only when the four-argument constructor was given
     * null.
     */
    public ArrayList<Customer> getCustomers() {
        return customers.getTheCustomers();
    }

    /**
     * Changes the list held by the wrapper and keeps the wrapper object.
     */
    public void setJobs(ArrayList<Customer> customers) {
        this.customers.setTheCustomers(customers);
    }
}
