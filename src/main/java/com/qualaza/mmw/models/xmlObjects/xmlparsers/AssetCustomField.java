package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

/**
 * A custom field the company defines for assets; the type is a number that picks how it is edited.
 */
public class AssetCustomField {

    @Attribute(name = "id", required = false)
    private String id;

    @Attribute(name = "field_name", required = false)
    private String fieldName;

    /**
     * Held as text. Parse it before comparing it with a number, and allow for null when the
     * attribute is absent.
     */
    @Attribute(name = "field_type", required = false)
    private String fieldType;

    public AssetCustomField() {
    }

    public String getId() {
        return id;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }
}
