/*
 * MX root of an items catalogue settings reply, holding its required RESPONSE child as a
 * GetItemsCatalogSettingsResponse. It is set by parsing or by the constructor and read through
 * getResponse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetItemsCatalogSettings {
    @Element(name = "RESPONSE")
    private GetItemsCatalogSettingsResponse response;

    public GetItemsCatalogSettings(){}
    public GetItemsCatalogSettings(GetItemsCatalogSettingsResponse response){
        this.response = response;
    }

    public GetItemsCatalogSettingsResponse getResponse(){
        return this.response;
    }
}
