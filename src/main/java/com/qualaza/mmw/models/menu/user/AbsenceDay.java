/*
 * Mutable holder describing one day of an absence, with the day kept twice: as a CalendarDay for
 * the MaterialCalendarView widget and as a java.util.Date. Every field is set separately, so
 * nothing here ties the two dates together or checks the day against the startDate to endDate
 * span.
 */
package com.qualaza.mmw.models.menu.user;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Date;

/**
 * One calendar day covered by an absence, with the colour of its absence type.
 */
public class AbsenceDay {

    private CalendarDay date;
    private Date calenderDate;
    private String type;
    private String notes;
    private Date startDate;
    private Date endDate;
    /**
     * The colour is a plain int and stays 0 until setColour is called.
     */
    private int colour;

    public AbsenceDay() {
    }

    public CalendarDay getDate() {
        return date;
    }

    public void setDate(CalendarDay date) {
        this.date = date;
    }

    public Date getCalenderDate() {
        return calenderDate;
    }

    /**
     * Stores the given Date reference itself, so changing that Date later also changes this day.
     */
    public void setCalenderDate(Date calenderDate) {
        this.calenderDate = calenderDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getColour() {
        return colour;
    }

    public void setColour(int colour) {
        this.colour = colour;
    }
}
