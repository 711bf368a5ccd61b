/*
 * Maps a block of customer contacts, tagged with an integer customer_version attribute, that holds
 * zero or more CustomerContact entries.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class CustomerContacts {

    @Attribute(name = "customer_version")
    private int customerContactVersionNo;


    /**
     * Inline means each customer_contact entry sits directly inside the parent with no wrapper
     * element. The field has no initializer, so it can be null when no entries appear.
     */
    @ElementList(inline = true,  name = "customer_contact", required = false)
    private ArrayList<CustomerContact> theCustomerContacts;


    public ArrayList<CustomerContact> getTheCustomerContacts() {
        return theCustomerContacts;
    }

    public void setTheCustomerContacts(ArrayList<CustomerContact> theCustomerContacts) {
        this.theCustomerContacts = theCustomerContacts;
    }

    public int getCustomerContactVersionNo() {
        return customerContactVersionNo;
    }

    public void setCustomerContactVersionNo(int customerContactVersionNo) {
        this.customerContactVersionNo = customerContactVersionNo;
    }
}
