/*
 * Carries the RESPONSE of a customisations reply: CODE, MESSAGE and STATUS attributes and a
 * required customisation_settings element mapped to CustomisationSettings, all read-only after
 * construction.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetCustomisationsResponse {

    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    /**
     * Required, so parsing fails if the reply lacks customisation_settings.
     */
    @Element(name = "customisation_settings")
    private CustomisationSettings settings;

    /**
     * No-argument form for the XML reader, which then sets the fields directly.
     */
    public GetCustomisationsResponse(){}

    public GetCustomisationsResponse(String code, String message, int status, CustomisationSettings settings){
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

    public CustomisationSettings getSettings(){
        return this.settings;
    }
}
