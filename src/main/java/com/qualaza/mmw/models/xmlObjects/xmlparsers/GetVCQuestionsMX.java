/*
 * Root MX wrapper for a vehicle-check questions reply; its single required RESPONSE child is
 * parsed into the response that getResponse returns.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="MX")
public class GetVCQuestionsMX {
    @Element(name="RESPONSE") private GetVCQuestionsResponse response;
    public GetVCQuestionsMX() {}
    public GetVCQuestionsMX(GetVCQuestionsResponse response) {
        this.response = response;
    }

    public GetVCQuestionsResponse getResponse() {
        return response;
    }
}
