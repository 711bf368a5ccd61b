package com.qualaza.mmw.utils;

/**
 * This class is a wrapper class
 * for logging messages to the
 * LogCat.
 */
public class Log
{


    /**
     * The tag is static, so constructing any instance changes the tag for every later log call in
     * the process.
     */
    public static String APP_TAG = "MyMobileWorkers-Logs";

    public Log(String appTag)
    {

        APP_TAG = appTag;
    }

    /**
     * Logs a verbose message
     *
     * @param fileName - name of the file
     * @param message  - message to log
     */
    public static void v(String fileName, String message)
    {

        // Each message is prefixed with the caller's file name, e.g. "Main: started", under the
        // shared tag.
        android.util.Log.v(APP_TAG, fileName + ": " + message);
    }

    /**
     * Logs an error message
     *
     * @param fileName - name of the file
     * @param message  - message to log
     */
    public static void e(String fileName, String message)
    {

        android.util.Log.e(APP_TAG, fileName + ": " + message);
    }

    /**
     * Logs a debug message
     *
     * @param fileName - name of the file
     * @param message  - message to log
     */
    public static void d(String fileName, String message)
    {

        android.util.Log.d(APP_TAG, fileName + ": " + message);
    }

    /**
     * Logs a warning message
     *
     * @param fileName - name of the file
     * @param message  - message to log
     */
    public static void w(String fileName, String message)
    {

        android.util.Log.w(APP_TAG, fileName + ": " + message);
    }

    /**
     * Logs an information message
     *
     * @param fileName - name of the file
     * @param message  - message to log
     */
    public static void i(String fileName, String message)
    {

        android.util.Log.i(APP_TAG, fileName + ": " + message);
    }

}
