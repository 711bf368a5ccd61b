package com.qualaza.mmw.models.attachments;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * A company attachment folder, read from the "folderList" JSON and kept in Room.
 */
@Entity(tableName = "folder")
public class Folder {

    /**
     * Local key that Room generates on insert when it is 0. It is mapped to "local_id" so that the
     * server's "id" lands in serverId instead.
     */
    @PrimaryKey(autoGenerate = true)
    @SerializedName("local_id")
    private long id;

    /**
     * Server id, 0 when the JSON omits it.
     */
    @SerializedName("id")
    private int serverId;

    /**
     * Stored as text exactly as received; nothing in this class parses it.
     */
    @SerializedName("folder_key")
    private String folderKey;

    @SerializedName("name")
    private String name;

    @SerializedName("notes")
    private String notes;

    /**
     * Primitive int, so a folder without "order_position" gets 0.
     */
    @SerializedName("order_position")
    private int orderPosition;

    /**
     * Also 0 when the key is missing from the JSON.
     */
    @SerializedName("company_id")
    private int companyId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getOrderPosition() {
        return orderPosition;
    }

    public void setOrderPosition(int orderPosition) {
        this.orderPosition = orderPosition;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
}
