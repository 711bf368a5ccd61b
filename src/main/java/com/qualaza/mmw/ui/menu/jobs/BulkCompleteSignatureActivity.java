/*
 * Captures one signature and a signee name, then applies them to every job id passed in under
 * "complete_workflows". The save button disables input, checks that storage has room and runs the
 * Saripaar validator. On success, SaveSignatureTask runs and calls back onTaskComplete with the
 * saved file. That callback adds the same Signature to each job, marks the job completed, updates
 * its sheet time, stores it and starts a FinishJobTask per job. It then reopens the jobs list as a
 * fresh task.
 */
package com.qualaza.mmw.ui.menu.jobs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Rules;
import com.mobsandgeeks.saripaar.Validator;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.tasks.SaveSignatureTask;
import com.qualaza.mmw.tasks.job.FinishJobTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.SignatureView;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BulkCompleteSignatureActivity extends MMWActivity implements Validator.ValidationListener, AsyncTaskCompleteListener<String> {

    private String TAG = "BulkCompleteSignatureActivity";
    private Validator validator;
    /**
     * Replaced in onCreate by the id list from the intent extras.
     */
    private ArrayList<String> jobsToComplete = new ArrayList<String>();
    private TextView signatureDisclaimer = null;
    private SignatureView signatureView = null;
    private EditText signee = null;
    private FontAwesomeButton continueButton = null;
    ProgressBar progressBar = null;
    /**
     * Set on the first validation success so a second success cannot start another save; a failed
     * storage check or failed validation clears it.
     */
    private boolean hasValidationPassed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_signature_capture);
        validator = new Validator(this);
        validator.setValidationListener(this);

        jobsToComplete = getIntent().getExtras().getStringArrayList("complete_workflows");

        Log.d(TAG, "workflow count - " + jobsToComplete.size());

        signatureDisclaimer = (TextView) findViewById(R.id.headerText);
        // Falls back to empty text when no disclaimer preference is stored.
        signatureDisclaimer.setText(Prefs.getString("BULK_COMPLETE_SIGNATURE", ""));
        signatureView = (SignatureView) findViewById(R.id.signatureView1);
        continueButton = (FontAwesomeButton) findViewById(R.id.buttonPartsContinue);
        progressBar = (ProgressBar) findViewById(R.id.signatureSaving);
        signee = (EditText) findViewById(R.id.signeeName);
        // The only validated field; an empty signee name fails with this message.
        validator.put(signee, Rules.required("Signee name required", true));
    }

    /**
     * Inputs are disabled first so further taps cannot start a second save while one is pending.
     * They are enabled again on a storage or validation failure.
     */
    public void onSaveSignature(View view) {
        Log.d(TAG, "onSaveSignature");
        signatureView.setEnabled(false);
        signatureView.setClickable(false);
        continueButton.setEnabled(false);

        // Each freeMemory call queries the filesystem again. Work continues only with more than 1
        // whole MB free, so 1,999,999 bytes floors to 1 and is blocked.
        if (freeMemory() > 1 && freeMemory() != 0) {
            validator.validate();
        } else {
            DialogUtils.alertErrorDialog("The device storage is full, please make space on the device before continuing.", BulkCompleteSignatureActivity.this);
            signatureView.setEnabled(true);
            signatureView.setClickable(true);
            continueButton.setEnabled(true);
            hasValidationPassed = false;
        }
        Log.d(TAG, "Free memory " + freeMemory() + "Mb");
    }

    public long freeMemory(){
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath()); // get external storage dir
        long free =  path.getUsableSpace();      // get available free space
        // Divides by 1024 × 1024 with integer division, so 5,500,000 bytes gives 5.
        long freeMB = free/1048576;
        return freeMB;
    }

    @Override
    public void onValidationSucceeded() {
        if(hasValidationPassed)
            return;
        hasValidationPassed = true;
        SaveSignatureTask saveSignature = new SaveSignatureTask(this, this, this, signatureView, progressBar, Boolean.FALSE, "bulk", "bulk_complete");
        saveSignature.execute();
        // Continue is enabled again, but the name is locked, because onTaskComplete reads it
        // later.
        continueButton.setEnabled(true);
        signee.setEnabled(false);
    }

    @Override
    public void onValidationFailed(View view, Rule<?> rule) {
        hasValidationPassed = false;
        signatureView.setEnabled(true);
        signatureView.setClickable(true);
        continueButton.setEnabled(true);

        String message = rule.getFailureMessage();

        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setError(message);
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskComplete(String s) {
        Signature signature = new Signature();
        signature.setFile(s);
        signature.setSignee(signee.getText().toString());
        signature.setTimestamp(MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        signature.setType("bulk_capture");
        signature.setName("Bulk complete signature");

        for(String jobId : jobsToComplete) {
            // Each job is loaded fresh from the database by its id.
            WorkflowType workflow = WorkflowUtils.getWorkflowById(jobId, getBaseContext(), DataModel.getInstance().getDatabase());
            ArrayList<Signature> signatures = workflow.getSignatures();
            signatures.add(signature);
            workflow.setSignatures(signatures);
            workflow.setStatus(JobStatusEnum.JOB_COMPLETED.toString());
            workflow.setVehicle(Prefs.getString("VEHICLE_ID", null));

            // Only jobs with a recorded start time get timing. The end time is set to now and
            // whole elapsed minutes are added to the total. For example, 09:00:00 to 09:02:30 is
            // 150000 ms, which adds 2. A parse failure is logged, the total is left unchanged, and
            // the end time stays set.
            if(workflow.getJob().getSheetItem().getStartTime() != null) {
                try {
                    workflow.getJob().getSheetItem().setEndTime(MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                    Date start = MMWFile.Common.getDateFromTimestamp(workflow.getJob().getSheetItem().getStartTime(), "dd/MM/yy HH:mm:ss");
                    Date end = MMWFile.Common.getDateFromTimestamp(workflow.getJob().getSheetItem().getEndTime(), "dd/MM/yy HH:mm:ss");
                    long difference = end.getTime() - start.getTime();
                    long seconds = difference/60000; //number of minutes as a long
                    workflow.getJob().getSheetItem().setTotal(workflow.getJob().getSheetItem().getTotal() + seconds);
                } catch(ParseException e) {
                    com.qualaza.mmw.utils.Log.d("£$£$", e.getMessage());
                }
            }

            // The job is stored as completed with its sheet timing, and the same object is what
            // FinishJobTask receives.
            WorkflowUtils.insertWorkflow(workflow, DataModel.getInstance().getDatabase(), "WORKFLOW", DataModel.getInstance().getUsername(), true);
            LoggingUtils.setObjectLogs(getBaseContext(), workflow.getId(), "finishWorkflow else - Job id - " + workflow.getJob().getJobId());

            Map<String, String> geocodes = new HashMap<>();
            // Location data is copied only when it contains "lat"; otherwise the task gets an
            // empty map.
            if (DataModel.getInstance().getLocationData().containsKey("lat")) {
                geocodes.putAll( DataModel.getInstance().getLocationData() );
            }
            FinishJobTask finishJobTask = new FinishJobTask(this, workflow, geocodes);
            // One task is started per job without waiting, so navigation below happens while they
            // may still be running.
            finishJobTask.execute();
        }

        Intent intent = new Intent(this, TabbedJobsListActivity.class);
        // Together these flags start the jobs list in a fresh task, removing this screen and the
        // ones under it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        finish();
    }

}
