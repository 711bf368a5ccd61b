/*
 * Provides a support screen whose public View-taking methods act as click handlers. Most handlers
 * only start another diagnostic activity. The job-maintenance handlers first collect a job id, or
 * a confirmation, in an AlertDialog and then call a private helper that works through the
 * DatabaseConnector taken from GlobalState in onCreate, so every handler relies on onCreate having
 * run first. Resending a job can queue a fail form through GlobalState before FinishJobTask runs.
 * Opening a job rebuilds the screen position stored in the workflow and starts the activity mapped
 * to that screen.
 */
package com.qualaza.mmw.ui.support;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.data.exception.CannotFindScreenException;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.SubWorkflow;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.TaskWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.FailWorkflow;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager;
import com.qualaza.mmw.tasks.LockedJobsTask;
import com.qualaza.mmw.tasks.job.FinishJobTask;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.menu.jobs.TabbedJobsListActivity;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

public class SupportMenuActivity extends MMWActivity {
    /**
     * Shared job database fetched once in onCreate; resendJob, deleteJob, removeCompletedJobs and
     * purgeDatabase all go through it.
     */
    private DatabaseConnector db;
    private GlobalState state;

    private final static String TAG = "SupportMenuActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_menu);

        // The application context is cast to GlobalState, which supplies the DatabaseConnector for
        // this screen.
        state = (GlobalState) getApplication().getApplicationContext();
        db = state.getDatabaseConnector();

        // The result is nonzero only on debuggable builds.
        boolean debuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        // On release builds the live database button is removed from the layout, so its handler
        // liveDb has no visible entry point there.
        if(!debuggable){
            View liveDbButton = findViewById(R.id.liveDb);
            liveDbButton.setVisibility(View.GONE);
        }
    }

    /**
     * The listener stores the choice in the AWS_LOGGING preference, and the title reports its
     * current value read with a default of false, so an unset preference shows Off.
     */
    public void awsLogging(View v){
        Alerts2ButtonListener listener = new Alerts2ButtonListener(){

            @Override
            public void onPositiveButton() {
                Prefs.putBoolean("AWS_LOGGING", true);
            }

            @Override
            public void onNegativeButton() {
                Prefs.putBoolean("AWS_LOGGING", false);
            }
        };

        String title = "What would you like to do with the AWS logs? They are currently - " + (Prefs.getBoolean("AWS_LOGGING", false) ? "On" : "Off");
        DialogUtils.alert2ButtonDialog(title, "Turn On", "Turn Off", listener, this);
    }

    public void viewDb(View v){
        Intent intent = new Intent(getApplicationContext(), TodayJobsDbActivity.class);
        startActivity(intent);
    }

    public void onSendResqClick(View v){
        Intent intent = new Intent(getApplicationContext(), UploadResqItemActivity.class);
        startActivity(intent);
    }

    public void awsUploads(View v){
        Intent intent = new Intent(getApplicationContext(), SupportAWSUploadActivity.class);
        startActivity(intent);
    }

    public void liveDb(View v){
        Intent intent = new Intent(getApplicationContext(), SupportLiveDbActivity.class);
        startActivity(intent);
    }

    public void loggedFiles(View v){
        Intent intent = new Intent(getApplicationContext(), LoggedDataActivity.class);
        startActivity(intent);
    }

    public void onResqViewerClick(View v){
        Intent intent = new Intent(getApplicationContext(), ResqViewerQueueActivity.class);
        startActivity(intent);
    }

    public void onCompletedJobsClick(View v){
        Intent intent = new Intent(getApplicationContext(), CompletedJobsActivity.class);
        startActivity(intent);
    }

    public void onPDACalls(View v){
        Intent intent = new Intent(getApplicationContext(), PDACallsActivity.class);
        startActivity(intent);
    }

    /**
     * Copies two database files from the app's private data area to DownloadFileManager.DIRECTORY
     * with FileChannel.transferFrom. Each copy has its own try block, so a failure on the first
     * copy does not stop the second.
     */
    public void onSaveDBClick(View v){
        File data = Environment.getDataDirectory();
        FileChannel source;
        FileChannel destination;
        // Environment.getDataDirectory() is normally /data, so this resolves to
        // /data/data/<package>/databases/resq.db.
        String currentDBPath = "/data/" + getApplicationContext().getPackageName() + "/databases/resq.db";
        File currentDB = new File(data, currentDBPath);
        // The resq.db copy and the job database copy below both go under DownloadFileManager.DIRECTORY.
        File backupDB = new File(DownloadFileManager.DIRECTORY, "MyMobileWorkers/resq.db");
        try {
            source = new FileInputStream(currentDB).getChannel();
            destination = new FileOutputStream(backupDB).getChannel();
            // Transfers the whole source, from position 0 for source.size() bytes.
            // FileOutputStream has already created the backup file or truncated an existing one.
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
            Toast.makeText(getApplicationContext(), "Your resq database has been exported", Toast.LENGTH_LONG).show();
        } catch(IOException e) {
            e.printStackTrace();
        }

        // The workflow store's db.sqlite3 inside workflow-local.cblite2 under the app's files
        // directory is copied the same way as resq.db.
        String jobDBPath = "/data/" + this.getPackageName() + "/files/workflow-local.cblite2/db.sqlite3";
        File currentDB2 = new File(data, jobDBPath);
        File backupDB2 = new File(DownloadFileManager.DIRECTORY, "MyMobileWorkers/job-db.sqlite3");
        try {
            source = new FileInputStream(currentDB2).getChannel();
            destination = new FileOutputStream(backupDB2).getChannel();
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
            Toast.makeText(getApplicationContext(), "Your resq database has been exported", Toast.LENGTH_LONG).show();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    public void onSearchData(View v){
        Intent intent = new Intent(getApplicationContext(), JobDataActivity.class);
        startActivity(intent);
    }

    public void onAboutClick(View v){
        Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
        startActivity(intent);
    }

    public void onWorkflowTemplatesClick(View view) {
        Intent intent = new Intent(getApplicationContext(), WorkflowTemplateListActivty.class);
        startActivity(intent);
    }

    public void onSubWorkflowTemplatesClick(View view) {
        Intent intent = new Intent(getApplicationContext(), SubWorkflowTemplateListActivty.class);
        startActivity(intent);
    }

    public void notDowldAttachments(View view) {
        Intent intent = new Intent(getApplicationContext(), NotDownldAttachmentsActivity.class);
        startActivity(intent);
    }

    /**
     * The toast appears at once. The download runs on AsyncTask's shared background executor,
     * keeping network work off the UI thread, and fetches company attachments before attachment
     * folders.
     */
    public void forceDowldAttachments(View view) {
        Toast.makeText(SupportMenuActivity.this, "Company attachments will now be redownloaded", Toast.LENGTH_SHORT).show();

        AsyncTask.execute(() -> {
            //noinspection deprecation
            AttachmentManager attachmentsManager = new AttachmentManager(SupportMenuActivity.this, DataModel.getInstance().getServerUrl());
            attachmentsManager.getCompanyAttachments(true, true);
            attachmentsManager.getCompanyAttachmentFolders();
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar home button is handled here, by closing this screen; every other
        // item falls through to the parent class.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The id is read only when Ok is pressed and is passed unchanged, empty or not, to resendJob,
     * which does the validation.
     */
    public void onResendJobClick(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        
        alert.setTitle("Resend Job");
        alert.setMessage("This will trigger the finish job process for a specified job id. \n\nUsing this command can duplicate data on the server");
        final EditText input = new EditText(this);
        input.setTextColor(Color.BLACK);
        input.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_underline));
        alert.setView(input);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String jobId = input.getText().toString();
                resendJob(jobId);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled - do nothing
            }
        });

        alert.create();
        alert.show();
    }

    /**
     * Same id-entry dialog as onResendJobClick, except that Ok passes the id to deleteJob.
     */
    public void onDeleteJobClick(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Delete Job");
        alert.setMessage("This will permanently delete this job from the device, if the job is in the status of NEW and is for today it will be redownloaded");
        final EditText input = new EditText(this);
        input.setTextColor(Color.BLACK);
        input.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_underline));
        alert.setView(input);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String jobId = input.getText().toString();
                deleteJob(jobId);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled - do nothing
            }
        });

        alert.create();
        alert.show();

    }

    /**
     * Nothing is removed unless Ok is pressed; Cancel leaves the database untouched.
     */
    public void onPurgeAllJobs(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Delete all jobs");
        alert.setMessage("Warning!!!\n\nThis will remove ALL jobs from the device, completed and in progress.");

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                purgeDatabase();
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled - do nothing
            }
        });
        alert.create();
        alert.show();
    }

    /**
     * The seven-day age limit quoted in the message is not checked here; this screen only calls
     * removeCompletedJobs on Ok.
     */
    public void onPurgeCompletedJobs(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Delete completed jobs");
        alert.setMessage("Warning!!!\n\nThis will remove completed jobs older than 7 days from the device, in progress jobs will not be effected.");

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                removeCompletedJobs();
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled - do nothing
            }
        });
        alert.create();
        alert.show();
    }

    /**
     * getText().toString() never gives null, so only the empty case and an id with no stored
     * workflow need checking; both show the same error and stop. Otherwise the workflow is loaded,
     * any fail form is queued first, and then FinishJobTask reruns the finish process for the
     * whole workflow.
     */
    private void resendJob(String jobId) {
        if (jobId.equals("") || !db.workflowExists(jobId)) {
            AlertUtils.buildSingleButtonAlert(this, "Error", "Job ID is not present on this device", getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER).show();
        } else {
            WorkflowType workflow = WorkflowUtils.getWorkflowById(jobId, this, db);
            // When the workflow carries a fail form, that form is written to XML, copied to a
            // randomly named file and queued through insertResQ against the server URL plus
            // EndPoints.FAIL_JOB. This happens before the finish task starts.
            if (workflow.getFailJob() != null) {
                File file = saveFailWorkflow(workflow.getFailJob(), "job_id", workflow.getFailJob().getJobId());

                HashMap<String, String> han = new HashMap<>();
                Map<String, String> files = new HashMap<>();

                try {
                    // The queue entry refers to the copy by file name under the xmldata key. If
                    // the copy throws, the error is only logged and the entry is queued without
                    // that key.
                    files.put("xmldata", MMWFile.copyToRandomFile(getApplicationContext(), file).getName());
                }
                catch (IOException e) {
                    Log.d(TAG, "error generated fail form xml");
                }

                String servURL = DataModel.getInstance().getServerUrl();

                Log.d(TAG, "sending failed form");
                GlobalState gs = DataModel.getInstance().getGlobalState(getApplicationContext());
                gs.insertResQ(servURL + EndPoints.FAIL_JOB, han, files, "", "", "", 0, true);
            }

            Log.d(TAG, "Resending job data now..");

            HashMap<String, String> files = new HashMap<>();
            HashMap<String, String> han = new HashMap<>();

            // The finish task receives the loaded workflow and an empty header map.
            FinishJobTask finish = new FinishJobTask(this, workflow, han);
            finish.execute();
        }
    }

    /**
     * Delegates to DatabaseConnector, passing this activity as context; no result is shown to the
     * user here.
     */
    private void removeCompletedJobs() {
        db.purgeCompletedOldWorkflows(this);
    }

    private void purgeDatabase() {
        db.purgeDatabase();
    }

    /**
     * Validates the id the same way as resendJob, then deletes the stored workflow with no further
     * confirmation.
     */
    private void deleteJob(String jobId) {
        if (jobId.equals("") || !db.workflowExists(jobId)) {
            AlertUtils.buildSingleButtonAlert(this, "Error", "Job ID is not present on this device", getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER).show();
        } else {
            db.deleteWorkflow(jobId);
        }
    }

    /**
     * Serializes the fail form with XMLUtils.writeXML into failjob.xml and returns that File even
     * when workflow is null or writing failed. A write error is logged and also recorded through
     * LoggingUtils under saveFailJobToFile.
     */
    protected File saveFailWorkflow(FailWorkflow workflow, String keyName, String keyValue) {
        File file = new File("failjob.xml");

        if (workflow != null) {

            try {
                XMLUtils.writeXML(workflow, file, getApplicationContext());
            }
            catch (Exception e) {
                com.qualaza.mmw.utils.Log.e(TAG, e.getMessage());
                LoggingUtils.setExceptionLog(getApplicationContext(), "saveFailJobToFile", e.getMessage(), null, null);
            }
        }
        return file;
    }

    /**
     * Looks the typed id up through DataModel's database rather than the db field. A null result
     * shows a toast; otherwise loadWorkflow reopens the job.
     */
    public void openJobById(View view) {
        final EditText taskEditText = new EditText(this);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Type in the job id for the job you would like to open?")
                .setView(taskEditText)
                .setPositiveButton("Open job", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        WorkflowType workflow = WorkflowUtils.getWorkflowById(taskEditText.getText().toString(), getApplicationContext(), DataModel.getInstance().getDatabase());
                        if (workflow == null) {
                            Toast.makeText(getApplicationContext(), "Job wasn't found", Toast.LENGTH_LONG).show();
                        }
                        else {
                            loadWorkflow(workflow);
                        }
                    }
                })
                .setNegativeButton("Cancel", null);
        alert.create().show();
    }

    /**
     * Works out which screen the stored workflow was on and starts the activity for it. Main-flow
     * jobs are locked and use their current screen. Sub-workflows take the screen from saved
     * navigation, or from the completion record, falling back to the first screen. Task workflows
     * use the started task and the current screen id.
     */
    private void loadWorkflow(WorkflowType workflow) {
        SubWorkflowNav navigation = null;
        WorkflowType subworkflow;
        Task task = null;
        Screen screen = null;

        // A workflow with no current workflow key is treated as the main flow, with its screen id
        // cleared.
        if (workflow.getCurrentWorkflow() == null) {
            workflow.setCurrentWorkflow("main");
            workflow.setCurrentScreenId(null);
        }

        if (workflow.getCurrentWorkflow() != null || workflow.getJob().getSubWorkflowNav().size() != 0) {
            if (workflow.getCurrentWorkflow().equals("main")) {
                // Opening a main-flow job starts LockedJobsTask for it before its current screen
                // is looked up.
                LockedJobsTask lockJob = new LockedJobsTask(this, workflow.getJob());
                lockJob.execute();
                screen = workflow.getCurrentScreen(workflow.getCurrentScreenId());
            }
            else {
                // The key names a workflow template, which is loaded and then given this
                // workflow's job.
                subworkflow = SubWorkflowUtils.getSubworkflowByKey(workflow.getCurrentWorkflow(), getApplicationContext());
                subworkflow.setJob(workflow.getJob());
                //If workflow is a subworkflow
                if (subworkflow instanceof SubWorkflow) {
                    navigation = workflow.getSubWorkflowNav(workflow.getCurrentWorkflow());
                    if (navigation == null) {
                        // When there is no open navigation for the key, the completion record for
                        // that sub-workflow is used instead.
                        navigation = workflow.getSubWorkflowCompletion(workflow.getCurrentWorkflow());
                    }

                    // A saved screen id that the template does not contain gives null, and the
                    // sub-workflow's first screen is used instead.
                    screen = subworkflow.getScreen(navigation.getCurrentScreen());
                    if (screen == null) {
                        screen = subworkflow.getScreen(subworkflow.getFirstScreen());
                    }

                    // Navigation without a workflow key is filled in from the current key and the
                    // template's navigation before it is passed on.
                    if (navigation.getWorkflowKey() == null) {
                        navigation.setWorkflowKey(workflow.getCurrentWorkflow());
                        navigation.setNavigation(subworkflow.getNavigation());
                    }
                }
                //else if workflow is a taskworkflow
                else if (subworkflow instanceof TaskWorkflow) {
                    // Picks the task whose id the task manager records as started, and pairs it
                    // with the workflow's current screen id.
                    task = workflow.getTaskManager().getTask(workflow.getTaskManager().getTasksStartedId());
                    screen = subworkflow.getScreen(workflow.getCurrentScreenId());
                }
            }
        }

        if (workflow != null) {
            try {
                // getClassForScreen maps the screen to an activity class and throws
                // CannotFindScreenException when it cannot; the catch below builds its message
                // from whatever screen was found.
                Class activityClass = WorkflowUtils.getClassForScreen(screen);
                Intent intent = new Intent(this, activityClass);

                // Exactly one position format is sent: sub-workflow navigation with its current
                // screen updated, a task plus a screen id, or a screen id with job_date_type
                // WORKFLOW for the main flow.
                if (navigation != null) {
                    navigation.setCurrentScreen(screen.getID());
                    intent.putExtra("SUBWORKFLOW_NAVIGATION", (Serializable) navigation);
                }
                else if (task != null) {
                    intent.putExtra("TASK_NAVIGATION", (Serializable) task);
                    intent.putExtra("CURRENT_SCREEN_ID", screen.getID());
                }
                else {
                    intent.putExtra("CURRENT_SCREEN_ID", screen.getID());
                    intent.putExtra("job_date_type", "WORKFLOW");
                }

                // job_id is added in all three cases.
                intent.putExtra("job_id", workflow.getJob().getJobId());
                startActivity(intent);
            }
            catch (CannotFindScreenException e) {
                e.printStackTrace();
                AlertDialog dialog = null;
                dialog = new AlertDialog.Builder(this).create();
                dialog.setCancelable(false);
                dialog.setTitle("Error with workflow");
                // The message names the screen by id, else by name, else generically. Only a null
                // screen also logs the workflow JSON through LoggingUtils.
                if (screen == null) {
                    LoggingUtils.setExceptionLog(this, "", "Screen not found" + WorkflowUtils.getWorkflowJsonById(workflow.getId(), this, DataModel.getInstance().getDatabase()), "Abstract goJob", null, null);
                    dialog.setMessage("Could not locate activity for target screen");
                }
                else if (screen.getID() != null) {
                    dialog.setMessage("Could not locate activity for target screen: " + screen.getID());
                }
                else if (screen.getName() != null) {
                    dialog.setMessage("Could not locate activity for target screen: " + screen.getName());
                }
                else {
                    dialog.setMessage("Could not locate activity for target screen");
                }

                // The dialog is not cancelable, so this Ok button, which only dismisses it, is the
                // way to close it.
                dialog.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dialog.show();
            }
        }
        else {
            DialogUtils.alertErrorDialog("Job Error", "This job no longer seems to exist", this);
            startActivity(new Intent(this, TabbedJobsListActivity.class));
            this.finish();
        }
    }
}
