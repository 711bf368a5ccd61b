/*
 * Key strings for call attributes, plus a converter that reads the screen's additional_numbers
 * attribute as a list of Contact objects.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts;
import com.qualaza.mmw.models.workflow.screen.Contact;
import com.qualaza.mmw.models.workflow.screen.Screen;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CallAttributes {

    public static final String ADDITIONAL_NOS = "additional_numbers";
    public static final String DESCRIPTION = "text";
    public static final String HIDE_CONTACT_NO = "hide_contact_numbers";

    /**
     * objectListAttr returns a list of generic maps, so the list is serialised to JSON and read
     * back as List<Contact>, with fields matched by name. If the attribute yields null, Gson
     * writes "null" and reads it back as null, which is then returned.
     */
    public static ArrayList<Contact> getAdditionalNumbers(Screen screen, AttributeShortCuts attributes) {
        ArrayList arrayList = attributes.objectListAttr(screen, ADDITIONAL_NOS);

        Gson gson = new Gson();
        String result = gson.toJson(arrayList);

        ArrayList<Contact> contacts = new ArrayList<>();
        Type type = new TypeToken<List<Contact>>() {
        }.getType();
        contacts = gson.fromJson(result, type);

        return contacts;

    }
}
