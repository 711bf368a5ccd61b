/*
 * Stores, loads, lists and deletes workflow jobs kept as JSON strings in a document database,
 * turning each string into a WorkflowType through WorkflowManager. The list loaders query named
 * views for the user held by DataModel. The today and yesterday loaders also move jobs dated
 * yesterday out of the today view and into YESTERDAY_WORKFLOW by deleting and re-saving them, so
 * reading a list can change stored data. Single-job lookups fill the job's values map on a
 * background thread. getClassForScreen turns a screen into an Activity class by building a class
 * name and loading it through reflection.
 */
package com.qualaza.mmw.utils.workflow;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.couchbase.lite.Document;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.data.exception.CannotFindScreenException;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.screen.types.PresetScreen;
import com.qualaza.mmw.models.workflow.screen.types.QuestionScreen;
import com.qualaza.mmw.models.workflow.screen.types.TemplateScreen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.processes.managers.WorkflowManager;
import com.qualaza.mmw.tasks.job.RevertJobsTask;
import com.qualaza.mmw.utils.LoggingUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WorkflowUtils {

    /**
     * Log tag for every Log.d call here; it is static but not final.
     */
    private static String TAG = "WorkflowUtils";

    /**
     * Fetches the stored document and parses its "workflow" property, or returns null when that
     * property is absent. The document is used without a null check, so if the connector returns
     * null the getProperty call throws the declared NullPointerException.
     */
    public static WorkflowType getWorkflowById(String jobId, Context context, DatabaseConnector databaseConnector) throws NullPointerException {

        Log.d(TAG, "Looking up job by jobId:" + jobId);

        Document wfDocument = databaseConnector.getWorkflowById(jobId);

        if(wfDocument.getProperty("workflow") != null) {

            String workflow = wfDocument.getProperty("workflow").toString();

            LoggingUtils.setGeneralLogs(context, "WorkflowUtils", "getWorkflowById - " + workflow);

            WorkflowType wfType = WorkflowManager.parseStringToWorkflowJob(jobId, workflow, context);
            // The values fill runs asynchronously, so the returned object may not hold the extra
            // keys yet when the caller first reads them.
            addJobDataToValues(wfType, context);

            return wfType;

        }else{

            return null;

        }
    }

    /**
     * Same lookup as getWorkflowById, but it returns the raw JSON string, or "" when the property
     * is absent. The parsed object is used only to start the values fill and is not returned.
     */
    public static String getWorkflowJsonById(String jobId, Context context, DatabaseConnector databaseConnector) throws NullPointerException {

        Log.d(TAG, "Looking up job by jobId:" + jobId);

        Document wfDocument = databaseConnector.getWorkflowById(jobId);

        if(wfDocument.getProperty("workflow") != null){

            String workflow = wfDocument.getProperty("workflow").toString();

            WorkflowType wfType = WorkflowManager.parseStringToWorkflowJob(jobId, workflow, context);
            addJobDataToValues(wfType, context);

            return workflow;

        }else{

            return "";

        }
    }

    /**
     * Always saves with isComplete false and returns true. Completed or failed jobs are forced
     * into the WORKFLOW view. Otherwise YESTERDAY_WORKFLOW clears the future flag and any other
     * view sets it. Example: a NEW job given "TOMORROW_WORKFLOW" is saved there with future true.
     * A JOB_FAILED job given the same view goes to WORKFLOW with its future flag left as parsed.
     */
    public static Boolean insertWorkflow(WorkflowType wfType, DatabaseConnector databaseConnector, String workflowType, String userName) {

        String jobId = wfType.getJob().getJobId();
        Boolean isComplete = false;

        // A null job status throws NullPointerException here.
        if(wfType.getJob().getStatus().equals(JobStatusEnum.JOB_COMPLETED.toString()) || wfType.getJob().getStatus().equals(JobStatusEnum.JOB_FAILED.toString())){
            workflowType = "WORKFLOW";
        }
        if(!workflowType.equals("WORKFLOW")){
            if(workflowType.equals("YESTERDAY_WORKFLOW")){
                wfType.setFuture(false);
            }else{
                wfType.setFuture(true);
            }
        }

        databaseConnector.saveWorkflow(jobId, WorkflowManager.parseWorkflowToString(wfType), workflowType, userName, isComplete, wfType.getJob().getDate());

        return true;

    }

    /**
     * Saves under the caller's view with the future flag untouched and complete always true, then
     * returns true.
     */
    public static Boolean insertCompletedWorkflow(WorkflowType wfType, DatabaseConnector databaseConnector, String workflowType, String userName) {

        String jobId = wfType.getJob().getJobId();
        Boolean isComplete = true;

        databaseConnector.saveWorkflow(jobId, WorkflowManager.parseWorkflowToString(wfType), workflowType, userName, isComplete, wfType.getJob().getDate());

        return isComplete;

    }

    /**
     * Completed jobs, and failed jobs when startActivityOnce is set, are saved to the WORKFLOW view and marked complete.
     * Any workflow not saved to the WORKFLOW view is marked as future.
     */
    public static Boolean insertWorkflow(WorkflowType wfType, DatabaseConnector databaseConnector, String workflowType, String userName, boolean startActivityOnce) {

        String jobId = wfType.getJob().getJobId();
        Boolean isComplete = false;

        if(wfType.getJob().getStatus().equals(JobStatusEnum.JOB_COMPLETED.toString())){

            workflowType = "WORKFLOW";
            isComplete = true;

        }else if(wfType.getJob().getStatus().equals(JobStatusEnum.JOB_FAILED.toString()) && startActivityOnce) { //failed jobs are only marked complete when the flag is set

            workflowType = "WORKFLOW";
            isComplete = true;

        }

        // Unlike the four-argument overload, YESTERDAY_WORKFLOW gets future true here. Example: a
        // JOB_FAILED job with startActivityOnce false and view "YESTERDAY_WORKFLOW" stays in that
        // view, is marked future and is not complete.
        if(!workflowType.equals("WORKFLOW")){
            wfType.setFuture(true);
        }

        databaseConnector.saveWorkflow(jobId, WorkflowManager.parseWorkflowToString(wfType), workflowType, userName, isComplete, wfType.getJob().getDate());

        return true;

    }

    /**
     * The connector's int count is boxed into the Integer result.
     */
    public static Integer countWorkflows(DatabaseConnector connector, String userName, Context context) {

        int workflowCount = connector.getWorkflowCount(userName, context);

        Log.d(TAG, "WorkflowType count is :" + workflowCount);

        return workflowCount;

    }

    public static Boolean deleteWorkflow(String workflowId, DatabaseConnector databaseConnector) {

        return databaseConnector.deleteWorkflow(workflowId);

    }

    /**
     * Returns one of three codes. "already_deleted" means the property lookup found no workflow.
     * "cant_delete" means the job is future, has a status other than NEW or JOB_VIEWED, or has a
     * task manager whose tasks have started. "delete" also removes the record. Example: a NEW,
     * non-future job with no task manager is deleted.
     */
    public static String deleteWorkflowNotification(String workflowId, Context context, DatabaseConnector databaseConnector){

        WorkflowType wf = getWorkflowById(workflowId, context, databaseConnector);

        if(wf == null){

            return "already_deleted";

        }else{

            String status = wf.getJob().getStatus();
            String result;

            if (wf.isFuture() || (!status.equals("NEW") && !status.equals("JOB_VIEWED")) ||
                    (wf.getTaskManager() != null && wf.getTaskManager().isTasksStarted())) {

                result = "cant_delete";

            }else{

                result = "delete";

            }

            if(result.equals("delete"))
                deleteWorkflow(workflowId, databaseConnector);

            return result;

        }

    }

    /**
     * Deletes each of today's jobs that is not future, has not started, is NEW or JOB_VIEWED, and
     * has no started tasks. The list comes from getTodaysWorkflows, which may first move
     * yesterday-dated jobs into the yesterday view when that tab preference is on. Always returns
     * true.
     */
    public static Boolean deleteWorkflowUnlockToday(DatabaseConnector databaseConnector, Context context) {

        List<WorkflowType> todays = getTodaysWorkflows(databaseConnector, context);

        for(WorkflowType wf: todays){

            String status = wf.getJob().getStatus();
            if(!wf.isFuture() && !wf.getJob().isHasStarted() && (status.equals("NEW") || status.equals("JOB_VIEWED")) &&
                    (wf.getTaskManager() == null || !wf.getTaskManager().isTasksStarted())) {

                deleteWorkflow(wf.getJob().getJobId(), databaseConnector);

            }

        }

        return true;

    }

    /**
     * Same deletion rule as the today version, applied to yesterday's jobs. The null activity
     * means getYesterdaysJobs starts no revert task, although it still deletes stale NEW or
     * JOB_VIEWED entries. Always returns true.
     */
    public static Boolean deleteWorkflowUnlockYesterday(DatabaseConnector databaseConnector, Context context) {

        List<WorkflowType> yesterdays = getYesterdaysJobs(databaseConnector, context, null);

        for(WorkflowType wf: yesterdays){

            String status = wf.getJob().getStatus();
            if(!wf.isFuture() && !wf.getJob().isHasStarted() && (status.equals("NEW") || status.equals("JOB_VIEWED")) &&
                    (wf.getTaskManager() == null || !wf.getTaskManager().isTasksStarted())) {

                deleteWorkflow(wf.getJob().getJobId(), databaseConnector);

            }

        }

        return true;

    }

    /**
     * Maps a view key to its loader. A null or unrecognised key falls back to today's jobs. Only
     * YESTERDAY_WORKFLOW uses the activity. Each result is copied into a new ArrayList.
     */
    public static ArrayList<WorkflowType> getWorksflowsForType(DatabaseConnector databaseConnector, Context context, String workflowToGet, Activity mActivity) {

        if(workflowToGet != null) {

            if (workflowToGet.equals("WORKFLOW")) {

                // Both branches of the optimised_route preference make the same call, so that
                // preference does not change the result.
                if (Prefs.contains("optimised_route")){

                    return new ArrayList<>(WorkflowUtils.getTodaysWorkflows(databaseConnector, context));

                } else {

                    return new ArrayList<>(WorkflowUtils.getTodaysWorkflows(databaseConnector, context));

                }

            } else if (workflowToGet.equals("TOMORROW_WORKFLOW")) {

                return new ArrayList<>(WorkflowUtils.getTomorrowsWorkflows(databaseConnector, context));

            } else if (workflowToGet.equals("NEXT_7_WORKFLOW")) {

                return new ArrayList<>(WorkflowUtils.getNext7DaysWorkflows(databaseConnector, context));

            } else if (workflowToGet.equals("NEXT_30_WORKFLOW")) {

                return new ArrayList<WorkflowType>(WorkflowUtils.getNext30DaysWorkflows(databaseConnector, context));

            } else if (workflowToGet.equals("COMPLETED")) {

                return new ArrayList<>(WorkflowUtils.getTodaysCompletedWorkflows(databaseConnector, context));

            } else if (workflowToGet.equals("FUTURE_JOB_IN_HOLDING")) {

                return new ArrayList<>(WorkflowUtils.getFutureJobsInHolding(databaseConnector, context));

            } else if (workflowToGet.equals("UNASSIGNED_JOBS")) {

                return new ArrayList<>(WorkflowUtils.getUnassignedJobs(databaseConnector, context));

            } else if(workflowToGet.equals("YESTERDAY_WORKFLOW")){

                return new ArrayList<>(WorkflowUtils.getYesterdaysJobs(databaseConnector, context, mActivity));
            }
        }

        return new ArrayList<>(WorkflowUtils.getTodaysWorkflows(databaseConnector, context));

    }

    /**
     * Skips null strings, the "{}" placeholder and null parse results. When the YESTERDAYS_JOB_TAB
     * preference is true, jobs that isYesterdayDate accepts and whose status does not contain HOLD
     * are moved into the yesterday view. They are still added to the returned list, so this call's
     * result includes them.
     */
    public static List<WorkflowType> getTodaysWorkflows(DatabaseConnector databaseConnector, Context context) {

        List<WorkflowType> workflows = new ArrayList<>();
        List<String> allWorkflows = databaseConnector.getWorkflowsForView("todaysWorkflows", DataModel.getInstance().getUsername());

        for(String jsonStringWorkflow: allWorkflows){

            if(jsonStringWorkflow != null && !jsonStringWorkflow.equals("{}")){

                WorkflowType workflowType = WorkflowManager.parseStringToWorkflowJob("TodaysWorkflows", jsonStringWorkflow, context);

                if(workflowType != null) {

                    if(Prefs.getBoolean("YESTERDAYS_JOB_TAB", false)) {

                        if (isYesterdayDate(workflowType.getJob().getDateFormatted(), workflowType.getJob().getStatus()) && !workflowType.getJob().getStatus().contains("HOLD")) {

                            // Deletion uses the workflow's getId, while the re-insert saves under
                            // the job's getJobId. The four-argument insert clears the future flag
                            // unless the job is completed or failed.
                            deleteWorkflow(workflowType.getId(), databaseConnector);  //delete from todays job
                            insertWorkflow(workflowType, databaseConnector, "YESTERDAY_WORKFLOW", DataModel.getInstance().getUsername());

                            workflows.add(workflowType);

                        } else {

                            workflows.add(workflowType);

                        }

                    }else{

                        workflows.add(workflowType);

                    }

                }
            }
        }

        return workflows;
    }

    /**
     * Returns only a count. With the yesterday tab preference on, it counts jobs whose workflow
     * status is not NEW and moves yesterday-dated ones as it goes. With the preference off, it
     * counts jobs for which hasStarted is false. Each entry must parse to a non-null object,
     * because there is no filter here like the one in getTodaysWorkflows.
     */
    public static int getTodaysStartedWorkflowCount(DatabaseConnector databaseConnector, Context context) {

        List<WorkflowType> workflows = new ArrayList<>();
        List<String> allWorkflows = databaseConnector.getWorkflowsForView("todaysWorkflows", DataModel.getInstance().getUsername());

        for(String jsonStringWorkflow: allWorkflows){

            WorkflowType workflowType = WorkflowManager.parseStringToWorkflowJob("TodaysWorkflows", jsonStringWorkflow, context);

            if(Prefs.getBoolean("YESTERDAYS_JOB_TAB", false)){

                if(!workflowType.getStatus().equals("NEW")){

                    if (isYesterdayDate(workflowType.getJob().getDateFormatted(), workflowType.getJob().getStatus()) && !workflowType.getJob().getStatus().contains("HOLD")) {

                        deleteWorkflow(workflowType.getId(), databaseConnector);  //delete from todays job
                        insertWorkflow(workflowType, databaseConnector, "YESTERDAY_WORKFLOW", DataModel.getInstance().getUsername());

                        workflows.add(workflowType);

                    }else{

                        workflows.add(workflowType);

                    }
                }

            }else{

                if(!workflowType.hasStarted()){
                    workflows.add(workflowType);
                }

            }
        }

        return workflows.size();

    }

    /**
     * Parses every entry of the futureJobInHolding view. Results are added without filtering, so a
     * null parse result would reach the caller.
     */
    public static List<WorkflowType> getFutureJobsInHolding(DatabaseConnector databaseConnector, Context context) {

        List<WorkflowType> workflows = new ArrayList<>();
        List<String> allWorkflows = databaseConnector.getWorkflowsForView("futureJobInHolding", DataModel.getInstance().getUsername());

        for(String jsonStringWorkflow: allWorkflows){
            workflows.add(WorkflowManager.parseStringToWorkflowJob("FutureWorkflows", jsonStringWorkflow, context));
        }

        return workflows;

    }

    /**
     * Runs in two passes. The first pass keeps entries of the yesterday view that are still
     * yesterday-dated and not on hold. It deletes other entries in NEW or JOB_VIEWED and collects
     * them for reverting. Any remaining entries stay stored but are left out of the result.
     * Example: a NEW job dated two days ago fails isYesterdayDate, so it is deleted and collected.
     */
    public static List<WorkflowType> getYesterdaysJobs(DatabaseConnector databaseConnector, Context context, Activity mActivity) {

        List<WorkflowType> workflows = new ArrayList<>();
        List<String> allWorkflows = databaseConnector.getWorkflowsForView("yesterdayWorkflows", DataModel.getInstance().getUsername());

        ArrayList<WorkflowType> wft = new ArrayList<>();

        for(String jsonStringWorkflow: allWorkflows){

            WorkflowType workflowType = WorkflowManager.parseStringToWorkflowJob("yesterdayWorkflows", jsonStringWorkflow, context);

            if (isYesterdayDate(workflowType.getJob().getDateFormatted(), workflowType.getJob().getStatus()) && !workflowType.getJob().getStatus().contains("HOLD")) {

                workflows.add(workflowType);

            }else{

                if (workflowType.getStatus().equals("NEW") || workflowType.getStatus().equals("JOB_VIEWED")) {

                    wft.add(workflowType);

                    deleteWorkflow(workflowType.getId(), databaseConnector);

                }
            }
        }

        // The revert task is started only when an activity is supplied. With null, the collected
        // jobs are deleted from the store and not handed to any task.
        if(mActivity != null){

            RevertJobsTask revertJobsTask = new RevertJobsTask(mActivity, wft, "YESTERDAY_WORKFLOW", null);
            revertJobsTask.execute();

        }

        // The second pass moves yesterday-dated, non-HOLD jobs from today's list into the
        // yesterday view. When the tab preference is on, getTodaysWorkflows has already moved
        // these same objects, so the delete and re-insert happen again.
        List<WorkflowType> todays = getTodaysWorkflows(databaseConnector, context);

        for(WorkflowType wf: todays){

            if(isYesterdayDate(wf.getJob().getDateFormatted(), wf.getJob().getStatus()) && !wf.getJob().getStatus().contains("HOLD")){

                deleteWorkflow(wf.getId(), databaseConnector);
                insertWorkflow(wf, databaseConnector, "YESTERDAY_WORKFLOW", DataModel.getInstance().getUsername());

                workflows.add(wf);

            }

        }

        return workflows;

    }

    /**
     * Parses each entry of the unassignedJobs view, with no filtering of null parse results.
     */
    public static List<WorkflowType> getUnassignedJobs(DatabaseConnector databaseConnector, Context context) {

        List<WorkflowType> workflows = new ArrayList<>();
        List<String> allWorkflows = databaseConnector.getWorkflowsForView("unassignedJobs", DataModel.getInstance().getUsername());

        for(String jsonStringWorkflow: allWorkflows){
            workflows.add(WorkflowManager.parseStringToWorkflowJob("UnassignedWorkflows", jsonStringWorkflow, context));
        }

        return workflows;

    }

    /**
     * Parses each entry of the tomorrowsWorkflows view, with no filtering.
     */
    public static List<WorkflowType> getTomorrowsWorkflows(DatabaseConnector databaseConnector, Context context) {

        List<WorkflowType> workflows = new ArrayList<>();
        List<String> allWorkflows = databaseConnector.getWorkflowsForView("tomorrowsWorkflows", DataModel.getInstance().getUsername());

        for(String jsonStringWorkflow: allWorkflows){
            workflows.add(WorkflowManager.parseStringToWorkflowJob("TomorrowsWorkflows", jsonStringWorkflow, context));
        }

        return workflows;

    }

    /**
     * Parses each entry of the next7DaysWorkflows view, with no filtering.
     */
    public static List<WorkflowType> getNext7DaysWorkflows(DatabaseConnector databaseConnector, Context context) {

        List<WorkflowType> workflows = new ArrayList<>();
        List<String> allWorkflows = databaseConnector.getWorkflowsForView("next7DaysWorkflows", DataModel.getInstance().getUsername());

        for(String jsonStringWorkflow: allWorkflows){
            workflows.add(WorkflowManager.parseStringToWorkflowJob("Next7Workflows", jsonStringWorkflow, context));
        }

        return workflows;

    }

    /**
     * Parses each entry of the next30DaysWorkflows view, with no filtering.
     */
    public static List<WorkflowType> getNext30DaysWorkflows(DatabaseConnector databaseConnector, Context context) {

        List<WorkflowType> workflows = new ArrayList<>();
        List<String> allWorkflows = databaseConnector.getWorkflowsForView("next30DaysWorkflows", DataModel.getInstance().getUsername());

        for(String jsonStringWorkflow: allWorkflows){

            workflows.add(WorkflowManager.parseStringToWorkflowJob("Next30Workflows", jsonStringWorkflow, context));

        }

        return workflows;

    }

    public static Boolean workflowExistsInDatabase(String workflowName, DatabaseConnector databaseConnector) {
        return databaseConnector.workflowExists(workflowName);
    }

    public static String getWorkflowType(String workflowName, DatabaseConnector databaseConnector) {
        return databaseConnector.getWorkflowType(workflowName);
    }

    /**
     * Loads the class named by generateFullClassName through reflection. That method always
     * returns a string, so the only failure is the class load. A ClassNotFoundException is logged
     * and then reported as CannotFindScreenException.
     */
    public static Class getClassForScreen(Screen screen) throws CannotFindScreenException {

        String fullClassName = generateFullClassName(screen);
        Class nextActivity = null;

        if(fullClassName != null){

            try {

                nextActivity = Class.forName(fullClassName);

            } catch (ClassNotFoundException e) {

                Log.d(TAG, "Exception found in getClassForScreen: " + e);

            }
        }

        if(nextActivity == null){
            throw new CannotFindScreenException();
        }

        return nextActivity;

    }

    /**
     * Builds a fully qualified class name under com.qualaza.mmw.ui.workflow. For a preset screen,
     * "Activity" is appended unless the name already contains it. For example, "JobNotes" becomes
     * "JobNotesActivity", which then maps to screens.NotesActivity. Any other screen type returns
     * the bare package prefix, which fails to load.
     */
    private static String generateFullClassName(Screen screen){

        String classToReturn = "com.qualaza.mmw.ui.workflow.";

        if(screen instanceof PresetScreen){

            String activity = screen.getActivity();

            // The check matches "Activity" anywhere in the name. A null activity name throws
            // NullPointerException here.
            if(!activity.contains("Activity"))
                activity = activity + "Activity";

            // Names with no alias below pass through after suffixing. For example, "Map" resolves
            // to screens.MapActivity. "ViewJob", "ViewB" and "View" all become JobPreviewActivity.
            if (activity.equals("ChecklistActivity")) {

                activity = "ChecklistBActivity";

            } else if (activity.equals("JobChecksActivity")) {

                activity = "ChecksActivity";

            } else if (activity.equals("JobFaultActivity")) {

                activity = "FaultActivity";

            } else if (activity.equals("JobNotesActivity")) {

                activity = "NotesActivity";

            } else if (activity.equals("JobSummaryActivity")) {

                activity = "SummaryActivity";

            } else if (activity.equals("ViewJobActivity") || activity.equals("ViewBActivity") || activity.equals("ViewActivity")) {

                activity = "JobPreviewActivity";

            } else if (activity.equals("JobAssetsActivity")) {

                activity = "AssetsActivity";

            } else if (activity.equals("StartJobActivity")) {

                activity = "StartActivity";

            }

            classToReturn += "screens.";
            classToReturn += activity;

        }else if(screen instanceof QuestionScreen){

            // The package segment is appended twice, giving
            // ...workflow.question.question.QuestionScreen. Template screens follow the same
            // pattern.
            classToReturn += "question.";
            classToReturn += "question.";
            classToReturn += "QuestionScreen";

        }else if(screen instanceof TemplateScreen){

            classToReturn += "template.";
            classToReturn += "template.";
            classToReturn += "TemplateScreen";

        }

        return classToReturn;

    }

    /**
     * Passes the context to the connector's purge of old completed workflows.
     */
    private static void purgeOldWorkflows(DatabaseConnector databaseConnector, Context context) {

        databaseConnector.purgeCompletedOldWorkflows(context);

    }

    /**
     * Loads every completed workflow for the current user from the connector's completed query,
     * not from a date view. Entries are parsed without filtering.
     */
    public static List<WorkflowType> getTodaysCompletedWorkflows(DatabaseConnector databaseConnector, Context context) {

        List<WorkflowType> workflows = new ArrayList<>();
        List<String> allWorkflows = databaseConnector.getCompletedWorkflows(DataModel.getInstance().getUsername());

        for(String jsonStringWorkflow: allWorkflows){

            workflows.add(WorkflowManager.parseStringToWorkflowJob("CompletedWorkflows", jsonStringWorkflow, context));

        }

        return workflows;

    }

    /**
     * Runs on AsyncTask's shared background executor. Room rejects main-thread queries by default,
     * so the DAO lookups in getEmailAddress can run here. Any exception thrown inside, for example
     * from a null items list, is not passed back to the caller.
     */
    private static void addJobDataToValues(final WorkflowType workflow, final Context context) {

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The contact_name key serves as a done marker. Once it is present, nothing is
                // rewritten, so each values map is filled at most once.
                if (!workflow.getJob().getValues().containsKey("contact_name")) {
                    Job job = workflow.getJob();

                    workflow.getJob().getValues().put("workflow_name", workflow.getWorkflowName());
                    workflow.getJob().getValues().put("contact_name", job.getContactName());
                    workflow.getJob().getValues().put("address_1", job.getAddress1());
                    workflow.getJob().getValues().put("address_2", job.getAddress2());
                    workflow.getJob().getValues().put("address_3", job.getAddress3());
                    workflow.getJob().getValues().put("address_4", job.getAddress4());
                    workflow.getJob().getValues().put("postcode", job.getPostCode());
                    workflow.getJob().getValues().put("customer_email", getEmailAddress(workflow, context));
                    workflow.getJob().getValues().put("job_email", job.getJobEmailAddress());
                    // The totals store list sizes, not the lists themselves.
                    workflow.getJob().getValues().put("total_items", job.getItems().size());
                    workflow.getJob().getValues().put("job_type", job.getJobType());
                    workflow.getJob().getValues().put("customer_company_name", job.getCustomerCompanyName());
                    workflow.getJob().getValues().put("route_code", job.getRouteCode());
                    workflow.getJob().getValues().put("total_parts", job.getParts().size());
                    workflow.getJob().getValues().put("total_assets", job.getAssets().size());
                    workflow.getJob().getValues().put("external_id", job.getExternalId());
                    workflow.getJob().getValues().put("job_number", job.getJobNumber());
                    workflow.getJob().getValues().put("end_date", job.getEndDate());
                    workflow.getJob().getValues().put("task", job.getTask());
                    workflow.getJob().getValues().put("product", job.getProduct());
                    workflow.getJob().getValues().put("time", job.getTime());
                    workflow.getJob().getValues().put("mobile_user", DataModel.getInstance().getUsername());
                }
            }
        });
    }

    /**
     * Tries the customer contact's email first, then falls back to the customer's email when the
     * first result is null or empty. Example: contact id "" and customer id "42" skip the contact
     * lookup and query customer 42. Non-numeric ids make Integer.parseInt throw
     * NumberFormatException. The result can be null when the only lookup made returns null.
     */
    private static String getEmailAddress(WorkflowType workflow, Context context) {

        String workflowEmail = "";

        if (workflow.getJob().getCustomerContactId() != null && !workflow.getJob().getCustomerContactId().equals("")) {

            workflowEmail = DataModel.getInstance().getRoomDb().CustomerContactDao().getCustomerEmail(Integer.parseInt(workflow.getJob().getCustomerContactId()));
        }

        if ((workflowEmail == null || workflowEmail.equals("")) && workflow.getJob().getCustomerId() != null && !workflow.getJob().getCustomerId().equals("")) {

            workflowEmail = DataModel.getInstance().getRoomDb().CustomerDao().getCustomerEmail(Integer.parseInt(workflow.getJob().getCustomerId()));

        }

        return workflowEmail;

    }

    /**
     * Returns true when the job falls on yesterday's calendar day, or when it is earlier and its
     * status is past NEW or JOB_VIEWED. Example: at 10:00 on day D, a job at 18:00 on D-1 matches
     * the day and returns true. A NEW job at 09:00 on D-2 returns false, and the same job with any
     * other status returns true. A job dated today returns false.
     */
    private static boolean isYesterdayDate(Date jobDate, String status) {

        Calendar c= Calendar.getInstance();

        c.add(Calendar.DATE, -1);

        Date yesterday = c.getTime();

        Calendar jobCal = Calendar.getInstance();
        // A null job date throws NullPointerException here.
        jobCal.setTime(jobDate);

        // Calendar days are compared by YEAR and DAY_OF_YEAR in the default time zone.
        if(jobCal.get(Calendar.YEAR) == c.get(Calendar.YEAR) && jobCal.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)){

            return true;

        }else if(jobDate.before(yesterday) && (!status.equals("NEW") && !status.equals("JOB_VIEWED"))){

            return true;

        }else{

            return false;

        }

    }
}
