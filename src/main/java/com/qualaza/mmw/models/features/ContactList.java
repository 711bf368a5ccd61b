package com.qualaza.mmw.models.features;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The company contacts file, as downloaded; the panic screen reads its contacts from here.
 */
public class ContactList {

    /**
     * Starts empty, so a file without a "contacts" key reads as no contacts.
     */
    @SerializedName("contacts")
    private ArrayList<Contact> contactList = new ArrayList<>();

    public ArrayList<Contact> getContactList() {
        return contactList;
    }
}
