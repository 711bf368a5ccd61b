/*
 * Builds a table row holding a spinner of job attachment file names and stores the chosen file
 * name as the checklist question's answer. getAttachmentsListView creates the views and applies
 * any formula or auto-fill. It then fills the spinner, either at once from the list it was given
 * or, when the question asks for a refreshed list and the device is online, once
 * DownloadJobAttachmentsTask reports back. setupAttachmentList puts a "nothing selected" row at
 * position 0 and preselects the stored answer. The selection listener and the download callback
 * share mAttachmentsList, which the callback may replace.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.models.attachments.Attachment;
import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.models.attachments.JobAttachments;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.tasks.job.DownloadJobAttachmentsTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.ui.adapter.NothingSelectedSpinnerAdapter;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ChecklistEngine;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.util.ArrayList;

/**
 * Extends Triggers, which supplies the triggerEngine field set in the constructor and the
 * resetQuestion used when the prompt row is picked.
 */
public class AttachmentsQuestion extends com.qualaza.mmw.workflow.engines.actions.newChecklist.question.Triggers {

    private Activity mActivity;
    private ChecklistQuestion mQuestion;
    /**
     * Spinner position p maps to index p-1 of this list; a successful download swaps in a new list
     * before the adapter is built from it.
     */
    private ArrayList<JobAttachment> mAttachmentsList;
    private StringTemplateParserManager mParser;
    private Boolean mIsCompleted;
    private ChecklistListener mListener;
    private LayoutInflater mInflater;
    private String mJobId;


    public AttachmentsQuestion(final ChecklistQuestion question,
                               final ArrayList<JobAttachment> attachmentsList,
                               final Boolean isCompleted,
                               final Activity activity,
                               final StringTemplateParserManager parser,
                               final ChecklistListener listener,
                               final String jobId,
                               final ChecklistEngine triggerEngine) {
        this.mQuestion = question;
        this.mListener = listener;
        this.mAttachmentsList = attachmentsList;
        this.mIsCompleted = isCompleted;
        this.mParser = parser;
        this.mActivity = activity;
        this.mJobId = jobId;
        this.triggerEngine = triggerEngine;
    }


    public View getAttachmentsListView() {

        final TableRow row = new TableRow(this.mActivity);
        final LinearLayout customLayout = new LinearLayout(this.mActivity);
        final Spinner spinner = new Spinner(this.mActivity);
        customLayout.setOrientation(LinearLayout.VERTICAL);
        customLayout.setPadding(0, 0, 0, 15);
        spinner.setFocusable(true);

        customLayout.addView(spinner);
        row.addView(customLayout);

        // The formula or auto-fill answer is written before the spinner is set up, so the spinner
        // selects the computed answer.
        if ((this.mQuestion.getFormula() != null && (this.mQuestion.getAnswer() == null || this.mQuestion.getAnswer().equals(""))) || this.mQuestion.getAutoFill() != null) {
            this.mQuestion.setAnswer(this.mParser.parseTemplate(this.mQuestion.getFormula(), true, this.mQuestion.getAutoFill()));
        }

        // With a refresh requested and a connection present, the spinner has no adapter when the
        // row is returned; it is filled later from the task callback.
        if (this.mQuestion.shouldUpdateList()) {
            ConnectivityManager cm =
                    (ConnectivityManager) this.mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Boolean hasInternet = MMWFile.Common.hasInternetConnection(cm);
            if (hasInternet) {
                // A result that is not JobAttachments keeps the list passed to the constructor,
                // and the spinner is still filled from it.
                AsyncTaskCompleteListener taskCompleteListener = new AsyncTaskCompleteListener() {

                    @Override
                    public void onTaskComplete(Object result) {
                        if (result instanceof JobAttachments) {
                            final JobAttachments attachments = (JobAttachments) result;
                            mAttachmentsList = attachments.getAttachmentsLists();
                        }
                        setupAttachmentList(row, spinner, customLayout);
                    }
                };
                new DownloadJobAttachmentsTask(mJobId, mActivity, taskCompleteListener).execute();
            } else {
                this.setupAttachmentList(row, spinner, customLayout);
            }

        } else {
            this.setupAttachmentList(row, spinner, customLayout);
        }

        // Disabling here does not wait for the download, so a completed or read-only question
        // stays locked whichever path fills the spinner.
        if (this.mIsCompleted || !this.mQuestion.getEditable()) {
            spinner.setEnabled(false);
            spinner.setClickable(false);
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {

                // Position 0 is the "nothing selected" row that NothingSelectedSpinnerAdapter
                // adds, so choosing it resets the question instead of reading the list.
                if (position == 0) {
                    AttachmentsQuestion.this.resetQuestion(mQuestion);
                } else {
                    // For example, position 2 selects index 1, the second attachment, and its file
                    // name becomes the answer.
                    final Attachment choice = mAttachmentsList.get(position-1);
                    mQuestion.setAnswer(choice.getFile());
                    mListener.clearEditTextFocus();
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });

        spinner.setTag(this.mQuestion.getUuid());
        this.mListener.setValidation(this.mQuestion, spinner);
        return row;

    }

    /**
     * Builds a list of file names in the same order as mAttachmentsList, so adapter position n+1
     * matches list index n.
     */
    private void setupAttachmentList(TableRow row, Spinner spinner, LinearLayout customLayout) {
        ArrayList<String> spinnerArray = new ArrayList<>();
        for (Attachment attachment : mAttachmentsList) {
            String file = attachment.getFile();
            spinnerArray.add(file);
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this.mActivity,
                android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(
                new NothingSelectedSpinnerAdapter(spinnerArrayAdapter, R.layout.spinner_row_nothing_selected, R.layout.spinner_row_nothing_selected_item, this.mActivity));

        // If the answer is "b.pdf" and the names are [a.pdf, b.pdf], indexOf returns 1 and the
        // spinner selects 2. Repeated names resolve to their first index, and false turns off the
        // selection animation.
        if (this.mQuestion.getAnswer() != null) {
            for (String selectedItem : spinnerArray) {
                if (selectedItem.toString().equals(this.mQuestion.getAnswer())) {
                    spinner.setSelection(spinnerArray.indexOf(selectedItem) + 1, false);
                }
            }
        }

        // The listener gets the list actually shown, whether downloaded or the one passed in.
        this.mListener.updatedJobAttachments(this.mAttachmentsList);
    }

}
