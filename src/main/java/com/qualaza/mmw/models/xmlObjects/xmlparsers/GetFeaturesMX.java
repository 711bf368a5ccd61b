/*
 * MX root of a features reply, holding the required RESPONSE child as a GetFeaturesResponse that
 * getResponse returns.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetFeaturesMX {
    @Element(name = "RESPONSE")
    private GetFeaturesResponse response;

    public GetFeaturesMX(){}
    public GetFeaturesMX(GetFeaturesResponse response){
        this.response = response;
    }

    public GetFeaturesResponse getResponse(){
        return this.response;
    }
}
