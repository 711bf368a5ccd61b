/*
 * Maps the RESPONSE element of a create-job reply. CODE, MESSAGE and STATUS come from required
 * attributes, and the nested result comes from a required child element.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class CreateJobResponse {
    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    /**
     * Simple XML must be able to parse the STATUS attribute text as an int, or reading fails.
     */
    @Attribute(name = "STATUS")
    private int status;

    /**
     * Parsing fails if the create_job_response child is missing.
     */
    @Element(name = "create_job_response")
    private CreateJobResult createJobResult;

    public CreateJobResponse() {
    }

    public CreateJobResponse(String code, String message, int status, CreateJobResult createJobResult) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.createJobResult = createJobResult;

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

    public CreateJobResult getCreateJobResult() {
        return createJobResult;
    }


}
