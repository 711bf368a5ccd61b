/*
 * Room entity for the message_media table. Each private field maps to a column of the same name,
 * except messageContentId and viewed, which are renamed with ColumnInfo. Room reads and writes the
 * fields through the getters and setters. Boxed Integer fields give nullable columns; the
 * primitive id and viewed columns always hold a value.
 */
package com.qualaza.mmw.data.database.room.forms;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A video attached to a message (played by its YouTube video id), and whether the user has viewed
 * it. messageContentId is the id of the message it belongs to.
 */
@Entity(tableName = "message_media")
public class MessageMedia {

    @PrimaryKey
    private int id;
    /**
     * Integer rather than int, so a missing company id is stored as NULL, not 0.
     */
    private Integer companyId;
    /**
     * The column is named messageId, so hand-written queries must use that name, not the field
     * name.
     */
    @ColumnInfo(name = "messageId")
    private Integer messageContentId;
    private String name;
    private String description;
    private String mediaUrl;
    private String videoId;
    private String mediaType;
    /**
     * Stored as mediaViewed, with Room writing the boolean as 0 or 1.
     */
    @ColumnInfo(name = "mediaViewed")
    private boolean viewed;
    private Integer orderId;
    /**
     * Both timestamps are stored as plain text; no date conversion is done.
     */
    private String createdAt;
    private String updatedAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public Integer getMessageContentId() {
        return messageContentId;
    }

    public void setMessageContentId(Integer messageContentId) {
        this.messageContentId = messageContentId;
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

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public boolean getViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
