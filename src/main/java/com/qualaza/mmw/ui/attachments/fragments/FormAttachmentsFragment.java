/*
 * Lists the attachments of one form by merging the list fetched from the server with files the
 * user picked that are still pending on the workflow, and lets the user pick and queue a new file.
 * onStart builds the model and starts a background fetch whose result is posted to the UI thread,
 * stored as the last server list and merged by refreshAttachmentsListWithPending. The upload
 * button opens a system chooser, and onActivityResult validates the file's extension and size,
 * hands it to the upload queue, saves the workflow and redraws from the stored server list. The
 * workflow the merge reads is loaded in onCreateView, which the lifecycle runs before onStart.
 */
package com.qualaza.mmw.ui.attachments.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.models.attachments.Attachment;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.processes.listeners.ResponseListener;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager;
import com.qualaza.mmw.tasks.dataUpload.UploadDataManager;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.ui.adapter.AttachmentsListAdapter;
import com.qualaza.mmw.ui.attachments.TabbedAttachmentsList;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.models.AttachmentsModel;
import com.qualaza.mmw.ui.workflow.screens.FormAttachmentsActivity;
import com.qualaza.mmw.ui.workflow.screens.TabAttachmentsActivity;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

/**
 * Implements AsyncTaskCompleteListener, but onTaskComplete is empty; the server list arrives
 * through a ResponseListener instead.
 */
public class FormAttachmentsFragment extends AbstractAttachmentsListFragment implements AsyncTaskCompleteListener<TaskResult> {
    private String TAG = "FormAttachmentsFragment";
    /**
     * Passed to startActivityForResult by upload and checked first in onActivityResult; a result
     * with any other request code is not handled at all, not even passed to the superclass.
     */
    public static final int REQUEST_CODE=6384;

    /**
     * Workflow UUID of the form, set by the host or restored from saved state; it is used both to
     * load the workflow and to pull attachments.
     */
    String mFormId;
    /**
     * Read once in onCreateView: when true the upload button is disabled there, and a later change
     * does not touch an existing view.
     */
    Boolean mComplete=false;
    /**
     * Loaded in onCreateView; its pending attachment list is the local half of the merged list,
     * and it is written back to the database after each queued upload.
     */
    private WorkflowType workflow;
    /**
     * Extensions are matched, ignoring case, against what FilenameUtils.getExtension returns. That
     * is only the text after the last dot, so a name ending in ".tar.gz" is matched as "tar.gz",
     * while "x.gz" is rejected and "x.tgz" is accepted.
     */
    private static final List<String> acceptedFileTypes =
            Arrays.asList(
                    "png", "gif", "jpg", "jpeg", "tiff", "tif", "doc", "docx",
                    "xls", "xlsx", "pps", "ppt", "pptx", "txt", "rtf", "csv",
                    "rar", "tar.gz", "tgz", "zip", "pdf", "ods", "odt");


    public void setFormId(String formId) {
        mFormId = formId;
    }

    public String getFormId() {
        return mFormId;
    }

    public Boolean getComplete() {
        return mComplete;
    }

    public void setComplete(Boolean mComplete) {
        this.mComplete = mComplete;
    }

    @BindView(R.id.buttonRefresh)
    FontAwesomeButton mRefreshButton;

    @BindView(R.id.buttonUploadNew)
    FontAwesomeButton mUploadButton;

    // Remember our own variables so we know things about ourselves
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The keys must match those read back in onCreateView.
        savedInstanceState.putString("form_id",mFormId);
        savedInstanceState.putBoolean("WORKFLOWUI",workflowUI);
    }


    @Override
    public void onStart(){
        super.onStart();

        // A new model and manager are built on every start, so each return to the screen fetches
        // from the server again.
        mViewModel = new AttachmentsModel();
        mAttachmentType = AttachmentManager.AttachmentType.FORM;
        mAttachmentManagers = new AttachmentManager(getContext(), null);

        // Go get the attachments from the server
        getAttachmentsFromServer();


    }
    AttachmentManager mAttachmentManagers;
    AttachmentsModel mViewModel;
    /**
     * Starts empty so that a redraw after an upload works even before the first server response
     * has arrived.
     */
    ArrayList<Attachment> mServerAttachments = new ArrayList<>();


    /**
     * Each call starts a new thread, so overlapping refreshes can both deliver and the last
     * response to arrive is the one shown. A null list or an error response leaves the current
     * list untouched.
     */
    public void getAttachmentsFromServer() {
        Thread t = new Thread(new Runnable() {

            private boolean stopped = false;

            public void run()
            {
                ResponseListener responseListener = new ResponseListener<ArrayList<Attachment>>() {
                    @Override
                    public void returnResponseObject(final ArrayList<Attachment> attachments) {
                        if (attachments != null) {
                            Log.d(TAG, "attachment size - " + attachments.size());
                            // The response is dropped if the fragment has been detached before
                            // it arrives.
                            Activity activity = getActivity();
                            if (activity != null) activity.runOnUiThread(new Runnable() {
                                public void run() {
                                        // Assigned on the UI thread, the same thread
                                        // onActivityResult reads it on.
                                        mServerAttachments = attachments;
                                        refreshAttachmentsListWithPending(attachments);
                                }
                            });
                        }
                    }

                    @Override
                    public void returnErrorResponse() {

                    }
                };
                mViewModel.pullFormAttachments(getFormId(), responseListener);


            }

        });
        t.start();

    }

    /**
     * Builds the generic list view from the parent class, binds the buttons, restores saved state,
     * lays out the buttons, adds Continue inside a workflow and loads the workflow.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container ,Bundle savedInstanceState) {

        // Get the quick, generic list view up to the point of populating the list
        View myView = super.onCreateView(inflater,container, savedInstanceState);
        // Bind the button references
        ButterKnife.bind(this, myView);

        setHasOptionsMenu(true);

        // Restored values replace whatever the host set before recreation.
        if(savedInstanceState !=null) {
            setFormId(savedInstanceState.getString("form_id"));
            workflowUI = savedInstanceState.getBoolean("WORKFLOWUI");
        }

        // The refresh button gets the edge margin on its left and the side-buttons margin on its
        // right; the upload button gets the mirror of this, so the two sit symmetrically at
        // opposite edges.
        LinearLayout.LayoutParams refreshParams = ((LinearLayout.LayoutParams)mRefreshButton.getLayoutParams());
        refreshParams.setMargins(getResources().getDimensionPixelSize(R.dimen.edge_margin), 0, getResources().getDimensionPixelSize(R.dimen.side_buttons_margin), 0 );
        mRefreshButton.setLayoutParams(refreshParams);

        mUploadButton.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams uploadParams = ((LinearLayout.LayoutParams)mUploadButton.getLayoutParams());
        uploadParams.setMargins( getResources().getDimensionPixelSize(R.dimen.side_buttons_margin), 0, getResources().getDimensionPixelSize(R.dimen.edge_margin), 0 );
        mUploadButton.setLayoutParams(uploadParams);

        // Are we in a Workflow?
        if (workflowUI) {
            // Add the custom buttons
            CustomButtonLayout1 customEnd = myView.findViewById(R.id.customEnd);
            FontAwesomeButton buttonLinearRight;

            buttonLinearRight = new FontAwesomeButton(getContext(), "Continue", Integer.valueOf(79));
            buttonLinearRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Continue goes to whichever attachment activity hosts this fragment; any host
                    // other than FormAttachmentsActivity is cast to TabAttachmentsActivity.
                    if (getActivity() instanceof FormAttachmentsActivity) {
                        ((FormAttachmentsActivity)getActivity()).onContinue();
                    }
                    else {
                        ((TabAttachmentsActivity)getActivity()).onClickContinue();
                    }
                }
            });
            customEnd.addButtonView(buttonLinearRight);
        }

        // Ensure progress bar is hidden
        ProgressBar topProgressBar = (ProgressBar) myView.findViewById(R.id.progressBarLoadInfo);
        topProgressBar.setVisibility(ProgressBar.GONE);

        // Stash the workflow
        workflow = FormWorkflowUtils.getWorkflowByUuid(getFormId(), getActivity());

        // if attachment has already submitted disable form upload button
        if (mComplete) {
            // Inside this check mComplete is true, so the button is disabled; otherwise it keeps
            // its default enabled state.
            mUploadButton.setEnabled(!mComplete);
        }
        return myView;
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

    /**
     * Rebuilds the adapter from scratch: every server attachment first, then each pending
     * attachment whose file value is not among the server's. A pending entry whose file now
     * appears on the server is taken as uploaded and dropped from the workflow's pending list.
     * Example: server returns a.pdf and b.jpg, pending holds b.jpg and c.png; the list shows
     * a.pdf, b.jpg, c.png and pending becomes c.png alone. Must run on the UI thread once the
     * workflow is loaded.
     */
    protected void refreshAttachmentsListWithPending(ArrayList<Attachment> attachments) {

        Log.d("ATTACHMENTS", "in AbstractAttachmentsListFragment.refreshAttachmentsList");

        if (mAttachmentsListAdapter != null) {
            mAttachmentsListAdapter.clear();
        }
        int size = attachments.size();

        List<Attachment> pendingAttachments = workflow.getPendingAttachments();
        // The size is counted before duplicates are filtered, so in the example above the adapter
        // is given 4 while 3 rows are added.
        size += pendingAttachments.size();
        mAttachmentsListAdapter = new AttachmentsListAdapter(getActivity(), R.layout.attachment_item, size, attachmentFolder, mAttachmentType, getActivity(),"form_id", mJobId);
        // Matching is on the file value alone, so two different files with the same name count as
        // one attachment.
        List<String> serverFilePaths =  new ArrayList<>();
        for (Attachment attachment : attachments) {
            Log.d(getClass().getSimpleName(), "attachment == null is " + (attachment == null) + ", attachment id = " + attachment.getServerId() );
            serverFilePaths.add(attachment.getFile());
            mAttachmentsListAdapter.add(attachment);
        }
        List<Attachment> keepPending = new ArrayList<>();

        for (Attachment attachment : pendingAttachments) {
            Log.d(TAG, "attachment == null is " + (attachment == null) + ", attachment id = " + attachment.getServerId());
            if (!serverFilePaths.contains(attachment.getFile())) {
                mAttachmentsListAdapter.add(attachment);
                keepPending.add(attachment);
            }
        }
        // The pending list is replaced, not appended to, so matched entries are gone after every
        // refresh.
        workflow.setPendingAttachments(keepPending);
        mAttachmentsList.setOnItemClickListener(attachmentsListClickListener);

        setListAdapter(mAttachmentsListAdapter);
        mAttachmentsListAdapter.notifyDataSetChanged();
    }

    /**
     * Deal with a request for a an uploaded attachment
     *
     * @param requestCode Request Code
     * @param resultCode Result Code
     * @param data Returned data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick is passed to the superclass; an OK result with no Intent does
        // nothing.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    Log.i(TAG, "Uri = " + uri.toString());
                    try {

                        // The content URI is resolved to a path because validation and the upload
                        // queue both take a File; any exception from here on ends in the catch
                        // below and its error dialog.
                        String mFileName = FileUtils.getRealPath(getContext(), uri);
                        File file = new File(mFileName);
                        if (validateFile(file)) {
                            // Load the new Image

                            GlobalState globalState = ((GlobalState) getActivity().getApplicationContext());

                            Attachment newAttachment = new Attachment();
                            newAttachment.setFile(file.getName()); // todo is this name?
                            // The new entry sits on the workflow's pending list while
                            // saveAttachmentInstant runs and is taken off straight after, whatever
                            // the result.
                            workflow.addPendingAttachment(newAttachment);

                            // fire and forget save
                            long queueId =
                                    UploadDataManager.getInstance(getActivity().getApplicationContext())
                                    .saveAttachmentInstant(WorkflowNavigationActivity.WORKFLOWTYPE.FORM,
                                            workflow,
                                            file,
                                            EndPoints.FORM_UPLOAD_ATTACHMENT.toString());
                            // the pending one leaves the workflow either way: saved, it is in the
                            // queue; not saved, the error is shown instead
                            workflow.removePendingAttachment(newAttachment);
                            // A queue id of zero or less means the save failed; the IOException
                            // routes to the catch, so the error dialog replaces the confirmation.
                            if (queueId <= 0) {
                                throw new IOException("Attachment could not be queued");
                            }

                            final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                            // Counted after the new entry was removed, so it reflects only entries
                            // still pending from earlier picks.
                            workflow.setAttachmentCount(workflow.getPendingAttachments().size());

                            alert.setCancelable(false);
                            alert.setTitle("Attachment Upload");
                            alert.setMessage("Your attachment has been added to the message queue. It will upload while you work");
                            alert.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alert.show();
                            // The workflow is written to the database after its pending list and
                            // count change.
                            FormWorkflowUtils.insertWorkflow(workflow, getContext());
                            // The last server list is redrawn together with the pending entries.
                            refreshAttachmentsListWithPending(mServerAttachments);
                        }
                        else {
                            // Reached when validateFile returns false, so a wrong type or an
                            // oversized file shows two dialogs, its own and this one, while a
                            // missing file shows only this one.
                            final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();

                            alert.setCancelable(false);
                            alert.setTitle("Attachment Error");
                            alert.setMessage("There was a problem uploading the file. Please try again");
                            alert.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alert.show();
                        }
                    } catch (Exception e) {
                        // Catches everything from path resolution through queueing, including a
                        // URI that cannot be resolved to a file.
                        Log.e(TAG, "File select error" + e.getMessage());
                        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();

                        alert.setCancelable(false);
                        alert.setTitle("Attachment Error");
                        alert.setMessage("There was a problem uploading the file. Please try again");
                        alert.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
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
     * Returns the file path of the given image URI. Does not support the file-scheme
     */
    public static String getFileNameByUri(Context context, Uri uri)
    {
        String path=null;
        String imagePath=null;

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        if(cursor!=null) {
            cursor.moveToFirst();
            // Takes the first column of the first row and keeps the text after the last colon; a
            // value such as image:42 gives 42, which is then used as an image _ID.
            String document_id = cursor.getString(0);
            document_id = document_id.substring(document_id.lastIndexOf(":")+1);
            cursor.close();
            path = document_id;
        }

        // The id is looked up in the external image store and its DATA column returned, so only
        // images resolve to a path this way.
        cursor = context.getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{path}, null);
        if(cursor!=null) {
            cursor.moveToFirst();
            imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
        }

        return imagePath;
    }

    /**
     * Returns true only for an existing file whose extension is accepted and whose size is within
     * the limit; each rejection except a missing file also shows its own dialog.
     */
    private Boolean validateFile(File file){
        Boolean valid = false;
        if (file != null && file.exists()) {
            String fileExtension = FilenameUtils.getExtension(file.getAbsolutePath()).toLowerCase(Locale.ROOT);
            if (file.getName().toLowerCase(Locale.ROOT).endsWith(".tar.gz")) {
                fileExtension = "tar.gz";
            }
            Log.d(this.getClass().toString(), "file path is: " + fileExtension);
            if (!acceptedFileTypes.contains(fileExtension)) {
                alertFileTypeNotAccepted(file.getName());
            } else {
                long size = file.length()/(1024*1024);
                // The limit is 5 × 1024 × 1024 = 5,242,880 bytes; a file of exactly that size
                // passes, and one byte more is rejected.
                if (file.length() > 1024*1024*5) {
                    alertFileToobig(file.getName());
                }
            else {
                    valid = true;
                }
            }
        }
        return valid;
    }

    private void alertFileTypeNotAccepted(String fileName) {
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();

        alert.setCancelable(false);
        alert.setTitle("Attachment Upload");
        // The listed types repeat acceptedFileTypes, so a change to one needs the same change in
        // the other.
        alert.setMessage("Invalid file type (Allowed file types - png, gif, jpg, jpeg, tiff, tif, doc, docx, xls, xlsx, pps, ppt, pptx, txt, rtf, csv, rar, tar.gz, tgz, zip, pdf, ods, odt)");
        alert.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.show();
    }

    private void alertFileToobig(String fileName) {
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();

        alert.setCancelable(false);
        alert.setTitle("Attachment Upload");
        alert.setMessage("File too large, uploads must be less than 5Mb");
        alert.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.show();
    }

    @OnClick(R.id.buttonRefresh)
    public void refresh(View view) {
        // Skipped while workflow is null, since the merge reads the workflow's pending list.
        if(workflow != null) {
            getAttachmentsFromServer();
        }
    }

    @OnClick(R.id.buttonUploadNew)
    public void upload(View view) {
        // Choose one to start
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // Accept any file type; validation happens once a file is picked
        getContentIntent.setType("*/*");
        // The picked file comes back through onActivityResult under REQUEST_CODE.
        startActivityForResult(Intent.createChooser(getContentIntent, "Choose an attachment"), REQUEST_CODE);
    }

    @Override
    public void onTaskComplete(TaskResult result) {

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

    /**
     * Always returns null; this fragment builds its list only from the server and the workflow's
     * pending entries.
     */
    public ArrayList<Attachment> getAttachmentsFromDatabase() {return  null;}

}
