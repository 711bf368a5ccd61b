/*
 * Opens app screens from push deep links. onCreate reads the intent's URI, openDeepLink routes by
 * URI path to the job list or the message centre, and the activity then finishes at once so it
 * never stays in the back stack. Either link opens the splash screen instead when DataModel holds
 * no username.
 */
package com.qualaza.mmw.processes.managers.services.urbanAirship;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.ui.menu.jobs.TabbedJobsListActivity;
import com.qualaza.mmw.ui.menu.messageCentre.MessageCenterActivity;
import com.qualaza.mmw.ui.startup.SplashActivity;

public class UrbanAirshipLinking extends Activity {
    public static final String JOB_LIST_LINK = "/job_list";
    public static final String MESSAGE_CENTRE_LINK = "/message_centre";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With no intent or no URI there is nothing to route, so the activity just closes.
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }

        // Open the deep linked URL
        openDeepLink(intent.getData());

        // Close the activity since we don't need to stay in the backstack
        finish();
    }

    private void openDeepLink(Uri uri) {
        String link = uri.getPath();
        // Only the path is compared, so host and query are ignored; a path matching neither
        // constant opens nothing.
        if (JOB_LIST_LINK.equals(link)) {
            if(DataModel.getInstance().getUsername()!=null){
                Intent viewIntent = new Intent(this, TabbedJobsListActivity.class);
                startActivity(viewIntent);
            }else {
                Intent startScreenIntent = new Intent(this, SplashActivity.class);
                startActivity(startScreenIntent);
            }
        }
        if (MESSAGE_CENTRE_LINK.equals(link)) {
            if(DataModel.getInstance().getUsername()!=null){
                Intent viewIntent = new Intent(this, MessageCenterActivity.class);
                startActivity(viewIntent);
            }else {
                Intent startScreenIntent = new Intent(this, SplashActivity.class);
                startActivity(startScreenIntent);
            }
        }
    }
}
