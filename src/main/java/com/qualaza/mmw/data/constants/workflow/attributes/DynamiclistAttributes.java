/*
 * Extends ChecklistAttributes, so every checklist key and static helper can also be reached
 * through this name. It adds keys for the sub-workflow key, validation, instructions, and the
 * display title and subtitle with their counts.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

public class DynamiclistAttributes extends ChecklistAttributes {
    
    public static final String SUB_WORKFLOW_KEY = "sub_workflow_key";
    public static final String VALIDATION = "validation";
    public static final String INSTRUCTIONS = "instructions";

    public static final String DISPLAY_TITLE_COUNT = "display-title-count";
    public static final String DISPLAY_DUBTITLE_COUNT = "display-subtitle-count";
    public static final String DISPLAY_TITLE = "display-title";
    public static final String DISPLAY_SUBTITLE = "display-subtitle";


}
