/*
 * Lists a job's project attachment folders, sorted by order position, together with attachments
 * fetched from the server. onStart launches a background task that fetches attachments for jobid
 * and projectIds; its result goes to setupFolderAttachmentsList, which sorts the folders and
 * installs the adapter. The folders, job id and project ids come from the setters and must be set
 * before the fragment starts. A folder click replaces the content with a ProjectAttachmentFragment
 * for that folder, and an attachment click opens AttachmentActivity. A ProjectAttachmentsActivity
 * host keeps the button layout with refresh and upload hidden and gains a Continue button; other
 * hosts hide the layout entirely.
 */
package com.qualaza.mmw.ui.attachments.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.room.general.ProjectAttachmentFolder;
import com.qualaza.mmw.models.attachments.Attachment;
import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.models.attachments.ProjectAttachment;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager;
import com.qualaza.mmw.ui.adapter.ProjectFoldersListAdapter;
import com.qualaza.mmw.ui.attachments.TabbedAttachmentsList;
import com.qualaza.mmw.ui.attachments.kotlin.AttachmentActivity;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.listeners.FolderClickListener;
import com.qualaza.mmw.ui.workflow.screens.ProjectAttachmentsActivity;
import com.qualaza.mmw.ui.workflow.screens.TabAttachmentsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProjectFolderAttachmentsFragment extends ListFragment  implements FolderClickListener {

    /**
     * Filled by ButterKnife.bind in onCreateView through
     * ProjectFolderAttachmentsFragment_ViewBinding.
     */
    @BindView(android.R.id.list) ListView mFoldersList;
    @BindView(R.id.progress_indicator) ProgressBar mProgressBar;
    @BindView(R.id.workflow_button_layout) CustomButtonLayout1 mCustomLayout;
	
    private TextView listMessage;
    private String jobid;
    private String projectId;

    /**
     * Supplied through setFoldersList and sorted in place each time the list is set up.
     */
    ArrayList<ProjectAttachmentFolder> mFoldersStringList = new ArrayList<ProjectAttachmentFolder>();
    ArrayList<ProjectAttachment> mProjectAttachmentList = new ArrayList<ProjectAttachment>();
    
    private ProjectFoldersListAdapter mFoldersListAdapter;
    private Fragment folderFragment;
    /**
     * Passed to the server fetch, so it must be set before onStart.
     */
    private List<String> projectIds;

    public void setJobId(String jobId) {
        this.jobid = jobId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectIds(List<String> projectIds) {
        this.projectIds = projectIds;
    }

    public ArrayList<ProjectAttachmentFolder> getFoldersList() {
		return mFoldersStringList;
	}

	/**
	 * Keeps the caller's list itself, so the later in-place sort also reorders it for the caller.
	 */
	public void setFoldersList(ArrayList<ProjectAttachmentFolder> folders) {	
		this.mFoldersStringList = folders;
	}

	@Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

    	// Required for the home item to reach onOptionsItemSelected.
    	setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.attachments_list_fragment, container, false);

        ButterKnife.bind(this, view);

        // Loading is shown through the empty-view text rather than this progress bar.
        mProgressBar.setVisibility(View.GONE);
        
        listMessage = (TextView)view.findViewById(android.R.id.empty);
        Boolean isWorkflow = false;
        
        // Only a ProjectAttachmentsActivity host counts as workflow mode.
        if (this.getActivity() instanceof ProjectAttachmentsActivity) {
        	isWorkflow = true;      	 	
        	mCustomLayout.findViewById(R.id.buttonRefresh).setVisibility(View.GONE);
        	mCustomLayout.findViewById(R.id.buttonUploadNew).setVisibility(View.GONE);	
        } else {
        	mCustomLayout.setVisibility(View.GONE);
        }

        if (isWorkflow) {

            // Looks up the same layout id that mCustomLayout is bound to.
            CustomButtonLayout1 tmpLayout1 = (CustomButtonLayout1) view
                    .findViewById(R.id.workflow_button_layout);
            FontAwesomeButton continueButton = new FontAwesomeButton(
                    getContext(), "Continue", Integer.valueOf(79));
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	if (getActivity() instanceof ProjectAttachmentsActivity) {
                        ((ProjectAttachmentsActivity) getActivity())
                                .onContinue();
                	} else {
                        ((TabAttachmentsActivity) getActivity())
                        .onClickContinue();
                	}
                }
            });
            tmpLayout1.addButtonView(continueButton);
        }

        return view;
    }

    
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

 
    /**
     * Populates the list with the project folders and their attachments.
     * Sets the custom adapter for this fragment
     * @param jobAttachmentList attachments fetched for the job's projects
     */
    protected void setupFolderAttachmentsList(ArrayList<JobAttachment> jobAttachmentList) {

        // Sort the folders by their order position
        Collections.sort(mFoldersStringList, new Comparator<ProjectAttachmentFolder>() {
            @Override
            public int compare(ProjectAttachmentFolder a, ProjectAttachmentFolder b) {
                // Sorts ascending by position: positions 2 and 5 give -3, so the folder at 2 comes
                // first.
                return a.getOrderPosition() - b.getOrderPosition();
            }
        });

        // The adapter is built only while the fragment is attached; if the task finishes after
        // detaching, the list is left unchanged.
        if (getContext() != null) {
        	// The adapter gets a copy of the attachment list, along with the "job_id" key and the
        	// current job id.
        	mFoldersListAdapter = new ProjectFoldersListAdapter(getContext(), getActivity(), this, mFoldersStringList, new ArrayList<JobAttachment>(jobAttachmentList), "job_id", jobid);
        	mFoldersList.setFocusable(true);
            mFoldersList.setAdapter(mFoldersListAdapter);
        }
    }

    @Override
    public void onFolderClick(int folderId) {

        FragmentTransaction transaction = this.getFragmentManager()
                .beginTransaction();

        // The factory result is cast to ProjectAttachmentFragment so its folder id can be set
        // before commit, ahead of the onCreateView that reads it.
        Fragment newFragment = AttachmentsListFragmentFactory.newProjectAttachmentsFragment(jobid, projectId, false );

        ((ProjectAttachmentFragment)newFragment).setFolderId(folderId);
        
        // Either way a back stack entry is added, so the home item in the new fragment pops back
        // here instead of finishing the host.
        if (getActivity() instanceof ProjectAttachmentsActivity) {
            transaction.addToBackStack("ProjectFolderAttachmentsFragment");
        } else {
            transaction.addToBackStack("root_fragment");
        }

        // Replaces the activity's root content view with the folder's attachment list.
        transaction.replace(android.R.id.content, newFragment);

        folderFragment = this;

        transaction.commit();
        
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        GetProjectAttachments getAttachmentsTask;

        // A new task runs on each start, so the attachments are fetched again whenever the
        // fragment returns to the foreground.
        getAttachmentsTask = new GetProjectAttachments();
        getAttachmentsTask.execute();

    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Async class for getting attachments from the server
     */
    private class GetProjectAttachments extends AsyncTask<String, Void, ArrayList<JobAttachment>> {

        @Override
        protected void onPreExecute() {
            // Show a Loading message to the listMessage
            listMessage.setText("Loading...");
        }

        @Override
        protected void onProgressUpdate(Void... values) {}

        @Override
        protected ArrayList<JobAttachment> doInBackground(String... args) {

            ArrayList<JobAttachment> jobAttachments = new ArrayList<JobAttachment>();

            // When the fragment is detached no fetch is made and the empty list is returned, which
            // leads to the no-attachments message.
            if (getContext() != null) {
            	
                AttachmentManager attachmentManager = new AttachmentManager(getContext(), DataModel.getInstance().getServerUrl());
                
                // Use base url for fetching from server
                jobAttachments = attachmentManager.getProjectAttachments(jobid, projectIds, false);
            }

            return jobAttachments;
        }

        @Override
        protected void onPostExecute(ArrayList<JobAttachment> jobAttachments) {

            // An empty result only changes the message text; the folder list is still set up
            // below.
            if (jobAttachments.size() == 0) {
                if (listMessage != null && getActivity() != null) {
                    listMessage.setText(getActivity().getString(R.string.label_no_attachments));
                }
            }

            // Finally set up the folder attachment list
            setupFolderAttachmentsList(jobAttachments);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Home always finishes the host, which is cast to TabbedAttachmentsList.
        case android.R.id.home:
        	((TabbedAttachmentsList) this.getActivity()).finish();
	        return true;
	    default:
            return super.onOptionsItemSelected(item);
        }
    }
        

	@Override
	public void onAttachmentClick(Attachment model) {
		Intent intent;
        // Attachments whose server id is 0 are ignored on click.
        if (model.getServerId() != 0) {

            intent = new Intent(getContext(), AttachmentActivity.class);

            // AttachmentActivity reads the attachment, its type, its folder name and the current
            // job id from these extras.
            intent.putExtra("attachment_id", model.getServerId());
            intent.putExtra("attachment", model);
            intent.putExtra("attachment_type", AttachmentManager.AttachmentType.PROJECT);
            intent.putExtra("attachmentFolder", AttachmentManager.AttachmentFolder.project_attachments.name());
            intent.putExtra("current_job_id", jobid);

            startActivity(intent);

        }
	}

}
