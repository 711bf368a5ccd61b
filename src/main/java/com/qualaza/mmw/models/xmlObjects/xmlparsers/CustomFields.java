package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

/**
 * A custom field shown on a screen or a vehicle: its label, type and order, and the value key it
 * reads (or the value itself on a vehicle).
 */
public class CustomFields {

    @Expose
    @SerializedName("label")
    @Attribute(name = "label", required = false)
    private String label;

    /**
     * An int: an absent order leaves 0, which sorts ahead of any field with order 1 or more.
     */
    @Expose
    @SerializedName("order")
    @Attribute(name = "order", required = false)
    private int order;

    @Expose
    @SerializedName("type")
    @Attribute(name = "type", required = false)
    private String type;

    /**
     * value and valueKey are mapped independently, and either may be null.
     */
    @Expose
    @SerializedName("value")
    @Attribute(name = "value", required = false)
    private String value;

    @Expose
    @SerializedName("value_key")
    @Attribute(name = "value_key", required = false)
    private String valueKey;

    public CustomFields() {
    }

    public String getLabel() {
        return label;
    }

    public int getOrder() {
        return order;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getValueKey() {
        return valueKey;
    }
}
