/*
 * Turns a battery broadcast into a whole-number percentage and stores it, with the time of the
 * update, on the shared user record held by DataModel.
 */
package com.qualaza.mmw.processes.managers.services.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.models.other.User;

import java.util.Date;

public class BatteryReceiver extends BroadcastReceiver {

    private final String TAG = "BatteryReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int percent = 0;

        // Missing extras default to -1, so this skips broadcasts without a usable level or scale
        // and avoids dividing by zero; integer math truncates, e.g. level 37 of scale 50 gives 74.
        if (level >= 0 && scale > 0) {
            percent = level * 100 / scale;
            User user = DataModel.getInstance().getUser();
            user.setBatteryPercentage(percent);
            user.setBatteryPercentageUpdatedAt(new Date());

            DataModel.getInstance().setUser(user);
        }
    }

}
