/*
 * Data holder for one custom list, filled either by Gson from the JSON keys in the annotations or
 * field by field through the setters when read from the table. The items travel inside the same
 * object but have only a getter.
 */
package com.qualaza.mmw.models.workflow.customlists;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A custom list as the custom lists JSON sends it and the local custom lists table keeps it.
 */
public class CustomLists {

    /**
     * The JSON key id maps to serverId; this class holds no separate local key.
     */
    @SerializedName("id")
    private int serverId;

    @SerializedName("version")
    private int version;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("branch")
    private String branch;

    @SerializedName("list_key")
    private String listKey;

    /**
     * There is no initializer and no setter, so listItems is null when the JSON lacks list_items
     * and for any object built through the empty constructor and setters.
     */
    @SerializedName("list_items")
    private List<CustomListItem> listItems;

    public CustomLists() {
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getListKey() {
        return listKey;
    }

    public void setListKey(String listKey) {
        this.listKey = listKey;
    }

    public List<CustomListItem> getListItems() {
        return listItems;
    }
}
