/*
 * Holds the string keys for workflow and screen attributes, plus two static helpers that turn
 * loosely typed attribute lists into model objects. getScreenValidation reads a screen's
 * VALIDATION list and copies string fields from each map entry into a Validation.
 * getChecklistOptions takes a workflow type's CHECKLIST_OPTIONS list, writes it to JSON with Gson
 * and parses it back as typed ChecklistOptions.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.qualaza.mmw.models.workflow.screen.ChecklistOptions;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Validation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WorkflowAttributes {

    /**
     * VALIDATION and CHECKLIST_OPTIONS are used below as keys into screen and workflow attribute
     * lists. A key's string value does not always match its constant's name, so for example
     * VISIBLE_TO_CUSTOMER_SETTING is "new_attachments_visible_to_customer".
     */
    public static final String ICON = "icon";

    public static final String LIST_TEMPLATE = "list_template";

    public static final String SITE_HISTORY_ATTACHMENTS = "site_history_attachments";

    public static final String VISIBLE_TO_CUSTOMER_SETTING = "new_attachments_visible_to_customer";

    public static final String PHOTO_ANNOTATE = "photo_annotate";

    public static final String VIDEO_ANNOTATE = "video_annotate";

    public static final String VIDEO_SKETCH = "video_sketch";

    public static final String PHOTO_SKETCH = "photo_sketch";

    public static final String PHOTO_MANAGER = "photo_manager";

    public static final String VIDEO_MANAGER = "video_manager";

    public static final String MULTIPLE_ADDRESS = "multiple_address";

    public static final String SECONDARY_ADDRESS= "secondary_address";

    public static final String SECONDARY_ADDRESS_LABEL="secondary_address_label";

    public static final String PRIMARY_ADDRESS_LABEL="primary_address_label";

    public static final String FAIL_JOB = "fail_job";

    public static final String PHOTO_GALLERY = "photo_gallery";

    public static final String VIDEO_GALLERY = "video_gallery";

    public static final String DROPDOWN_NAVIGATE = "dropdown_navigate";

    public static final String DROPDOWN_WORKFLOW = "dropdown_workflow";

    public static final String USER_SAFETY = "user_safety_available";

    public static final String PORTAL_SPECIAL_INSTRUCTIONS_TEMPLATE = "portal_special_instructions_template";

    public static final String INSTRUCTIONS = "special_instructions";

    public static final String TICK_COLOUR = "tick_colour";

    public static final String TICK_COLOURED_FULL_QUANTITY = "tick_colour_full_quant";

    public static final String TICK_COLOUR_FAILED = "tick_colour_failed";

    public static final String SEND_MODE = "send_mode";

    public static final String FAIL_TARGET = "fail_target";

    public static final String ALERT = "alert";

    public static final String VALIDATION = "validation";

    public static final String CHECKLIST_OPTIONS = "checklist_options";

    public static final String ATTACHMENTS = "attachments";

    public static final String JOB_ON_MAP_KEY = "job_on_map";

    public static final String SIGNATURE_MANAGER = "signature_manager";

    public static final String MIN_VERSION = "min_version";

    /**
     * Builds one Validation per element of the screen's validation list, and returns an empty list
     * when that list is null. An element that is not a map still adds a Validation with no fields
     * set, so the output has exactly as many entries as the input.
     */
    public static ArrayList<Validation> getScreenValidation(Screen screen){
        ArrayList<Validation> validationArrayList = new ArrayList<>();
        ArrayList<Object> validations = screen.getScreenAttributeArrayList(VALIDATION);
        if(null != validations){
            for (Object validation: validations) {
                Validation validation1 = new Validation();
                // When Gson parses a JSON object into an untyped Object, it produces a
                // LinkedTreeMap, so this check picks out the entries that were JSON objects.
                if (validation instanceof LinkedTreeMap){
                    LinkedTreeMap<String, Object> linkedTreeMap = (LinkedTreeMap<String, Object>) validation;
                    // A field is copied only when its key is present and its value is a String.
                    // For example, {"rule":"x","answer":5} sets the rule to "x" and leaves the
                    // answer unset, because Gson reads the untyped 5 as a Double.
                    if (linkedTreeMap.containsKey("rule")
                            && linkedTreeMap.get("rule") instanceof String){
                        validation1.setRule((String) linkedTreeMap.get("rule"));
                    }
                    if (linkedTreeMap.containsKey("answer")
                            && linkedTreeMap.get("answer") instanceof String){
                        validation1.setAnswer((String) linkedTreeMap.get("answer"));
                    }
                    if (linkedTreeMap.containsKey("message")
                            && linkedTreeMap.get("message") instanceof String){
                        validation1.setMessage((String) linkedTreeMap.get("message"));
                    }
                    if (linkedTreeMap.containsKey("question")
                            && linkedTreeMap.get("question") instanceof String){
                        validation1.setQuestion((String) linkedTreeMap.get("question"));
                    }
                }
                validationArrayList.add(validation1);
            }
        }
        return validationArrayList;
    }

    /**
     * Serialising the raw list and parsing it again with a typed token turns nested maps into
     * ChecklistOptions without copying fields by hand. If the attribute list is null, toJson gives
     * "null" and fromJson then returns null, not an empty list.
     */
    public static ArrayList<ChecklistOptions> getChecklistOptions(WorkflowType workflowType){
        ArrayList<Object> workflowObjectArrayList = workflowType.getWorkflowAttributeArrayList(CHECKLIST_OPTIONS);
        Gson gson = new Gson();
        String json = gson.toJson(workflowObjectArrayList);
        ArrayList<ChecklistOptions> checklistOptionsList = new ArrayList<>();
        // The anonymous TypeToken subclass keeps the generic List<ChecklistOptions> type at
        // runtime, which type erasure would otherwise drop.
        Type type = new TypeToken<List<ChecklistOptions>>(){}.getType();
        checklistOptionsList = gson.fromJson(json,type);
        return checklistOptionsList;
    }

}
