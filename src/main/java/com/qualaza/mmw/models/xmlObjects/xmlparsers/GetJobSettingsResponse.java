/*
 * Carries the RESPONSE of a job settings reply: CODE, MESSAGE and STATUS attributes and a required
 * job_settings element read into JobSettings.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetJobSettingsResponse {
    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    /**
     * Parsed as an int, so a non-numeric STATUS makes reading fail.
     */
    @Attribute(name = "STATUS")
    private int status;

    @Element(name = "job_settings")
    private JobSettings settings;

    public GetJobSettingsResponse(){}
    public GetJobSettingsResponse(String code, String message, int status, JobSettings settings){
        this.code = code;
        this.message = message;
        this.status = status;
        this.settings = settings;
    }

    public String getCode(){
        return this.code;
    }

    public String getMessage(){
        return this.message;
    }

    public int getStatus(){
        return this.status;
    }

    /**
     * Returns the stored object, which is non-null after a successful parse because job_settings
     * is required.
     */
    public JobSettings getJobSettings(){
        return this.settings;
    }
}
