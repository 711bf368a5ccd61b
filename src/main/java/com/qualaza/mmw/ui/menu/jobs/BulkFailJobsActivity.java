/*
 * Shows the open jobs, lets the user tap jobs to mark them for failure, add shared notes and
 * camera photos, and on continue queues one fail request per marked job and saves each sent job
 * locally. onCreate loads yesterday's jobs from the shared model or loads current jobs through
 * WorkflowUtils. refreshWorkflowsList then removes finished jobs and binds the adapter. The item
 * click listener keeps the selected ids and selected job objects in step, and the notes watcher
 * and camera result fill in what each request carries. The continue button builds a FailWorkflow
 * per job, and sendFailJob writes it as XML, queues it through GlobalState.insertResQ and saves
 * its photos.
 */
package com.qualaza.mmw.ui.menu.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.Workflow;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.FailWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.tasks.dataUpload.UploadDataManager;
import com.qualaza.mmw.ui.adapter.job.WorkflowListAdapter;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * BulkFailJobsActivity
 *
 * Purpose: Allows users to perform a bulk fail on a list of jobs
 *
 */


public class BulkFailJobsActivity extends MMWActivity{

    /**
     * Tag for the list click log line.
     */
    private static final String TAG = "BulkFailJobsActivity";

    /**
     * Taken from GlobalState in onCreate; used to load jobs and to save each failed job.
     */
    private DatabaseConnector	database;

    private ListView workflowsList;
    private ArrayAdapter<WorkflowType> workflowListAdapter;

    /**
     * Job ids of the selected jobs, kept in step with workflowsToFail; selection is tested by id,
     * not by object.
     */
    private ArrayList<String> workflowsToFailMap = new ArrayList<String>();
    /**
     * Selected jobs, walked by the continue button and by the notes watcher.
     */
    private ArrayList<WorkflowType> workflowsToFail = new ArrayList<WorkflowType>();

    /**
     * Photos taken on this screen; each one is added to every job's fail request in the batch.
     */
    private ArrayList<Photo> failPhotos = new ArrayList<Photo>();

    private Spinner spinnerFailCodes;
    private EditText editFailNotes;

    /**
     * Either "YESTERDAY_WORKFLOW" or "WORKFLOW", set in onCreate and passed on to the adapter and
     * to insertWorkflow.
     */
    private String mWorkflowType;

    /**
     * Jobs shown in the list; refreshWorkflowsList removes finished jobs from this same list in
     * place.
     */
    ArrayList<WorkflowType> workflows = new ArrayList<WorkflowType>();

    /**
     * Chooses which result code the continue button returns.
     */
    private Boolean inSignOutWorkflow = false;

    private ArrayList<Workflow> workflowsFailed = new ArrayList<Workflow>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_fail_jobs);

        GlobalState globalState = (GlobalState)getApplicationContext();
        database = globalState.getDatabaseConnector();

        Intent previousActivity = getIntent();

        // Read only when the extra is present; otherwise the field keeps false.
        if (previousActivity.hasExtra("inSignOutWorkflow")){
            inSignOutWorkflow = getIntent().getBooleanExtra("inSignOutWorkflow", false);
        }

        if (previousActivity.hasExtra("workflow_type") &&
                previousActivity.getStringExtra("workflow_type").equals("YESTERDAY_WORKFLOW")) {

            mWorkflowType = "YESTERDAY_WORKFLOW";
            workflows = DataModel.getInstance().getWorkflows();
            // The list is taken over from the shared model, and the model's reference is then
            // cleared, so a later read there gets null instead of the same jobs. A recreated
            // screen finds it cleared and loads yesterday's jobs again, as their list does.
            if (workflows == null) {
                workflows = WorkflowUtils.getWorksflowsForType(database, BulkFailJobsActivity.this, mWorkflowType, this);
            }
            DataModel.getInstance().setWorkflows(null);


        } else {

            mWorkflowType = "WORKFLOW";

            workflows = WorkflowUtils.getWorksflowsForType(database, BulkFailJobsActivity.this, "WORKFLOW", this);


            // With this preference on, only jobs whose timeslot is earlier than the current moment
            // stay: opened at 10:30, a 09:00 job is kept and a 14:00 job is dropped.
            if (Prefs.getBoolean("FORCE_JOB_COMPLETION_CHECK", false)) {

                ArrayList<WorkflowType> todayjobs = new ArrayList<WorkflowType>();
                Date today = new Date();

                for (WorkflowType job : workflows) {

                    if (job.getJob().getTimeslotFormatted().before(today)) {
                        todayjobs.add(job);
                    }

                }
                workflows = todayjobs;

            }
        }

        refreshWorkflowsList(workflows);

        FontAwesomeButton addPhotoButton = (FontAwesomeButton)findViewById(R.id.jobFailPhoto);
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The camera result comes back through onActivityResult with INTENT_CODE_CAMERA.
                LaunchUtils.launchCameraNative(BulkFailJobsActivity.this);
            }
        });

        FontAwesomeButton nextButton = (FontAwesomeButton)findViewById(R.id.jobFailContinue);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // With nothing selected, a dialog is shown and the screen stays open.
                if (!workflowsToFail.isEmpty()){


                    int count = 0;
                    for (WorkflowType job : workflowsToFail){

                        // The status is set on the job before it is saved locally below.
                        job.setStatus(ActivitiesEnum.JOB_FAILED.toString());

                        // The end time is stamped now. If a start time exists, the whole minutes
                        // between start and end are added to the total: 09:15:00 to 09:47:30 is
                        // 1,950,000 ms, and integer division by 60,000 gives 32.
                        job.getJob().getSheetItem().setEndTime(MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                        if (job.getJob().getSheetItem().getStartTime() != null) {

                            long minutes;
                            try {
                                Date startTime = MMWFile.Common.getDateFromTimestamp(job.getJob().getSheetItem().getStartTime(), "dd/MM/yy HH:mm:ss");
                                Date endTime = MMWFile.Common.getDateFromTimestamp(job.getJob().getSheetItem().getEndTime(), "dd/MM/yy HH:mm:ss");


                                long difference = endTime.getTime() - startTime.getTime();
                                minutes = difference/(60*1000);

                                job.getJob().getSheetItem().setTotal(job.getJob().getSheetItem().getTotal() + minutes);

                            } catch (ParseException e) {
                                com.qualaza.mmw.utils.Log.d("£$£$", e.getMessage());
                            }
                        }

                        FailWorkflow failWorkflow = new FailWorkflow();
                        failWorkflow.setFailureType("Bulk Failure");
                        failWorkflow.setJobId(job.getJob().getJobId());
                        failWorkflow.setNotes(job.getNotes());
                        failWorkflow.setJob(job.getJob());

                        // Batch photos go first, then any of the job's own photos whose type is
                        // "job_fail".
                        for (Photo photo : failPhotos) {

                            failWorkflow.addPhoto(photo);

                        }

                        for (Photo photo : job.getPhotos()) {
                            if (photo.getType().equals("job_fail")) {

                                failWorkflow.addPhoto(photo);

                            }
                        }

                        // Only jobs whose request was queued are saved and counted. A failed send
                        // shows an error dialog, but the loop goes on with the next job.
                        if (sendFailJob(failWorkflow)) {
                            WorkflowUtils.insertWorkflow(job, database, mWorkflowType, DataModel.getInstance().getUsername(), true);
                            count++;

                        } else {
                            DialogUtils.alertErrorDialog(getString(R.string.alert_resq_error_title),getString(R.string.alert_resq_error_message),BulkFailJobsActivity.this);
                        }
                    }

                    // The stored job count drops by the number sent: 12 with 3 sent becomes 9.
                    Prefs.putInt("JOB_COUNT", Prefs.getInt("JOB_COUNT", 0) - count);

                    for (Workflow workflow : workflowsFailed) {
                        workflows.remove(workflow);
					}

                    // The screen that opened this one tells sign-out from normal use by this code.
                    if (inSignOutWorkflow) {
                        setResult(MMWCommon.INTENT_CODE_SIGN_OUT_BULK_FAIL);
                    } else {
                        setResult(MMWCommon.INTENT_CODE_JOB);
                    }

                    globalState.setCurrentWorkflow(null);

                    finish();

                } else {

                    alertNoJobsSelected();
                }

            }
        });


        editFailNotes = (EditText)findViewById(R.id.editJobFailNotes);
        editFailNotes.addTextChangedListener(new TextWatcher(){

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            // Notes are copied onto the jobs that are selected at the moment of typing. A job
            // selected later takes the typed notes when it is selected.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                for (WorkflowType job : workflowsToFail){

                    job.setNotes(s.toString());

                }
            }
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Changes the list passed in. The iterator's remove drops completed, failed and unassigned
     * jobs without breaking the loop. A new adapter is then built over what remains.
     */
    protected void refreshWorkflowsList(ArrayList<WorkflowType> workflows) {

        //clean up old list
        if (workflowListAdapter != null){
            // The old adapter is cleared before a new one replaces it.
            workflowListAdapter.clear();
        }

        //remove completed, failed and unassigned jobs from list
        Iterator<WorkflowType> iter = workflows.iterator();
        while (iter.hasNext()){
            WorkflowType workflow = iter.next();
            if (workflow.getJob().getStatus().equals(JobStatusEnum.JOB_COMPLETED.toString()) ||
                workflow.getJob().getStatus().equals(JobStatusEnum.JOB_FAILED.toString())    ||
                workflow.getJob().getStatus().equals(JobStatusEnum.JOB_UNASSIGNED.toString())) {
                iter.remove();
            }
        }

        //create new list
        workflowListAdapter = new WorkflowListAdapter(BulkFailJobsActivity.this, R.layout.job_item, workflows, true, false, mWorkflowType, this, DataModel.getInstance().getDatabase());
        workflowsList = (ListView)findViewById(R.id.listJobs);
        workflowsList.setAdapter(workflowListAdapter);
        workflowsList.setOnItemClickListener(workflowListClickListener);
        workflowListAdapter.notifyDataSetChanged();
    }

    /**
     * Shown when the camera returned a path that is not a non-empty file.
     */
    private void alertBadPhoto() {

        AlertDialog alert = AlertUtils.buildSingleButtonAlert(BulkFailJobsActivity.this, "Warning", "No Photo Recived From Camera App", getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER);

        alert.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result without a "cameraImgPath" extra is ignored without any message.
        if (requestCode == MMWFile.Common.INTENT_CODE_CAMERA) { // camera result
            if (data != null && data.hasExtra("cameraImgPath")) {

                Log.d("MMW CAM", data.getStringExtra("cameraImgPath"));

                String imagePath = data.getStringExtra("cameraImgPath");
                File file = new File(imagePath);
                // The photo is kept only when the path is a regular file with bytes. Latitude and
                // longitude come from extras that may be absent.
                if (file.isFile() && file.exists() && file.length() > 0){
                    Photo photo = new Photo(imagePath, "job_fail", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                    photo.setLatitude(data.getStringExtra("lat"));
                    photo.setLongitude(data.getStringExtra("long"));
                    failPhotos.add(photo);
                } else {
                    alertBadPhoto();
                }
            }
        } else if (resultCode == MMWCommon.INTENT_CODE_JOB && requestCode == resultCode) { // jobs updated
            setResult(MMWCommon.INTENT_CODE_JOB);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Each tap toggles the job. If its id is not yet selected, the job is added to both lists,
     * takes any typed notes and gets the selected background. Otherwise it is removed from both
     * lists and restored to the plain look.
     */
    private AdapterView.OnItemClickListener workflowListClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            Log.d(TAG, "job list item clicked at " + position);

            WorkflowType workflow = workflowListAdapter.getItem(position);

            if (!workflowsToFailMap.contains(workflow.getJob().getJobId())){

                workflowsToFailMap.add(workflow.getJob().getJobId());
                workflowsToFail.add(workflow);

                // A job selected after the notes were typed takes them too.
                if (!editFailNotes.getText().toString().equals("")) {
                    workflow.setNotes(editFailNotes.getText().toString());
                }

                workflow.getJob().setJobSelectedToFail(true);
                view.findViewById(R.id.job_item_container).setBackgroundDrawable((getResources().getDrawable(R.drawable.job_box_selected)));

            } else {

                workflowsToFailMap.remove(workflow.getJob().getJobId());
                workflowsToFail.remove(workflow);
                view.findViewById(R.id.job_item_container).setBackgroundDrawable((getResources().getDrawable(R.drawable.job_box)));

                // On API 21 and above the elevation goes back to 2 dp in pixels; at density 3 that
                // is 6 px.
                final float scale = getResources().getDisplayMetrics().density;

                if (Build.VERSION.SDK_INT >= 21) {
                    view.setElevation(2 * scale);
                }

                workflow.setJobSelectedToFail(false);

            }

        }

    };


    /**
     * Writes the request as XML to a file with the relative name "failjob.xml". On null input or a
     * write error the same File is still returned, unwritten or partly written; write errors are
     * logged.
     */
    private File saveFailJob(FailWorkflow failWorkflow) {

        File failJobXML = new File("failjob.xml");

        if (failWorkflow != null ){
            try{
                XMLUtils.writeXML(failWorkflow, failJobXML, this);

            }
            catch(Exception e){
                android.util.Log.e("BulkFailJobsActivity", e.getMessage());
                LoggingUtils.setExceptionLog(this, "saveFailJob", e.getMessage(), null, null);
            }

        }

        return failJobXML;

    }

    /**
     * Returns true only when the request was queued and every photo was saved. The XML is copied
     * to a randomly named file whose name goes under "xmldata". The post values always carry
     * sign_out=true and the user id. Secondary jobs use the secondary fail endpoint.
     */
    private boolean sendFailJob(FailWorkflow failWorkflow) {

        File failJobXML = saveFailJob(failWorkflow);

        Map<String, String> jobPostValues = new HashMap<String, String>();
        Map<String, String> jobPostFiles = new HashMap<String, String>();

        final String url;



        try {
            File copy = MMWFile.copyToRandomFile(getApplicationContext(), failJobXML);
            jobPostFiles.put("xmldata", copy.getName());
        } catch (IOException io) {
            // If the copy fails, the request is still queued, but with no file entry.
            android.util.Log.d("BulkFailJobsActivity", "Could not copy fail job to file");
        }
        jobPostValues.put("sign_out","true");

        url = DataModel.getInstance().getServerUrl();
        jobPostValues.put("assigned_user",DataModel.getInstance().getUser().getUserId());

        String end = EndPoints.FAIL_JOB.toString();
        if (failWorkflow.getJob().getSecondaryJob()) {
            end = EndPoints.SECONDARY_FAIL_JOB.toString();
        }

        long resId = ((GlobalState)this.getApplication()).insertResQ(url + end, jobPostValues, jobPostFiles, "", "", "", 0, true);

        // A queue id above zero means the request was stored. The first photo that returns a
        // negative id makes the method return false, yet photos saved before it and the queued
        // request remain.
        if (resId > 0) { // resq'd okay so save photos
            for (Photo photo : failWorkflow.getPhotos()) {
                long photoId = UploadDataManager.getInstance(getApplicationContext()).savePhotos(failWorkflow.getJob().getCreatedAt(), WorkflowNavigationActivity.WORKFLOWTYPE.JOB, failWorkflow.getJob().getJobId(), "job_id", photo, failWorkflow.getJob().getSecondaryJob());
                if (photoId < 0) {
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;

    }

    /**
     * Tells the user that no job is selected. The OK button only closes the dialog.
     */
    private void alertNoJobsSelected() {

        AlertDialog alertDialog;

        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(getString(R.string.message_no_jobs_selected_to_fail));
        alertDialog.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();

    }

}
