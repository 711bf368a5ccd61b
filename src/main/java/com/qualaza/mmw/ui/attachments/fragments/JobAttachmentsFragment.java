/*
 * Shows, refreshes and uploads the attachments of one job. onCreateView loads the job's workflow
 * from the job id. It fills the list from the local Room database first, then asks the server and
 * reloads from the database once the server answers. Uploads start from a system content picker.
 * onActivityResult checks the file's type and size, queues it through UploadDataManager, and holds
 * it in the workflow's pending list meanwhile. refreshAttachmentsListWithPending merges the stored
 * and pending attachments into one adapter on the UI thread, so a newly queued file shows before
 * the server knows it.
 */
package com.qualaza.mmw.ui.attachments.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.models.attachments.Attachment;
import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager;
import com.qualaza.mmw.tasks.dataUpload.UploadDataManager;
import com.qualaza.mmw.ui.adapter.AttachmentsListAdapter;
import com.qualaza.mmw.ui.attachments.TabbedAttachmentsList;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.screens.AttachmentsActivity;
import com.qualaza.mmw.ui.workflow.screens.TabAttachmentsActivity;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

import retrofit2.Response;

public class JobAttachmentsFragment extends AbstractAttachmentsListFragment {
    /**
     * When true, onCreateView disables the upload button, so it must be set before the view is
     * created.
     */
    Boolean mComplete = false;
    /**
     * Request code for the picker started in upload(); onActivityResult only acts on results
     * carrying this code.
     */
    public static final int REQUEST_CODE = 6384;
    private String TAG = "JobAttachmentsFragment";
    private DatabaseConnector database;
    private WorkflowType workflow;
    /**
     * Set when the server answers 401, and cancelled in onPause so the dialog does not outlive the
     * screen.
     */
    private AlertDialog mLoginAlert;
    /**
     * Passed to the login prompt and kept across recreation through the "type" key of the saved
     * state.
     */
    private String workflowType;



    /**
     * Must be called before onCreateView, because the job id drives the workflow lookup and every
     * query and request below.
     */
    public void setJobId(String mJobId) {
        this.mJobId = mJobId;
    }

    public String getJobId() {
        return this.mJobId;
    }

    public void setWorkflowType(String workflowType) {
        this.workflowType = workflowType;
    }

    public Boolean getComplete() {
        return this.mComplete;
    }

    public void setComplete(Boolean complete) {
        this.mComplete = complete;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys are read back in onCreateView when savedInstanceState is not null.
        outState.putString("job_id", mJobId);
        outState.putBoolean("WORKFLOWUI",workflowUI);
        outState.putString("type",this.workflowType);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Unlike getFromDatabaseAndRefresh, this path also merges the workflow's pending attachments
     * into the list.
     */
    public void getAttachmentsFromDatabase() {
        Log.d(TAG, "getAttachmentsFromDatabase");
        AsyncTask.execute(() -> {
            // The Room query runs inside AsyncTask.execute, off the main thread; the list update
            // is then posted back to the UI thread.
            ArrayList<JobAttachment> jobAttachmentsSync = new ArrayList<>(DataModel.getInstance().getRoomDb().JobAttachmentDao().getJobAttachmentsNL(this.getJobId()));
            refreshAttachmentsListWithPending(jobAttachmentsSync);
        });
    }

    public void getFromDatabaseAndRefresh() {
        Log.d(TAG, "getFromDatabaseAndRefresh");
        AsyncTask.execute(() -> {
            ArrayList<JobAttachment> jobAttachmentsSync = new ArrayList<>(DataModel.getInstance().getRoomDb().JobAttachmentDao().getJobAttachmentsNL(this.getJobId()));
            // Hands the stored rows to the inherited refreshAttachmentsList, without the pending
            // attachments.
            refreshAttachmentsList(jobAttachmentsSync);
        });
    }

    @BindView(R.id.buttonRefresh) FontAwesomeButton mRefreshButton;
    @BindView(R.id.buttonUploadNew) FontAwesomeButton mUploadButton;

    AttachmentManager mAttachmentManagers;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come first, since the button fields used below are null until it runs.
        ButterKnife.bind(this, v);
        setHasOptionsMenu(true);

        // After recreation, the job id, UI mode and type come from the bundle and override
        // whatever the setters stored.
        if (savedInstanceState != null) {
            setJobId(savedInstanceState.getString("job_id"));
            workflowUI = savedInstanceState.getBoolean("WORKFLOWUI");
            this.workflowType = savedInstanceState.getString("type");
        }


        // Adjust the margins on the refresh and upload buttons
        LinearLayout.LayoutParams refreshButtonParams = (LinearLayout.LayoutParams) mRefreshButton.getLayoutParams();
        // The refresh button takes the edge margin on its left and the upload button takes it on
        // its right, so the pair sits symmetrically.
        refreshButtonParams.setMargins(getResources().getDimensionPixelSize(R.dimen.edge_margin), 0, getResources().getDimensionPixelSize(R.dimen.side_buttons_margin), 0);
        mRefreshButton.setLayoutParams(refreshButtonParams);

        mUploadButton.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams uploadButtonParams = (LinearLayout.LayoutParams) mUploadButton.getLayoutParams();
        uploadButtonParams.setMargins(getResources().getDimensionPixelSize(R.dimen.side_buttons_margin), 0, getResources().getDimensionPixelSize(R.dimen.edge_margin), 0);
        mUploadButton.setLayoutParams(uploadButtonParams);

        if (workflowUI) {
            CustomButtonLayout1 layout = (CustomButtonLayout1) v.findViewById(R.id.frameButtonBack);
            FontAwesomeButton continueButton = new FontAwesomeButton(this.getContext(), "Continue", 79);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host must be one of these two activities; any other host reaches the
                    // cast in the else branch.
                    if (getActivity() instanceof AttachmentsActivity) {
                        ((AttachmentsActivity) getActivity()).onClickContinue();
                    }else{
                        ((TabAttachmentsActivity) getActivity()).onClickContinue();
                    }
                }
            });
            layout.addButtonView(continueButton);
        }


        database = mGlobalState.getDatabaseConnector();
        // An empty or null job id skips the lookup, so workflow stays null and the error branch
        // below runs.
        if (this.getJobId() != null && !this.getJobId().equals(""))
            workflow = WorkflowUtils.getWorkflowById(this.getJobId(), this.getActivity(), this.database);
        if (workflow != null) {
            // Attachments are filed under the job id taken from the loaded workflow, not under the
            // id that was passed in.
            this.attachmentFolder = workflow.getJob().getJobId();
        }

        if (mComplete){
            mUploadButton.setEnabled(false);
        }

        // Set before any list is built, because the adapter constructor receives this type.
        mAttachmentType = AttachmentManager.AttachmentType.JOB;

        //get the job's attachments - from the server or the database if offline.
        mAttachmentManagers = new AttachmentManager(getContext(),null);
        // Stored rows appear at once, then the server refresh replaces them once it completes.
        if (workflow != null) {
            getFromDatabaseAndRefresh();
            refreshAttachmentsFromServer();
        } else {
            mTopProgressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Error loading Job attachments", Toast.LENGTH_SHORT).show();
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

        // Cancel the volley request queue
        cancelPendingRequests(TAG, mRequestQueue);

        // Close the login alert dialog if present
        if (mLoginAlert != null && mLoginAlert.isShowing()) {
            mLoginAlert.cancel();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    private void refreshAttachmentsFromServer() {
        // Get a Volley request queue for the activity
        mRequestQueue = mGlobalState.getRequestQueue();

        AsyncTask.execute(() -> {
            try {
                // The call blocks inside the background task, and an IOException is only printed.
                // Only the status code is read here; the list itself comes through
                // AttachmentManager and the database reload.
                Response response = DataModel.getInstance().getEndpointService().getJobAttachments(DataModel.getInstance().getSessionId(), this.mJobId).execute();
                if (response.code() == 200) {
                    // The fragment may have been detached while the request ran, so the work is
                    // skipped without an activity.
                    if (this.getActivity() != null) {
                        AttachmentManager attachmentManager = new AttachmentManager(getContext(),mServerURL);
                        attachmentManager.getJobAttachments(mJobId);
                        getAttachmentsFromDatabase();

                        // Refresh workflow in local db
                        if (!workflow.isFuture())
                            WorkflowUtils.insertWorkflow(workflow, mGlobalState.getDatabaseConnector(), "WORKFLOW", DataModel.getInstance().getUsername());

                        if (this.getActivity() != null)
                            getActivity().runOnUiThread(() -> {
                                mTopProgressBar.setVisibility(View.GONE);
                            });
                    }
                } else {
                    // Any status other than 200 falls back to the stored list; 401 also asks the
                    // user to log in.
                    if (response.code() == 401) {
                        // Show a login dialog
                        mLoginAlert = AlertUtils.showLoginPrompt(getActivity(), "download attachments", workflow, workflowType);
                    }
                    getAttachmentsFromDatabase();
                    com.couchbase.lite.util.Log.d(TAG, "Volley error :( " + response.message());

                    // Hide refresh spinner if shown
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Toast.makeText(getContext(), "Could not refresh attachment list at this time", Toast.LENGTH_SHORT).show();
                            mTopProgressBar.setVisibility(View.GONE);
                        });
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });

        RetryPolicy policy = new DefaultRetryPolicy(60000, 2, 1.0f);

        // Show refresh spinner if not already shown
        mTopProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Callers only reach this once workflow is loaded, because the pending list is read from it.
     */
    protected void refreshAttachmentsListWithPending(ArrayList<JobAttachment> attachments) {
        FragmentActivity activity = this.getActivity();

        // Wrap list adapter to the activity
        if (activity != null && !activity.isFinishing()) {
            Log.d("ATTACHMENTS", "in AbstractAttachmentsListFragment.refreshAttachmentsList");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Delete all the items in the list
                    if (mAttachmentsListAdapter != null) {
                        // The old adapter is emptied and then replaced by a new one sized for the
                        // combined list.
                        mAttachmentsListAdapter.clear();
                    }

                    // Create the view adapter for the list view
                        int index = 0;
                        // The adapter size is stored plus pending, for example 3 stored and 2
                        // pending give 5.
                        index += attachments.size();
                    List<Attachment> pendingAttachments = workflow.getPendingAttachments();
                    index += pendingAttachments.size();
                        mAttachmentsListAdapter = new AttachmentsListAdapter(activity, R.layout.attachment_item, index, attachmentFolder, mAttachmentType, activity, "job_id", mJobId);
                        List<String> files = new ArrayList<>();
                        for (Attachment attachment : attachments) {
                            Log.d(getClass().getSimpleName(), "attachment == null is " + (attachment == null) + ", attachment id = " + attachment.getServerId());
                            files.add(attachment.getFile());
                            mAttachmentsListAdapter.add(attachment);
                        }



                        List<Attachment> remove = new ArrayList<>();
                        for (Attachment attachment : pendingAttachments) {

                            Log.d(TAG, "attachment == null is " + (attachment == null) + ", attachment id = " + attachment.getServerId());
                            // Pending files are matched by file name against the stored ones. If
                            // a.pdf is already stored, a pending a.pdf is not listed twice.
                            if (!files.contains(attachment.getFile())) {
                                mAttachmentsListAdapter.add(attachment);
                                remove.add(attachment);
                            }
                        }
                        // The pending list is cut to the entries still missing from the database.
                        // Once the server copy of a file is stored, its pending entry is dropped
                        // on the next refresh.
                        workflow.setPendingAttachments(remove);

                        mAttachmentsList.setOnItemClickListener(attachmentsListClickListener);
                        setListAdapter(mAttachmentsListAdapter);
                        mAttachmentsListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes fall through without any handling.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    Log.i(TAG, "Uri = " + selectedImageUri.toString());
                    try {
                        // Any failure while resolving the path or queueing the file lands in the
                        // catch below and shows the error dialog.
                        String filePath = FileUtils.getRealPath(getContext(),selectedImageUri);
                        File attachment = new File(filePath);
                        if (validateFile(attachment)) {
                            GlobalState global = (GlobalState) getActivity().getApplicationContext();

                            // Lets add to job todo list
                            Attachment pending = new Attachment();
                            pending.setFile(attachment.getName());
                            // The file is listed as pending before it is queued, so the list shows
                            // it even while the upload is still waiting.
                            this.workflow.addPendingAttachment(pending);

                            // A positive id means the upload was queued. In that case the pending
                            // entry is removed and the list is fetched from the server again.
                            long id = UploadDataManager.getInstance(getActivity().getApplicationContext()).saveAttachmentInstant(WorkflowNavigationActivity.WORKFLOWTYPE.JOB, workflow, attachment, EndPoints.UPLOAD_ATTACHMENT_V2.toString());
                            if (id > 0 && this.workflow != null) {
                                workflow.removePendingAttachment(pending);
                                if (this.workflow != null) this.refreshAttachmentsFromServer();
                            }

                            // A zero or negative id removes the pending entry and throws, so the
                            // catch shows the error dialog instead of the success dialog.
                            if (id <= 0) {
                                workflow.removePendingAttachment(pending);
                                throw new IOException("Attachment could not be queued");
                            }

                            AlertDialog alert = new AlertDialog.Builder(getActivity()).create();

                            // Increase the attachment count on the workflow immediately
                            workflow.setAttachmentCount(workflow.getAttachmentCount() + 1);
                            alert.setCancelable(false);
                            alert.setTitle("Attachment Upload");
                            alert.setMessage("Your attachment has been added to the message queue. It will upload while you work");
                            alert.setButton(getString(R.string.label_ok), (dialog, which) -> {

                            });
                            alert.show();

                            // The workflow is stored under the type held in the "optimised_route"
                            // preference, or "WORKFLOW" when that preference is not set.
                            String workflowtype = Prefs.getString("optimised_route", "WORKFLOW");
                            // Refresh the workflow in the local db
                            WorkflowUtils.insertWorkflow(workflow, global.getDatabaseConnector(), workflowtype, DataModel.getInstance().getUsername());
                            this.getAttachmentsFromDatabase();
                        } else {
                            AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                            alert.setCancelable(false);
                            alert.setTitle("Attachment Error");
                            alert.setMessage("There was a problem uploading the file. Please try again");
                            alert.setButton(getString(R.string.label_ok), (dialog, which) -> {

                            });
                            alert.show();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "File select error" + e.getMessage());
                        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                        alert.setCancelable(false);
                        alert.setTitle("Attachment Error");
                        alert.setMessage("There was a problem uploading the file. Please try again");
                        alert.setButton(getString(R.string.label_ok), (dialog, which) -> {

                        });
                        alert.show();
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Entries are lower case, and validateFile lower-cases the extension before the lookup.
     */
    private static final List<String> acceptedFileTypes = Arrays.asList("png", "gif", "jpg", "jpeg", "tiff","tif", "doc", "docx", "xls", "xlsx", "pps", "ppt", "pptx",	"txt", "rtf", "csv","rar","tar.gz", "tgz", "zip", "pdf","ods","odt");

    /**
     * Returns false with no dialog when the file is null or missing. A type not in the list or a
     * size over the limit each show their own dialog and return false.
     */
    private Boolean validateFile(File attachment) {
        Boolean result = false;
        if(attachment != null && attachment.exists()){
            // getExtension returns only the text after the last dot, so a name ending in
            // ".tar.gz" is matched as "tar.gz" here.
            String filePath = FilenameUtils.getExtension(attachment.getAbsolutePath()).toLowerCase(Locale.ROOT);
            // For backup.tar.gz, getExtension yields "gz", which is not in the list, so this check
            // replaces it with "tar.gz" to match that entry.
            if (attachment.getName().toLowerCase(Locale.ROOT).endsWith(".tar.gz")) {
                filePath = "tar.gz";
            }
            Log.d(getClass().toString(), "file path is: " + filePath);
            // The extension is lower-cased first, so "PDF" is accepted like "pdf".
            if (acceptedFileTypes.contains(filePath)) {
                long fileSizeInMB = attachment.length() / (1024 * 1024);
                // 5242880 is 5 × 1024 × 1024 bytes. A file of exactly 5242880 bytes passes, while
                // 5242881 is rejected.
                if (attachment.length() > 5242880) {
                    alertFileToobig(attachment.getName());
                    return false;
                } else {
                    result = true;
                }

            } else {
                alertFileTypeNotAccepted(attachment.getName());
            }

        }
        return result;
    }

    private void alertFileTypeNotAccepted(String filepath){
        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.setCancelable(false);
        alert.setTitle("Attachment Upload");
        // This list is written out by hand, so it has to be changed together with
        // acceptedFileTypes.
        alert.setMessage("Invalid file type (Allowed file types - png, gif, jpg, jpeg, tiff, tif, doc, docx, xls, xlsx, pps, ppt, pptx, txt, rtf, csv, rar, tar.gz, tgz, zip, pdf, ods, odt)");
        alert.setButton(getString(R.string.label_ok), (dialog, which) -> {

        });
        alert.show();
    }

    private void alertFileToobig(String filepath){
        AlertDialog alert1 = new AlertDialog.Builder(getActivity()).create();
        alert1.setCancelable(false);
        alert1.setTitle("Attachment Upload");
        alert1.setMessage("File too large, uploads must be less than 5Mb");
        alert1.setButton(getString(R.string.label_ok), (dialog, which) -> {

        });
        alert1.show();
    }

    @OnClick(R.id.buttonRefresh)
    public void refresh(View button) {
        // Does nothing when the workflow failed to load in onCreateView.
        if (this.workflow != null)
            this.refreshAttachmentsFromServer();
    }


    @OnClick(R.id.buttonUploadNew)
    public void upload(View button) {
        // Any MIME type can be picked here. The type and size checks happen later, in
        // validateFile.
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("*/*");
        Intent chooser = Intent.createChooser(photoPickerIntent, "Choose an attachment");
        // The picker is started from the host activity with REQUEST_CODE, and its result is
        // handled by onActivityResult above when it reaches this fragment.
        getActivity().startActivityForResult(chooser, REQUEST_CODE);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button finishes the host, which must be a TabbedAttachmentsList, and
                // then still passes the item on to super.
                TabbedAttachmentsList activity = (TabbedAttachmentsList) getActivity();
                activity.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
