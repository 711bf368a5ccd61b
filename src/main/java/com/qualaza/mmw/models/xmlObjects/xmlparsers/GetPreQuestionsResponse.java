/*
 * Holds the RESPONSE body of a pre-question reply: three required attributes carrying the reply's
 * code, message and integer status, plus a list of pre-job check entries.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class GetPreQuestionsResponse {
    @Attribute(name="CODE") private String code;
    @Attribute(name="MESSAGE") private String message;
    @Attribute(name="STATUS") private int status;
    /**
     * Required by Simple XML, so a reply without a pre_job_checks element fails to parse instead
     * of leaving this null; each pre_job_check child becomes one PreJobCheck.
     */
    @ElementList(entry="pre_job_check", name="pre_job_checks") private ArrayList<PreJobCheck> theChecks;
    public GetPreQuestionsResponse(){}
    public GetPreQuestionsResponse(String code, String message, int status, ArrayList<PreJobCheck> theChecks) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.theChecks = theChecks;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<PreJobCheck> getPreJobChecks() {
        return theChecks;
    }
}
