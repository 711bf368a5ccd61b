package com.qualaza.mmw.data.database.room.forms;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A folder the forms are grouped in; forms name it by its id (group_id).
 */
@Entity(tableName = "form_groups")
public class FormGroups {

    @PrimaryKey
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
