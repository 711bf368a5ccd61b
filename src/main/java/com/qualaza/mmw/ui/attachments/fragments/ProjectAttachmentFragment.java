/*
 * Shows the project attachments of one folder for the job's projects, first from the local
 * database and then refreshed from the server each time the fragment starts. onCreateView restores
 * the job id, folder id and workflow flag, looks up the workflow by job id, collects the job's
 * project ids and builds the controller. onStart and the refresh button both use that controller,
 * so onCreateView must run before either. In workflow mode a Continue button is added that hands
 * off to the host activity. The home item pops the back stack, or finishes the host at the root
 * folder when nothing is stacked.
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
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Projects;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager;
import com.qualaza.mmw.ui.attachments.TabbedAttachmentsList;
import com.qualaza.mmw.ui.attachments.controllers.ProjectAttachmentsController;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.screens.ProjectAttachmentsActivity;
import com.qualaza.mmw.ui.workflow.screens.TabAttachmentsActivity;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProjectAttachmentFragment extends AbstractAttachmentsListFragment {

    /**
     * Used as the request tag when onPause cancels pending requests in mRequestQueue.
     */
    private String TAG = ProjectAttachmentFragment.class.getSimpleName();
    /**
     * Created in onCreateView; onStart and the refresh listener dereference it, so it must exist
     * before either runs.
     */
    private ProjectAttachmentsController controller;
    private WorkflowType workflow;

	private DatabaseConnector database;

    String mProjectId;
    
    /**
     * Resolves the controller at click time, so it works only after onCreateView has built it.
     */
    private View.OnClickListener RefreshOnClickListener = new View.OnClickListener() {
    	@Override
        public void onClick(View v) {
    		controller.refreshAttachmentsFromServer();
    	}
    };
    
    private GlobalState gs;

    private static final List<String> acceptedFileTypes = Arrays.asList("png",
            "gif", "jpg", "jpeg", "tiff", "tif", "doc", "docx", "xls", 
            "xlsx", "pps", "ppt", "pptx", "txt", "rtf", "csv",
            "rar", "tar.gz", "tgz", "zip", "pdf", "ods", "odt"
    );

    /**
     * Zero is treated as the root level by the home handler;
     * ProjectFolderAttachmentsFragment.onFolderClick sets it before the fragment is committed.
     */
    private int folderId;
    
    public int getFolderId() {
		return folderId;
	}

	public void setFolderId(int folderId) {
		this.folderId = folderId;
	}

	public void setJobId(String jobId) {
    	mJobId = jobId;
    }
    
    public String getJobId() {
    	return mJobId;
    }

    public String getProjectId() {
		return mProjectId;
	}

	public void setProjectId(String mProjectId) {
		this.mProjectId = mProjectId;
	}

	/**
	 * Only the job id, project id, folder id and workflow flag are saved.
	 */
	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // These keys must match the ones read back in onCreateView.
        savedInstanceState.putString("job_id", mJobId);
        savedInstanceState.putString("project_id", mProjectId);
        savedInstanceState.putInt("folder_id", folderId);
        savedInstanceState.putBoolean("WORKFLOWUI", workflowUI);
    }

    @Override
    public void onStart() {
        super.onStart(); 
        // The type is set on every start before either load runs.
        mAttachmentType =  AttachmentManager.AttachmentType.PROJECT;
        // The database load runs first so cached items can show while the server refresh is in
        // flight.
        controller.getAttachmentsFromDatabase();
        controller.refreshAttachmentsFromServer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = null;

        Log.d("ATTACHMENTS",
                "CompanyAttachmentsFragment.onCreateView");
        view = inflater.inflate(R.layout.company_attachments_list_fragment, container,
                false);

        mAttachmentsList = (ListView) view.findViewById(android.R.id.list);
        mTopProgressBar = (ProgressBar) view.findViewById(R.id.progress_indicator);

        this.setHasOptionsMenu(true);
        com.qualaza.mmw.utils.Log.d("ProjectAttachmentFolder", "ProjectAttachment");

        ButterKnife.bind(this, view);

        gs = (GlobalState) this.getActivity().getApplication();

		FontAwesomeButton refreshButton1 = (FontAwesomeButton) view
                .findViewById(R.id.buttonRefresh);
		
		refreshButton1.setOnClickListener(RefreshOnClickListener);

        //
        // Read back in the savedInstanceState and assign data to variables
        // accordingly.
        //
        if (savedInstanceState != null) {
            // Only the job id and folder id are read back here; a saved project_id is written but
            // never restored in this method.
            setJobId(savedInstanceState.getString("job_id"));
            // Passing folderId as the default keeps the current value when the key is absent.
            setFolderId(savedInstanceState.getInt("folder_id", folderId));
            // getBoolean yields false when the key is missing, which turns workflow mode off.
            workflowUI = savedInstanceState.getBoolean("WORKFLOWUI");
        }

        database = gs.getDatabaseConnector();

        // The job id must already be set, through setJobId or the restored state, because the
        // workflow's job is used below without a null check.
        workflow = WorkflowUtils.getWorkflowById(this.getJobId(), this.getActivity(), database);

        // Set the attachmentFolder to the job ID.
        attachmentFolder = workflow.getJob().getJobId();

        // Server URL from the data model.
        mServerURL = DataModel.getInstance().getServerUrl();

        // Holds one id per project of the job and is passed to the controller; a job with no
        // projects gives an empty list.
        List<String> projectIds = new ArrayList<String>();
        
        for (Projects p : workflow.getJob().getProjects()) {
        		projectIds.add(p.getProjectId());
        }
        
        // Instantiate new ProjectAttachmentsController
        controller = new ProjectAttachmentsController(getContext(), mTopProgressBar, this, this.workflow, projectIds, mJobId, gs, this.getFolderId());

        // Only in workflow mode is a Continue button appended to the button layout.
        if (workflowUI) {

            CustomButtonLayout1 tmpLayout1 = (CustomButtonLayout1) view
                    .findViewById(R.id.workflow_button_layout);
            FontAwesomeButton continueButton = new FontAwesomeButton(
                    getContext(), "Continue", Integer.valueOf(79));
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// The host type decides the callback: ProjectAttachmentsActivity gets
                	// onContinue, and any other host is cast to TabAttachmentsActivity.
                	if (getActivity() instanceof ProjectAttachmentsActivity) {
                        ((ProjectAttachmentsActivity) getActivity())
                                .onContinue();
                	} else {
                		((TabAttachmentsActivity) getActivity()).onClickContinue();
                	}
                }
            });
            tmpLayout1.addButtonView(continueButton);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels requests tagged with TAG so no responses are handled after the fragment is
        // paused.
        cancelPendingRequests(TAG, mRequestQueue);
    }


    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

 
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            int backStackCount = getFragmentManager().getBackStackEntryCount();
	        // Example: with folderId 0 and no back stack entries the host is finished; with
	        // folderId 5, or any stacked entry, one entry is popped.
	        if (this.folderId == 0 && backStackCount <= 0) {
	        	((TabbedAttachmentsList) this.getActivity()).finish();
	        } else {
	            getFragmentManager().popBackStackImmediate();
	        }
	        // Returning true marks the home item as handled.
	        return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
}
