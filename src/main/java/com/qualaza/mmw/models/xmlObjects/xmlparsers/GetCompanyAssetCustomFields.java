/*
 * Top-level MX element of a company asset custom fields reply, wrapping the required RESPONSE
 * child that getResponse returns. With no setter, the response is set only by parsing or by the
 * constructor.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetCompanyAssetCustomFields {
    @Element(name = "RESPONSE")
    private GetCompanyAssetCustomFieldsResponse response;

    public GetCompanyAssetCustomFields(){}
    public GetCompanyAssetCustomFields(GetCompanyAssetCustomFieldsResponse response){
        this.response = response;
    }

    public GetCompanyAssetCustomFieldsResponse getResponse() {
        return response;
    }
}
