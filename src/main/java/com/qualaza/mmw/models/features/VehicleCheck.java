/*
 * Holds one vehicle check question with its yes and no labels and an enabled string, all set only
 * through the four-argument constructor. isEnabled is true only for exact lower-case "true" and
 * needs enabled to be non-null.
 */
package com.qualaza.mmw.models.features;

//TODO extends Features?
public class VehicleCheck {

    private String enabled;

    private String question;
    private String yes;
    private String no;

    public VehicleCheck(){}

    public VehicleCheck(String enabled, String question, String yes, String no) {
        this.enabled = enabled;
        this.question = question;
        this.yes = yes;
        this.no = no;
    }


    public String getEnabled() {
        return enabled;
    }

    public Boolean isEnabled() {
        return enabled.equals("true");
    }

    public String getQuestion() {
        return question;
    }

    public String getYes() {
        return yes;
    }

    public String getNo() {
        return no;
    }

}
