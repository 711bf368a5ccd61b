/*
 * Root MX element of a GPS settings reply. Parsing places the required RESPONSE child in response
 * as a GetGPSSettingsResponse, and getResponse returns it.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetGPSSettingsMX {
    @Element(name = "RESPONSE")
    private GetGPSSettingsResponse response;

    public GetGPSSettingsMX(){}
    public GetGPSSettingsMX(GetGPSSettingsResponse response){
        this.response = response;
    }
    public GetGPSSettingsResponse getResponse(){
        return this.response;
    }
}
