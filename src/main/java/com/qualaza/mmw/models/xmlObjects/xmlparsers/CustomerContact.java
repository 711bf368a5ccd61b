package com.qualaza.mmw.models.xmlObjects.xmlparsers;

/**
 * One customer contact of the customer contact list answer. No part of it is read.
 */
public class CustomerContact {

    /**
     * The XML parser needs this constructor to build each contact entry.
     */
    public CustomerContact() {
    }
}
