/*
 * Holds the settings and running state of one timer as an Android Parcelable, so it can be passed
 * between components, with every field marked Expose for Gson. The parcel constructor and
 * writeToParcel work as a pair: writeToParcel emits the nine fields in one fixed order and the
 * constructor reads them back in that same order, so any field added, removed or reordered must
 * change in both. The boxed Boolean and Long fields travel through writeValue and readValue, which
 * carry null as well as a value.
 */
package com.qualaza.mmw.models.workflow.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Timer implements Parcelable{

    //=============================================================================
    // VARIABLES
    //=============================================================================
    @Expose
    private String timer;

    @Expose
    private int count;

    @Expose
    private String alert;

    @Expose
    private String screens;

    @Expose
    private String startScreen;

    /**
     * Has no default, so it stays null until it is set or read from a parcel or JSON.
     */
    @Expose
    private Boolean counterQuestion;

    /**
     * The defaults false, 0L and false apply only to the no-argument constructor; the parcel
     * constructor replaces them with whatever was written, null included.
     */
    @Expose
    private Boolean timing = false;

    @Expose
    private Long timeRemaining = 0L;

    @Expose
    private Boolean timerFinished = false;

    /**
     * Lets Android rebuild Timer objects from a parcel; newArray only allocates an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator<Timer> CREATOR = new Parcelable.Creator<Timer>() {
        @Override
        public Timer createFromParcel(Parcel in) {
            return new Timer(in);
        }

        @Override
        public Timer[] newArray(int size) {
            return new Timer[size];
        }
    };


    //=============================================================================
    // GETTERS AND SETTERS
    //=============================================================================

    public Timer() {

    }

    /**
     * The reading order must match writeToParcel exactly, because a parcel holds values by
     * position, not by name.
     */
    protected Timer(Parcel in) {
        timer = in.readString();
        count = in.readInt();
        alert = in.readString();
        screens = in.readString();
        startScreen = in.readString();
        // Boxed fields use readValue so that a null written by writeValue comes back as null
        // instead of failing a primitive read.
        counterQuestion = (Boolean) in.readValue(Boolean.class.getClassLoader());
        timing = (Boolean) in.readValue(Boolean.class.getClassLoader());
        timeRemaining = (Long) in.readValue(Long.class.getClassLoader());
        timerFinished = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public String getTimer() {
        return timer;
    }

    public int getCount() {
        return count;
    }

    public String getAlert() {
        return alert;
    }

    public String getScreens() {
        return screens;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setScreens(String screens) {
        this.screens = screens;
    }

    public String getStartScreen() {
        return startScreen;
    }

    public void setStartScreen(String startScreen) {
        this.startScreen = startScreen;
    }

    public Boolean getCounterQuestion() {
        return counterQuestion;
    }

    public void setCounterQuestion(Boolean counterQuestion) {
        this.counterQuestion = counterQuestion;
    }

    public Boolean getTiming() {
        return timing;
    }

    public void setTiming(Boolean timing) {
        this.timing = timing;
    }

    public Long getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(Long timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public Boolean getTimerFinished() {
        return timerFinished;
    }

    public void setTimerFinished(Boolean timerFinished) {
        this.timerFinished = timerFinished;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The primitive count goes through writeInt and the boxed fields through writeValue;
        // swapping either would break the matching reads in the parcel constructor.
        dest.writeString(timer);
        dest.writeInt(count);
        dest.writeString(alert);
        dest.writeString(screens);
        dest.writeString(startScreen);
        dest.writeValue(counterQuestion);
        dest.writeValue(timing);
        dest.writeValue(timeRemaining);
        dest.writeValue(timerFinished);
    }
}
