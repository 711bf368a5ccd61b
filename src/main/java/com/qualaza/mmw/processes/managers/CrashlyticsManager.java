/*
 * Copies the signed-in user's identity from DataModel into Firebase Crashlytics, so crash reports
 * carry the user id, username, session id, company id and a job number. setupUserData resets the
 * job number to "none". setupUserJobData does the same, then overwrites the job number when one is
 * given.
 */
package com.qualaza.mmw.processes.managers;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.qualaza.mmw.data.DataModel;

public class CrashlyticsManager {

    /**
     * Does nothing unless DataModel has a username. A missing session id is recorded as "no
     * session id" and a company id of 0 as -1, so reports show a clear placeholder.
     */
    public static void setupUserData(Context context) {
        FirebaseCrashlytics myCrash = FirebaseCrashlytics.getInstance();

        if(DataModel.getInstance().getUsername() != null)
        {
            String userName = DataModel.getInstance().getUsername();
            String userSessionID = DataModel.getInstance().getSessionId() != null ? DataModel.getInstance().getSessionId() : "no session id";
            int companyId = DataModel.getInstance().getCompanyId() != 0 ? DataModel.getInstance().getCompanyId() : -1;

            if (userName != null)
            {
                if (userName.contains(" ")){
                    userName = userName.replace(" ", "_");
                }

                // The Crashlytics user id comes from DataModel's user object, not from the
                // username.
                myCrash.setUserId(DataModel.getInstance().getUser().getUserId());

                myCrash.setCustomKey("Username", DataModel.getInstance().getUsername());
                myCrash.setCustomKey("Session ID", userSessionID);
                myCrash.setCustomKey("Company ID", companyId);
                // The job number is reset to "none" so a value set for an earlier job does not
                // carry over into later reports.
                myCrash.setCustomKey("Job Number", "none");

            }
        }
    }

    public static void setupUserJobData(Context context, String jobNumber) {
        FirebaseCrashlytics myCrash = FirebaseCrashlytics.getInstance();

        if(DataModel.getInstance().getUsername() != null)
        {
            String userName = DataModel.getInstance().getUsername();
            String userSessionID = DataModel.getInstance().getSessionId() != null ? DataModel.getInstance().getSessionId() : "no session id";
            int companyId = DataModel.getInstance().getCompanyId() != 0 ? DataModel.getInstance().getCompanyId() : -1;

            if (userName != null)
            {
                if (userName.contains(" ")){
                    userName = userName.replace(" ", "_");
                }

                myCrash.setUserId(DataModel.getInstance().getUser().getUserId());

                myCrash.setCustomKey("Username", DataModel.getInstance().getUsername());
                myCrash.setCustomKey("Session ID", userSessionID);
                myCrash.setCustomKey("Company ID", companyId);
                myCrash.setCustomKey("Job Number", "none");
            }
            // The "none" set above is overwritten only by a job number that is neither null nor
            // empty.
            if (jobNumber != null && !jobNumber.equals("")){
                myCrash.setCustomKey("Job Number", jobNumber);
            }
        }
    }
}
