/*
 * Wraps the MX root element, whose single required RESPONSE child element is parsed into a
 * GetCataloguesResponse that getResponse hands back.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class ItemsCatalogues {

    @Element(name="RESPONSE")
    private GetCataloguesResponse response;

    public ItemsCatalogues(){

    }

    public ItemsCatalogues(GetCataloguesResponse response){
        this.response = response;
    }

    public GetCataloguesResponse getResponse(){
        return response;
    }
}
