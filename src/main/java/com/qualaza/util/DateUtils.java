package com.qualaza.util;

import java.util.Date;

public class DateUtils {

    /**
     * The current date and time.
     */
    public static Date getNow() {
        // Returns a new Date on each call, so a caller may change its copy without touching
        // another caller's.
        return new Date();
    }
}
