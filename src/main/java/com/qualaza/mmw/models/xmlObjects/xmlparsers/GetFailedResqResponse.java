/*
 * Binds the RESPONSE of a failed resq reply: three attributes and one required resq_option element
 * read as a FailedResq, with a getter and a setter for that object.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetFailedResqResponse {
    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    /**
     * A single element, not a list; a reply missing resq_option fails to parse.
     */
    @Element(name = "resq_option")
    private FailedResq failedResq;

    public GetFailedResqResponse(){}

    public GetFailedResqResponse(String code, String message, int status, FailedResq failedResq){
        this.code = code;
        this.message = message;
        this.status = status;
        this.failedResq = failedResq;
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

    public FailedResq getFailedResq() {
        return failedResq;
    }

    /**
     * Replaces the stored FailedResq object outright.
     */
    public void setJobs(FailedResq failedResq) {
        this.failedResq = failedResq;
    }
}
