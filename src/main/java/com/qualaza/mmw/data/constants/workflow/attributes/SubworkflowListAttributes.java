/*
 * Holds subworkflow list attribute keys and turns two list attributes into typed objects. Each
 * method takes a list of generic Gson values, serialises it back to JSON and reads it again with a
 * TypeToken into the target class. The field names inside the attribute must therefore match the
 * fields of that class.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.screen.SubworkflowOptions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SubworkflowListAttributes {

    public static final String SUBWORKFLOW_CLICKABLE = "subworkflow_clickable";

    public static final String OPTIONS = "options";

    public static final String SUBWORKFLOW_OPTIONS = "subworkflow_options";

    public static ArrayList<ChecklistOptionsAttributes.SummaryOptions> getSummaryOptions(Screen screen) {
        ArrayList<Object> feedbackOptions = screen.getScreenAttributeArrayList(OPTIONS);
        Gson gson = new Gson();
        // A missing options attribute serialises to "null", and fromJson then returns null instead
        // of a list.
        String json = gson.toJson(feedbackOptions);
        ArrayList<ChecklistOptionsAttributes.SummaryOptions> ops = new ArrayList<>();
        Type listType = new TypeToken<List<ChecklistOptionsAttributes.SummaryOptions>>() {}.getType();
        ops = gson.fromJson(json, listType);
        return ops;
    }

    public static ArrayList<SubworkflowOptions> getSubworkflowList(Screen screen, AttributeShortCuts as) {
        ArrayList<Object> list = as.objectListAttr(screen, SUBWORKFLOW_OPTIONS);
        Gson gson = new Gson();
        // As above, a null list from objectListAttr becomes "null" and the method returns null.
        String json = gson.toJson(list);
        ArrayList<SubworkflowOptions> subworkflowOptionsList = new ArrayList<>();
        Type listType = new TypeToken<List<SubworkflowOptions>>() {
        }.getType();
        subworkflowOptionsList = gson.fromJson(json, listType);
        return subworkflowOptionsList;
    }
}
