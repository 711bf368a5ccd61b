/*
 * Returns true when the app currently holds the given permission, using ContextCompat's check
 * against PERMISSION_GRANTED; it requests nothing.
 */
package com.qualaza.mmw.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsUtils
{

    public static boolean checkPermissionGranted(Context context, String requiredPermission)
    {

        int checkVal = ContextCompat.checkSelfPermission(context, requiredPermission);

        return (checkVal == PackageManager.PERMISSION_GRANTED);

    }

}
