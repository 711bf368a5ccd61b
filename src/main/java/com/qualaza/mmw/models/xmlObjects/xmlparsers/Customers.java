/*
 * Maps a customer list, tagged with an integer customer_version attribute, that holds zero or more
 * Customer entries as direct children.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Customers {



    @Attribute(name = "customer_version")
    private int customerVersionNumber;


    /**
     * Entries are inline with no wrapper element and are optional. With no initializer, the list
     * can be null when none are present.
     */
    @ElementList(inline = true,  name = "customers", required = false)
    private ArrayList<Customer> theCustomers;

    public ArrayList<Customer> getTheCustomers() {
        return theCustomers;
    }

    public void setTheCustomers(ArrayList<Customer> theCustomers) {
        this.theCustomers = theCustomers;
    }

    public int getCustomerVersionNumber() {
        return customerVersionNumber;
    }

    public void setCustomerVersionNumber(int customerVersionNumber) {
        this.customerVersionNumber = customerVersionNumber;
    }
}
