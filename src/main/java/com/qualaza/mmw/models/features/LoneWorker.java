/*
 * Declares three timestamp strings and a start and end session time as private fields.
 */
package com.qualaza.mmw.models.features;

import java.sql.Time;
import java.util.Date;

/**
 * Nastavenia z lone worker verzie
 */
public class LoneWorker {

    private String mAlarmSetTimestamp;
    private String mAlarmAlertTimestamp;
    private String mAlarmFinishTimestamp;

    private Time mStartSessionTime;
    private Date mEndSessionTime;

}
