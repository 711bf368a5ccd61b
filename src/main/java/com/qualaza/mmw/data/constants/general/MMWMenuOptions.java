/*
 * Gives each menu option a fixed integer id. The numbers are not sequential and jump in groups,
 * but every value here is distinct, so a switch over them can give each option its own case.
 */
package com.qualaza.mmw.data.constants.general;

public class MMWMenuOptions {
    /**
     * These ids form a separate set from the icon codes in MMWCommon. USER_PROFILE is 7 and
     * CLOCK_IN is 31 in both, yet SETTINGS is 8 here while ICON_CODE_SETTINGS is 18 there.
     */
    public static final int USER_PROFILE = 7;
    public final static int SETTINGS = 8;
    public static final int GET_JOBS = 22;

    public static final int ROUTES = 45;
    public static final int ASSETS = 44;

    public static final int CLOCK_IN = 31;
    public static final int BREAK = 30;
    public static final int TIMESHEET = 47;

    public static final int CREATE_JOB = 51;
    public static final int MESSAGE_CENTRE = 53;
    public static final int CUSTOMER_UPDATE = 52;
    public static final int CUSTOM_FORM = 54;
    public static final int ATTACHMENTS = 41;
    public static final int BULK_FAIL = 42;
    public static final int CATALOGUE_UPDATE = 43;
    public static final int PUSH_NOTIFICATIONS = 65;

    /**
     * The combined in/out option is 302, after the separate check-in at 300 and check-out at 301.
     */
    public static final int VEHICLE_CHECK_IN_OUT = 302;
    public static final int VEHICLE_CHECK_IN = 300;
    public static final int VEHICLE_CHECK_OUT = 301;

    public static final int CHECKS = 68;
    public static final int RTA = 40;
    public static final int DROP_OFFS = 60;
    public static final int ITINERARY = 46;
    public static final int LONE_WORKERS = 71;
    public static final int EXIT = 70;
    public static final int ADD_FAULT = 10;
    public static final int RESQ_VIEWER = 90;
    /**
     * The last two sit apart at 901 and 902.
     */
    public static final int DATABASE_DEBUGGER = 901;
    public static final int OUTSIDE_HELPLINE = 902;
    public static final int VIEW_VC = 128;
    public static final int HOLD_JOB = 127;
}
