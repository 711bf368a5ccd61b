package com.qualaza.mmw.models.xmlObjects.xmlparsers;

/**
 * One customer of the customer list answer. No part of it is read.
 */
public class Customer {

    /**
     * The XML parser builds one per customer through this constructor.
     */
    public Customer() {
    }
}
