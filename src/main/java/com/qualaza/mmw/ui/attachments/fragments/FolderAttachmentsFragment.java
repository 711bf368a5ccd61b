/*
 * Shows company attachments grouped into folders and, when a folder is tapped, swaps in a
 * CompanyAttachmentsFragment for that folder. onStart launches an AsyncTask that fetches all
 * company attachments off the main thread and passes them to setupFolderAttachmentsList. That
 * method sorts the folders by order position and builds a FoldersListAdapter from the folders,
 * attachments and job key. The fragment serves as the adapter's FolderClickListener for both
 * folder and attachment clicks. It also keeps the TabbedAttachmentsList host told which fragment
 * is current across pause, resume and folder navigation, so the host must be a
 * TabbedAttachmentsList for these casts to hold.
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
import com.qualaza.mmw.models.attachments.Attachment;
import com.qualaza.mmw.models.attachments.CompanyAttachment;
import com.qualaza.mmw.models.attachments.Folder;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager;
import com.qualaza.mmw.ui.adapter.FoldersListAdapter;
import com.qualaza.mmw.ui.attachments.TabbedAttachmentsList;
import com.qualaza.mmw.ui.attachments.kotlin.AttachmentActivity;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.listeners.FolderClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FolderAttachmentsFragment extends ListFragment implements FolderClickListener {

    @BindView(R.id.button_layout1)
    CustomButtonLayout1 mCustomLayout;
    @BindView(android.R.id.list)
    ListView mFoldersList;
    @BindView(R.id.top_progress_bar)
    ProgressBar mProgressBar;
    /**
     * Folders supplied through setFolersList. The list is sorted in place on each load, so the
     * caller's list object is reordered as well.
     */
    ArrayList<Folder> mFoldersStringList = new ArrayList<Folder>();
    ArrayList<CompanyAttachment> mCompanyAttachmentList = new ArrayList<CompanyAttachment>();
    private FoldersListAdapter mFoldersListAdapter;
    private TextView listMessage;
    /**
     * Set to this fragment when a folder is opened and handed back to the host as current on
     * resume. It is null before any folder tap.
     */
    private Fragment folderFragment;
    private String mWorkflowId;
    /**
     * objectId and id are passed to the adapter. They stay null unless a job id was set before
     * onCreateView, in which case they become the key "job_id" and that id.
     */
    private String objectId;
    private String id;

    public void setJobId(String jobId) {
        this.mWorkflowId = jobId;
    }

    public ArrayList<Folder> getFolersList() {
        return mFoldersStringList;
    }

    public void setFolersList(ArrayList<Folder> foldersList) {
        this.mFoldersStringList = foldersList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.attachments_list_fragment, container, false);
        ButterKnife.bind(this, view);
        // Neither the progress bar nor the button row is used on this screen, so both are hidden.
        mProgressBar.setVisibility(View.GONE);
        mCustomLayout.setVisibility(View.GONE);


        listMessage = (TextView) view.findViewById(android.R.id.empty);

        if (mWorkflowId != null) {

            objectId = "job_id";
            id = mWorkflowId;
        }

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    protected void setupFolderAttachmentsList(ArrayList<CompanyAttachment> companyAttachment) {

        // Folders are shown in ascending order position
        Collections.sort(mFoldersStringList, new Comparator<Folder>() {
            @Override
            public int compare(Folder s1, Folder s2) {
                // Subtraction gives ascending order. For example, positions 3 and 1 yield 2, so
                // the folder at position 1 comes first.
                return (s1.getOrderPosition() - s2.getOrderPosition());

            }
        });

        // The task can finish after the fragment has detached. Without a context no adapter is
        // built and the list keeps its previous contents.
        if (getContext() != null) {
            // The attachments are copied into a new list typed as Attachment, which is the type
            // the adapter constructor takes.
            mFoldersListAdapter = new FoldersListAdapter(getContext(), getActivity(), this, mFoldersStringList, new ArrayList<Attachment>(companyAttachment), objectId, id);

            mFoldersList.setFocusable(true);
            mFoldersList.setAdapter(mFoldersListAdapter);
        }

    }
    @Override
    public void onFolderClick(int folderId) {

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The child is created with workflow mode off, so it shows no Continue button. setFolderId
        // runs before the commit, so the child's onCreateView sees the folder.
        CompanyAttachmentsFragment fragment = AttachmentsListFragmentFactory.newCompanyAttachmentsFragment(false, mWorkflowId);
        fragment.setFolderId(folderId);
        // The back-stack entry is what lets the child's Up press pop back here instead of
        // finishing the activity.
        transaction.addToBackStack("root_fragment");
        // Replaces the activity's whole content view, not a container inside this fragment.
        transaction.replace(android.R.id.content, fragment);
        FolderAttachmentsFragment current = FolderAttachmentsFragment.this;
        folderFragment = current;
        TabbedAttachmentsList tab = (TabbedAttachmentsList) getActivity();
        tab.setCurrentFragment(fragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        TabbedAttachmentsList tab = (TabbedAttachmentsList) getActivity();
        // Gives the host the folder fragment recorded in onFolderClick, which is null if no folder
        // was opened.
        tab.setCurrentFragment(folderFragment);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new task runs on every start, so returning from a folder reloads the attachments.
        new GetCompanyAttachments().execute();
    }

    private class GetCompanyAttachments extends AsyncTask<String, Void, ArrayList<CompanyAttachment>> {

        @Override
        protected void onPreExecute() {
            // Placeholder text in the empty view until onPostExecute replaces it or the list
            // fills.
            listMessage.setText("Loading...");
        }

        @Override
        protected ArrayList<CompanyAttachment> doInBackground(String... params) {

            AttachmentManager mAttachmentManager;
            ArrayList<CompanyAttachment> allCompanyAttachments = new ArrayList<CompanyAttachment>();

            // Runs off the main thread. Without a context an empty list is returned, and
            // onPostExecute then shows the no-attachments label.
            if (getContext() != null) {
                mAttachmentManager = new AttachmentManager(getContext(), DataModel.getInstance().getServerUrl());
                allCompanyAttachments = mAttachmentManager.getCompanyAttachments(false, false);
            }
            return allCompanyAttachments;

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(ArrayList<CompanyAttachment> allCompanyAttachments) {

            // The label is set only when nothing was fetched and both the view and the activity
            // still exist. The adapter is rebuilt in either case.
            if (allCompanyAttachments.size() == 0 && listMessage != null && getActivity() != null) {
                listMessage.setText(getActivity().getString(R.string.label_no_attachments));
            }

            setupFolderAttachmentsList(allCompanyAttachments);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TabbedAttachmentsList tab = (TabbedAttachmentsList) getActivity();
        // On pause the host records this fragment as the current one.
        tab.setCurrentFragment(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:
                TabbedAttachmentsList tab = (TabbedAttachmentsList) getActivity();
                tab.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onAttachmentClick(Attachment attachment) {
        // Attachments whose server id is 0 are ignored, and no viewer opens for them.
        if (attachment.getServerId() == 0)
            return;

        Intent intent = new Intent(getContext(), AttachmentActivity.class);


        // AttachmentActivity receives the id, the attachment itself, the COMPANY type, the company
        // folder name and the job id.
        intent.putExtra("attachment_id",attachment.getServerId());
        intent.putExtra("attachment",attachment);
        intent.putExtra("attachment_type", AttachmentManager.AttachmentType.COMPANY);
        intent.putExtra("attachmentFolder", AttachmentManager.AttachmentFolder.company_attachments.name());
        intent.putExtra("current_job_id",mWorkflowId);

        startActivity(intent);
    }
}
