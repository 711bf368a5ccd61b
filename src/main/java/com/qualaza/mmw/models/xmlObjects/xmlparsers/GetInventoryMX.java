/*
 * Top-level MX element of an inventory reply. Its required RESPONSE child is parsed into a
 * GetInventoryResponse that getResponse exposes.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetInventoryMX {
    @Element(name = "RESPONSE")
    private GetInventoryResponse response;

    public GetInventoryMX(){}
    public GetInventoryMX(GetInventoryResponse response){
        this.response = response;
    }

    public GetInventoryResponse getResponse(){
        return this.response;
    }
}
