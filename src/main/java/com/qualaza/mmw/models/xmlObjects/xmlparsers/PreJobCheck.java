/*
 * Holds a yes/no question with an enabled flag kept as text, read from JSON by Gson or from XML
 * attributes. It is Serializable so it can be passed whole. PostJobCheck reuses every field and
 * the four-argument constructor. Only yes and no have setters.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

import java.io.Serializable;

/**
 * A question asked before a job starts, answered yes or no ("Y"/"N").
 */
public class PreJobCheck implements Serializable {

    @Expose
    @SerializedName("enabled")
    @Attribute(name = "enabled", required = false)
    private String enabled;

    @Expose
    @SerializedName("question")
    @Attribute(name = "question", required = false)
    private String question;

    @Expose
    @SerializedName("yes")
    @Attribute(name = "yes", required = false)
    private String yes;

    @Expose
    @SerializedName("no")
    @Attribute(name = "no", required = false)
    private String no;

    public PreJobCheck() {
    }

    /**
     * The full constructor, also reached from PostJobCheck through super.
     */
    public PreJobCheck(String enabled, String question, String yes, String no) {
        this.enabled = enabled;
        this.question = question;
        this.yes = yes;
        this.no = no;
    }

    public String getEnabled() {
        return enabled;
    }

    /**
     * Exact, case-sensitive match: "TRUE" gives true, while "true", "Y" or a missing attribute
     * give false. A null value does not throw because the constant is on the left.
     */
    public Boolean isEnabled() {
        return "TRUE".equals(enabled);
    }

    public String getQuestion() {
        return question;
    }

    public String getYes() {
        return yes;
    }

    public void setYes(String yes) {
        this.yes = yes;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
