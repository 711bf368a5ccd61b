/*
 * Top-level MX element of a pre-questions reply, holding its required RESPONSE child as a
 * GetPreQuestionsResponse that parsing or the constructor sets and getResponse returns.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MX")
public class GetPreQuestionsMX {

    @Element(name = "RESPONSE")
    private GetPreQuestionsResponse response;

    public GetPreQuestionsMX(){}
    public GetPreQuestionsMX(GetPreQuestionsResponse response){
        this.response = response;
    }

    public GetPreQuestionsResponse getResponse(){
        return this.response;
    }


}
