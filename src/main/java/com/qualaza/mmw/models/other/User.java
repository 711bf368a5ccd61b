/*
 * Mutable record of the signed-in user: profile, skills and absences, clock-in, session and panic
 * state, the battery reading, and the day's working, break and travel time. Working time is held
 * as one total in seconds. Breaks and journeys are lists of per-segment seconds, which the getters
 * add up on every read. addWorkingTime and setCurrentWorkingState share the segmentOpen flag, so
 * the state must be set before the seconds of a new break or journey arrive; otherwise those
 * seconds overwrite the previous segment instead of starting a new one.
 */
package com.qualaza.mmw.models.other;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.user.Ability;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.user.Absence;

import java.util.ArrayList;
import java.util.Date;

/**
 * The signed-in user. Kept by DataModel and stored as JSON in the user file, so every field here
 * survives a restart.
 */
public class User {

    private String username;
    private String userId;
    private String fullName;
    private String address1;
    private String address2;
    private String address3;
    private String address4;
    private String postcode;
    private String teamName;
    private String email;
    private String contactNumber;
    private String company;
    private int companyId;
    private String branch;
    private String lantraNumber;
    private String vrn;
    /**
     * routeId has no setter, so within this class it changes only when the object is read back
     * from JSON.
     */
    private String routeId;

    private ArrayList<Ability> abilitiesList;
    private ArrayList<Absence> absencesList;

    private boolean clockedin;
    /**
     * clockedInTime, company, lantraNumber, vrn and panicModeActivatedAt have setters but no
     * getters, so this class exposes them only through its JSON form.
     */
    private String clockedInTime;
    private boolean sessionStarted;
    private Date sessionEnds;
    private Date checkinEnds;
    private boolean panicMode;
    private Date panicSentAt;
    private Date panicModeActivatedAt;

    /**
     * 0 not working, 1 working, 2 on a break, 3 travelling.
     */
    private int currentWorkingState;
    private long workingTimeSeconds;
    /**
     * One entry per break or journey in seconds; the last entry is the one running while
     * segmentOpen is set.
     */
    private ArrayList<Integer> breakTimes = new ArrayList<>();
    private ArrayList<Integer> travelTimes = new ArrayList<>();
    /**
     * Set by putSegment when a new entry starts and cleared only by a change of state. One flag
     * serves both lists, so it tracks just the latest entry written to either list.
     */
    private boolean segmentOpen;

    /**
     * Starts at -1, which no percentage can be, so a reading that was never set can be told from a
     * real one.
     */
    private int batteryPercentage = -1;
    private Date batteryPercentageUpdatedAt;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setLantraNumber(String lantraNumber) {
        this.lantraNumber = lantraNumber;
    }

    public void setVrn(String vrn) {
        this.vrn = vrn;
    }

    public String getRouteId() {
        return routeId;
    }

    public ArrayList<Ability> getAbilitiesList() {
        return abilitiesList;
    }

    public void setAbilitiesList(ArrayList<Ability> abilitiesList) {
        this.abilitiesList = abilitiesList;
    }

    public ArrayList<Absence> getAbsencesList() {
        return absencesList;
    }

    public void setAbsencesList(ArrayList<Absence> absencesList) {
        this.absencesList = absencesList;
    }

    public boolean isClockedin() {
        return clockedin;
    }

    public void setClockedin(boolean clockedin) {
        this.clockedin = clockedin;
    }

    public void setClockedInTime(String clockedInTime) {
        this.clockedInTime = clockedInTime;
    }

    public boolean isSessionStarted() {
        return sessionStarted;
    }

    public void setSessionStarted(boolean sessionStarted) {
        this.sessionStarted = sessionStarted;
    }

    public Date getSessionEnds() {
        return sessionEnds;
    }

    public void setSessionEnds(Date sessionEnds) {
        this.sessionEnds = sessionEnds;
    }

    public Date getCheckinEnds() {
        return checkinEnds;
    }

    public void setCheckinEnds(Date checkinEnds) {
        this.checkinEnds = checkinEnds;
    }

    /**
     * isPanicMode and getPanicMode both read the same field.
     */
    public boolean isPanicMode() {
        return panicMode;
    }

    public boolean getPanicMode() {
        return panicMode;
    }

    public void setPanicMode(boolean panicMode) {
        this.panicMode = panicMode;
    }

    public Date getPanicSentAt() {
        return panicSentAt;
    }

    public void setPanicSentAt(Date panicSentAt) {
        this.panicSentAt = panicSentAt;
    }

    public void setPanicModeActivatedAt(Date panicModeActivatedAt) {
        this.panicModeActivatedAt = panicModeActivatedAt;
    }

    public int getCurrentWorkingState() {
        return currentWorkingState;
    }

    /**
     * A change of state closes the running break or journey, so the next one is counted apart.
     */
    public void setCurrentWorkingState(int currentWorkingState) {
        // Setting the same state again leaves the segment open, so repeated updates during one
        // break keep overwriting its entry. Example: 2 then 2 keeps one entry; 2 then 3 closes it,
        // and the next travel seconds start a new entry.
        if (this.currentWorkingState != currentWorkingState) {
            segmentOpen = false;
        }
        this.currentWorkingState = currentWorkingState;
    }

    /**
     * Working time in minutes.
     */
    public long getWorkingTime() {
        // Integer division drops leftover seconds: 119 seconds reads as 1 minute.
        return workingTimeSeconds / 60;
    }

    public void setWorkingTime(long minutes) {
        // Minutes are stored as seconds, so a get-then-set round trip loses the dropped seconds
        // for good.
        this.workingTimeSeconds = minutes * 60;
    }

    /**
     * Break time in minutes.
     */
    public long getBreakTime() {
        return getBreakTimeSeconds() / 60;
    }

    /**
     * Travel time in minutes.
     */
    public long getTravelTime() {
        return getTravelTimeSeconds() / 60;
    }

    public int getBreakTimeSeconds() {
        return sum(breakTimes);
    }

    public int getTravelTimeSeconds() {
        return sum(travelTimes);
    }

    /**
     * Takes the seconds counted so far in the given state: for working (1) the day's total, for a
     * break (2) or a journey (3) the length of the one running now.
     */
    public void addWorkingTime(int state, int seconds) {
        // States other than 1, 2 and 3, such as 0, match no case and change nothing.
        switch (state) {
            case 1:
                // Replaces the stored total, so passing a lower value than before lowers it.
                workingTimeSeconds = seconds;
                break;
            case 2:
                breakTimes = putSegment(breakTimes, seconds);
                break;
            case 3:
                travelTimes = putSegment(travelTimes, seconds);
                break;
        }
    }

    public void clearBreakTime() {
        // Only the break list is reset and segmentOpen keeps its value; putSegment's isEmpty check
        // still makes the next break seconds a new entry.
        breakTimes = new ArrayList<>();
    }

    public void clearTravelTimes() {
        travelTimes = new ArrayList<>();
    }

    private ArrayList<Integer> putSegment(ArrayList<Integer> times, int seconds) {
        // A null list, such as an explicit null in stored JSON would give, is replaced before use.
        if (times == null) {
            times = new ArrayList<>();
        }
        // Trace: with segmentOpen false and the list [300], 60 seconds gives [300, 60] and opens
        // the segment; a later 120 then gives [300, 120]. The isEmpty check keeps set() away from
        // an empty list, where it would throw.
        if (segmentOpen && !times.isEmpty()) {
            times.set(times.size() - 1, seconds);
        } else {
            times.add(seconds);
            segmentOpen = true;
        }
        // The list is returned so the caller stores it back, which matters when a new list was
        // made for null.
        return times;
    }

    private static int sum(ArrayList<Integer> times) {
        int total = 0;
        // A null list sums to 0; [300, 120] sums to 420, which getBreakTime shows as 7 minutes.
        if (times != null) {
            for (Integer t : times) {
                total += t;
            }
        }
        return total;
    }

    public int getBatteryPercentage() {
        return batteryPercentage;
    }

    public void setBatteryPercentage(int batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
    }

    public Date getBatteryPercentageUpdatedAt() {
        return batteryPercentageUpdatedAt;
    }

    public void setBatteryPercentageUpdatedAt(Date batteryPercentageUpdatedAt) {
        this.batteryPercentageUpdatedAt = batteryPercentageUpdatedAt;
    }
}
