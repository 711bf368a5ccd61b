/*
 * Maps one item of a custom list from JSON via Gson, with SerializedName linking snake_case keys
 * to fields; fields without it, such as id, name, notes and listKey, match keys spelled exactly as
 * the field names. Plain getters and setters expose every field. getExternalId, getTriggers and
 * getColour replace a null value with an empty string and keep it, so after their first call that
 * field is never null. getServerId and setServerId read and write the same id as getId and setId.
 */
package com.qualaza.mmw.models.workflow.customlists;

import com.google.gson.annotations.SerializedName;

public class CustomListItem {

    //=============================================================================
    // VARIABLES
    //=============================================================================
    private int id;
    private String name;
    private String notes;
    @SerializedName("triggers")
    private String triggers;
    @SerializedName("sub_workflow_key")
    private String subworkflowKey;
    @SerializedName("custom_item_links")
    private String customItemLinks;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * Carries no SerializedName, so JSON fills it only under the key listKey; otherwise it stays
     * null until setListKey is called.
     */
    private String listKey;
    @SerializedName("external_id")
    private String externalId;
    @SerializedName("order_position")
    private int orderPosition;
    @SerializedName("colour")
    private String colour;
    @SerializedName("question_key")
    private String questionKey;
    @SerializedName("custom_list_key")
    private String customListKey;
    //=============================================================================
    // GETTERS AND SETTERS
    //=============================================================================


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getSubworkflowKey() {
        return subworkflowKey;
    }

    public void setSubworkflowKey(String subworkflowKey) {
        this.subworkflowKey = subworkflowKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getListKey() {
        return listKey;
    }

    public String getExternalId() {
        // Writes the empty string back into the field, so a later direct read of externalId sees
        // an empty string instead of null.
        if (externalId == null) {
            externalId = "";
        }
        return externalId;
    }

    public int getOrderPosition() {
        return orderPosition;
    }

    /**
     * Another name for id; getId and getServerId always return the same value.
     */
    public int getServerId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setListKey(String listKey) {
        this.listKey = listKey;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    /**
     * Takes a long but stores an int by a narrowing cast that keeps the low 32 bits: 4294967297L
     * becomes 1.
     */
    public void setOrderPosition(long orderPosition) {
        this.orderPosition = (int) orderPosition;
    }

    /**
     * Overwrites the same id as setId, with the same narrowing cast as setOrderPosition.
     */
    public void setServerId(long id) {
        this.id = (int) id;
    }

    public String getTriggers() {
        // Follows the same null-to-empty rule as getExternalId, which getColour also applies.
        if (triggers == null) {
            triggers = "";
        }
        return triggers;
    }

    public void setTriggers(String triggers) {
        this.triggers = triggers;
    }

    public String getColour() {
        if (colour == null) {
            colour = "";
        }
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }


    public String getCustomListKey() {
        return customListKey;
    }

    public void setCustomListKey(String customListKey) {
        this.customListKey = customListKey;
    }

    public String getQuestionKey() {
        return questionKey;
    }

    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }

    public String getCustomItemLinks() {
        return customItemLinks;
    }

    public void setCustomItemLinks(String customItemLinks) {
        this.customItemLinks = customItemLinks;
    }
}
