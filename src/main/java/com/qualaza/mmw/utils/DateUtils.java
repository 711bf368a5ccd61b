/*
 * Formats the current moment or given dates as strings, parses strings back into Dates, and
 * answers time-window checks such as same day, within the last N days or between two clock times.
 * Every method is static and keeps no state. Each call builds its own SimpleDateFormat, so the
 * formatter, which is not thread-safe, is never shared between callers. Patterns without an
 * explicit locale follow the device's default locale and time zone.
 */
package com.qualaza.mmw.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Inside the methods whose parameter is also named dateFormat, that parameter hides this
     * field.
     */
    public static final String dateFormat = "dd/MM/yyyy";
    /**
     * Day-first date with 24-hour time to the second, applied to the current moment by
     * getCorrectDateFormat.
     */
    public static final String WTDdateFormat = "dd/MM/yyyy HH:mm:ss";

    /**
     * Any SimpleDateFormat pattern is accepted. An invalid one throws IllegalArgumentException
     * from the constructor.
     */
    public static String getCurrentTimestamp(String formatString) {
        SimpleDateFormat formatter;
        Date date = new Date();
        formatter = new SimpleDateFormat(formatString, Locale.getDefault());
        return formatter.format(date);
    }

    public static String getCurrentDate() {
        SimpleDateFormat formatter;
        Date date = new Date();
        formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(date);
    }

    public static String getCurrentDateTimeString() {
        SimpleDateFormat formatter;
        Date date = new Date();
        formatter = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.getDefault());
        return formatter.format(date);
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat formatter;
        Date date = new Date();
        // Same layout as Date.toString. getCreatedAtDateWithFormat leaves 'UTC ' in the input only
        // for this exact pattern.
        formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.getDefault());
        return formatter.format(date);
    }

    public static String getCorrectDateFormat() {
        DateFormat formatter = new SimpleDateFormat(WTDdateFormat);
        Date date = new Date();
        return formatter.format(date);
    }


    public static String getTimestampFromDate(Date date) {
        SimpleDateFormat formatter; formatter = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
        return formatter.format(date);
    }

    public static Date getCreatedAtDateFormat() {
        return new Date();
    }

    /**
     * Removes every 'UTC ' substring, then parses with the given pattern. Both a null input and a
     * parse failure return null, the latter after printing the stack trace, so callers must
     * null-check.
     */
    public static Date getCreatedAtDateWithFormatReturnNull(String timeStringFormatted, String dateFormat) {
        if (timeStringFormatted != null) {
            timeStringFormatted = timeStringFormatted.replace("UTC ","");
            DateFormat formatter ;
            formatter = new SimpleDateFormat(dateFormat);
            try {
                Date date;
                date = formatter.parse(timeStringFormatted);
                return date;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }



    /**
     * Same parse as the null-returning variant, but a null string or a parse failure yields the
     * moment of the call. The result alone cannot tell a bad value from now.
     */
    public static Date getCreatedAtDateWithFormat(String timeStringFormatted, String DateFormat) {

        Date date = new Date();

        if (timeStringFormatted != null) {

            // The z field of the Date.toString-style pattern can read the zone text. Other
            // patterns have no zone field for it, so it is removed.
            if(!DateFormat.equals("EEE MMM dd HH:mm:ss z yyyy")) {
                timeStringFormatted = timeStringFormatted.replace("UTC ", "");
            }

            DateFormat formatter ;
            formatter = new SimpleDateFormat(DateFormat);
            try {
                 date = formatter.parse(timeStringFormatted);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Re-formats as 12-hour time with an AM/PM marker, so an input time of 14:05 becomes 02:05 PM
     * in an English locale. On a parse failure it logs the message and returns the literal
     * 'error'.
     */
    public static String getHumanReadableDate(String dateString, String DateFormat) {
        SimpleDateFormat originalFormat = new SimpleDateFormat(DateFormat);
        SimpleDateFormat targetFormat = new SimpleDateFormat("hh:mm aaa");
        Date date;
        String formattedDate = "error";
        try {
            date = originalFormat.parse(dateString);
            formattedDate = targetFormat.format(date);
        } catch (ParseException e) {
            android.util.Log.d("£$£$",e.getMessage());
        }

        return formattedDate;
    }

    /**
     * Compares only year, month and day as rendered in the default time zone, so any two instants
     * on one local calendar day match.
     */
    public static boolean sameDayDates(Date date1, Date date2) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String strDate1 = formatter.format(date1);
        String strDate2 = formatter.format(date2);
        return strDate1.equals(strDate2);
    }

    /**
     * Drops the colons and compares integers: '09:30' becomes 930, and a current time of 10:15
     * becomes 1015, so the result is true when the end is later. Both bounds are exclusive, so a
     * start greater than the end never yields true. Non-numeric input throws
     * NumberFormatException.
     */
    public static boolean betweenTwoTimes(String startTime, String endTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("HHmm", Locale.getDefault());
        Date date = new Date ();
        String currentTime = formatter.format(date);
        startTime = startTime.replace(":","");
        endTime = endTime.replace(":","");
        if(Integer.valueOf(currentTime) > Integer.valueOf(startTime) && Integer.valueOf(currentTime) <  Integer.valueOf(endTime)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean dateBeforeCurrentDate(Date date) {
        Date date2 = new Date();

        if(date.before(date2)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * An empty value returns an empty string without parsing. A null value throws
     * NullPointerException, and an unparseable value throws ParseException. The English locale
     * makes month and day names parse and print the same on any device.
     */
    public static String formatDate(String inFormat, String value, String outFormat) throws ParseException {
        if(!value.equals("")) {
            Date date = new SimpleDateFormat(inFormat, Locale.ENGLISH).parse(value);
            return new SimpleDateFormat(outFormat, Locale.ENGLISH).format(date);
        } else {
            return "";
        }
    }

    public static String formatDateObject(Date date, String formatString){
        return new SimpleDateFormat(formatString).format(date);
    }

    /**
     * Same 24-hour HH:mm:ss layout that isTimeBetweenTwoTime accepts.
     */
    public static String getCurrentTime(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        // get current date time with Calendar()
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }

    /**
     * All three arguments must be zero-padded 24-hour HH:mm:ss, otherwise the result is false
     * rather than an exception. The start is inclusive and the end exclusive.
     */
    public static boolean isTimeBetweenTwoTime(String argStartTime,
                                               String argEndTime, String argCurrentTime) throws ParseException {
        String reg = "^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$";

        if (argStartTime.matches(reg) && argEndTime.matches(reg)
                && argCurrentTime.matches(reg)) {

            // Start Time
            java.util.Date startTime = new SimpleDateFormat("HH:mm:ss").parse(argStartTime);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startTime);

            //Current Time
            java.util.Date currentTime = new SimpleDateFormat("HH:mm:ss").parse(argCurrentTime);
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTime(currentTime);

            // End Time
            java.util.Date endTime = new SimpleDateFormat("HH:mm:ss").parse(argEndTime);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endTime);

            // range crosses midnight: move end time, and a current time past midnight, to the next day
            if (argEndTime.compareTo(argStartTime) < 0) {
                endCalendar.add(Calendar.DATE, 1);
                // A current time earlier than the start lies after midnight, so it moves along with
                // the end time to stay comparable; one between start and midnight stays put.
                if (argCurrentTime.compareTo(argStartTime) < 0) {
                    currentCalendar.add(Calendar.DATE, 1);
                }
            }
            // Example: start 22:00:00, end 02:00:00 and current 01:00:00 moves both end and
            // current to the next day, so the result is true. A current time of 21:00:00 also
            // moves and lands after the shifted end, so the result is false.
            java.util.Date actualTime = currentCalendar.getTime();
            if ((actualTime.after(startCalendar.getTime()) ||
                    actualTime.compareTo(startCalendar.getTime()) == 0)
                    && actualTime.before(endCalendar.getTime())) {
                return true;
            } else {
                return false;
            }
        } else{
            return false;
        }
    }

    /**
     * The offset is added to now as-is, so it must be negative to reach into the past: -7 starts
     * the range exactly seven days ago at the current time of day. Both ends are inclusive. A
     * positive offset puts the start after now, so nothing matches.
     */
    public static boolean isWithinRange(int daysInPast, Date testDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysInPast);
        Date rangeStart;
        rangeStart = calendar.getTime();
        Date today = new Date();

        return testDate.getTime() >= rangeStart.getTime() && testDate.getTime() <= today.getTime();
    }

    /**
     * True only when date lies strictly before certainDate. Equal instants give false.
     */
    public static boolean dateAfterCertainDate(Date date, Date certainDate){
        if(certainDate.after(date)){
            return true;
        }else {
            return false;
        }
    }



}
