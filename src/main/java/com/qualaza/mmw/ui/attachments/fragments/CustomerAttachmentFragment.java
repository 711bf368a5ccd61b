/*
 * Lists the customer attachments for one job, using the same list layout as the company fragment
 * and the shared state of AbstractAttachmentsListFragment. onCreateView restores the job id,
 * customer id and workflow flag, and looks up the job's workflow in the database. It then sets
 * attachmentFolder to that job's id and builds a CustomerAttachmentsController from these values.
 * onStart loads from the database before asking the server for fresh data, and the refresh button
 * repeats only the server call. The job and customer ids must be set, or restored from state,
 * before onCreateView, because the workflow lookup and the controller take them there.
 */
package com.qualaza.mmw.ui.attachments.fragments;

import android.os.Bundle;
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
import com.qualaza.mmw.ui.attachments.controllers.CustomerAttachmentsController;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.screens.CustomerAttachmentsActivity;
import com.qualaza.mmw.ui.workflow.screens.TabAttachmentsActivity;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

public class CustomerAttachmentFragment extends AbstractAttachmentsListFragment {

    private final String TAG = "CustomerAttachmentFragment";

    private CustomerAttachmentsController controller;

    /**
     * Starts empty and is passed to the controller in onCreateView.
     */
    String mCustomerId = "";
    private WorkflowType workflow;
    private DatabaseConnector database;

    public void setJobId(String id) {
        mJobId = id;
    }

    public String getJobId() {
        return mJobId;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("job_id", mJobId);
        // The customer id is saved and read back on restore, together with the job id and the
        // workflow UI flag.
        outState.putString("customer_id", mCustomerId);
        outState.putBoolean("WORKFLOWUI", workflowUI);
    }

    @Override
    public void onStart() {
        super.onStart();
        mAttachmentType = AttachmentManager.AttachmentType.CUSTOMER;

        // Stored attachments are read first, then the server refresh is requested, which is the
        // reverse of the company fragment's order.
        controller.getAttachmentsFromDatabase();
        controller.refreshAttachmentsFromServer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("ATTACHMENTS", "CustomerAttachmentsFragment.onCreateView");
        View myFragmentView = inflater.inflate(R.layout.company_attachments_list_fragment, container, false);
        mAttachmentsList = (ListView) myFragmentView.findViewById(android.R.id.list);
        mTopProgressBar = (ProgressBar) myFragmentView.findViewById(R.id.top_progress_bar);

        ButterKnife.bind(this, myFragmentView);

        setHasOptionsMenu(true);

        // The refresh button is wired by hand rather than through an OnClick binding, using the
        // listener field at the end of the class.
        FontAwesomeButton refreshButton = (FontAwesomeButton) myFragmentView.findViewById(R.id.buttonRefresh);
        refreshButton.setOnClickListener(RefreshOnClickListener);

        // Restored values replace whatever the setters stored. They must be in place before the
        // workflow lookup below calls getJobId().
        if (savedInstanceState != null) {
            setJobId( savedInstanceState.getString("job_id") );
            setCustomerId( savedInstanceState.getString("customer_id") );
            workflowUI = savedInstanceState.getBoolean("WORKFLOWUI");
        }

        mServerURL = DataModel.getInstance().getServerUrl();
        mGlobalState = (GlobalState) getActivity().getApplication();
        database = mGlobalState.getDatabaseConnector();

        // The workflow is found by job id, and its job's id then names the attachment folder used
        // by the parent class.
        workflow = WorkflowUtils.getWorkflowById(getJobId(), getActivity(), database);
        attachmentFolder = workflow.getJob().getJobId();

        // Built only after the workflow and ids are known. It also receives this fragment, the
        // progress bar and the global state.
        controller = new CustomerAttachmentsController(getContext(), mTopProgressBar, this, workflow, mCustomerId, mJobId, mGlobalState);

        // In workflow mode a Continue button goes to the host: CustomerAttachmentsActivity gets
        // onContinue, and any other host is cast to TabAttachmentsActivity and gets
        // onClickContinue.
        if (workflowUI) {
            CustomButtonLayout1 customButtonLayout = (CustomButtonLayout1) myFragmentView.findViewById(R.id.button_layout1);
            FontAwesomeButton continueButton = new FontAwesomeButton(getContext(), "Continue", 79);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof CustomerAttachmentsActivity) {
                        ((CustomerAttachmentsActivity) getActivity()).onContinue();
                    }
                    else {
                        ((TabAttachmentsActivity) getActivity()).onClickContinue();
                    }
                }
            });
            customButtonLayout.addButtonView(continueButton);
        }

        return myFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Here the parent's pause runs before the pending requests tagged with TAG are cancelled,
        // the opposite order to the company fragment.
        cancelPendingRequests(TAG, mRequestQueue);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // Up always finishes the tabbed activity and then falls through to the parent handler,
            // whose result is returned.
            case android.R.id.home:
                TabbedAttachmentsList tabAttachmentsActivity = (TabbedAttachmentsList) getActivity();
                tabAttachmentsActivity.finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Initialised at construction, so it already exists when onCreateView attaches it. It reads
     * controller only when clicked, after onCreateView has set it.
     */
    private View.OnClickListener RefreshOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            controller.refreshAttachmentsFromServer();
        }
    };

}
