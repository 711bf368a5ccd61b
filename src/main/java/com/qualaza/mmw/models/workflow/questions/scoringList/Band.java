/*
 * One scoring range and its outcome. It holds a min/max window on a total score and a severity
 * used to rank overlapping ranges. It also holds the title, message, failure type, sub-workflow
 * key and alert text to act on when a score lands in the range. Every field maps the same key for
 * Gson and for an optional Simple XML attribute, and parseScoreBand builds a band from an
 * already-parsed Gson map. Being Serializable, it can travel inside ScoringBand's parcel as a
 * plain value.
 */
package com.qualaza.mmw.models.workflow.questions.scoringList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

public class Band implements Serializable {

    @Expose
    @SerializedName("min")
    @Attribute(name = "min", required = false)
    private Double min;

    @Expose
    @SerializedName("max")
    @Attribute(name = "max", required = false)
    private Double max;

    @Expose
    @SerializedName("severity")
    @Attribute(name = "severity", required = false)
    private Double severity;

    @Expose
    @SerializedName("title")
    @Attribute(name = "title", required = false)
    private String title;

    @Expose
    @SerializedName("message")
    @Attribute(name = "message", required = false)
    private String message;

    /**
     * Defaults to the empty string rather than null. getFailedType restores that default if a
     * setter or deserializer stores null, so callers can compare it without a null check.
     */
    @Expose
    @SerializedName("failed_type")
    @Attribute(name = "failed_type", required = false)
    private String failedType = "";

    @Expose
    @SerializedName("sub_workflow_key")
    @Attribute(name = "sub_workflow_key", required = false)
    private String subWorkflowKey;

    @Expose
    @SerializedName("alert_message")
    @Attribute(name = "alert_message", required = false)
    private String alertMessage;

    public Double getMin() {
        return min;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public Double getMax() {
        return max;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public Double getSeverity() {
        return severity;
    }

    public void setSeverity(Double severity) {
        this.severity = severity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFailedType() {
        if(failedType == null){
            failedType = "";
        }
        return failedType;
    }

    public void setFailedType(String failedType) {
        this.failedType = failedType;
    }

    public String getSubWorkflowKey() {
        return subWorkflowKey;
    }

    public void setSubWorkflowKey(String subWorkflowKey) {
        this.subWorkflowKey = subWorkflowKey;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    /**
     * Copies only the keys present; absent ones leave their fields null, while failedType stays
     * "". Numbers go through toString and parseDouble, so a Gson map value of 10.0 or a string
     * "10" both become 10.0. A non-numeric value throws NumberFormatException.
     */
    public static Band parseScoreBand(LinkedTreeMap scoreBandMap) {
        Band scoreBand = new Band();
        if(scoreBandMap.containsKey("max")) {
            scoreBand.setMax(Double.parseDouble(scoreBandMap.get("max").toString()));
        }
        if(scoreBandMap.containsKey("min")) {
            scoreBand.setMin(Double.parseDouble(scoreBandMap.get("min").toString()));
        }
        if(scoreBandMap.containsKey("severity")) {
            scoreBand.setSeverity(Double.parseDouble(scoreBandMap.get("severity").toString()));
        }
        if(scoreBandMap.containsKey("title")) {
            scoreBand.setTitle(scoreBandMap.get("title").toString());
        }
        if(scoreBandMap.containsKey("message")) {
            scoreBand.setMessage(scoreBandMap.get("message").toString());
        }
        // This path reads the map key failure_type, while the annotated name failed_type applies
        // only to Gson and XML binding.
        if(scoreBandMap.containsKey("failure_type")) {
            scoreBand.setFailedType(scoreBandMap.get("failure_type").toString());
        }
        if(scoreBandMap.containsKey("sub_workflow_key")) {
            scoreBand.setSubWorkflowKey(scoreBandMap.get("sub_workflow_key").toString());
        }
        if(scoreBandMap.containsKey("alert_message")) {
            scoreBand.setAlertMessage(scoreBandMap.get("alert_message").toString());
        }
        return scoreBand;
    }
}
