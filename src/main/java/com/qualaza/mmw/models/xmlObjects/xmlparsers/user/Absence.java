package com.qualaza.mmw.models.xmlObjects.xmlparsers.user;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An absence of the user (holiday, sickness, ...), sent with the sign-in and by the absences
 * request. Dates come as "EEE MMM dd HH:mm:ss z yyyy".
 */
public class Absence {

    /**
     * The pattern contains day and month names, so parsing depends on the locale. It is fixed to
     * English below.
     */
    private static final String DATE_FORMAT = "EEE MMM dd HH:mm:ss z yyyy";

    /**
     * Defaults to the empty string rather than null when the attribute or key is missing.
     */
    @SerializedName("type")
    @Attribute(name = "type", required = false)
    private String type = "";

    @SerializedName("notes")
    @Attribute(name = "notes", required = false)
    private String notes;

    @SerializedName("start_date")
    @Attribute(name = "start_date", required = false)
    private String startDate;

    @SerializedName("end_date")
    @Attribute(name = "end_date", required = false)
    private String endDate;

    public Absence() {
    }

    public String getType() {
        return type;
    }

    public String getNotes() {
        return notes;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * The start date as a Date, or null when missing or not in the expected form.
     */
    public Date getFormattedStartDate() {
        return parse(startDate);
    }

    /**
     * The end date as a Date, with the same null rules as the start date.
     */
    public Date getFormattedEndDate() {
        return parse(endDate);
    }

    private static Date parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            // A new formatter per call, because SimpleDateFormat is not thread-safe. For example,
            // "Mon Jan 05 09:30:00 GMT 2015" parses on any device locale.
            return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
