/*
 * Decides which vehicle check out/in and start/end general checks a user must complete around
 * sign-in and sign-out, then opens the matching form workflow screen or moves on to the home,
 * jobs, checks or sign-out screen. A request enters through navigateToCheck or a specific navigate
 * method, and getChecksPriority picks which kind goes first. vehicleCheckWorkflow or
 * generalCheckWorkflow then resumes an unfinished form, or runs checkFrequency and an options
 * method. When a form is done, completedCheck records times in Prefs and navigationToCheckOrHome
 * may chain to the other kind through nextCheck. State is shared through Prefs keys, mActivity,
 * which most navigation finishes, and mDateCheckDue, set by checkFrequency before getCheckDueTime
 * reads it.
 */
package com.qualaza.mmw.processes.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.data.database.adaptors.FormWorkflowTemplateAdaptor;
import com.qualaza.mmw.data.exception.CannotFindScreenException;
import com.qualaza.mmw.models.workflow.form.FormWorkflow;
import com.qualaza.mmw.models.workflow.form.FormWorkflowJson;
import com.qualaza.mmw.models.workflow.form.Vehicle;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Form;
import com.qualaza.mmw.processes.listeners.ChecksRequiredListener;
import com.qualaza.mmw.processes.managers.services.FormDataHelper;
import com.qualaza.mmw.processes.navigation.Navigation;
import com.qualaza.mmw.tasks.CheckInVehicleTask;
import com.qualaza.mmw.tasks.forms.NewFormTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.tasks.results.VehicleCheckInResult;
import com.qualaza.mmw.ui.listeners.Alerts1ButtonListener;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.ui.menu.checks.ChecksActivity;
import com.qualaza.mmw.ui.menu.jobs.TabbedJobsListActivity;
import com.qualaza.mmw.ui.startup.LandingActivity;
import com.qualaza.mmw.ui.startup.LoginActivity;
import com.qualaza.mmw.ui.startup.SignOutMenuActivity;
import com.qualaza.mmw.utils.AlarmUtils;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.check.CheckDateUtils;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One instance keeps one Context for data access but retargets mActivity on each public navigate
 * call and in completedCheck, so dialogs, startActivity and finish() in later callbacks act on the
 * latest screen passed in.
 */
public class ChecksManager {
    private static final String TAG = "ChecksManager";

    //View request codes for the checks activities
    public static final int LOGIN = 0, LOGOUT=1, CHECK_SECTION=2, NO_FREQUENCY_CHECK=3, SKIP=4;

    /**
     * The values 0, 1 and 2 line up with the within, due-soon and out-of-date results of
     * checkFrequency. CHECK_EXPIRY is used instead as a view request when an expired check
     * interrupts a job; its value 3 equals NO_FREQUENCY_CHECK, so navigationToCheckOrHome handles
     * both requests in the same branch.
     */
    public static final int WITHIN_CHECK = 0, CHECK_DUE_NEW_CHECK = 1, CHECK_OUT_DATE=2, CHECK_EXPIRY=3;

    /**
     * Request codes for the reminder alarms set when a due check is skipped. They lie outside 0–4,
     * so used as a viewRequest they never match a view request code; checkDueAlarmRequest is
     * tested by value in navigateToNewVehicleCheck and navigationToCheckOrHome.
     */
    public static final int vehicleCheckDueAlarmRequest = 10, checkDueAlarmRequest = 11;

    /**
     * Compared with FormWorkflow.getWorkflowType(); several tests below use the literal
     * "VehicleCheck" instead, so the two texts must stay equal.
     */
    public static final String VEHICLE_CHECK = "VehicleCheck";

    /**
     * Same role for the general start and end checks; some tests use the literal "Check", which
     * must match this value.
     */
    public static final String GENERAL_CHECK = "Check";

    private boolean mBypassMaintenanceChecks =false;

    /**
     * Fixed at construction and used for data access, logging, strings and for starting the
     * workflow screen in navigateCheckWorkflow.
     */
    private Context mContext;
    private FormWorkflowTemplateAdaptor mWorkflowAdaptor;
    /**
     * Written only when checkFrequency gets a due-soon result of 1 and never cleared, so it keeps
     * the last such due time and is null until one has been seen by this instance.
     */
    private Calendar mDateCheckDue;
    private FormDataHelper mDataHelper;
    /**
     * Replaced by every public navigate method and by completedCheck; callbacks read it when they
     * fire, not when they were created.
     */
    private Activity mActivity;

    public ChecksManager(Context context, Activity activity){
        this.mContext = context;
        this.mActivity = activity;
        mWorkflowAdaptor = new FormWorkflowTemplateAdaptor(mContext);
        // FormDataHelper is given this same adaptor, so workflow lookups and template reads share
        // one adaptor instance.
        mDataHelper = new FormDataHelper(mContext, mWorkflowAdaptor);
    }

    public FormDataHelper getDataHelper(){
        return mDataHelper;
    }

    public void navigateToCheck(Activity activity, int viewRequest){

        LoggingUtils.setGeneralLogs(mContext , TAG, "navigateToCheck from - "+viewRequest);
        this.mActivity = activity;
        // A null priority means both kinds are prioritised, and the vehicle check then runs first.
        // Requests other than LOGIN and LOGOUT also get null here and go to vehicleCheckWorkflow,
        // whose switch acts only on LOGIN and LOGOUT.
        String checksPriority = getChecksPriority(viewRequest);
        if(checksPriority == null || checksPriority.equals("VehicleCheck")){//both have priority, the vehicle check is done first
            vehicleCheckWorkflow(viewRequest);
        }else if(checksPriority.equals("Check")){
            generalCheckWorkflow(viewRequest);
        }else if(checksPriority.equals("None")){//both are turned off
            // Only the LOGIN branch of getChecksPriority returns "None"; home opens without a
            // "from" extra and the current activity is finished.
            navigateToActivity(HomeActivity.class, false, null);
        }
    }

    /**
     *
     * @param activity View that this request has come from, used for navigating back quickly
     * @param viewRequest - showing who initiated this request, HomeActivity, SignOut, etc
     */
    public void navigateToVehicleChecks(Activity activity, int viewRequest){
        this.mActivity = activity;
        vehicleCheckWorkflow(viewRequest);
    }

    public void navigateToGeneralChecks(Activity activity, int viewRequest){
        this.mActivity = activity;
        generalCheckWorkflow(viewRequest);
    }

    /**
     * Skips priority and frequency tests and starts a fresh form of the given type. The two
     * helpers take their arguments in different orders: viewRequest first for vehicle checks, form
     * type first for general ones. A type outside 0–3 does nothing.
     */
    public void navigateToSpecificCheck(Activity activity, int viewRequest, int type){
        //type 0 = vehicle out, 1 = vehicle in 2 = gen start 3 = gen end.
        this.mActivity = activity;
        switch(type){
            case 0:
                navigateToNewVehicleCheck(viewRequest, 0);
                break;
            case 1:
                navigateToNewVehicleCheck(viewRequest, 1);
                break;
            case 2:
                navigateToNewCheck(2,viewRequest);
                break;
            case 3:
                navigateToNewCheck(3, viewRequest);
                break;
        }
    }

    /**
     * Returns the workflow type text of the single prioritised check, null when more than one is
     * prioritised, or a fallback chosen by which workflows exist. Example at LOGIN: a vehicle out
     * workflow at priority 1 and a start check at priority 2 leave one entry, so "VehicleCheck"
     * comes back; both at priority 1 leave two entries, so null. Any other request returns null.
     */
    public String getChecksPriority(int viewRequest){
        /**
         * Find which have higher priority start check or vehicle check
         */
        List<FormWorkflow> workflows = getDataHelper().getFormWorkflows();
        List<FormWorkflow> filteredWorkflows = new ArrayList<FormWorkflow>();
        boolean hasVehicleWorkflow = false;
        boolean hasGeneralWorkflow = false;

        switch(viewRequest){
            case LOGIN: //login
                for(FormWorkflow workflow : workflows){
                    // Only priority 1 counts, and the number of matches, not their kinds, decides
                    // the result: two priority-1 workflows of the same kind also give null.
                    if(workflow.getPriority() == 1) {
                        if (workflow.getType() == 0 || workflow.getType() == 2) { //vehicle out or general start
                            filteredWorkflows.add(workflow);
                        }
                    }
                }
               //Find whether both have the same priority ie both 1 or both 2. if there is only one with priority then thats the one you do
                if(filteredWorkflows.size() == 1){
                    // The workflow's own type text is returned, which callers compare with
                    // VEHICLE_CHECK or GENERAL_CHECK.
                    return filteredWorkflows.get(0).getWorkflowType();
                }else if(filteredWorkflows.size() != 0){//more than one has priority
                    return null;
                }

                //If there is no vehicle check out or no general start check or neither, return whichever isn't null for no vehicle checks just return check

                for(FormWorkflow workflow : workflows){
                    if (workflow.getWorkflowType().equals(VEHICLE_CHECK) && workflow.getType() ==0) {
                        hasVehicleWorkflow = true;
                    }else if(workflow.getWorkflowType().equals(GENERAL_CHECK) && workflow.getType() ==2){
                        hasGeneralWorkflow = true;
                    }
                }

                if(!hasVehicleWorkflow){
                    if(hasGeneralWorkflow){
                        return GENERAL_CHECK;
                    }else{
                        return "None";
                    }
                }else{
                    return VEHICLE_CHECK;
                }

            case LOGOUT://logout
                for(FormWorkflow workflow : workflows){
                    if(workflow.getPriority() == 1) {
                        if (workflow.getType() == 1 || workflow.getType() == 3) { //vehicle in or general end
                            filteredWorkflows.add(workflow);
                        }
                    }
                }
                //Find whether both have the same priority ie both 1 or both 2. if there is only one with priority then thats the one you do
                if(filteredWorkflows.size() == 1){
                    return filteredWorkflows.get(0).getWorkflowType();
                }else if(filteredWorkflows.size() != 0){//more than one has priority
                    return null;
                }

                //no check in priorities

                for(FormWorkflow workflow : workflows){
                    if (workflow.getWorkflowType().equals(VEHICLE_CHECK) && workflow.getType() ==1) {
                        hasVehicleWorkflow = true;
                    }else if(workflow.getWorkflowType().equals(GENERAL_CHECK) && workflow.getType() ==3){
                        hasGeneralWorkflow = true;
                    }
                }

                // Unlike the LOGIN branch this one never returns "None": with neither a vehicle in
                // nor an end check workflow it still returns VEHICLE_CHECK.
                if(!hasVehicleWorkflow){
                    if(hasGeneralWorkflow){
                        return GENERAL_CHECK;
                    }
                }
                return VEHICLE_CHECK;
        }
        return null;
    }

    /**
     * @return -2 if there is no vehicle check in workflow, otherwise the result of checkFrequency
     */
    public int getVehicleCheckInFrequency(){

        int frequency;
        // Form type 1 selects the check in workflow; its configured date frequency drives
        // checkFrequency, which also stores mDateCheckDue when the result is 1.
        FormWorkflow workflow = getDataHelper().getFormWorkflow(VEHICLE_CHECK, 1);
        if(workflow!=null){
            frequency = checkFrequency(1, workflow.getDateFrequency());
        }else{
            return -2;
        }
        return frequency;
    }

    /**
     * @return -2 if there is no end check workflow, otherwise the result of checkFrequency
     */
    public int getEndDayFrequency(){

        int frequency;
        // checkFrequency returns -2 only for type 0 with frequency -1, so for type 3 a -2 here
        // always means no end check workflow exists.
        FormWorkflow workflow = getDataHelper().getFormWorkflow(GENERAL_CHECK, 3);
        if(workflow!=null){
            frequency = checkFrequency(3, workflow.getDateFrequency());
        }else{
            return -2;
        }
        return frequency;
    }

    private void vehicleCheckWorkflow(int viewRequest){
        LoggingUtils.setGeneralLogs(mContext , TAG, "vehicleCheckWorkflow - "+viewRequest);
        FormWorkflow workflow ;
        int frequency;
        // VEHICLE_ID holds the vehicle currently checked out; null and empty text both mean none,
        // since a failed check out in completedCheck empties it rather than removing it.
        String vehicleId = Prefs.getString("VEHICLE_ID", null);

        LoggingUtils.setGeneralLogs(mContext , TAG, "vehicle id "+vehicleId);
        switch (viewRequest){
            case LOGIN: //log in
                // Without a vehicle, a new check out is offered only when frequencies are on in
                // settings or the activity was started from login, and only if a check out
                // workflow exists; every other case moves straight on.
                if(vehicleId == null || vehicleId.equals("")){
                    LoggingUtils.setGeneralLogs(mContext , TAG, "vehicle id null");
                    if (Prefs.getBoolean("USE_FREQUENCIES", false)) {
                       workflow =  getDataHelper().getFormWorkflow(VEHICLE_CHECK, 0);
                        if (workflow != null){
                            LoggingUtils.setGeneralLogs(mContext , TAG, "new vehicle check out");
                            //do checks then pick up vehicle if successful
                            navigateToNewVehicleCheck(viewRequest,0);
                        }else{
                            navigationToCheckOrHome(viewRequest, VEHICLE_CHECK, 0);
                        }
                    } else if (DataModel.getInstance().getActivityStartedFromLogin()) {
                        workflow =  getDataHelper().getFormWorkflow(VEHICLE_CHECK, 0);
                        if (workflow != null){
                            LoggingUtils.setGeneralLogs(mContext , TAG, "new vehicle check out");
                            navigateToNewVehicleCheck(viewRequest,0);
                        }else{
                            navigationToCheckOrHome(viewRequest, VEHICLE_CHECK, 0);
                        }
                    }else{
                        navigationToCheckOrHome(viewRequest , VEHICLE_CHECK, 0);
                    }
                }else{
                    // An unfinished check out form is resumed before any frequency test; its uuid
                    // reloads the saved workflow.
                    String uuid = getDataHelper().inCompleteCheck(VEHICLE_CHECK, 0);
                    LoggingUtils.setGeneralLogs(mContext , TAG, "vehicle check exists - "+uuid);
                    if(uuid == null){ //there isn't an incomplete check
                        workflow =  getDataHelper().getFormWorkflow(VEHICLE_CHECK, 0);
                        if(workflow != null){
                            frequency = checkFrequency(0,workflow.getDateFrequency());
                            vehicleCheckOutFrequencyOptions(frequency, viewRequest);
                        }else{
                            navigationToCheckOrHome(viewRequest , VEHICLE_CHECK, 0);
                        }
                    }else{// there is an incomplete check
                        WorkflowType workflow1 = FormWorkflowUtils.getWorkflowByUuid(uuid, mContext);
                        LoggingUtils.setGeneralLogs(mContext , TAG, "navigating to existing check");
                        // A resumed check out may lack its vehicle, so the vehicle is read back
                        // from the JSON file named by VEHICLE_ID and attached before the screen
                        // opens.
                        if(workflow1.getForm().getVehicle() == null){
                            Vehicle vehicle = (Vehicle)FileUtils.readObjectFromFile(FileNames.getVehicleFile(mContext.getApplicationContext(), Prefs.getString("VEHICLE_ID", "")), Vehicle.class, mContext.getApplicationContext());
                            workflow1.getForm().setVehicle(vehicle);
                        }
                        // The -1 id and version keep the form_workflow extras off the intent; the
                        // saved form is identified by its own id or uuid instead.
                        navigateCheckWorkflow(workflow1, VEHICLE_CHECK, -1, -1, viewRequest, false);
                    }
                }
                break;
            case LOGOUT: //Log out

                if(vehicleId == null || vehicleId.equals("")){ //if the vehicle is null than it has already been checked in
                    navigationToCheckOrHome(viewRequest, VEHICLE_CHECK, 1);
                } else {
                    // Same order as sign-in: an unfinished check in is resumed first; unlike the
                    // check out path, no vehicle is reloaded onto the resumed form.
                    String uuid = getDataHelper().inCompleteCheck(VEHICLE_CHECK, 1);
                    if (uuid == null) {
                        workflow = getDataHelper().getFormWorkflow(VEHICLE_CHECK, 1);
                        if (workflow != null) {
                            frequency = checkFrequency(1, workflow.getDateFrequency());
                            vehicleCheckInFrequencyOptions(frequency, viewRequest);
                        } else {
                            navigationToCheckOrHome(viewRequest, VEHICLE_CHECK, 1);
                        }
                    } else {
                        navigateCheckWorkflow(FormWorkflowUtils.getWorkflowByUuid(uuid, mContext), VEHICLE_CHECK, -1, -1, viewRequest, false);
                    }
                }
                break;
            default:
                //should never be called
        }
    }

    /**
     * Mandatory behaviour for checking vehicle out
     * @param frequency result of checkFrequency
     * @param viewRequest where the request came from
     */
    private void vehicleCheckOutFrequencyOptions(int frequency, final int viewRequest){
        LoggingUtils.setGeneralLogs(mContext , TAG, "vehicleCheckOutFrequencyOptions - type "+frequency);
        // Cases follow checkFrequency: -1 none recorded, 0 within, 1 due soon, 2 out of date, 3
        // frequencies off. A -2, where checkFrequency has already navigated, matches no case and
        // does nothing more.
        switch (frequency){
            case -1: // No previous check out recorded, start a new vehicle check out.
                navigateToNewVehicleCheck(viewRequest,0);
                break;
            case 0: // Still within the check.
                navigationToCheckOrHome(viewRequest , VEHICLE_CHECK, 0);
                break;
            case 1: //Tell the user a check is due soon, if skipped set a reminder alarm
                DialogUtils.alert2ButtonDialog("Vehicle check due", "A new vehicle check is due within the next hour, would you like to do it now or skip the check?", "New Check" , "Skip", new Alerts2ButtonListener() {
                    @Override
                    public void onPositiveButton() {
                        // Choosing a new check returns to the landing screen with LoginActivity as
                        // the "from" extra rather than opening the check form directly.
                        navigateToActivity(LandingActivity.class, true, LoginActivity.class.toString());
                    }

                    @Override
                    public void onNegativeButton() {
                        // getCheckDueTime gives the due time the preceding checkFrequency call
                        // stored when it returned 1, so the reminder is set for that moment under
                        // request code 10.
                        AlarmUtils.backgroundAlarm(mActivity, getCheckDueTime(), vehicleCheckDueAlarmRequest);
                        navigationToCheckOrHome(viewRequest , VEHICLE_CHECK, 0);
                    }
                }, mActivity, false);
                break;
            case 2: // Vehicle out is out of date, if force check is on go straight to the landing screen, if not ask whether to do a new check or skip it.
                if(Prefs.getBoolean("FORCE_CHECK_OUT", false)){
                    navigateToActivity(LandingActivity.class, true, LoginActivity.class.toString());
                }else {
                    Alerts2ButtonListener outDatelistener = new Alerts2ButtonListener() {
                        @Override
                        public void onPositiveButton() {
                            navigateToActivity(LandingActivity.class, true, LoginActivity.class.toString());
                        }

                        @Override
                        public void onNegativeButton() {
                            // Skipping leaves a flag that requiredCheck reads before a job starts;
                            // a successful check out in completedCheck clears it, as does the
                            // CHECK_EXPIRY branch of navigationToCheckOrHome.
                            Prefs.putBoolean("VEHICLE_REQUIRES_CHECK", true);
                            ChecksManager.this.navigationToCheckOrHome(viewRequest , VEHICLE_CHECK, 0);
                        }
                    };

                    // The dialog is posted to the UI thread and not shown if the activity is
                    // already finishing, in which case no navigation follows.
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (!mActivity.isFinishing()) {
                                DialogUtils.alert2ButtonDialog("Vehicle check out of date", "The vehicle check is out of date would you like to do a new one?", mContext.getString(R.string.action_new_check), mContext.getString(R.string.action_skip), outDatelistener, mActivity, false);
                            }
                        }
                    });
                }
                break;
            case 3: //Frequencies are turned off, go to the landing screen if started from login, otherwise home.
                // Started from login, the landing screen opens without any "from" extra; otherwise
                // the flow goes home.
                if(DataModel.getInstance().getActivityStartedFromLogin()){
                    Intent setIntent = new Intent(mActivity,LandingActivity.class);
                    mActivity.startActivity(setIntent);
                    mActivity.finish();
                }else {
                    navigateToActivity(HomeActivity.class, false, null);
                }
                break;
        }
    }

    /**
     * Mandatory behaviour for checking vehicle in
     * @param frequency result of checkFrequency
     * @param viewRequest where the request came from
     */
    private void vehicleCheckInFrequencyOptions(int frequency, final int viewRequest){
        // Unlike check out, no previous check (-1) does not start a check in; the flow just moves
        // on. Frequencies off (3) always starts a new check in.
        switch (frequency){
            case -1: // No previous check recorded.
                navigationToCheckOrHome(viewRequest , VEHICLE_CHECK, 1);
                break;
            case 0: // Still within the check.
                navigationToCheckOrHome(viewRequest , VEHICLE_CHECK,1);
                break;
            case 1: //Tell the user a check is due soon
                DialogUtils.alert2ButtonDialog("Vehicle check in due", "A new vehicle check in is due within the next hour, would you like to do it now?", "Yes" , "no", new Alerts2ButtonListener() {
                    @Override
                    public void onPositiveButton() {
                        navigateToNewVehicleCheck(viewRequest,1);
                    }

                    @Override
                    public void onNegativeButton() {
                        navigationToCheckOrHome(viewRequest , VEHICLE_CHECK,1);
                    }
                }, mActivity, false);
                break;
            case 2: // Vehicle in is out of date, if force check is on go straight to the check in, if not ask whether to check it in.
                // FORCE_CHECK_IN also makes checkFrequency return 2 for type 1 before any date is
                // compared, so with the flag set this branch always opens the check in at once.
                if(Prefs.getBoolean("FORCE_CHECK_IN", false)){
                    navigateToNewVehicleCheck(viewRequest,1);
                }else {
                    DialogUtils.alert2ButtonDialog("Vehicle check in out of date", "The vehicle check is out of date would you like to check it in?", "Yes" , "no", new Alerts2ButtonListener() {
                        @Override
                        public void onPositiveButton() {
                            //do checks then check the vehicle back in
                            navigateToNewVehicleCheck(viewRequest,1);
                        }

                        @Override
                        public void onNegativeButton() {
                            navigationToCheckOrHome(viewRequest , VEHICLE_CHECK,1);
                        }
                    }, mActivity, false);
                }
                break;
            case 3: //Frequencies are turned off, start a new vehicle check in.
                navigateToNewVehicleCheck(viewRequest,1);
                break;
        }
    }

    /**
     * Counterpart of vehicleCheckWorkflow for the start (type 2) and end (type 3) checks, with no
     * vehicle test: an unfinished form is resumed first, then the configured frequency decides.
     */
    private void generalCheckWorkflow(int viewRequest){
        switch (viewRequest){
            case LOGIN: //Start check login
                String uuid =  getDataHelper().inCompleteCheck(GENERAL_CHECK, 2);
                if(uuid == null) {
                    FormWorkflow workflow = getDataHelper().getFormWorkflow(GENERAL_CHECK, 2);
                    if(workflow != null) {
                        loginGeneralCheckFrequencyOptions(checkFrequency(2, workflow.getDateFrequency()), viewRequest);
                    }else{
                        navigationToCheckOrHome(viewRequest , GENERAL_CHECK, 2);
                    }
                }else{
                    navigateCheckWorkflow(FormWorkflowUtils.getWorkflowByUuid(uuid, mContext), GENERAL_CHECK, -1, -1, viewRequest, false);
                }
                break;
            case LOGOUT: //End Day
                String uuid2 =  getDataHelper().inCompleteCheck(GENERAL_CHECK, 3);
                if(uuid2 == null) {
                    FormWorkflow workflow = getDataHelper().getFormWorkflow(GENERAL_CHECK, 3);
                    if(workflow != null) {
                        // The workflow name is passed so the end check dialogs can show it in
                        // their titles and messages.
                        logoutGeneralCheckFrequencyOptions(checkFrequency(3, workflow.getDateFrequency()), viewRequest, workflow.getWorkflowName());
                    }else{
                        navigationToCheckOrHome(viewRequest , GENERAL_CHECK, 3);
                    }
                }else{
                    navigateCheckWorkflow(FormWorkflowUtils.getWorkflowByUuid(uuid2, mContext), GENERAL_CHECK, -1, -1, viewRequest, false);
                }
                break;
            default:
                //should never be called
        }
    }

    /**
     * Mandatory behaviour for start check
     * @param frequency result of checkFrequency
     * @param viewRequest where the request came from
     */
    private void loginGeneralCheckFrequencyOptions(int frequency, final int viewRequest){
        // Same mapping as the vehicle check out options, except that a new check opens the form
        // directly instead of going through the landing screen.
        switch (frequency){
            case -1: // No previous start check recorded, start a new one
                navigateToNewCheck(2, viewRequest);
                break;
            case 0: // Still within the check
                navigationToCheckOrHome(viewRequest , GENERAL_CHECK, 2);
                break;
            case 1: //Tell the user a check is due soon, if skipped set a reminder alarm
                DialogUtils.alert2ButtonDialog("General check due", "A new general check is due within the next hour, would you like to do it now or skip the check?", "New Check" , "Skip", new Alerts2ButtonListener() {
                    @Override
                    public void onPositiveButton() {
                        navigateToNewCheck(2, viewRequest);
                    }

                    @Override
                    public void onNegativeButton() {
                        // Reminder under request code 11, set for the due time stored by the
                        // preceding checkFrequency call.
                        AlarmUtils.backgroundAlarm(mActivity, getCheckDueTime(), checkDueAlarmRequest);
                        navigationToCheckOrHome(viewRequest , GENERAL_CHECK, 2);
                    }
                }, mActivity, false);
                break;
            case 2:// Start check is out of date, if force check is on go straight to the check, if not ask whether to do a new check or skip it.
                if(Prefs.getBoolean("FORCE_DAILYCHECK_START", false)){
                    navigateToNewCheck(2, viewRequest);
                }else {
                    Alerts2ButtonListener outDatelistener = new Alerts2ButtonListener() {
                        @Override
                        public void onPositiveButton() {
                            navigateToNewCheck(2, viewRequest);
                        }

                        @Override
                        public void onNegativeButton() {
                            // Read later by requiredCheck; cleared when a start check completes or
                            // when a check finished under CHECK_EXPIRY returns to the jobs list.
                            Prefs.putBoolean("STARTCHECK_REQUIRES_CHECK", true);
                            ChecksManager.this.navigationToCheckOrHome(viewRequest , GENERAL_CHECK, 2);
                        }
                    };

                    // Posted to the UI thread like the vehicle case, but shown without testing
                    // whether the activity is finishing.
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            DialogUtils.alert2ButtonDialog("General check out of date", "The General check is out of date would you like to do a new one?", mContext.getString(R.string.action_new_check), mContext.getString(R.string.action_skip), outDatelistener, mActivity, false);
                        }
                    });
                }
                break;
            case 3: //Frequencies are turned off, start a new check if started from login
                // With frequencies off, a start check is made only when the activity was started
                // from login; otherwise the flow moves on.
                if(DataModel.getInstance().getActivityStartedFromLogin()){
                    navigateToNewCheck(2, viewRequest);
                }else {
                    navigationToCheckOrHome(viewRequest , GENERAL_CHECK, 2);
                }
                break;
        }
    }

    /**
     * Mandatory behaviour for end day
     * @param frequency result of checkFrequency
     * @param viewRequest where the request came from
     * @param checkName name of the end check workflow
     */
    private void logoutGeneralCheckFrequencyOptions(int frequency, final int viewRequest, final String checkName){
        // For type 3 the last time falls back to the start check time, so -1 means neither a
        // finish nor a start check was recorded; this case performs no navigation.
        // FORCE_DAILYCHECK_FINISH makes checkFrequency return 2, so the forced branch below runs
        // whenever that flag is set.
        switch (frequency){
            case -1: //No previous check recorded, nothing to do
                break;
            case 0://Still within the check
                navigationToCheckOrHome(viewRequest , GENERAL_CHECK, 3);
                break;
            case 1://Tell the user a check is due soon
                Alerts2ButtonListener listener = new Alerts2ButtonListener() {
                    @Override
                    public void onPositiveButton() {
                        navigateToNewCheck(3, viewRequest);
                    }

                    @Override
                    public void onNegativeButton() {
                        navigationToCheckOrHome(viewRequest , GENERAL_CHECK, 3);
                    }
                };
                DialogUtils.alert2ButtonDialog(checkName + " check due", "A new " + checkName + " check is due within the next hour, would you like to do it now?", "Yes", "no", listener, mActivity, false);
                break;
            case 2:// End check is out of date, if force check is on go straight to the check, if not ask whether to do a new one
                if(Prefs.getBoolean("FORCE_DAILYCHECK_FINISH", false)) {
                    navigateToNewCheck(3, viewRequest);
                }else {
                    Alerts2ButtonListener listener2 = new Alerts2ButtonListener() {
                        @Override
                        public void onPositiveButton() {
                            navigateToNewCheck(3, viewRequest);
                        }

                        @Override
                        public void onNegativeButton() {
                            navigationToCheckOrHome(viewRequest , GENERAL_CHECK, 3);
                        }
                    };
                    DialogUtils.alert2ButtonDialog("Out of date", "The " + checkName + " check is out of date would you like to do a new one?", "Yes", "no", listener2, mActivity, false);
                }
                break;
            case 3: //Frequencies are turned off, start a new end check.
                navigateToNewCheck(3, viewRequest);
                break;
        }
    }

    /**
     * Checks the value of the date frequency, and the last check time.
     * @param type 0 = vehicle out, 1 = vehicle in, 2 = start check, 3 = finish check
     * @param frequency the date frequency of the workflow
     * @return -2 if navigated home, -1 for no previous check, 1 for check due, 2 for check out of date, 3 if frequencies are turned off,
     * otherwise the result of the date comparison
     */
    public int checkFrequency(int type, int frequency){
        // Stays -1 if a date comparison throws ParseException, so a stored time that cannot be
        // parsed is treated like no previous check.
        int results = -1;
        //Date frequency is turned off, or frequencies have been turned on in settings.
        if(frequency == 0 || Prefs.getBoolean("USE_FREQUENCIES", false)){
            // A workflow frequency of 0 or the USE_FREQUENCIES setting returns 3 before any stored
            // time or force flag is read.
            return 3;
        }else{
            String lastCheckTime = null;
            // Defaults to 1 when no expiry setting is stored; only an expiry of 0 switches to the
            // overnight comparisons below.
            int expiry = 1;
            boolean loggedIn;

            switch (type){
                case 0: // Vehicle Checkout possibilities.
                    loggedIn = Prefs.getBoolean("LOGGED_IN", false);
                    // A vehicle out frequency of -1 starts another activity and finishes this one.
                    // Both paths return -2; the logged in path opens the landing screen in switch
                    // mode.
                    if(frequency == -1) {
                        if(loggedIn){
                            Intent intent = new Intent(mActivity,LandingActivity.class);
                            intent.putExtra("SWITCH_MODE", true);
                            intent.putExtra("from", LoginActivity.class.toString());
                            mActivity.startActivity(intent);
                            mActivity.finish();
                            return -2;
                        }else{
                            Intent intent = new Intent(mActivity,HomeActivity.class);
                            mActivity.startActivity(intent);
                            mActivity.finish();
                            return -2;
                        }
                    }

                    // completedCheck writes this time on a successful check out and removes it on
                    // check in or failure, so its absence gives -1 below.
                    if(Prefs.contains("VEHICLE_LAST_CHECKEDOUT")) {
                        lastCheckTime = Prefs.getString("VEHICLE_LAST_CHECKEDOUT", null);
                    }
                    if(!Prefs.contains("VEHICLE_CHECK_EXPIRY")) {
                        expiry = 1;
                    }else{
                        // Expiry settings are stored as text and parsed outside the try block; a
                        // non-numeric value throws NumberFormatException to the caller.
                        expiry = Integer.parseInt(Prefs.getString("VEHICLE_CHECK_EXPIRY", "-1"));
                    }
                    break;
                case 1: // Vehicle Checkin possibilities
                    // With no check in time recorded, the check out time is used, so the check in
                    // falls due relative to when the vehicle was taken.
                    if(Prefs.contains("VEHICLE_LAST_CHECKEDIN")) {
                        lastCheckTime = Prefs.getString("VEHICLE_LAST_CHECKEDIN", null);
                    }else{
                        lastCheckTime = Prefs.getString("VEHICLE_LAST_CHECKEDOUT", null);
                    }
                    if(!Prefs.contains("VEHICLE_CHECK_EXPIRY")) {
                        expiry = 1;
                    }else{
                        expiry = Integer.parseInt(Prefs.getString("VEHICLE_CHECK_EXPIRY", null));
                    }
                    break;
                case 2: // Start check possibilities
                    if(Prefs.contains("START_CHECK_LAST_CHECKEDOUT")) {
                        lastCheckTime = Prefs.getString("START_CHECK_LAST_CHECKEDOUT", null);
                    }
                    if(!Prefs.contains("CHECK_EXPIRY")) {
                        expiry = 1;
                    }else{
                        expiry = Integer.parseInt(Prefs.getString("CHECK_EXPIRY", null));
                    }
                    break;
                case 3: // Finish checks possibilities
                    // The finish check falls back to the start check time in the same way, so
                    // until a finish time exists the end check is measured from the start check.
                    if(Prefs.contains("FINISH_CHECK_LAST_CHECKEDOUT")) {
                        lastCheckTime = Prefs.getString("FINISH_CHECK_LAST_CHECKEDOUT", null);
                    }else{
                        lastCheckTime = Prefs.getString("START_CHECK_LAST_CHECKEDOUT", null);
                    }
                    if(!Prefs.contains("CHECK_EXPIRY")) {
                        expiry = 1;
                    }else{
                        expiry = Integer.parseInt(Prefs.getString("CHECK_EXPIRY", null));
                    }
                    break;

            }

            // These force flags return 2 ahead of the null test, so they apply even when no
            // previous time exists.
            if(1 == (type) && Prefs.getBoolean("FORCE_CHECK_IN", false)){//vehicle in
                LoggingUtils.setGeneralLogs(mContext , TAG, "frequency int - "+2);
                return 2;
            }

            if(3 == (type) && Prefs.getBoolean("FORCE_DAILYCHECK_FINISH", false)){//finish check
                LoggingUtils.setGeneralLogs(mContext , TAG, "frequency int - "+2);
                return 2;
            }
            try {
                // Example: expiry 0 with frequency 1 uses the overnight comparison and with
                // frequency 7 the weekly overnight one; expiry 0 with any other frequency, such as
                // 3, and every nonzero expiry use the plain within-frequency comparison.
                if (lastCheckTime == null) {
                    LoggingUtils.setGeneralLogs(mContext , TAG, "frequency int - "+-1);
                    return -1;
                } else if(expiry == 0 && frequency == 1){ // The check overnight option has been turned on in settings.
                    results = CheckDateUtils.checkLastCheckExpiresOvernight(lastCheckTime);

                    // Only a due-soon result stores a due time; other results leave mDateCheckDue
                    // holding whatever an earlier call stored.
                    if (results == 1) {
                        mDateCheckDue = CheckDateUtils.getDayAfterInitialCheck(lastCheckTime);
                    }
                }else if(expiry == 0 && frequency == 7){// The check overnight option has been turned on in settings.
                    results = CheckDateUtils.checkLastCheckWeekExpiresOvernight(lastCheckTime);

                    if (results == 1) {
                        mDateCheckDue = CheckDateUtils.getDayAfterInitialCheck(lastCheckTime);
                    }
                }
                else {
                    results = CheckDateUtils.checkLastCheckedWithinFrequency(lastCheckTime, frequency);

                    if (results == 1) {
                        // Here the due time comes from the last check time and the frequency; the
                        // overnight paths use the day after the initial check instead.
                        mDateCheckDue = CheckDateUtils.getDateCheckDue(lastCheckTime, frequency);
                    }
                }

            }catch (ParseException p){
                p.printStackTrace();
            }
        }

        LoggingUtils.setGeneralLogs(mContext , TAG, "frequency int - "+results);
        return results;
    }

    /**
     * @return The time that the check is due if any.
     */
    public Calendar getCheckDueTime(){
        // Returns the shared field as it stands; callers read it right after a checkFrequency call
        // that returned 1, since nothing else updates it.
        return mDateCheckDue;
    }

    /**
     * Builds a fresh form from the vehicle template for the given type. With no template JSON
     * nothing happens and the user stays on the current screen. Check out opens the form at once;
     * check in first creates the form through NewFormTask and navigates only in the task callback.
     */
    private void navigateToNewVehicleCheck(final int viewRequest, int formType){

        Form form = new Form();
        form.setFormType(formType);

        final FormWorkflow workflow = getDataHelper().getFormWorkflow(VEHICLE_CHECK, formType);
        final FormWorkflowJson workflowJson = getDataHelper().getVehicleWorkflowJson(formType);
        final WorkflowType workflowType = WorkflowManager.getWorkflowWithTemplateForForm(mContext, form, workflowJson);
        final WorkflowType workflowType2;
        if(workflowJson != null) {
            switch (formType) {
                case 0://vehicle check out
                    workflowType2 = workflowType;
                    // Passing the workflow id and template version makes navigateCheckWorkflow add
                    // the form_workflow extras, so the form screen learns which workflow and
                    // version the new form uses.
                    navigateCheckWorkflow(workflowType2, VEHICLE_CHECK, getDataHelper().getFormWorkflow(VEHICLE_CHECK, 0).getWorkflowId(), workflowJson.getTemplateVersion(), viewRequest, false);
                    break;
                case 1://vehicle check in
                    AsyncTaskCompleteListener listener = new AsyncTaskCompleteListener<TaskResult>() {
                        @Override
                        public void onTaskComplete(TaskResult result) {
                            // The created form is filled with the template version, workflow id,
                            // type, a creation stamp in dd/MM/yy HH:mm:ss and the originating
                            // request, and saved before navigation.
                            Form form = (Form) result.getObject();
                            form.setFormWorkflowVersion(workflowJson.getTemplateVersion());
                            form.setFormWorkflowId(workflow.getWorkflowId());
                            form.setWorkflowType(VEHICLE_CHECK);
                            form.setFormType(1);
                            form.setCreatedAt(DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                            form.setScreenInitiallyCameFrom(viewRequest);
                            workflowType.setForm(form);
                            getDataHelper().saveNewForm(form, workflowType);
                            // A check in started from the check due alarm (request 11) opens with
                            // SWITCH_MODE true; ids go as -1 because the saved form already
                            // carries them.
                            if (viewRequest == checkDueAlarmRequest) {//started from the check due alarm
                                ChecksManager.this.navigateCheckWorkflow(workflowType, VEHICLE_CHECK, -1, -1, viewRequest, true);
                            } else {
                                ChecksManager.this.navigateCheckWorkflow(workflowType, VEHICLE_CHECK, -1, -1, viewRequest, false);
                            }
                        }
                    };
                    // workflow is dereferenced here and in the callback, so this path expects a
                    // check in workflow to exist whenever its template does.
                    new NewFormTask(mActivity, listener, workflowType, workflow.getWorkflowId(), null).execute();
                    break;
            }
        }
    }

    /**
     * General counterpart for form type 2 or 3: attaches the daily check template to a new form
     * and opens it with the workflow id and template version. It does not test for a null
     * template, so the template and workflow for formType must exist.
     */
    private void navigateToNewCheck(final int formType, int viewRequest){
        Form form = new Form();

        FormWorkflowJson workflowJson = getDataHelper().getDailyCheckWorkflowJson(formType);
        WorkflowType workflowType = WorkflowManager.getWorkflowWithTemplateForForm(mContext, form, workflowJson);
        // The type is set on the form the workflow holds, which navigateCheckWorkflow reads for
        // the form_type and is_continue extras.
        workflowType.getForm().setFormType(formType);

        navigateCheckWorkflow(workflowType, GENERAL_CHECK, getDataHelper().getFormWorkflow(GENERAL_CHECK, formType).getWorkflowId(), workflowJson.getTemplateVersion(), viewRequest, false);
    }

    /**
     * Runs when a check form is finished: records what that check changed in Prefs by form type,
     * then continues from the screen the check was started from. A failed check out instead checks
     * the vehicle back in and restarts the check out.
     */
    public void completedCheck(WorkflowType workflowType, Activity activity){
        boolean vehicleCheckFailed = false;
        boolean navigateHome = true;
        this.mActivity = activity;
        switch(workflowType.getForm().getFormType()){
            case 0://Vehicle out
                // A failed check out continues right away only when the form's continue-vehicle
                // flag is set; otherwise the dialog in the task callback leads back to a new check
                // out.
                if(workflowType.getStatus().equals(JobStatusEnum.FORM_FAILED.toString())){
                    vehicleCheckFailed = true;
                    navigateHome = workflowType.getForm().isContinueVehicle();
                    AsyncTaskCompleteListener listener = new AsyncTaskCompleteListener<VehicleCheckInResult>() {
                        @Override
                        public void onTaskComplete(VehicleCheckInResult result) {
                            // Clearing the time and emptying VEHICLE_ID make later checks treat
                            // the vehicle as not taken; the task itself was given the id read
                            // before this callback runs.
                            Prefs.remove("VEHICLE_LAST_CHECKEDOUT");
                            Prefs.putString("VEHICLE_ID", "");
                            Alerts1ButtonListener neutralListener = new Alerts1ButtonListener() {
                                @Override
                                public void onNeutralButton() {
                                    // The restarted check out keeps the original request, so its
                                    // own completion returns to the same place.
                                    navigateToSpecificCheck(mActivity, workflowType.getForm().getScreenInitiallyCameFrom(), 0);
                                }
                            };
                            DialogUtils.alert1ButtonDialog("Vehicle check out failed", "The vehicle is going to be checked back in & you will be taken back to the vehicle check out screen.", mActivity.getString(R.string.label_ok), neutralListener, mActivity);
                        }
                    };
                    new CheckInVehicleTask(mActivity, DataModel.getInstance().getSessionId(), Prefs.getString("VEHICLE_ID", ""), listener, workflowType.getForm().getVehicle().getFuelLevel(), workflowType.getForm().getVehicle().getCurrentMileage(), true, true).execute();

                }else {
                    // checkFrequency compares this time for check out and, until a check in time
                    // exists, for check in as well.
                    Prefs.putString("VEHICLE_LAST_CHECKEDOUT", DateUtils.getCurrentDateTime());
                    Prefs.remove("VEHICLE_REQUIRES_CHECK");
                    try {
                        // The vehicle is written with the form id to the file named by VEHICLE_ID,
                        // the same file a resumed check out reads its vehicle from; a write
                        // failure is only printed.
                        workflowType.getForm().getVehicle().setFormId(workflowType.getId());
                        FileUtils.writeJsonFile(FileNames.getVehicleFile(mContext, Prefs.getString("VEHICLE_ID", null)), workflowType.getForm().getVehicle(), mContext);
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
                break;
            case 1://Vehicle in
                // The id is read before VEHICLE_ID is removed so the vehicle file can still be
                // located and deleted.
                String vehicleId = Prefs.getString("VEHICLE_ID", null);
                Prefs.remove("VEHICLE_LAST_CHECKEDOUT");
                Prefs.remove("VEHICLE_ID");

                FileUtils.deleteFile(FileNames.getVehicleFile(mContext, vehicleId));
                break;
            case 2://Start check
                Prefs.putString("START_CHECK_LAST_CHECKEDOUT", DateUtils.getCurrentDateTime());
                // Records which general check ran last: 2 after a start check, 3 after a finish
                // check.
                Prefs.putInt("CURRENT_GENERAL_CHECK", 2);
                Prefs.remove("STARTCHECK_REQUIRES_CHECK");
                break;
            case 3://Finish check

                Prefs.putString("FINISH_CHECK_LAST_CHECKEDOUT", DateUtils.getCurrentDateTime());
                Prefs.putInt("CURRENT_GENERAL_CHECK", 3);
                break;
        }

        // Every completion except a failed check out without the continue flag goes on, using the
        // form's original request, workflow type and form type to pick the next step.
        if(!vehicleCheckFailed || navigateHome){
            navigationToCheckOrHome(workflowType.getForm().getScreenInitiallyCameFrom(), workflowType.getForm().getWorkflowType(), workflowType.getForm().getFormType());
        }
    }

    /**
     * Whether the check just done had priority, so the other check follows. With both prioritised
     * (no single priority) at sign-in or sign-out, the vehicle check went first.
     */
    private boolean previousCheckHadPriority(int viewRequest, String previousCheck) {
        // Example: at LOGIN with both checks at priority 1, priority becomes VEHICLE_CHECK, so a
        // finished vehicle check returns true and the start check follows, while a finished start
        // check returns false and the flow ends. For other requests a null priority stays null and
        // the result is false.
        String priority = getChecksPriority(viewRequest);
        if (priority == null && (viewRequest == LOGIN || viewRequest == LOGOUT)) {
            priority = VEHICLE_CHECK;
        }
        return previousCheck.equals(priority);
    }

    /**
     * Picks the next screen after a check finishes or is passed over. Branches are tested in
     * order, so the special cases (check in at login or after a skip, the alarm, the checks
     * section, check expiry) win over the priority hand-off and the final home or sign-out step.
     */
    public void navigationToCheckOrHome(int viewRequest, String previousCheck, int previousCheckType){
        LoggingUtils.setGeneralLogs(mContext , TAG, "navigationToCheckOrHome from - "+viewRequest+", previousCheck - "+previousCheck+", previousCheckType - "+previousCheckType);
        Boolean from = false;
        if(previousCheck.equals(VEHICLE_CHECK) && viewRequest == LOGIN && previousCheckType == 1){//vehicle checked in from login, start a new vehicle check out
            navigateToSpecificCheck(mActivity, viewRequest, 0);
        }else if(previousCheck.equals(VEHICLE_CHECK) && viewRequest == SKIP && previousCheckType == 1){//vehicle checked in after a skip, start a new start check
            // After a skip the start check is opened as a LOGIN request, so its completion follows
            // the normal sign-in path.
            navigateToSpecificCheck(mActivity, LOGIN, 2);
        } else if (viewRequest == checkDueAlarmRequest) {
            // A check started from the due alarm (request 11) always ends on the home screen.
            navigateToActivity(HomeActivity.class, from, null);
        } else if(viewRequest == ChecksManager.CHECK_SECTION){//from the checks section, go back to it
            Intent intent = new Intent(mActivity, ChecksActivity.class);
            mActivity.startActivity(intent);
            mActivity.finish();
        }else if(viewRequest == ChecksManager.CHECK_EXPIRY){//check expired during a job, go back to the job list
            if(previousCheck.equals(VEHICLE_CHECK)){//unset variable, prevents it instantly expiring again
                Prefs.remove("VEHICLE_REQUIRES_CHECK");
            }else{
                Prefs.remove("STARTCHECK_REQUIRES_CHECK");
            }
            Intent intent = new Intent(mActivity, TabbedJobsListActivity.class);
            mActivity.startActivity(intent);
            mActivity.finish();
        }else if(previousCheckHadPriority(viewRequest, previousCheck)){//the previous check had priority, so move on to the other check
            nextCheck(previousCheckType, viewRequest);
        }else{
            //All checks are done, navigate to the homescreen or back to sign out
            switch(viewRequest){
                // Requests other than LOGIN, SKIP and LOGOUT that reach this switch cause no
                // navigation.
                case ChecksManager.LOGIN:
                case ChecksManager.SKIP:
                    navigateToActivity(HomeActivity.class, from, null);
                    break;
                case ChecksManager.LOGOUT:
                    // The sign-out screen gets checkedIn true and the last form type; the same
                    // intent is set as this activity's result and also started directly.
                    Intent intent = new Intent(mActivity, SignOutMenuActivity.class);
                    intent.putExtra("checkedIn", true);
                    intent.putExtra("checkType", previousCheckType);
                    mActivity.setResult(MMWCommon.INTENT_CODE_VEHICLE_CHECK_IN,intent);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                    break;
            }
        }
    }

    /**
     * Returns to the sign-out screen marking that no check was completed; checkType here carries
     * the view request value, not a form type as in navigationToCheckOrHome.
     */
    public void navigateBackFromStartCheckIn(int viewRequest){
        Intent intent = new Intent(mActivity, SignOutMenuActivity.class);
        intent.putExtra("checkedIn", false);
        intent.putExtra("checkType", viewRequest);
        mActivity.setResult(MMWCommon.INTENT_CODE_VEHICLE_CHECK_IN,intent);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * Runs the other check kind with the same request: after a vehicle check the general workflow,
     * after a general check the vehicle workflow. Requests other than LOGIN and LOGOUT are
     * ignored.
     */
    public void nextCheck(int previousCheckType, int viewRequest){
        if(viewRequest == LOGIN || viewRequest == LOGOUT){
            switch(previousCheckType){
                case 0: //vehicle out
                case 1: // vehicle in
                    generalCheckWorkflow(viewRequest);
                    break;
                case 2://start check
                case 3://finish check
                    vehicleCheckWorkflow(viewRequest);
                    break;
            }
        }
    }

    /**
     * Opens the activity for the workflow's current screen, passes the form identity in intent
     * extras, and finishes the current activity. The form_workflow extras and workflowTyp are sent
     * only when both ids are not -1, as for a new check out or general check; resumed checks and
     * created check ins pass -1.
     */
    private void navigateCheckWorkflow(WorkflowType workflowType, String workflowTyp, int formWorkflowId, int formWorkflowVersion, int viewRequest, boolean forceNewCheck){
        Screen targetScreen = workflowType.getCurrentScreen(workflowType.getCurrentScreenId());
        // A workflow saved on the job preview screen is moved to the screen named "Jobs List"; if
        // several match, the last wins, and if none does, getScreen receives a null id.
        if (targetScreen.getName().contains("Job Previewed")){
            String id = null;
            for (Screen s : workflowType.getScreens()) {
                if (s.getName().equals("Jobs List")){
                    id = s.getID();
                }
            }
            targetScreen = workflowType.getScreen(id);
            workflowType.setCurrentScreen(targetScreen);
        }
        try {
            Class<?> activityClass = WorkflowUtils.getClassForScreen(targetScreen);
            Intent intent = new Intent(mActivity, activityClass);
            intent.putExtra(Navigation.WORKFLOW_TYPE, Navigation.FORM);
            intent.putExtra("CURRENT_SCREEN_ID", targetScreen.getID());
            intent.putExtra("SWITCH_MODE", forceNewCheck);

            if(formWorkflowId != -1 && formWorkflowVersion != -1){
                intent.putExtra("form_workflow_id", formWorkflowId);
                intent.putExtra("form_workflow_version", formWorkflowVersion);
                intent.putExtra("form_type",workflowType.getForm().getFormType());
                intent.putExtra("WORKFLOW_TYPE", workflowTyp);
            }

            // A formId of "0" is left out; a non-null uuid is written under the same key
            // afterwards, so it replaces any formId.
            if(!workflowType.getForm().getFormId().equals("0")){
                intent.putExtra("form_id",workflowType.getForm().getFormId());
            }
            if(workflowType.getForm().getUuid() != null){
                intent.putExtra("form_id",workflowType.getForm().getUuid());
            }

            // -1 means no originating request; a check out also gets is_continue whenever a
            // request is given.
            if(viewRequest != -1){
                intent.putExtra("screen_came_from", viewRequest);
                if(workflowType.getForm().getFormType() == 0){//vehicle check out
                    intent.putExtra("is_continue", true);
                }
            }
            // The activity is started from mContext, which need not be an Activity, and Android
            // requires FLAG_ACTIVITY_NEW_TASK for that.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            mActivity.finish();

        } catch (CannotFindScreenException screenNotFoundException) {
            screenNotFoundException.printStackTrace();
            // With no activity for the screen, the current activity stays open and an alert names
            // the screen by id, else by name; its OK button only closes the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(this.mActivity).create();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("Error with workflow");

            if (targetScreen.getID() != null) {
                alertDialog.setMessage("Could not locate activity for target screen: " + targetScreen.getID());
            } else if (targetScreen.getName() != null) {
                alertDialog.setMessage("Could not locate activity for target screen: " + targetScreen.getName());
            } else {
                alertDialog.setMessage("Could not locate activity for target screen");
            }
            alertDialog.setButton(this.mContext.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Starts cls and finishes the current activity. "from" is set to fromActivity when from is
     * true, and to "check_expiry" whenever fromActivity is that text, even with from false.
     */
    public void navigateToActivity(Class<?> cls, Boolean from, String fromActivity ){
        Intent intent = new Intent(this.mActivity, cls);
        if(from){
            intent.putExtra("from"  ,fromActivity);
        }
        if(fromActivity != null && fromActivity.equals("check_expiry"))
        {
            intent.putExtra("from"  ,"check_expiry");
        }
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * This checks if there are checks required in the workflows, if both are required the vehicle check will be done 1st
     * @param listener must have a function continueJob to complete
     */
    public void requiredCheck(final ChecksRequiredListener listener, final String previousCheck){
        Boolean cancelable = false;
        // Priority always comes from the sign-in checks, whatever screen asks. The first call has
        // previousCheck null; once the prioritised kind is settled it calls itself with that kind
        // so the other kind is looked at, and that second call ends in continueJob or a check.
        String checksPriority = getChecksPriority(LOGIN);
        String priority = checksPriority == null ? VEHICLE_CHECK : checksPriority;//both have priority, the vehicle check is done first
        String vehicleId = Prefs.getString("VEHICLE_ID", null);

        // Example: priority "Check", a vehicle assigned, previousCheck null: this test fails and
        // the general branch runs; its follow-up call with GENERAL_CHECK passes this test through
        // the "Check" clause, looks at the vehicle flag, then continues the job. With
        // "VehicleCheck" priority the order is reversed.
        if(vehicleId != null && !vehicleId.equals("") && ((priority.equals("VehicleCheck") && previousCheck == null) || (previousCheck != null && previousCheck.equals("Check")))) {
            if (Prefs.getBoolean("VEHICLE_REQUIRES_CHECK", false)) {
                if (Prefs.getBoolean("FORCE_CHECK_OUT", false)) {
                    // A forced new vehicle check goes through the landing screen marked
                    // check_expiry instead of continuing the job.
                    navigateToActivity(LandingActivity.class, true, "check_expiry");
                } else {
                    Alerts2ButtonListener outDateListener = new Alerts2ButtonListener() {
                        @Override
                        public void onPositiveButton() {
                            navigateToActivity(LandingActivity.class, true, "check_expiry");
                        }

                        @Override
                        public void onNegativeButton() {
                            // Continuing leaves VEHICLE_REQUIRES_CHECK set, so the same question
                            // returns on the next requiredCheck.
                            if (previousCheck == null && priority.equals("VehicleCheck")) {
                                requiredCheck(listener, VEHICLE_CHECK);
                            } else {
                                listener.continueJob();
                            }
                        }
                    };
                    DialogUtils.alert2ButtonDialog("Vehicle check out of date", "The vehicle check is out of date would you like to do a new one or continue with the job?", mContext.getString(R.string.action_newvehicle_check), mContext.getString(R.string.action_continue_job), outDateListener, mActivity, cancelable);
                }
            }else{
                if (previousCheck == null && priority.equals("VehicleCheck")) {
                    requiredCheck(listener, VEHICLE_CHECK);
                } else {
                    listener.continueJob();
                }
            }
        }else if(previousCheck == GENERAL_CHECK){//no checks required
            // Reached by the follow-up call that passes the GENERAL_CHECK constant when the
            // vehicle test above fails, for instance with no vehicle assigned; both checks have
            // then been looked at.
            listener.continueJob();
        }else{
            if(Prefs.getBoolean("STARTCHECK_REQUIRES_CHECK", false)){
                if (Prefs.getBoolean("FORCE_DAILYCHECK_START", false)) {
                    // A forced start check uses CHECK_EXPIRY as its request, so on completion
                    // navigationToCheckOrHome clears STARTCHECK_REQUIRES_CHECK and returns to the
                    // jobs list.
                    navigateToNewCheck(2, CHECK_EXPIRY);
                } else {
                    Alerts2ButtonListener outDateListener = new Alerts2ButtonListener() {
                        @Override
                        public void onPositiveButton() {
                            navigateToNewCheck(2, CHECK_EXPIRY);
                        }

                        @Override
                        public void onNegativeButton() {
                            // Skipping recurses only on the first call with general priority;
                            // otherwise the job goes on with the flag still set.
                            if (previousCheck == null && priority.equals("Check")) {
                                requiredCheck(listener, GENERAL_CHECK);
                            } else {
                                listener.continueJob();
                            }
                        }
                    };
                    DialogUtils.alert2ButtonDialog("General check out of date", "The General check is out of date would you like to do a new one or continue with the job?", mContext.getString(R.string.action_new_check), mContext.getString(R.string.action_continue_job), outDateListener, mActivity, cancelable);
                }
            }else{
                if (previousCheck == null && priority.equals("Check")) {
                    requiredCheck(listener, GENERAL_CHECK);
                } else {
                    listener.continueJob();
                }
            }

        }
    }

    public boolean hasVehicleCheckInWorkflow() {
        // True when a vehicle check in workflow, form type 1, is configured.
        FormWorkflow workflow = getDataHelper().getFormWorkflow(VEHICLE_CHECK, 1);
        if (workflow == null) {
            return false;
        }else{
            return true;
        }
    }

    public boolean hasEndCheckInWorkflow() {
        // True when an end check workflow, form type 3 of the general checks, is configured.
        FormWorkflow workflow = getDataHelper().getFormWorkflow(GENERAL_CHECK, 3);
        if (workflow == null) {
            return false;
        }else{
            return true;
        }
    }

    public boolean hasVehicleCheckOutWorkfow() {
        // True when a vehicle check out workflow, form type 0, is configured.
        FormWorkflow workflow = getDataHelper().getFormWorkflow(VEHICLE_CHECK, 0);
        if (workflow == null) {
            return false;
        }else{
            return true;
        }
    }
}
