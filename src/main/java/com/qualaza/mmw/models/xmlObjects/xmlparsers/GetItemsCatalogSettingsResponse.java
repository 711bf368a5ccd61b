/*
 * Models the RESPONSE of an items catalogue settings reply: three status attributes and a required
 * items_catalogue_settings element bound to ItemsCatalogSettings, with read-only getters.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetItemsCatalogSettingsResponse {

    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    /**
     * The element name must match items_catalogue_settings exactly; a reply without it fails to
     * parse.
     */
    @Element(name = "items_catalogue_settings")
    private ItemsCatalogSettings settings;

    /**
     * No-argument form used by the XML reader, which then fills the fields.
     */
    public GetItemsCatalogSettingsResponse(){}
    public GetItemsCatalogSettingsResponse(String code, String message, int status, ItemsCatalogSettings settings){
        this.code = code;
        this.message = message;
        this.status = status;
        this.settings = settings;
    }

    public String getCode(){
        return this.code;
    }

    public String getMessage(){
        return this.message;
    }

    public int getStatus(){
        return this.status;
    }

    public ItemsCatalogSettings getItemsCatalogSettings(){
        return this.settings;
    }

}
