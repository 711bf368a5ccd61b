/*
 * Keeps the GPS port and interval as unparsed strings, set only by the constructor since there are
 * no setters.
 */
package com.qualaza.mmw.models.features;

public class GPSSettings {

    private String comport;
    private String interval;

    public GPSSettings(){}

    public GPSSettings(String comport, String interval) {
        this.comport = comport;
        this.interval = interval;
    }

    public String getComport() {
        return comport;
    }

    public String getInterval() {
        return interval;
    }
}
