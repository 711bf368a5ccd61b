/*
 * Parses rebook options from a screen attribute into RebookOption objects keyed by fixed integers.
 * getOptionsMap converts the screen's attribute map to JSON through JsonHelper and reads the array
 * stored under the given attribute name. It builds one RebookOption per element, requiring id,
 * editable and question, and reading answer, same_workflow and new_workflow only when present.
 * setRebookOptionId turns each id string into one of the fourteen _NO constants, or -1 for an
 * unknown id. Any exception stops parsing and returns the options added so far.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

import com.qualaza.mmw.models.workflow.RebookOption;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.utils.JsonHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RebookAttributes {

    /**
     * Keys read from each element of the options JSON array in getOptionsMap.
     */
    public static final String ID = "id";
    public static final String EDITABLE = "editable";
    public static final String QUESTION = "question";
    public static final String ANSWER = "answer";
    public static final String SAME_WORKFLOW = "same_workflow";
    public static final String NEW_WORKFLOW_TYPE = "new_workflow";
    public static final String DATE_REQUIRED = "date_required";
    public static final String TIME_REQUIRED = "time_required";
    public static final String REBOOK_TOGGLES = "rebook_toggles";

    /**
     * Option id strings, which setRebookOptionId matches to the integer constants below.
     */
    public static final String DATA_COPY_ALL = "show_job_data_copy";

    public static final String INSTRUCTIONS_COPY_ALL = "show_instructions_copy_all";

    public static final String INSTRUCTIONS_JOBNO = "show_instructions_jobnumber";

    public static final String INSTRUCTIONS_DATE = "show_instructions_date";
    public static final String INSTRUCTIONS_NOTES = "show_instructions_notes";

    public static final String INSTRUCTIONS_USER = "show_instructions_mobileuser";

    public static final String CUSTOM_FIELDS = "show_customfields";

    public static final String WORKFLOW_TYPE = "show_workflowtypes";
    public static final String ASSIGN_USER = "show_assign_mobileuser";

    public static final String ITEMS = "show_job_items";

    public static final String PHOTOS = "show_job_photos";

    public static final String VIDEOS = "show_job_videos";

    public static final String ATTACHMENTS = "show_job_attachments";

    public static final String PROJECTS = "show_job_project";

    /**
     * Integer keys for the option map, each paired with one id string above; for example,
     * show_job_items maps to 10. The values must stay distinct, or one option would replace
     * another in the map.
     */
    public static final int DATA_COPY_ALL_NO = 2;
    public static final int INSTRUCTIONS_COPY_ALL_NO = 1;
    public static final int INSTRUCTIONS_JOBNO_NO = 3;
    public static final int INSTRUCTIONS_DATE_NO = 4;
    public static final int INSTRUCTIONS_NOTES_NO = 5;
    public static final int INSTRUCTIONS_USER_NO = 6;
    public static final int CUSTOM_FIELDS_NO = 7;
    public static final int WORKFLOW_TYPE_NO = 8;
    public static final int ASSIGN_USER_NO = 9;
    public static final int ITEMS_NO = 10;
    public static final int PHOTOS_NO = 11;
    public static final int ATTACHMENTS_NO = 12;
    public static final int PROJECTS_NO = 13;
    public static final int VIDEOS_NO = 14;

    public static HashMap<Integer, RebookOption> getOptionsMap(Screen screen, String screenAtt) {
        HashMap<Integer, RebookOption> map = new HashMap<>();
        try {
            // The attribute map is turned into JSON text first so that org.json can pull a nested
            // array out of it by name.
            String screenAttMap = JsonHelper.mapStringStringToJson(screen.getAttributes());
            JSONObject jsonObj = new JSONObject(screenAttMap);
            // getJSONArray throws when the key is missing or holds no array, and the catch below
            // then returns the still-empty map.
            JSONArray options = jsonObj.getJSONArray(screenAtt);
            if (options != null) {
                for (int i = 0; i < options.length(); i++) {
                    JSONObject jsonElement = options.getJSONObject(i);
                    RebookOption rbo = new RebookOption();
                    // id, editable and question are mandatory. A missing one throws and ends
                    // parsing, so earlier options stay in the map while this option and all later
                    // ones are skipped.
                    rbo.setId(jsonElement.getString(ID));
                    rbo.setIdInt(setRebookOptionId(jsonElement.getString(ID)));
                    rbo.setEditable(jsonElement.getBoolean(EDITABLE));
                    rbo.setQuestion(jsonElement.getString(QUESTION));
                    // The optional fields are left unset when absent from the element.
                    if (jsonElement.has(ANSWER)) {
                        rbo.setAnswer(jsonElement.getBoolean(ANSWER));
                    }
                    if (jsonElement.has(SAME_WORKFLOW)) {
                        rbo.setSameWorkflow(jsonElement.getBoolean(SAME_WORKFLOW));
                    }
                    if (jsonElement.has(NEW_WORKFLOW_TYPE)) {
                        rbo.setNewWorkflow(jsonElement.getString(NEW_WORKFLOW_TYPE));
                    }
                    // Keyed by the integer id, so two elements with the same id keep only the
                    // later one. The same holds for two unknown ids, since both map to -1.
                    map.put(rbo.getIdInt(), rbo);
                }
            }
        } catch (Exception e) {
            // No failure is reported; the method returns whatever options were parsed before the
            // error.
            e.toString();
        }

        return map;
    }

    /**
     * Matching is exact and case-sensitive. For example, "show_job_photos" gives 11, while
     * "Show_job_photos" gives -1. A null id throws a NullPointerException.
     */
    public static int setRebookOptionId(String id) {
        if(id.equals(INSTRUCTIONS_COPY_ALL)){
            return INSTRUCTIONS_COPY_ALL_NO;
        } else if(id.equals(DATA_COPY_ALL)){
            return DATA_COPY_ALL_NO;
        } else if(id.equals(INSTRUCTIONS_JOBNO)){
            return INSTRUCTIONS_JOBNO_NO;
        } else if(id.equals(INSTRUCTIONS_DATE)){
            return INSTRUCTIONS_DATE_NO;
        } else if(id.equals(INSTRUCTIONS_NOTES)){
            return INSTRUCTIONS_NOTES_NO;
        } else if(id.equals(INSTRUCTIONS_USER)){
            return INSTRUCTIONS_USER_NO;
        } else if(id.equals(CUSTOM_FIELDS)){
            return CUSTOM_FIELDS_NO;
        } else if(id.equals(WORKFLOW_TYPE)){
            return WORKFLOW_TYPE_NO;
        } else if(id.equals(ASSIGN_USER)){
            return ASSIGN_USER_NO;
        } else if(id.equals(ITEMS)){
            return ITEMS_NO;
        } else if(id.equals(PHOTOS)){
            return PHOTOS_NO;
        } else if(id.equals(VIDEOS)){
            return VIDEOS_NO;
        } else if(id.equals(ATTACHMENTS)){
            return ATTACHMENTS_NO;
        } else if(id.equals(PROJECTS)){
            return PROJECTS_NO;
        } else {
            // -1 marks an id that matches none of the constants.
            return -1;
        }
    }
}
