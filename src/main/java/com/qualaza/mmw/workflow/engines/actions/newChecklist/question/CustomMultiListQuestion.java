/*
 * Builds the checklist row for a multi-select question whose choices come from a stored custom
 * list, and turns the user's ticks into an answer and triggers. getMultiCustomList creates the
 * spinner and applies any formula or autofill answer. It then fills the spinner either at once or
 * after a list download finishes, so in that case the returned row is still empty when first
 * shown. setupCustomMultiList loads and orders the items, pre-ticks those named in the
 * comma-separated answer, and registers the selection callback. That callback calls setupTriggers
 * to merge the ticked items' triggers into the inherited mTriggers, then either runs the trigger
 * flow through getItemAnswers or stores the comma-separated ticks directly.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.google.gson.internal.LinkedTreeMap;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.database.adaptors.CustomListsAdapter;
import com.qualaza.mmw.data.database.adaptors.ListItemsAdapter;
import com.qualaza.mmw.data.database.room.general.Autofill;
import com.qualaza.mmw.models.workflow.customlists.CustomListItem;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.tasks.DownloadCustomListTask;
import com.qualaza.mmw.tasks.results.CustomListDownloadListener;
import com.qualaza.mmw.ui.custom.MultiSelectSpinner.MultiSpinner;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ChecklistEngine;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomMultiListQuestion extends Triggers {

    private Checklist mChecklist;
    private ChecklistQuestion mQuestion;
    private ChecklistListener mListener;
    private LayoutInflater mInflater;
    private Boolean mIsCompleted;
    private List<CustomListItem> mCustomList;
    /**
     * Stays true until the first selection callback after setItems; that callback is ignored so
     * that filling the list does not count as a user change.
     */
    Boolean mInitialisingList = true;
    /**
     * Item name to ticked flag; Gson's LinkedTreeMap iterates in insertion order, so the spinner
     * shows names in the sorted order they are put here.
     */
    LinkedTreeMap<String, Boolean> mSpinnerItems = new LinkedTreeMap<>();
    private Activity mActivity;
    private StringTemplateParserManager mParser;
    private WorkflowType mWorkflow;

    public CustomMultiListQuestion(Checklist checklist, ChecklistQuestion question, WorkflowType workflowType, LayoutInflater inflater, Boolean isCompleted, Activity activity, StringTemplateParserManager parserManager, ChecklistListener listener, ChecklistEngine triggerEngine) {

        mChecklist = checklist;
        mQuestion = question;
        mListener = listener;
        mInflater = inflater;
        mIsCompleted = isCompleted;
        mParser = parserManager;
        mActivity = activity;
        mWorkflow = workflowType;
        this.triggerEngine = triggerEngine;

    }

    public View getMultiCustomList() {

        TableRow row = new TableRow(mActivity);

        LinearLayout parentlayout = new LinearLayout(mActivity);

        final MultiSpinner spinner = new MultiSpinner(mActivity);
        spinner.setBackground(mActivity.getResources().getDrawable(R.drawable.spinner_border));
        parentlayout.setOrientation(LinearLayout.VERTICAL);
        parentlayout.setPadding(0, 0, 0, 15);
        spinner.setSelectAll(mQuestion.getSelectAll());
        spinner.setFocusable(true);
        spinner.setDefaultDialogText(mQuestion.getQuestion());

        // A completed checklist or a read-only question shows its ticks but cannot be changed.
        if (mIsCompleted || !mQuestion.getEditable()) {
            spinner.setEnabled(false);
            spinner.setClickable(false);
        }
        // A formula only fills an empty answer, but an autofill key always replaces the answer,
        // even a saved one, with the parsed result.
        if ((mQuestion.getFormula() != null
                && (mQuestion.getAnswer() == null || mQuestion.getAnswer().equals("")))
                || (mQuestion.getAutoFill() != null)) {

            mQuestion.setAnswer(mParser.parseTemplate(mQuestion.getFormula(), true, mQuestion.getAutoFill()));

        }


        // With a connection the list is refreshed first and the spinner is filled when that
        // finishes; without one, or when no refresh is asked for, the stored copy is used at once.
        if (mQuestion.shouldUpdateList()) {
            if (MMWFile.Common.hasInternetConnection((ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE))) {
                final ProgressDialog dialog = new ProgressDialog(mActivity);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setMessage("Updating list. Please wait...");
                dialog.setIndeterminate(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                CustomListDownloadListener cListener = new CustomListDownloadListener() {

                    // Runs whether or not the download succeeded, so a failed download still fills
                    // the spinner from what is already stored.
                    @Override
                    public void callCompleted(boolean success) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog and spinner are touched only while the activity is
                                // alive; if it is finishing, the spinner stays empty.
                                if (!mActivity.isFinishing()) {
                                    dialog.cancel();
                                    setupCustomMultiList(spinner);
                                }
                            }
                        });
                    }
                };
                new DownloadCustomListTask(mActivity, mQuestion.getListKey(), cListener).execute();
            } else {
                setupCustomMultiList(spinner);
            }
        } else {
            setupCustomMultiList(spinner);
        }

        //clear the edit text focus when the spinner is touched
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mListener.clearEditTextFocus();
                View view = mActivity.getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }
                // Returning false lets the spinner still receive the touch after focus is cleared.
                return false;
            }
        });

        parentlayout.addView(spinner);
        row.addView(parentlayout);
        spinner.setTag(mQuestion.getUuid());
        mListener.setValidation(mQuestion, spinner);
        return row;

    }

    private void setupCustomMultiList(final MultiSpinner spinner) {

        CustomListsAdapter customAdaptor = new CustomListsAdapter(mActivity);
        ListItemsAdapter adaptor = new ListItemsAdapter(mActivity);

        // Looks up the list by the question's list key, fetches its items, then sorts them by
        // orderPosition ascending, so positions 3, 1, 2 come out as 1, 2, 3.
        mCustomList = (adaptor.getListItems(customAdaptor.getList(mQuestion.getListKey(), mActivity)));
        Collections.sort(mCustomList, new Comparator<CustomListItem>() {

            @Override
            public int compare(CustomListItem lhs, CustomListItem rhs) {

                return Integer.valueOf(lhs.getOrderPosition()).compareTo(rhs.getOrderPosition());
            }
        });


        ArrayList<String> itemNames = new ArrayList<>();
        for (CustomListItem item : mCustomList) {

            itemNames.add(item.getName());
        }

        // An answer "A,B" splits to ["A","B"], so with items A, B and C the first two start ticked
        // and C does not. The split does not trim, so "A, B" would leave B unticked. A null answer
        // leaves every item unticked.
        String[] selectedList = new String[]{};
        if (mQuestion.getAnswer() != null) {
            selectedList = mQuestion.getAnswer().split(",");
        }

        // Repeated names share one map key.
        for (String itemName : itemNames) {
            if (Arrays.asList(selectedList).contains(itemName)) {
                mSpinnerItems.put(itemName, true);
            } else {
                mSpinnerItems.put(itemName, false);
            }
        }

        spinner.setItems(mSpinnerItems, new MultiSpinner.MultiSpinnerListener() {

            @Override
            public void onItemsSelected(boolean[] selectedItems) {


                if (mInitialisingList) {
                    mInitialisingList = false;
                } else {
                    // mTriggers is rebuilt from the current ticks each time, so unticking the only
                    // item with triggers sends the next change down the plain-answer branch.
                    setupTriggers(selectedItems);


                    // When some selected item carries triggers, stale triggers are checked and
                    // removed before the new answer is stored and the dialog opens.
                    if (mTriggers != null) {

                        checkTriggerAnswerMultiList(mQuestion);
                        removeFailedTrigger(mChecklist, mQuestion, null);
                        getItemAnswers(spinner, mSpinnerItems);
                        launchTriggerDialog(mQuestion, mWorkflow, mActivity, mListener, spinner);
                    } else {
                        // Nothing ticked gives a null list, kept as an empty answer.
                        mQuestion.setAnswer(spinner.getCommaSeparatedList() != null ? spinner.getCommaSeparatedList() : "");
                    }
                }
            }
        });
    }


    /**
     * Saves the ticked names as the answer. For a multi_auto_populate trigger it also collects the
     * custom list keys of the ticked items and the question key of the last match, then passes
     * them to checkTriggerMultiAutoPopulate. With nothing ticked, the answer is left as it was. An
     * autofill key then saves the current answer as an Autofill row.
     */
    private void getItemAnswers(MultiSpinner spinner, LinkedTreeMap<String, Boolean> spinnerItems) {
        List<String> itemsAvailable = spinner.getItems();
        boolean anyItemSelected = false;
        String questionKey = "";
        ArrayList<String> listItemKeys = new ArrayList<>();
        boolean[] availableList = spinner.getSelected();
        for (int i = 0; i < availableList.length; i++) {
            if (availableList[i]) {
                Log.i("TAG", i + " : " + itemsAvailable.get(i));
                anyItemSelected = true;
                // contains is a substring test on the combined trigger string.
                if (mTriggers.contains("multi_auto_populate")) {
                    for (CustomListItem item : mCustomList) {
                        // Matching is by name, so every list item with that name adds its key.
                        if (item.getName().equals((itemsAvailable.get(i)))) {
                            listItemKeys.add(item.getCustomListKey());
                            questionKey = item.getQuestionKey();

                        }
                    }
                }
            }
        }
        if (anyItemSelected) {
            mQuestion.setAnswer(spinner.getCommaSeparatedList());
            // Called whenever anything is ticked; without multi_auto_populate the key list is
            // empty and questionKey is blank.
            checkTriggerMultiAutoPopulate(mListener, questionKey, listItemKeys);
        }

        if (mQuestion.getAutoFill() != null) {

            // The insert runs on a background thread and reads the answer when it runs, not when
            // it is queued.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    Autofill item = new Autofill();
                    item.setAutofillKey(mQuestion.getAutoFill());
                    item.setAutoFillValue(mQuestion.getAnswer());
                    DataModel.getInstance().getRoomDb().AutofillDao().insertAutofill(item);

                }
            });
        }
    }

    /**
     * Merges the triggers of every ticked item into mTriggers, indexing mCustomList by spinner
     * position. The first ticked item with triggers supplies its string unchanged. Later items can
     * only add photo, note or fail, and only if missing. Ticked items with "note" and "photo,fail"
     * give "note,photo,fail"; any other trigger name on a later item is not merged.
     */
    private void setupTriggers(boolean[] selectedItems) {


        // Starting from null means that a selection with no triggering items leaves mTriggers
        // null.
        if (mTriggers != null) {

            mTriggers = null;
        }

        for (int i = 0; i < selectedItems.length; i++) {

            if (selectedItems[i]) {


                CustomListItem item = mCustomList.get(i);
                if (mTriggers == null && item.getTriggers() != null) {
                    mTriggers = item.getTriggers();
                } else if (item.getTriggers() != null) {

                    // A substring check, so any trigger text containing photo counts on either
                    // side.
                    if (item.getTriggers().contains("photo")
                            && !mTriggers.contains("photo")) {

                        mTriggers = mTriggers + ",photo";
                    }

                    if (item.getTriggers().contains("note")
                            && !mTriggers.contains("note")) {

                        mTriggers = mTriggers + ",note";
                    }

                    if (item.getTriggers().contains("fail")
                            && !mTriggers.contains("fail")) {

                        mTriggers = mTriggers + ",fail";
                    }

                }
            }
        }

    }

}
