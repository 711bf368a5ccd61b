/*
 * Holds one vehicle check with a question and its yes, no and not-applicable values, read from
 * XML, where all five attributes are required, or built directly with the five-argument
 * constructor.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

public class VehicleCheck {

    public VehicleCheck() {}

    public VehicleCheck(String enabled, String question, String yes, String no, String na) {
        this.enabled = enabled;
        this.question = question;
        this.yes = yes;
        this.no = no;
        this.na = na;
    }

    @Attribute(name = "enabled")
    private String enabled;
    public String getEnabled() {
        return enabled;
    }
    /**
     * This is an exact, case-sensitive match: only "TRUE" gives true, and "true" gives false.
     * enabled must not be null, as it is after the no-argument constructor alone, or equals throws
     * a NullPointerException.
     */
    public Boolean isEnabled() {
        if(enabled.equals("TRUE")) {
            return true;
        } else {
            return false;
        }
    }

    @Attribute(name = "question")
    private String question;
    public String getQuestion() {
        return question;
    }

    @Attribute(name = "yes")
    private String yes;
    public String getYes() {
        return yes;
    }

    @Attribute(name = "no")
    private String no;
    public String getNo() {
        return no;
    }

    @Attribute(name = "na")
    private String na;
    public String getNa() {
        return na;
    }
}
