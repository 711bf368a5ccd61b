/*
 * Lets the user pick open jobs from a list so they can be completed together. Workflows come from
 * the shared DataModel list when the intent asks for yesterday's jobs, or from the database
 * otherwise. Completed, failed and unassigned jobs are removed before the list is shown. Tapping a
 * row toggles it in a selection held as two lists kept in step: job ids, and the workflow objects
 * themselves. Continue sends only the selected job ids to BulkCompleteSignatureActivity and closes
 * this screen. The file also holds helpers that write a FailWorkflow to XML and queue it with its
 * photos for upload.
 */
package com.qualaza.mmw.ui.menu.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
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
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Activity which lets the user select jobs from the workflows list to complete together
 */
public class BulkCompleteJobsActivity extends MMWActivity {
    private static final String TAG = "BulkFailJobsActivity";
    private ListView workflowsList;
    private DatabaseConnector database;
    private ArrayAdapter<WorkflowType> workflowListAdapter;
    private String mWorkflowType;
    /**
     * Job ids of the selected rows, used for the membership test on each tap; it must stay in step
     * with workflowsToComplete.
     */
    private ArrayList<String> workflowsToCompleteMap = new ArrayList<String>();
    /**
     * Selected workflow objects in the order they were tapped; Continue turns these into job ids.
     */
    private ArrayList<WorkflowType> workflowsToComplete = new ArrayList<WorkflowType>();
    /**
     * The list given to the adapter; refreshWorkflowsList removes entries from it in place.
     */
    ArrayList<WorkflowType> workflows = new ArrayList<WorkflowType>();

    private Boolean inSignOutWorkflow = false;
    private ArrayList<Workflow> workflowsFailed = new ArrayList<Workflow>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_complete_jobs);
        database = ((GlobalState)getApplicationContext()).getDatabaseConnector();
        //Detect if we are in the Sign out workflow
        if(getIntent().hasExtra("inSignOutWorkflow")){
            inSignOutWorkflow = getIntent().getBooleanExtra("inSignOutWorkflow", false);
        }
        //Get workflow type and, as a byproduct, list of workflows
        if(getIntent().hasExtra("workflow_type") && getIntent().getStringExtra("workflow_type").equals("YESTERDAY_WORKFLOW")) {
            mWorkflowType = "YESTERDAY_WORKFLOW";
            workflows = DataModel.getInstance().getWorkflows();
            // A recreated screen finds the shared list cleared and loads yesterday's jobs again,
            // as their list does.
            if (workflows == null) {
                workflows = WorkflowUtils.getWorksflowsForType(database, this, mWorkflowType, this);
            }
            // After this, later reads of the shared DataModel list get null instead of this list,
            // which refreshWorkflowsList then prunes in place.
            DataModel.getInstance().setWorkflows(null);
        } else {
            mWorkflowType = "WORKFLOW";

            workflows = WorkflowUtils.getWorksflowsForType(database, this, mWorkflowType, this);
        }
        //Add workflows to list
        refreshWorkflowsList(workflows);

        FontAwesomeButton continueButton = findViewById((R.id.jobCompleteContinue));
        // Only job id strings cross to the signature screen, under "complete_workflows". finish()
        // removes this screen, so back does not return to it. An empty selection shows an alert
        // instead.
        continueButton.setOnClickListener(view -> {
            if(!workflowsToComplete.isEmpty()) {
                Intent intent = new Intent(this, BulkCompleteSignatureActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<String> workflowsString = new ArrayList<>();
                for (WorkflowType workflowType : workflowsToComplete) {
                    workflowsString.add(workflowType.getJob().getJobId());
                }
                bundle.putStringArrayList("complete_workflows", workflowsString);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else {
                alertNoJobsSelected();
            }
        });
    }

    private AdapterView.OnItemClickListener workflowListClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int id,
                                long l) {
            Log.d(TAG, "job list item clicked at "+id);
            // The position argument, here named id, indexes into the adapter's pruned list.
            WorkflowType workflowType = workflowListAdapter.getItem(id);
            // Selection is keyed on job id, so tapping the same job again deselects it.
            // remove(Object) drops the first equal entry from each list.
            if(!workflowsToCompleteMap.contains(workflowType.getJob().getJobId())) {
                workflowsToCompleteMap.add(workflowType.getJob().getJobId());
                workflowsToComplete.add(workflowType);
                //Mark the item as selected
                view.findViewById(R.id.job_item_container).setBackgroundDrawable(getResources().getDrawable(R.drawable.job_box_selected));
            } else {
                workflowsToCompleteMap.remove(workflowType.getJob().getJobId());
                workflowsToComplete.remove(workflowType);

                view.findViewById(R.id.job_item_container).setBackgroundDrawable(getResources().getDrawable(R.drawable.job_box));
                // Elevation is 2dp converted to pixels, so density 2.0 gives 4px. setElevation
                // only exists from API 21 (Lollipop), hence the version check.
                float scale = getResources().getDisplayMetrics().density;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.setElevation(scale * 2);
                }
            }
        }

    };

    /**
     * Add the work flows to a list, display this to the user
     * @param workflows ArrayList containing the workflows to display
     */
    protected void refreshWorkflowsList(ArrayList<WorkflowType> workflows) {
        // Empties the previous adapter before a new one is built to replace it.
        if(workflowListAdapter!= null) {
            workflowListAdapter.clear();
        }

        // Iterator.remove lets entries be dropped during the loop without a
        // ConcurrentModificationException. It changes the caller's list directly. A job whose
        // status is null would throw here, because equals is called on the status.
        Iterator<WorkflowType> workflowIterator = workflows.iterator();
        while(workflowIterator.hasNext()) {
            WorkflowType workflowType = workflowIterator.next();
            if(workflowType.getJob().getStatus().equals(JobStatusEnum.JOB_COMPLETED.toString()) || workflowType.getJob().getStatus().equals(JobStatusEnum.JOB_FAILED.toString()) || workflowType.getJob().getStatus().equals(JobStatusEnum.JOB_UNASSIGNED.toString())) {
                workflowIterator.remove();
            }
        }



        // The adapter is rebuilt on the pruned list each time, and the click listener is attached
        // again to the same ListView.
        workflowListAdapter = new WorkflowListAdapter(this, R.layout.job_item, workflows, true, false, mWorkflowType, BulkCompleteJobsActivity.this, DataModel.getInstance().getDatabase());
        workflowsList = (ListView) findViewById(R.id.listJobs);
        workflowsList.setAdapter(workflowListAdapter);
        workflowsList.setOnItemClickListener(workflowListClickListener);
        workflowListAdapter.notifyDataSetChanged();
    }

    /**
     * A single-button warning whose OK button does nothing beyond closing the dialog.
     */
    private void alertBadPhoto() {
        AlertUtils.buildSingleButtonAlert(this, "Warning", "No Photo Recived From Camera App", getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER).show();
    }

    /**
     * Writes to the relative path "failjob.xml". A null argument, or a write that throws, still
     * returns the File; write errors are logged instead of thrown.
     */
    private File saveFailJob(FailWorkflow failWorkflow){

        File xmlFile = new File("failjob.xml");
        if (failWorkflow != null) {
            try {
                //WE WRITE THE JOB OBJECT TO THE XML FILE
                XMLUtils.writeXML(failWorkflow, xmlFile, this);
            } catch (Exception e) {
                Log.e("BulkFailJobsActivity", e.getMessage());
                LoggingUtils.setExceptionLog(this, "saveFailJob", e.getMessage(), null, null);
            }
        }
        return xmlFile;

    }

    /**
     * Saves the fail job as XML and copies it to a randomly named file sent as "xmldata". It then
     * queues a request carrying sign_out and the assigned user, and saves each photo. It returns
     * true only when the queue id is positive and every photo save returns zero or more. It stops
     * at the first failing photo, leaving earlier photo saves in place.
     */
    private boolean sendFailJob(FailWorkflow failWorkflow){
        //WE SAVE FAILJOB IN FILE FAILJOB.XML
        File xmlFile = saveFailJob(failWorkflow);

        //REQUEST PARAMETERS
        Map<String, String> params = new HashMap<String, String>();
        //REQUEST FILES
        Map<String, String> files = new HashMap<String, String>();
        try {
            // If the copy fails, the request is still queued, just without the xmldata entry.
            files.put("xmldata", MMWFile.copyToRandomFile(getApplicationContext(), xmlFile).getName());
        } catch (IOException e) {
            Log.d("BulkFailJobsActivity", "Could not copy fail job to file");
        }
        params.put("sign_out", "true");

        //Add to queue
        String baseUrl = DataModel.getInstance().getServerUrl();
        params.put("assigned_user", DataModel.getInstance().getUser().getUserId());
        String url = baseUrl + EndPoints.FAIL_JOB.toString();
        // Secondary jobs go to their own fail endpoint; all others use FAIL_JOB.
        if (failWorkflow.getJob().getSecondaryJob()) {
            url = baseUrl + EndPoints.SECONDARY_FAIL_JOB.toString();
        }


        //SENDING THE SPOOLED REQUEST TO QUEUE
        long reqId = ((GlobalState) getApplication()).insertResQ(url, params, files, "", "", "", 0,true);
        if(reqId>0){
            for(Photo photo : failWorkflow.getPhotos()){
                // The workflow type comes from WorkflowNavigationActivity's static field, not from
                // this screen's mWorkflowType.
                if(UploadDataManager.getInstance(getApplicationContext()).savePhotos(failWorkflow.getJob().getCreatedAt(), WorkflowNavigationActivity.mWorkflowType, failWorkflow.getJob().getJobId(), "job_id", photo, failWorkflow.getJob().getSecondaryJob()) < 0){
                    return false;
                }
            }
            return true;//Successful
        }else{
            return false;
        }
    }

    /**
     * Shown when Continue is pressed with nothing selected; OK only closes the dialog.
     */
    private void alertNoJobsSelected() {
        AlertDialog alert = new AlertDialog.Builder(this).create();

        alert.setMessage(getString(R.string.message_no_jobs_selected_to_fail));

        alert.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });

        alert.show();
    }

}
