/*
 * Holds a project's id, name, notes and dates, all as optional strings, from JSON or XML
 * attributes. Nothing here parses the dates, so callers get the raw text.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

/**
 * A project a job belongs to. The dates carry a time part after the date.
 */
public class Projects {

    @Expose
    @SerializedName("project_id")
    @Attribute(name = "project_id", required = false)
    private String projectId;

    @Expose
    @SerializedName("name")
    @Attribute(name = "name", required = false)
    private String name;

    @Expose
    @SerializedName("notes")
    @Attribute(name = "notes", required = false)
    private String notes;

    /**
     * Kept as the raw string; any date handling must parse it, including the time part.
     */
    @Expose
    @SerializedName("start_date")
    @Attribute(name = "start_date", required = false)
    private String startDate;

    @Expose
    @SerializedName("finish_date")
    @Attribute(name = "finish_date", required = false)
    private String finishDate;

    public Projects() {
    }

    public String getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getFinishDate() {
        return finishDate;
    }
}
