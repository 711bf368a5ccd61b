/*
 * Shows the attachments for one asset using an AssetAttachmentController. Callers set the job id,
 * asset id and workflow type through setters, and onCreateView restores them from saved state.
 * onCreateView fixes the type and folder to asset, looks up the workflow and builds the controller
 * with the progress bar, this fragment and the asset id. On each start the controller loads from
 * the database and then from the server, and the refresh button repeats the server load. In
 * workflow UI a Continue button hands control to the host activity.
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

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager;
import com.qualaza.mmw.ui.attachments.TabbedAttachmentsList;
import com.qualaza.mmw.ui.attachments.controllers.AssetAttachmentController;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.screens.AssetAttachmentsActivity;
import com.qualaza.mmw.ui.workflow.screens.TabAttachmentsActivity;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;

public class AssetAttachmentsFragment extends AbstractAttachmentsListFragment {

    /**
     * Created in onCreateView; onStart and the refresh button call it, so neither may run before
     * onCreateView.
     */
    private AssetAttachmentController controller;
    private WorkflowType workflow;
    private DatabaseConnector database;
    private String workflowType;

    private String TAG = "HistoryAttachmentFragment";
    /**
     * Completion flag that the factory stores through setComplete and returns unchanged from
     * getComplete.
     */
    Boolean mComplete = false;


    public AssetAttachmentsFragment() {
    }


    public void setJobId(String jobId) {
        mJobId = jobId;
    }

    public String getJobId() {
        return mJobId;
    }

    public void setAssetId(String assetId) {
        mAssetId = assetId;
    }

    public String getAssetId() {
        return mAssetId;
    }

    public void setWorkflowType(String type) {
        this.workflowType=type;
    }


    /**
     * Checks if job is completed
     **/
    public Boolean getComplete() {
        return mComplete;
    }

    /**
     * Sets job completed status
     **/
    public void setComplete(Boolean mComplete) {
        this.mComplete = mComplete;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These four keys are the ones onCreateView reads back when it receives a non-null saved
        // state.
        outState.putString("job_id", mJobId);
        outState.putString("asset_id", mAssetId);
        outState.putBoolean("WORKFLOWUI", workflowUI);
        outState.putString("type", workflowType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The type is kept as ASSET, as set in onCreateView, so taps open the asset
        // folder. Both loads run on every start, and controller must already exist from
        // onCreateView.
        mAttachmentType = AttachmentManager.AttachmentType.ASSET;
        // The database load comes first so stored rows can show while the server request runs.
        controller.getAttachmentsFromDatabase();
        controller.refreshAttachmentsFromServer();

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // This layout supplies the list, the progress bar, the refresh button and the button row
        // used below.
        View view = layoutInflater.inflate(R.layout.company_attachments_list_fragment, container, false);
        mAttachmentsList = (ListView) view.findViewById(android.R.id.list);
        mTopProgressBar = (ProgressBar) view.findViewById(R.id.attachmentsTopProgressBar);

        setHasOptionsMenu(true);


        FontAwesomeButton refreshButton = (FontAwesomeButton) view.findViewById(R.id.buttonRefresh);
        refreshButton.setOnClickListener(RefreshOnClickListener);

        if (savedInstanceState != null) { //it maybe first time opened no saved state
            setJobId(savedInstanceState.getString("job_id"));
            setAssetId(savedInstanceState.getString("asset_id"));
            this.workflowUI = savedInstanceState.getBoolean("WORKFLOWUI");
            workflowType = savedInstanceState.getString("type");
        }

        // Set here as well as in onStart so the controller and any refresh work with the asset
        // folder from the start.
        mAttachmentType = AttachmentManager.AttachmentType.ASSET;
        attachmentFolder = AttachmentManager.AttachmentFolder.asset_attachments.name();

        mServerURL = DataModel.getInstance().getServerUrl();

        mGlobalState = (GlobalState) getActivity().getApplication();
        database = mGlobalState.getDatabaseConnector();
        // Uses the job id, so setJobId or the restored state must supply it before this line runs.
        workflow = WorkflowUtils.getWorkflowById(getJobId(), getActivity(), database);
        // Uses the progress bar found above and the asset id already set, so those steps must come
        // first.
        controller = new AssetAttachmentController(
                getContext(), mTopProgressBar, this, getAssetId()
        );

        // workflowUI comes from setArguments or from the restored state.
        if (workflowUI) {
            CustomButtonLayout1 buttonLayout =
                    (CustomButtonLayout1) view.findViewById(R.id.customButtonLayoutAttachments);
            FontAwesomeButton continueButton = new FontAwesomeButton(getContext(), "Continue",
                    Integer.valueOf(79));
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Any host other than AssetAttachmentsActivity is cast to
                    // TabAttachmentsActivity.
                    if (getActivity() instanceof AssetAttachmentsActivity) {
                        ((AssetAttachmentsActivity) getActivity()).onContinue();

                    } else {
                        ((TabAttachmentsActivity) getActivity()).onClickContinue();
                    }

                }
            });
            buttonLayout.addButtonView(continueButton);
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

        // Cancels requests tagged with this fragment's TAG on mRequestQueue; nothing happens while
        // the queue is null.
        cancelPendingRequests(TAG, mRequestQueue);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar mItems
        switch (item.getItemId()) {
            case android.R.id.home:
                ((TabbedAttachmentsList) getActivity()).finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private View.OnClickListener RefreshOnClickListener =
            new View.OnClickListener() {
                public void onClick(View view) {
                    // Repeats only the server load; the database load runs only in onStart.
                    controller.refreshAttachmentsFromServer();
                }
            };


}
