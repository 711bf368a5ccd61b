/*
 * Represents the RESPONSE of a features reply: three status attributes and a required features
 * element bound to a Features object, exposed through read-only getters.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetFeaturesResponse {

    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    /**
     * The annotation, not the field name theFeatures, decides that the features element fills this
     * field.
     */
    @Element(name = "features")
    private Features theFeatures;

    public GetFeaturesResponse(){}

    public GetFeaturesResponse(String code, String message, int status, Features features){
        this.code = code;
        this.message = message;
        this.status = status;
        this.theFeatures = features;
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

    public Features getFeatures(){
        return this.theFeatures;
    }
}
