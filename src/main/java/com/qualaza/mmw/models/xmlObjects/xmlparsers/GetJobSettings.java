/*
 * Top-level MX element of a job settings reply. The reader fills its required RESPONSE child as a
 * GetJobSettingsResponse, which getResponse returns.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetJobSettings {
    @Element(name = "RESPONSE")
    private GetJobSettingsResponse response;

    public GetJobSettings(){}
    public GetJobSettings(GetJobSettingsResponse response){
        this.response = response;
    }

    public GetJobSettingsResponse getResponse(){
        return this.response;
    }
}
