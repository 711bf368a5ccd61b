package com.qualaza.text;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A SimpleDateFormat that can be shared between threads: each thread formats with its own copy.
 */
public class SafeSimpleDateFormat {

    private final ThreadLocal<SimpleDateFormat> format;

    public SafeSimpleDateFormat(final String pattern) {
        // SimpleDateFormat changes its own state while formatting, so each thread gets its own
        // instance, created on that thread's first format call.
        format = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat(pattern);
            }
        };
    }

    public String format(Date date) {
        return format.get().format(date);
    }
}
