/*
 * Top-level MX element of a failure codes reply. The parser fills the required RESPONSE child as a
 * GetFailureCodesResponse, which getResponse hands to callers.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetFailureCodesMX {

    @Element(name = "RESPONSE")
    private GetFailureCodesResponse response;

    public GetFailureCodesMX(){}
    public GetFailureCodesMX(GetFailureCodesResponse response){
        this.response = response;
    }

    public GetFailureCodesResponse getResponse(){
        return this.response;
    }
}
