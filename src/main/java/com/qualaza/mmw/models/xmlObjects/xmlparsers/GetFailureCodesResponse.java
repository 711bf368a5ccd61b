/*
 * Maps the RESPONSE of a failure codes reply: CODE, MESSAGE and STATUS attributes and a
 * job_fail_reasons list whose fail_reason entries become FailReason objects.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class GetFailureCodesResponse {

    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    /**
     * Required by default, so job_fail_reasons must be present in the reply. getFailReasons
     * returns this stored list itself, not a copy.
     */
    @ElementList(name = "job_fail_reasons", entry = "fail_reason")
    private ArrayList<FailReason> failReasons;

    public GetFailureCodesResponse(){}

    public GetFailureCodesResponse(String code, String message, int status, ArrayList<FailReason> failReasons){
        this.code = code;
        this.message = message;
        this.status = status;
        this.failReasons = failReasons;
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

    public ArrayList<FailReason> getFailReasons() {
        return failReasons;
    }
}
