/*
 * Keeps one form workflow's identifiers, timestamps, scheduling and type as plain fields, with
 * public integer codes for the known workflow types. getWorkflowTypeInt turns the workflowType
 * string into one of those codes and falls back to CUSTOM, while getDateFrequency turns the
 * frequency code into a day count. getType and setType act on the checkType field, which is
 * separate from workflowType. getUpdatedAt returns an empty string in place of null without
 * changing the field.
 */
package com.qualaza.mmw.models.workflow.form;

public class FormWorkflow {

    //=============================================================================
    // VARIABLES
    //=============================================================================

    public static final int CUSTOM = 4;
    /**
     * Codes run from 0 to 7 with CUSTOM at 4, so their numeric order differs from the order of
     * declaration; getWorkflowTypeInt returns these values.
     */
    public static final int CHECK_OUT = 0;
    public static final int CHECK_IN = 1;
    public static final int STARTDAY = 2;
    public static final int ENDDAY = 3;
    public static final int MESSAGE = 5;
    public static final int HOLIDAY = 6;
    public static final int NEAR_MISS = 7;

    /**
     * id and workflowId are boxed and start null, unlike the int fields, which start at 0.
     */
    private Long id;
    private Integer workflowId;
    private String updatedAt;
    private int priority;
    private String workflowType;
    private int checkType;
    private int frequency;
    private Integer versionNo;
    private int groupId = 0;
    private String workflowName;

    //=============================================================================
    // CONSTRUCTORS
    //=============================================================================


    public FormWorkflow() {
    }

    public FormWorkflow(String name) {
        workflowName = name;
    }

    //=============================================================================
    // GETTERS AND SETTERS
    //=============================================================================


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(Integer workflowId) {
        this.workflowId = workflowId;
    }

    public String getUpdatedAt() {
        return updatedAt == null ? "" : updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getWorkflowType() {
        return workflowType;
    }

    public void setWorkflowType(String workflowType) {
        this.workflowType = workflowType;
    }

    public int getType() {
        return checkType;
    }

    public void setType(int type) {
        this.checkType = type;
    }

    public int getFrequency() {
        return frequency;
    }

    /**
     * Maps frequency 1 to 1, 2 to 7 and 3 to -1; any other value, including 0, yields 0. For
     * example, frequency 2 takes case 2 and returns 7.
     */
    public int getDateFrequency() {
        int date = 0;

        switch (frequency) {
            case 1:
                date = 1;
                break;
            case 2:
                date = 7;
                break;
            case 3:
                date = -1;
                break;
            default:
                break;
        }

        return date;

    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public Integer getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(Integer versionNo) {
        this.versionNo = versionNo;
    }

    public String getWorkflowName() {
        return this.workflowName;
    }

    public void setWorkflowName(String workflowName) {
        this.workflowName = workflowName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getWorkflowTypeInt() {

        // Calls equals on workflowType, so a null type throws NullPointerException; matching is
        // case-sensitive, so a lowercase custom falls through to the else branch.
        if (workflowType.equals("CUSTOM")) {
            return CUSTOM;
        } else if (workflowType.equals("CHECK_OUT")) {
            return CHECK_OUT;
        } else if (workflowType.equals("CHECK_IN")) {
            return CHECK_IN;
        } else if (workflowType.equals("STARTDAY")) {
            return STARTDAY;
        } else if (workflowType.equals("ENDDAY")) {
            return ENDDAY;
        } else if (workflowType.equals("MESSAGE")) {
            return MESSAGE;
        } else if (workflowType.equals("HOLIDAY")) {
            return HOLIDAY;
        } else if (workflowType.equals("NEAR_MISS")) {
            return NEAR_MISS;
        } else {
            // Any unmatched string maps to CUSTOM, which is 4, the same result as the string
            // CUSTOM itself.
            return CUSTOM;
        }

    }
}
