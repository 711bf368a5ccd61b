/*
 * Holds one retrieval record, keeping its start and end times as the text they were given and
 * turning them into Date objects only when they are read.
 */
package com.qualaza.mmw.models.other;

import com.qualaza.mmw.utils.DateUtils;

import java.util.Date;

public class AppRetrieval {

    private int id;
    /**
     * Raw text expected in the pattern dd/MM/yy HH:mm:ss: two-digit day, month and year, then
     * 24-hour time.
     */
    private String startDate;
    private String endDate;
    private String retrievalType;
    private String mobileUserId;
    private String jobId;
    private String formId;
    private int retries;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Parses the stored text through DateUtils with that pattern on every call, so each call
     * builds a new Date; the setter takes text while this getter returns a Date.
     */
    public Date getStartDate() {
        return DateUtils.getCreatedAtDateWithFormat(startDate, "dd/MM/yy HH:mm:ss");
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return DateUtils.getCreatedAtDateWithFormat(endDate, "dd/MM/yy HH:mm:ss");
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRetrievalType() {
        return retrievalType;
    }

    public void setRetrievalType(String retrievalType) {
        this.retrievalType = retrievalType;
    }

    public String getMobileUserId() {
        return mobileUserId;
    }

    public void setMobileUserId(String mobileUserId) {
        this.mobileUserId = mobileUserId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }
}
