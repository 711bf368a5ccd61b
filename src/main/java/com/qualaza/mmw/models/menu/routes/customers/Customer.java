/*
 * Plain mutable holder for one customer: an empty constructor plus a getter and setter per column,
 * filled field by field by whatever reads the XML or the table. Only two members do more than
 * store a value: setIsDeleted turns the attribute text into a boolean, and toString returns the
 * name, so any view that renders the object through toString shows the customer's name. Nothing
 * here validates or copies the strings; each setter keeps the reference it is given.
 */
package com.qualaza.mmw.models.menu.routes.customers;

/**
 * A customer row of the local customers table, as the customer list XML delivers it.
 */
public class Customer {

    /**
     * Local row key; stays 0 until setId is called, since the constructor sets nothing.
     */
    private long id;
    private String serverId;
    private String externalId;
    /**
     * The version is kept as the text sent; nothing in this class parses or compares it.
     */
    private String customerVersion;
    private String name;
    private String contactName;
    private String contactEmail;
    private String address1;
    private String address2;
    private String address3;
    private String address4;
    private String postcode;
    private String contactNumber;
    private String sicCode;
    /**
     * False by default, so a row counts as live until setIsDeleted is called with "true" or "1".
     */
    private boolean isDeleted;

    public Customer() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getCustomerVersion() {
        return customerVersion;
    }

    public void setCustomerVersion(String customerVersion) {
        this.customerVersion = customerVersion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getSicCode() {
        return sicCode;
    }

    public void setSicCode(String sicCode) {
        this.sicCode = sicCode;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    /**
     * Takes the is_deleted attribute as sent: "true" (any case) or "1" marks the row deleted.
     */
    public void setIsDeleted(String isDeleted) {
        // Examples: "TRUE" and "1" give true; "0", "yes", " true" (there is no trimming) and null
        // give false.
        this.isDeleted = isDeleted != null && (isDeleted.equalsIgnoreCase("true") || isDeleted.equals("1"));
    }

    @Override
    public String toString() {
        // Returns null when no name has been set; string concatenation would then show "null".
        return name;
    }
}
