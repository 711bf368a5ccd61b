/*
 * Plain holder for one diagram record whose six string values can each come from an optional XML
 * attribute or from a JSON key of the same name. It has only getters and setters and no parsing or
 * Parcel logic of its own, so Simple XML and Gson fill it through the annotated fields.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.damageSheet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

public class DamageDiagram {

    /**
     * Starts as "0", so an object built through the no-argument constructor keeps that value
     * rather than null when no id attribute or key is supplied.
     */
    @Expose
    @SerializedName("id")
    @Attribute(name = "id", required = false)
    private String id = "0";

    /**
     * Every other attribute is optional and has no initializer, so a missing one leaves its field
     * null.
     */
    @Expose
    @SerializedName("name")
    @Attribute(name = "name", required = false)
    private String name;

    @Expose
    @SerializedName("area_list_key")
    @Attribute(name = "area_list_key", required = false)
    private String areaListKey;

    @Expose
    @SerializedName("damage_list_key")
    @Attribute(name = "damage_list_key", required = false)
    private String damageListKey;

    @Expose
    @SerializedName("filename")
    @Attribute(name = "filename", required = false)
    private String filename;

    @Expose
    @SerializedName("full_url")
    @Attribute(name = "full_url", required = false)
    private String fullUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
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
}
