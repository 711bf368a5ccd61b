/*
 * Holds the RESPONSE of a GPS settings reply: CODE, MESSAGE and STATUS attributes plus a required
 * gps_settings element read into a GPSSettings object.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetGPSSettingsResponse {

    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    /**
     * A missing gps_settings makes reading fail, so after a successful parse getGPSSettings
     * returns a non-null object.
     */
    @Element(name = "gps_settings")
    private GPSSettings settings;

    public GetGPSSettingsResponse(){}
    public GetGPSSettingsResponse(String code, String message, int status, GPSSettings settings){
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

    public GPSSettings getGPSSettings(){
        return this.settings;
    }
}
