/*
 * Turns a last-check timestamp string into a due status or a due date for periodic checks. Each
 * method strips the literal "UTC ", parses the rest with one fixed pattern in the device's default
 * time zone and locale, then shifts the result by whole days with Calendar. The status methods
 * compare that shifted time with the current device time through DateUtils and return 0, 1 or 2,
 * the codes marked inline. No state is shared between calls; each call builds its own formatter
 * and calendar.
 */
package com.qualaza.mmw.utils.check;

import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CheckDateUtils {
    private static final String TAG = "CheckDateUtils";

    /**
     * Checks whether a check done at lastChecked has expired after the given number of days,
     * is due within the last hour, or is still active.
     * @param lastChecked
     * @param frequency
     * @return type
     * @throws ParseException
     */
    public static int checkLastCheckedWithinFrequency(String lastChecked, int frequency) throws ParseException {
        // A null lastChecked throws NullPointerException here; only the zone word is removed, so
        // the time is read as device-local rather than as UTC.
        String date = lastChecked.replace("UTC ", "");
        Log.d(TAG, "last vehicle check - " + lastChecked);
        // Day and month names are matched in the default locale, and text that does not fit the
        // pattern throws ParseException to the caller.
        DateFormat formatter= new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTime(formatter.parse(date));
        // Calendar.add carries over month and year ends, so adding 7 days to the 28th of a 30-day
        // month gives the 5th of the next month.
        cal.add(Calendar.DATE, frequency);
        Date time = cal.getTime();
        Date now = new Date();

        if(DateUtils.dateAfterCertainDate(now,time)){
            cal.add(Calendar.HOUR, -1);
            if (DateUtils.dateAfterCertainDate(now,cal.getTime())){
                return 0; // expired
            }
            return 1; // Due Soon
        }else{
            return 2; //still active
        }
    }

    /**
     * Uses a fixed one-day period: once expiry has passed, the status stays active for the rest of
     * the expiry's calendar day, is due soon between 23:00 and 24:00 on later days, and is expired
     * otherwise, as judged by DateUtils.
     */
    public static int checkLastCheckExpiresOvernight(String lastChecked) throws ParseException {
        String date = lastChecked.replace("UTC ", "");
        Log.d(TAG, "last vehicle check - " + lastChecked);
        DateFormat formatter= new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTime(formatter.parse(date));
        cal.add(Calendar.DATE, 1);
        Date checkExpirationDate = cal.getTime();
        Date currentDate = new Date();

        if(DateUtils.dateAfterCertainDate(currentDate,checkExpirationDate)){
            // For a check at 09:00, expiry is 09:00 the next day; at 15:00 that day the result is
            // 2, and at 10:00 two days after the check it is 0.
            if (DateUtils.sameDayDates(checkExpirationDate,currentDate)){
                return 2; // active
            }

            if (DateUtils.betweenTwoTimes("23:00", "24:00")) {
                return 1; // Due Soon 23:00 and 23:59
            }

            return 0; // expired
        }else{
            return 2;  // active
        }
    }


    /**
     * Weekly form of the overnight rule, with expiry seven days after the check.
     */
    public static int checkLastCheckWeekExpiresOvernight(String lastChecked) throws ParseException {
        String date = lastChecked.replace("UTC ", "");
        Log.d(TAG, "last vehicle check - " + lastChecked);
        DateFormat formatter= new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTime(formatter.parse(date));
        cal.add(Calendar.DATE, 7);
        Date checkExpirationDate = cal.getTime();
        Date currentDate = new Date();

        if(DateUtils.dateAfterCertainDate(currentDate,checkExpirationDate)){
            if (DateUtils.sameDayDates(checkExpirationDate,currentDate)){
                return 2; // active
            }
            Calendar calTemp = Calendar.getInstance();
            // Parsed again because cal has already moved by seven days; this gives the day before
            // expiry.
            calTemp.setTime(formatter.parse(date));
            calTemp.add(Calendar.DATE, 6);
            Date modifiedCheckExpirationDate = calTemp.getTime();

            if (DateUtils.sameDayDates(modifiedCheckExpirationDate, currentDate)){
                if (DateUtils.betweenTwoTimes("23:00", "24:00")) {
                    return 1; // Due Soon 23:00 and 23:59
                }
            }

            return 0; // expired
        }else{
            return 2;  // active
        }
    }

    /**
     * Returns the date the check is due, frequency days after the last check
     * @param lastChecked
     * @param frequency
     * @return Calendar
     * @throws ParseException
     */
    public static Calendar getDateCheckDue(String lastChecked, int frequency) throws ParseException {
        String date = lastChecked.replace("UTC ", "");
        Log.d(TAG, "last vehicle check - " + lastChecked);
        DateFormat formatter= new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTime(formatter.parse(date));
        // A negative frequency moves the date backwards instead.
        cal.add(Calendar.DATE, frequency);

        return cal;
    }

    /**
     * Returns the day after the initial check
     * @param lastChecked
     * @return Calendar
     * @throws ParseException
     */
    public static Calendar getDayAfterInitialCheck(String lastChecked) throws ParseException {
        String date = lastChecked.replace("UTC ", "");
        Log.d(TAG, "last vehicle check - " + lastChecked);
        DateFormat formatter= new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTime(formatter.parse(date));
        cal.add(Calendar.DATE, 1); //add 1 day
        // Hour, minute and second are reset to give midnight at the start of that day;
        // milliseconds are already zero because the pattern has no fraction field.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal;
    }
}
