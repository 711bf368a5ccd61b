/*
 * One class serves both as a Room row and as the Gson target for server JSON. SerializedName gives
 * the JSON keys, and ColumnInfo sets the column names. Because of this, localId and projectId use
 * snake_case columns, while folderKey and orderPosition keep camelCase columns even though their
 * JSON keys are snake_case.
 */
package com.qualaza.mmw.data.database.room.general;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * An attachment folder of a project, keyed by the server's folder id. local_id is 1 for the
 * folders common to every project.
 */
@Entity(tableName = "project_attachment_folder")
public class ProjectAttachmentFolder {

    /**
     * The server's "id" value becomes the primary key as given; Room does not generate it.
     */
    @PrimaryKey
    @SerializedName("id")
    private Integer id;

    /**
     * local_id is both the column name and the JSON key.
     */
    @ColumnInfo(name = "local_id")
    @SerializedName("local_id")
    private Integer localId;

    @ColumnInfo(name = "project_id")
    @SerializedName("project_id")
    private Integer projectId;

    /**
     * The JSON key is folder_key, but with no ColumnInfo the column is named folderKey.
     */
    @SerializedName("folder_key")
    private String folderKey;

    @SerializedName("name")
    private String name;

    /**
     * Gson builds this class through its no-argument constructor, so when the JSON has no
     * order_position key the field keeps this 0. An explicit null in the JSON still overwrites it.
     */
    @SerializedName("order_position")
    private Integer orderPosition = 0;

    @SerializedName("notes")
    private String notes;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLocalId() {
        return localId;
    }

    public void setLocalId(Integer localId) {
        this.localId = localId;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public String getFolderKey() {
        return folderKey;
    }

    public void setFolderKey(String folderKey) {
        this.folderKey = folderKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrderPosition() {
        return orderPosition;
    }

    public void setOrderPosition(Integer orderPosition) {
        this.orderPosition = orderPosition;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
