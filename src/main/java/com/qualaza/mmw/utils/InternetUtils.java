package com.qualaza.mmw.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * This class contains useful methods
 * related to internet connections.
 */
public class InternetUtils
{

    /**
     * Only Wi-Fi and mobile networks are checked; other transports such as Ethernet count as
     * offline.
     */
    public static boolean hasInternetConnection(Context ctx)
    {

        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (hasConnectionWifi(connectivityManager) || hasConnectionMobile(connectivityManager));
    }

    /**
     * Helper method that detects whether a wifi connection exists.
     *
     * @param cm - system service for getting connectivity status (wifi or not)
     * @return True if a WIFI connection is present, False otherwise.
     */
    public static boolean hasConnectionWifi(ConnectivityManager cm)
    {

        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null when the device has no such network type, which is treated
        // as not connected.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Helper method that detects whether a mobile network connection exists.
     *
     * @param cm - system service for getting connectivity status (mobile connection or not)
     * @return True if a mobile connection is present, False otherwise.
     */
    public static boolean hasConnectionMobile(ConnectivityManager cm)
    {

        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return netInfo != null && netInfo.isConnected();
    }

}
