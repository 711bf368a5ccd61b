/*
 * Drives sign-out from an activity through a chain of dialogs and task callbacks rather than a
 * single return value. signOutResqueueChecks checks pending message-centre messages and incomplete
 * forms. checkResqCount then asks for confirmation, and launchExtraSignOutChecks fetches a
 * SignOutResult in the background and routes to vehicle or general checks, a sign-out menu or a
 * check-in workflow. finishSignOut either sends a clocked-in user to clock out or revokes the
 * session and closes the app. The canContinue flag is shared between these steps and their dialog
 * listeners, and navigateToActivity finishes the current activity after starting the next one.
 */
package com.qualaza.mmw.processes.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.repositories.FormRepository;
import com.qualaza.mmw.tasks.RevokeSessionIdTask;
import com.qualaza.mmw.tasks.SignoutMenuTask;
import com.qualaza.mmw.tasks.results.NewAsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.SignOutResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.ui.listeners.Alerts1ButtonListener;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.menu.ClockInOutActivity;
import com.qualaza.mmw.ui.menu.messageCentre.MessageCenterActivity;
import com.qualaza.mmw.ui.startup.SignOutMenuActivity;
import com.qualaza.mmw.ui.vehicle.VehicleCheckInActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.InternetUtils;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * SignOut manager class to handle all the signout events
 */
public class SignOutManager {
    /**
     * Used to read string resources and passed on to repositories, tasks and checks, while the
     * activity below hosts every dialog and starts each next screen.
     */
    private Context mContext;
    private Activity mActivity;
    FormRepository formRepository = new FormRepository();
    /**
     * Shared between signOutResqueueChecks, checkMessageCenter and the dialog listeners; it holds
     * whether the sign-out sequence may go on past the current step.
     */
    boolean canContinue = false;

    /**
     * Both references are held for the lifetime of this manager and used later from dialog and
     * task callbacks.
     */
    public SignOutManager(Context context, Activity mActivity) {
        this.mContext = context;
        this.mActivity = mActivity;
        formRepository = new FormRepository();
    }

    /**
     * Runs the message center and incomplete form checks before signing out
     */
    public void signOutResqueueChecks() {
        // Reset first so a value left from an earlier run cannot let the checks below pass;
        // checkMessageCenter returns this same false when messages are pending, leaving its own
        // dialog to decide the next step.
        canContinue = false;
        canContinue = checkMessageCenter();
        // When the message-center check allowed it, any incomplete forms returned for the
        // argument 5 open a confirm dialog; continuing then goes on to the sign-out confirmation.
        if (canContinue && formRepository.incompletedForms(mContext, 5).size() != 0) {
            Alerts2ButtonListener twoButtonListener = new Alerts2ButtonListener() {
                @Override
                public void onPositiveButton() {
                    // Only reached after the message-center check allowed sign-out, so the check
                    // below always passes here.
                    canContinue = true;
                    if (canContinue) {
                        checkResqCount();
                    }
                }

                @Override
                public void onNegativeButton() {
                    canContinue = false;
                }
            };
            DialogUtils.alert2ButtonDialog(mContext.getString(R.string.signout_forms_incomplete), mContext.getString(R.string.label_ok), mContext.getString(R.string.label_cancel), twoButtonListener, mActivity);
        } else {
            // Without incomplete forms the confirmation dialog opens directly; when canContinue is
            // false nothing more happens here.
            if (canContinue) {
                checkResqCount();
            }
        }
    }


    /**
     * Runs only after the user confirms sign-out in checkResqCount. SignoutMenuTask is started
     * with the current username, and the SignOutResult it delivers picks the route: due checks go
     * to the matching check screen, otherwise the result and preference flags choose between a
     * sign-out menu, a workflow or finishing.
     */
    private void launchExtraSignOutChecks() {

        NewAsyncTaskCompleteListener signOutMenuListener = new NewAsyncTaskCompleteListener<TaskResult>() {
            @Override
            public void onTaskComplete(TaskResult taskResult) {
                // The listener is typed on TaskResult, so the result is cast; anything other than
                // a SignOutResult would fail here.
                final SignOutResult signOutResult = (SignOutResult) taskResult;

                if (signOutResult.getResult()) {
                    //Launch checks according to result

                    ChecksManager checksManager = new ChecksManager(mContext, mActivity);

                    // Routing rule, repeated in the branch further down: both lists empty means no
                    // checks; a list of exactly two entries goes to navigateToCheck; otherwise the
                    // first entry decides, so checksDue ["VehicleCheck"] opens vehicle checks and
                    // any other first entry opens general checks.
                    if (signOutResult.getChecksDue().size() == 0 && signOutResult.getCheckOutDate().size() == 0) {
                        // With nothing due, a forced end-of-day check still sends the user to
                        // general checks instead of finishing.
                        if (signOutResult.isEndOfDayCheckForce()) {
                            checksManager.navigateToGeneralChecks(mActivity, ChecksManager.LOGOUT);
                        } else {
                            finishSignOut();
                        }
                    } else if (signOutResult.getChecksDue().size() == 2 || signOutResult.getCheckOutDate().size() == 2) {
                        checksManager.navigateToCheck(mActivity, ChecksManager.LOGOUT);
                    } else if ((signOutResult.getChecksDue().size() != 0 && signOutResult.getChecksDue().get(0).equals("VehicleCheck")) || (signOutResult.getCheckOutDate().size() != 0 && signOutResult.getCheckOutDate().get(0).equals("VehicleCheck"))) {
                        checksManager.navigateToVehicleChecks(mActivity, ChecksManager.LOGOUT);
                    } else {
                        checksManager.navigateToGeneralChecks(mActivity, ChecksManager.LOGOUT);
                    }
                } else {
                    // When getResult is false, due checks still take priority over any menu,
                    // workflow or finish.
                    if (signOutResult.getChecksDue().size() == 0 && signOutResult.getCheckOutDate().size() == 0) {

                        // Pending jobs must be resolved first, so the user is offered the sign-out
                        // menu with the whole result; cancel leaves the user on the current screen
                        // with no further step.
                        if (signOutResult.getSetNumberOfPendingJobsToResolveBeforeSignout() > 0) {
                            Alerts2ButtonListener menuDialog = new Alerts2ButtonListener() {
                                @Override
                                public void onPositiveButton() {
                                    Intent intent = new Intent();
                                    intent.putExtra("signOutResult", signOutResult);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    navigateToActivity(SignOutMenuActivity.class, intent);
                                }

                                @Override
                                public void onNegativeButton() {

                                }
                            };
                            DialogUtils.alert2ButtonDialog(mContext.getString(R.string.msg_signout_menu), mContext.getString(R.string.action_continue), mContext.getString(R.string.action_cancel), menuDialog, mActivity);
                        } else {
                            // With no pending jobs, SHOW_SIGN_OUT_MENU opens the menu directly.
                            // Otherwise a forced check-in or daily-check flag runs the vehicle
                            // workflows, and with neither flag set the sign-out finishes.
                            if (Prefs.getBoolean("SHOW_SIGN_OUT_MENU", false)) {
                                Intent intent = new Intent();
                                intent.putExtra("signOutResult", signOutResult);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                navigateToActivity(SignOutMenuActivity.class, intent);
                            } else {
                                if (Prefs.getBoolean("FORCE_CHECK_IN", false) || Prefs.getBoolean("FORCE_DAILYCHECK_FINISH", false)) {
                                    checkSignOutWorkflows();
                                } else {
                                    finishSignOut();
                                }
                            }
                        }
                    } else {
                        // The result is stored as JSON in preferences before routing, since the
                        // check screens are not handed it through an intent here.
                        Prefs.putString("SIGN_OUT_MENU_OBJECT", new Gson().toJson(signOutResult));
                        ChecksManager checksManager = new ChecksManager(mContext, mActivity);

                        if (signOutResult.getChecksDue().size() == 2 || signOutResult.getCheckOutDate().size() == 2) {
                            checksManager.navigateToCheck(mActivity, ChecksManager.LOGOUT);
                        } else if ((signOutResult.getChecksDue().size() != 0 && signOutResult.getChecksDue().get(0).equals("VehicleCheck")) || (signOutResult.getCheckOutDate().size() != 0 && signOutResult.getCheckOutDate().get(0).equals("VehicleCheck"))) {
                            checksManager.navigateToVehicleChecks(mActivity, ChecksManager.LOGOUT);
                        } else {
                            checksManager.navigateToGeneralChecks(mActivity, ChecksManager.LOGOUT);
                        }
                    }

                    // Only shown when the branches above did not already finish this activity.
                    if (signOutResult.isConfirmTimesheet() && !mActivity.isFinishing()) {
                        Alerts2ButtonListener timesheetDialog = new Alerts2ButtonListener() {
                            @Override
                            public void onPositiveButton() {
                                Intent intent = new Intent();
                                intent.putExtra("signOutResult", signOutResult);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                navigateToActivity(SignOutMenuActivity.class, intent);
                            }

                            @Override
                            public void onNegativeButton() {
                            }
                        };

                        DialogUtils.alert2ButtonDialog(mContext.getString(R.string.msg_signout_timesheet), mContext.getString(R.string.action_continue), mContext.getString(R.string.action_cancel), timesheetDialog, mActivity);
                    }
                }

            }
        };

        SignoutMenuTask signoutMenuTask = new SignoutMenuTask(mContext, mActivity, signOutMenuListener, DataModel.getInstance().getUsername());
        signoutMenuTask.execute();

    }

    /**
     * Reached only when FORCE_CHECK_IN or FORCE_DAILYCHECK_FINISH is set. Without CUSTOM_CHECK the
     * standard vehicle check-in screen always opens. With it, a forced check-in uses the custom
     * vehicle check workflow when one exists and otherwise falls back to the standard screen, and
     * a forced daily-check finish goes straight to vehicle checks.
     */
    private void checkSignOutWorkflows() {

        ChecksManager checksManager = new ChecksManager(mContext, mActivity);

        if (!Prefs.getBoolean("CUSTOM_CHECK", false)) {
            Intent checkInIntent = new Intent(mActivity, VehicleCheckInActivity.class);
            checkInIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            checkInIntent.putExtra("inSignOutWorkflow", true);
            // Started for a result under INTENT_CODE_VEHICLE_CHECK_IN without finishing this
            // activity, so the host activity gets the outcome through onActivityResult.
            mActivity.startActivityForResult(checkInIntent, MMWCommon.INTENT_CODE_VEHICLE_CHECK_IN);
        } else {
            if (Prefs.getBoolean("FORCE_CHECK_IN", false)) {
                if (checksManager.hasVehicleCheckInWorkflow()) {
                    checksManager.navigateToVehicleChecks(mActivity, ChecksManager.LOGOUT);
                } else {
                    Intent checkInIntent = new Intent(mActivity, VehicleCheckInActivity.class);
                    checkInIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    checkInIntent.putExtra("inSignOutWorkflow", true);
                    mActivity.startActivityForResult(checkInIntent, MMWCommon.INTENT_CODE_VEHICLE_CHECK_IN);
                }
            } else if (Prefs.getBoolean("FORCE_DAILYCHECK_FINISH", false)) {
                checksManager.navigateToVehicleChecks(mActivity, ChecksManager.LOGOUT);
            }
        }
    }

    /**
     * Method to finalize the sign out process
     */
    public void finishSignOut() {

        // A clocked-in user is sent to clock out first with from=signOut, and this activity
        // finishes; this method revokes the session only when the user is not clocked in.
        if (DataModel.getInstance().getUser().isClockedin()) {

            Intent intent = new Intent();
            intent.putExtra("from", "signOut");
            navigateToActivity(ClockInOutActivity.class, intent);
        } else {
            // These two stored dates are removed on every attempt that reaches this branch,
            // whether or not the device is online.
            Prefs.remove("version_alert_date");
            Prefs.remove("device_info_date");
            try {
                // Revoking the session needs a connection, so when offline the user gets an error
                // and stays on this screen, still signed in.
                if (InternetUtils.hasInternetConnection(mContext)) {
                    // clear session ID and all states
                    new RevokeSessionIdTask(mActivity).execute();
                    // close all location service
                    quitApp();
                } else {
                    DialogUtils.alertErrorDialog(mContext.getString(R.string.alert_title_internet_required), mContext.getString(R.string.alert_message_internet_required_log_out), mActivity);
                }
            } catch (Exception ex) {
                // Any exception in the try block repeats the same connectivity check and steps
                // once; an exception thrown here is not caught and reaches the caller.
                ex.printStackTrace();
                if (InternetUtils.hasInternetConnection(mContext)) {
                    // clear session ID and all states
                    new RevokeSessionIdTask(mActivity).execute();
                    // close all location service
                    quitApp();
                } else {
                    DialogUtils.alertErrorDialog(mContext.getString(R.string.alert_title_internet_required), mContext.getString(R.string.alert_message_internet_required_log_out), mActivity);
                }
            }
        }
    }

    /**
     * Method to finish activity so that the app won't run in the background
     */
    public void quitApp() {
        // Location updates are stopped before finishAffinity closes this activity and every
        // activity below it in the task that shares its affinity.
        DataModel.getInstance().getGlobalState(mContext).stopLocationService();
        mActivity.finishAffinity();
    }

    /**
     * Method to navigate to an activity and close the current one
     *
     * @param navigateTo is for destination class to start with
     * @param extras     to intent if any
     */
    public void navigateToActivity(Class<?> navigateTo, Intent extras) {

        // The extras of the given intent are copied into a new explicit intent; a null argument
        // starts the activity with no extras. The current activity is then finished so back
        // navigation does not return to it.
        Intent i = new Intent(mActivity, navigateTo);
        if (extras != null) {
            i.putExtras(extras);
        }

        // finally starting the activity
        mActivity.startActivity(i);
        mActivity.finish();
    }

    /**
     * Asks the user to confirm signing out and then launches the extra sign out checks
     */
    public void checkResqCount() {
        DataModel.getInstance().getGlobalState(mContext);
        // create alert dialog with confirm and cancel
        Alerts2ButtonListener twoButtonListener = new Alerts2ButtonListener() {
            @Override
            public void onPositiveButton() {
                launchExtraSignOutChecks();
            }

            @Override
            public void onNegativeButton() {

            }
        };
        // Sign-out proceeds only on the positive button; cancel closes the dialog with no further
        // step.
        DialogUtils.alert2ButtonDialog(mContext.getString(R.string.msg_signout_exit_app), mContext.getString(R.string.action_signout), mContext.getString(R.string.action_cancel), twoButtonListener, mActivity);
    }

    /**
     * Method to check message center
     *
     * @return whether sign out can continue without further prompts
     */

    public boolean checkMessageCenter() {

        // No stored message count means sign-out may continue at once, and the caller goes on to
        // the form check.
        if (Prefs.getInt("MESSAGE_CENTER_COUNT", 0) == 0) {
            canContinue = true;
            return canContinue;
        } else if (Prefs.getBoolean("DENY_SIGN_OUT_MESSAGES", false)) {
            // With DENY_SIGN_OUT_MESSAGES set, pending messages block sign-out: the dialog offers
            // only OK, which keeps canContinue false.
            Alerts1ButtonListener oneButtonListener = new Alerts1ButtonListener() {
                @Override
                public void onNeutralButton() {
                    canContinue = false;
                }
            };
            DialogUtils.alert1ButtonDialog(mContext.getString(R.string.msg_signout_message_count_deny), mContext.getString(R.string.ok), oneButtonListener, mActivity);
            // Returns the field as it stands, which is false when called from
            // signOutResqueueChecks, so the caller stops here.
            return canContinue;
        } else {
            // Otherwise the user may read the messages, which leaves this screen for the message
            // centre, or skip them, which goes straight to the sign-out confirmation.
            Alerts2ButtonListener twoButtonListener = new Alerts2ButtonListener() {
                @Override
                public void onPositiveButton() {
                    navigateToActivity(MessageCenterActivity.class, null);
                }

                @Override
                public void onNegativeButton() {
                    checkResqCount();
                }
            };
            DialogUtils.alert2ButtonDialog(mContext.getString(R.string.msg_signout_message_count), mContext.getString(R.string.label_yes), mContext.getString(R.string.label_no), twoButtonListener, mActivity);
            // canContinue is not changed on this path, so the caller does not also open the
            // confirmation; the dialog's buttons decide what follows.
            return canContinue;
        }
    }
}
