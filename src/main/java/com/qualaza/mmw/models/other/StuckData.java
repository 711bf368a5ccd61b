/*
 * Holds a job id with start and end times kept as text, parsing them into Dates on every getter
 * call through DateUtils with the pattern dd/MM/yy HH:mm:ss.
 */
package com.qualaza.mmw.models.other;

import com.qualaza.mmw.utils.DateUtils;

import java.util.Date;

public class StuckData {
    private String startDate;
    private String endDate;
    private int jobId;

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

    public StuckData(int jobId, String startDate, String endDate) {
        this.jobId = jobId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Returns the id as decimal text, so job 42 gives "42".
     */
    public String getJobId() {
        return ""+ jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }
}
