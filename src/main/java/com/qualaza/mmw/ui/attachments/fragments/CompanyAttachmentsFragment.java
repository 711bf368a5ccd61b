/*
 * Shows the company attachments of one folder in a list inside the attachments screens. It takes
 * its list, progress bar, request queue and attachment-type state from
 * AbstractAttachmentsListFragment. onCreateView inflates the layout, binds the refresh button and
 * builds a CompanyAttachmentsController with the folder id, so setFolderId must be called before
 * the view is created. Each onStart asks the controller for a server refresh and then a database
 * read, while the refresh button repeats only the server refresh. In workflow mode a Continue
 * button hands control back to the hosting activity, and Up either finishes the tabbed activity or
 * pops back to the folder list.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.adaptors.CompanyAttachmentAdaptor;
import com.qualaza.mmw.processes.managers.services.kotlin.AttachmentManager;
import com.qualaza.mmw.ui.attachments.TabbedAttachmentsList;
import com.qualaza.mmw.ui.attachments.controllers.CompanyAttachmentsController;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.screens.CompanyAttachmentsActivity;
import com.qualaza.mmw.ui.workflow.screens.TabAttachmentsActivity;
import com.qualaza.mmw.utils.Log;

public class CompanyAttachmentsFragment extends AbstractAttachmentsListFragment {

    private static final String TAG = "CompanyAttachmentsFragment";
    @BindView(R.id.buttonRefresh)
    FontAwesomeButton mButtonRefresh;
    private CompanyAttachmentAdaptor mAttachmentAdaptor;
    private CompanyAttachmentsController controller;

    /**
     * Folder whose attachments are listed. Its value is passed to the controller in onCreateView.
     * A value of zero, together with an empty back stack, makes Up finish the activity.
     */
    private int folderId;

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public void setJobId(String id) {
        mJobId = id;
    }

    /**
     * Only the workflow UI flag is stored, and onCreateView reads it back under the same key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("WORKFLOWUI", workflowUI);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        // The flag is restored before the check below that decides whether the Continue button is
        // added.
        if (savedInstanceState != null) {
            workflowUI = savedInstanceState.getBoolean("WORKFLOWUI");
        }

        View myFragmentView = inflater.inflate(R.layout.company_attachments_list_fragment, container, false);
        mAttachmentsList = (ListView) myFragmentView.findViewById(android.R.id.list);
        mTopProgressBar = (ProgressBar) myFragmentView.findViewById(R.id.top_progress_bar);

        // Binding fills mButtonRefresh and wires its click to refresh().
        ButterKnife.bind(this, myFragmentView);

        mServerURL = DataModel.getInstance().getServerUrl();
        mGlobalState = (GlobalState) getActivity().getApplication();

        // The controller receives the progress bar and this fragment, so mTopProgressBar must be
        // looked up before this line.
        controller = new CompanyAttachmentsController(getContext(), mTopProgressBar, this, folderId);

        if (workflowUI) {
            CustomButtonLayout1 customButtonLayout = (CustomButtonLayout1) myFragmentView.findViewById(R.id.button_layout1);
            FontAwesomeButton continueButton = new FontAwesomeButton(getContext(), "Continue", 79);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host is either the stand-alone company screen, which gets onContinue, or
                    // else it is cast to TabAttachmentsActivity, which gets onClickContinue.
                    if (getActivity() instanceof CompanyAttachmentsActivity) {
                        ((CompanyAttachmentsActivity) getActivity()).onContinue();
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
    public void onStart() {
        super.onStart();
        // Marks the inherited attachment type as COMPANY on each start.
        mAttachmentType = AttachmentManager.AttachmentType.COMPANY;

        // The server refresh is requested first and the local database read second.
        controller.refreshAttachmentsFromServer();
        controller.getAttachmentsFromDatabase();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        // Pending requests tagged with TAG are cancelled before the parent's pause runs.
        cancelPendingRequests(TAG, mRequestQueue);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:

                // Example: at the top-level folder (folderId 0) with no back-stack entries, Up
                // finishes the TabbedAttachmentsList. From a subfolder opened by
                // FolderAttachmentsFragment, which adds a back-stack entry, Up pops back to the
                // folder list.
                int fragmentCount = getFragmentManager().getBackStackEntryCount();
                if (folderId == 0 && fragmentCount <= 0) {
                    TabbedAttachmentsList tabAttachmentsActivity = (TabbedAttachmentsList) getActivity();
                    tabAttachmentsActivity.finish();
                } else {
                    getFragmentManager().popBackStackImmediate();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Reached through the binding's debouncing listener. Only the server refresh runs, not the
     * database read.
     */
    @OnClick(R.id.buttonRefresh)
    public void refresh(View v) {
        Log.d(TAG, "Refresh Button Clicked");
        controller.refreshAttachmentsFromServer();
    }
}
