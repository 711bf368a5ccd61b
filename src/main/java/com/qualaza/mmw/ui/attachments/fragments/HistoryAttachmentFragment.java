/*
 * Shows a job's history attachments, leaving loading to HistoryAttachmentsController. onCreateView
 * inflates its own list layout, sets the parent's list and progress fields, restores the job id,
 * loads the workflow from the database and builds the controller keyed by the job id. onStart then
 * asks the controller for the stored list and a server refresh, so the view has to exist before
 * the fragment starts. Inside a workflow a Continue button forwards to the host activity.
 */
package com.qualaza.mmw.ui.attachments.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager;
import com.qualaza.mmw.ui.attachments.TabbedAttachmentsList;
import com.qualaza.mmw.ui.attachments.controllers.HistoryAttachmentsController;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.screens.CustomerAttachmentsActivity;
import com.qualaza.mmw.ui.workflow.screens.TabAttachmentsActivity;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

public class HistoryAttachmentFragment extends AbstractAttachmentsListFragment {

    private String TAG = "HistoryAttachmentFragment";
    private WorkflowType workflow;
    private DatabaseConnector database;
    /**
     * Reads controller only when clicked, after onCreateView has assigned it.
     */
    private View.OnClickListener RefreshOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            controller.refreshAttachmentsFromServer();
        }
    };

    private HistoryAttachmentsController controller;

    /**
     * Writes the inherited mJobId, which onCreateView uses to find the workflow.
     */
    public void setJobId(String jobId) {
        mJobId = jobId;
    }

    public String getJobId() {
        return mJobId;
    }

    // Remember our own variables so we know things about ourselves
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The keys must match those read back in onCreateView.
        savedInstanceState.putString("job_id",mJobId);
        savedInstanceState.putBoolean("WORKFLOWUI",workflowUI);
    }

    @Override
    public void onStart(){
        super.onStart();
        mAttachmentType = AttachmentManager.AttachmentType.HISTORY;
        // The stored list is requested before the server refresh, both through the controller
        // built in onCreateView.
        controller.getAttachmentsFromDatabase();
        controller.refreshAttachmentsFromServer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // Use a local row layout for the headings
        View v = inflater.inflate(R.layout.company_attachments_list_fragment, container, false);
        // The parent's list and progress fields are set here by hand because this fragment
        // inflates its own layout instead of calling the parent's onCreateView.
        mAttachmentsList = (ListView) v.findViewById(android.R.id.list);
        mTopProgressBar = (ProgressBar) v.findViewById(R.id.progressBarLoadInfo);

        // Bind the button references
        ButterKnife.bind(this, v);

        setHasOptionsMenu(true);

        // Bind the Click Listener
        FontAwesomeButton mRefreshButton = v.findViewById(R.id.buttonRefresh);
        mRefreshButton.setOnClickListener(RefreshOnClickListener);

        if(savedInstanceState !=null) {
            setJobId(savedInstanceState.getString("job_id"));
            workflowUI = savedInstanceState.getBoolean("WORKFLOWUI");
        }

        // Point at the right place
        mServerURL = DataModel.getInstance().getServerUrl();

        // Pick up global state variables
        mGlobalState = (GlobalState) getActivity().getApplication();
        database = mGlobalState.getDatabaseConnector();

        // The job id must already be set by the host or saved state; the loaded workflow's job id
        // then names the attachment folder and keys the controller.
        workflow = WorkflowUtils.getWorkflowById(getJobId(), getActivity(), database);
        attachmentFolder = workflow.getJob().getJobId();
        controller = new HistoryAttachmentsController(getContext(), mTopProgressBar, this, workflow.getJob().getJobId());

        // Are we in a Workflow
        if (workflowUI) {
            // Add the custom buttons
            CustomButtonLayout1 customEnd = v.findViewById(R.id.customEnd);
            FontAwesomeButton buttonLinearRight;

            buttonLinearRight = new FontAwesomeButton(getContext(), "Continue", Integer.valueOf(79));
            buttonLinearRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any host other than CustomerAttachmentsActivity is cast to
                    // TabAttachmentsActivity.
                    if (getActivity() instanceof CustomerAttachmentsActivity) {
                        ((CustomerAttachmentsActivity)getActivity()).onContinue();
                    }
                    else {
                        ((TabAttachmentsActivity)getActivity()).onClickContinue();
                    }
                }
            });
            customEnd.addButtonView(buttonLinearRight);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Requests on the shared queue that carry this fragment's TAG are cancelled whenever the
        // screen pauses.
        cancelPendingRequests(TAG, mRequestQueue);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                ((TabbedAttachmentsList) getActivity()).finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
