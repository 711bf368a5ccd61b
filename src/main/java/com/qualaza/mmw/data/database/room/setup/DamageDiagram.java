/*
 * Room entity holding one damage diagram, keyed by its non-null name. The other columns are plain
 * nullable values set through the setters and read back by DamageDiagramDao lookups on name, id or
 * fullUrl. Because name is the primary key, inserting a diagram whose name is already stored
 * replaces the old row under the DAO's REPLACE strategy.
 */
package com.qualaza.mmw.data.database.room.setup;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A damage diagram from the features download: the image and the custom lists of its areas and
 * damage types. One row per diagram name.
 */
@Entity(tableName = "Damage_Diagrams")
public class DamageDiagram {

    /**
     * Starts as the empty string, so a newly constructed object already meets the non-null primary
     * key rule before setName is called.
     */
    @PrimaryKey
    @NonNull
    private String name = "";
    private String areaListKey;
    private String damageListKey;
    private String filename;
    private String fullUrl;
    /**
     * Integer rather than int, so a row may have no id, and an id lookup never matches such a row.
     */
    private Integer id;

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public String getAreaListKey() {
        return areaListKey;
    }

    public void setAreaListKey(String areaListKey) {
        this.areaListKey = areaListKey;
    }

    public String getDamageListKey() {
        return damageListKey;
    }

    public void setDamageListKey(String damageListKey) {
        this.damageListKey = damageListKey;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
