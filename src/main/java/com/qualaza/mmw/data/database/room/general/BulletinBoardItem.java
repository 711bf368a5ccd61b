/*
 * Room entity for the bulletinBoardItem table, with each field stored in a column of the same
 * name. The start and expiry dates are kept as text, so deciding whether an item is within its
 * window is up to the code that reads it.
 */
package com.qualaza.mmw.data.database.room.general;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One item of the bulletin board: markdown text shown between its start and expiry dates.
 */
@Entity(tableName = "bulletinBoardItem")
public class BulletinBoardItem {

    @PrimaryKey
    private int id;
    private String markdown;
    private String boardKey;
    private String startDate;
    private String expiryDate;
    /**
     * The column is named order, a reserved word in SQL, so any hand-written query must quote it.
     * Integer, so the value can be NULL.
     */
    private Integer order;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMarkdown() {
        return markdown;
    }

    public void setMarkdown(String markdown) {
        this.markdown = markdown;
    }

    public String getBoardKey() {
        return boardKey;
    }

    public void setBoardKey(String boardKey) {
        this.boardKey = boardKey;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
}
