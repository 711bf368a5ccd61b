/*
 * Key names for checklist option attributes, plus a reader that turns the screen's options list
 * into typed SummaryOptions objects, each holding an id and a visible flag.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualaza.mmw.models.workflow.screen.Screen;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChecklistOptionsAttributes {

    public static final String OPTIONS = "options";

    public static final String SUBWORKFLOW_CLICKABLE = "subworkflow_clickable";


    /**
     * Serialises the raw attribute list to JSON and reads it back as a List of SummaryOptions. A
     * null list comes back as null.
     */
    public static ArrayList<SummaryOptions> getSummaryOptions(Screen screen){
        ArrayList arrayList = screen.getScreenAttributeArrayList(OPTIONS);

        Gson gson = new Gson();
        String result = gson.toJson(arrayList);

        ArrayList<SummaryOptions> contacts = new ArrayList<>();
        Type type = new TypeToken<List<SummaryOptions>>() {
        }.getType();
        contacts = gson.fromJson(result, type);

        return contacts;

    }


    /**
     * Holder for one option entry; Gson fills id and visible from JSON fields of the same names.
     */
    public class SummaryOptions{
        public String id;
        public boolean visible;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
