/*
 * Reports whether any installed activity can handle an intent with the given action, asking the
 * package manager for matches in the default category only.
 */
package com.qualaza.mmw.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtils
{
    public static boolean isIntentAvailable(Context ctx, String action)
    {
        final PackageManager mgr = ctx.getPackageManager();
        List<ResolveInfo> list =  mgr.queryIntentActivities(new Intent(action),  PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;

    }
}
