/*
 * Base list fragment that shows attachments in a ListView and opens the one the user taps.
 * setArguments reads the endpoint string and workflow flag from the bundle, and onCreateView finds
 * the list and progress bar and reads the server URL and application state. Subclasses set
 * mAttachmentType, attachmentFolder and mJobId, then pass loaded attachments to one of the refresh
 * methods. Each refresh method builds a new AttachmentsListAdapter, fills it, installs it and
 * attaches attachmentsListClickListener. A tap on an attachment that has a server id starts
 * AttachmentActivity with a folder path chosen from mAttachmentType.
 */
package com.qualaza.mmw.ui.attachments.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.models.attachments.Attachment;
import com.qualaza.mmw.models.attachments.CustomerAttachment;
import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager;
import com.qualaza.mmw.ui.adapter.AttachmentsListAdapter;
import com.qualaza.mmw.ui.attachments.TabbedAttachmentsList;
import com.qualaza.mmw.ui.attachments.kotlin.AttachmentActivity;
import com.qualaza.mmw.ui.workflow.screens.CompanyAttachmentsActivity;
import com.qualaza.mmw.ui.workflow.screens.CustomerAttachmentsActivity;
import com.qualaza.mmw.ui.workflow.screens.ProjectAttachmentsActivity;
import com.qualaza.mmw.ui.workflow.screens.TabAttachmentsActivity;
import com.qualaza.mmw.utils.Log;

import java.util.List;

public abstract class AbstractAttachmentsListFragment extends ListFragment {

    private static final String TAG = "AbstractAttachmentsListFragment";
    /**
     * Bundle key that setArguments reads into url; AttachmentsListFragmentFactory.getBundle writes
     * the endpoint string under it.
     */
    public static final String GET_ATTACHMENTS_URL = "SERVER_URL";
    /**
     * Bundle key that setArguments reads into workflowUI; getBundle writes the flag under it.
     */
    public static final String GET_WORKFLOW_UI = "WORKFLOW_UI";

    protected String mServerURL;
    protected GlobalState mGlobalState;
    protected String mJobId;
    public ListView mAttachmentsList;
    public ArrayAdapter<Attachment> mAttachmentsListAdapter;
    protected RequestQueue mRequestQueue;
    protected DownloadFileManager downloadFileManager;
    /**
     * Passed to every adapter and compared in the click listener to pick the folder path, so a
     * subclass must set it before the first refresh or tap.
     */
    protected AttachmentManager.AttachmentType mAttachmentType;
    protected String mAssetId;


    public String url;
    /**
     * Folder name handed to each adapter the refresh methods build; it defaults to the company
     * folder, and subclasses such as AssetAttachmentsFragment overwrite it.
     */
    protected String attachmentFolder = AttachmentManager.AttachmentFolder.company_attachments.name();
    protected String projectsFolder = AttachmentManager.AttachmentFolder.project_attachments.name();

    /**
     * Filled by setArguments, where a missing key reads as false.
     */
    public Boolean workflowUI;

    /**
     * Assigned twice: by findViewById in onCreateView and again by ButterKnife.bind through the
     * view binding class.
     */
    @BindView(R.id.attachmentsTopProgressBar) ProgressBar mTopProgressBar;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Lets the framework route menu events to this fragment, so a subclass's
        // onOptionsItemSelected can handle the home button.
        setHasOptionsMenu(true);

        View view = layoutInflater.inflate(R.layout.attachments_list_fragment, container, false);
        // android.R.id.list is the id ListFragment looks for, so setListAdapter and getListView
        // act on this same view.
        mAttachmentsList = (ListView) view.findViewById(android.R.id.list);
        mTopProgressBar = (ProgressBar) view.findViewById(R.id.attachmentsTopProgressBar);
        ButterKnife.bind(this, view);

        // Read here and again in onStart, so the value is current both on first creation and when
        // the fragment restarts.
        mServerURL = DataModel.getInstance().getServerUrl();

        mGlobalState = (GlobalState) getActivity().getApplication();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fetched from the current context on each start, before any subclass work that runs after
        // super.onStart.
        downloadFileManager = DownloadFileManager.getInstance(getContext());

        mServerURL = DataModel.getInstance().getServerUrl();

        mGlobalState = (GlobalState) getActivity().getApplication();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setArguments(Bundle b) {
        super.setArguments(b);

        // getString returns null when the bundle has no URL entry, for example when getBundle was
        // given a null endpoint.
        this.url = b.getString(GET_ATTACHMENTS_URL);
        this.workflowUI = b.getBoolean(GET_WORKFLOW_UI);

    }

    /**
     * Returns a new empty bundle on each call.
     */
    public Bundle getLoaderBundle() {
        return new Bundle();

    }

    /**
     * When onCreateView found a list view, it is replaced with ListFragment's own list view; when
     * none was found, the field stays null.
     */
    private void setUpList() {
        Log.d(TAG, "In setUpList");
        if (mAttachmentsList != null) {
            mAttachmentsList = getListView();
        }
    }

    /**
     * Returns 0 until a refresh method has created an adapter; after that it is the adapter's
     * current item count.
     */
    public int countAttachments() {

        int count = 0;
        if (mAttachmentsListAdapter != null) {
            count = mAttachmentsListAdapter.getCount();
        }

        return count;

    }

    //prepare the list for display to the user
    public void refreshAttachmentsList(final List<? extends Attachment> attachments) {
        Log.d(TAG, "refreshAttachmentsList");

        // The work is posted to the UI thread so callers can pass results from a background
        // thread. The activity is checked again inside run because the fragment may detach between
        // posting and running.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The old adapter is emptied before being replaced, so a view still holding it
                    // shows no stale rows.
                    if (mAttachmentsListAdapter != null) {
                        mAttachmentsListAdapter.clear();
                    }

                    if (getActivity() != null) {

                        // Folder, type and job id are read when run executes, not when it is
                        // posted, so changes made to them in between still take effect.
                        mAttachmentsListAdapter = new AttachmentsListAdapter(getActivity(),
                                R.layout.attachment_item, attachments.size(), attachmentFolder, mAttachmentType, getActivity(), "job_id", mJobId);
                        for (Attachment attachment : attachments) {
                            Log.d(TAG, "attachment == null is " + (attachment == null) + ", attachment id = " + attachment.getServerId());
                            mAttachmentsListAdapter.add(attachment);
                        }

                        // The listener is set again on every refresh; it reads
                        // mAttachmentsListAdapter at tap time, so it always uses the newest
                        // adapter.
                        mAttachmentsList.setOnItemClickListener(attachmentsListClickListener);
                        setListAdapter(mAttachmentsListAdapter);
                        mAttachmentsListAdapter.notifyDataSetChanged();


                    }

                }
            });
        }

    }

    /**
     * Same steps as refreshAttachmentsList, but it runs on the caller's thread without posting or
     * checking the activity, so it must be called on the UI thread while the fragment is attached.
     */
    protected void refreshCompanyAttachmentsList(final List<Attachment> attachments) {
        Log.d(TAG, "refreshAttachmentsList");

        if (mAttachmentsListAdapter != null) {
            mAttachmentsListAdapter.clear();
        }

        mAttachmentsListAdapter = new AttachmentsListAdapter(getActivity(),
                R.layout.attachment_item, attachments.size(), attachmentFolder, mAttachmentType, getActivity(), "job_id", mJobId);
        for (Attachment attachment : attachments) {
            Log.d(TAG, "attachment == null is " + (attachment == null) + ", attachment id = " + attachment.getServerId());
            mAttachmentsListAdapter.add(attachment);
        }

        mAttachmentsList.setOnItemClickListener(attachmentsListClickListener);
        setListAdapter(mAttachmentsListAdapter);
        mAttachmentsListAdapter.notifyDataSetChanged();
    }

    /**
     * Takes only JobAttachment subtypes; the building steps match refreshAttachmentsList.
     */
    public void refreshProjectAttachmentsList(final List<? extends JobAttachment> attachments) {
        Log.d(TAG, "refreshAttachmentsList");

        // Like refreshAttachmentsList, this checks the activity again inside run(), so detaching
        // between posting and running skips building the adapter.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mAttachmentsListAdapter != null) {
                        mAttachmentsListAdapter.clear();
                    }

                    if (getActivity() == null) {
                        return;
                    }

                    mAttachmentsListAdapter = new AttachmentsListAdapter(getActivity(),
                            R.layout.attachment_item, attachments.size(), attachmentFolder, mAttachmentType, getActivity(), "job_id", mJobId);
                    for (Attachment attachment : attachments) {
                        Log.d(TAG, "attachment == null is " + (attachment == null) + ", attachment id = " + attachment.getServerId());
                        mAttachmentsListAdapter.add(attachment);
                    }

                    mAttachmentsList.setOnItemClickListener(attachmentsListClickListener);
                    setListAdapter(mAttachmentsListAdapter);
                    mAttachmentsListAdapter.notifyDataSetChanged();

                }
            });
        }

    }


    /**
     * Opens the tapped attachment in AttachmentActivity when it already has a server id. Otherwise
     * it shows a toast saying the attachment is still uploading.
     */
    public AdapterView.OnItemClickListener attachmentsListClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // projectAttachment is set only for a JobAttachment with a non-empty project id, and
            // it is read only in the PROJECT branch.
            JobAttachment projectAttachment = null;
            if (mAttachmentsListAdapter.getItem(position) instanceof JobAttachment) {
                if (!((JobAttachment) mAttachmentsListAdapter.getItem(position)).getProjectId().equals("")) {
                    projectAttachment = (JobAttachment) mAttachmentsListAdapter.getItem(position);
                }
            }


            Attachment attachment = mAttachmentsListAdapter.getItem(position);

            // A server id of 0 gives the toast in the else branch; any other id, for example 17,
            // opens the viewer.
            if (attachment.getServerId() != 0) {

                // Whichever listed activity hosts the fragment is told the screen is being left
                // before the viewer starts.
                if (getActivity() instanceof CompanyAttachmentsActivity) {
                    ((CompanyAttachmentsActivity) getActivity()).setLeavingScreen();
                } else if (getActivity() instanceof CustomerAttachmentsActivity) {
                    ((CustomerAttachmentsActivity) getActivity()).setLeavingScreen();
                } else if (getActivity() instanceof ProjectAttachmentsActivity) {
                    ((ProjectAttachmentsActivity) getActivity()).setLeavingScreen();
                } else if (getActivity() instanceof TabAttachmentsActivity) {
                    ((TabAttachmentsActivity) getActivity()).setLeavingScreen();
                }
                if (getActivity() instanceof TabbedAttachmentsList) {

                    ((TabbedAttachmentsList) getActivity()).setViewingAttachment(true);
                }

                Intent intent = new Intent(getActivity().getApplicationContext(), AttachmentActivity.class);


                intent.putExtra("attachment", attachment);
                intent.putExtra("attachment_id", attachment.getServerId());
                intent.putExtra("current_job_id", mJobId);

                // Folder path examples: CUSTOMER with customer id "42" gives
                // customer_attachments/42, and JOB with job id "J1" gives J1/attachments.
                if (mAttachmentType.equals(AttachmentManager.AttachmentType.CUSTOMER)) {
                    intent.putExtra("attachmentFolder", AttachmentManager.AttachmentFolder.customer_attachments.name() + "/" + ((CustomerAttachment) attachment).getCustomerId());
                } else if (mAttachmentType.equals(AttachmentManager.AttachmentType.PROJECT)) {
                    intent.putExtra("attachmentFolder", AttachmentManager.AttachmentFolder.project_attachments.name() + "/" + projectAttachment.getProjectId());
                } else if (mAttachmentType.equals(AttachmentManager.AttachmentType.JOB)) {
                    intent.putExtra("attachmentFolder", mJobId + "/attachments");
                } else if (mAttachmentType.equals(AttachmentManager.AttachmentType.HISTORY)) {

                    intent.putExtra("attachmentFolder", AttachmentManager.AttachmentFolder.history_attachments.name());

                } else if (mAttachmentType.equals(AttachmentManager.AttachmentType.ASSET)) {
                    intent.putExtra("attachmentFolder", AttachmentManager.AttachmentFolder.asset_attachments.name());
                } else {
                    intent.putExtra("attachmentFolder", AttachmentManager.AttachmentFolder.company_attachments.name());
                }
                intent.putExtra("attachment_type", mAttachmentType);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under INTENT_CODE_ATTACHMENT.
                startActivityForResult(intent, MMWCommon.INTENT_CODE_ATTACHMENT);


            } else {
                Toast.makeText(getActivity().getApplicationContext(), "Attachment still uploading", Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * Shows a dialog that cannot be cancelled by back or an outside touch; its OK button only
     * closes it.
     */
    protected void alertResqError(boolean onRefresh) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle(R.string.alert_resq_error_title);
        alertDialog.setMessage(getString(R.string.alert_resq_error_message));
        alertDialog.setButton(getString(R.string.label_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    /**
     * Sends INTENT_CODE_QUIT as the host activity's result and then finishes that activity.
     */
    protected void quit() {

        getActivity().setResult(MMWCommon.INTENT_CODE_QUIT);
        getActivity().finish();
    }

    /**
     * Cancels every request in the queue that carries the given tag; a null queue does nothing.
     */
    public void cancelPendingRequests(Object tag, RequestQueue requestQueue) {
        if (requestQueue != null) {
            Log.d(TAG, "Cancel all from " + tag);
            requestQueue.cancelAll(tag);
        }
    }
}
