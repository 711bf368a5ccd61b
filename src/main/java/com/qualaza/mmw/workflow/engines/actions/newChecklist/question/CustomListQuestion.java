/*
 * Builds the answer row for a checklist question whose options come from a custom list held in the
 * local database, and reacts when the user picks an option. getCustomList creates the views and
 * resolves the list key. It may first start a download of the list, then calls setupCustomList,
 * which loads and sorts the items into mCustomList and fills the spinner. The selection listener
 * indexes into that shared mCustomList to record the answer, store an autofill value, apply answer
 * rules and fire the selected item's triggers through the inherited Triggers methods.
 * mInitialisingList makes the first selection callback only set the image and colour state.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.database.adaptors.CustomListsAdapter;
import com.qualaza.mmw.data.database.adaptors.ListItemsAdapter;
import com.qualaza.mmw.data.database.room.general.Autofill;
import com.qualaza.mmw.models.workflow.customlists.CustomListItem;
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.tasks.DownloadCustomListTask;
import com.qualaza.mmw.tasks.results.CustomListDownloadListener;
import com.qualaza.mmw.ui.adapter.CustomListAdapter;
import com.qualaza.mmw.ui.adapter.NothingSelectedSpinnerAdapter;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ChecklistEngine;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CustomListQuestion extends Triggers {
    private LayoutInflater mInflater;
    private Activity mActivity;
    private Checklist mChecklist;
    private ChecklistQuestion mQuestion;
    private Boolean mIsCompleted;
    private StringTemplateParserManager mParser;

    /**
     * Starts true so the first onItemSelected callback, raised when the adapter is set or a
     * preselection is made, returns early without firing triggers; that callback sets it to false.
     */
    Boolean mInitialisingList = true;

    private ChecklistListener mListener;

    private ChecklistEngine mEngine;
    private WorkflowType mWorkflow;
    /**
     * Filled by setupCustomList; null until then, which on the download path means until the
     * download callback runs on the UI thread.
     */
    private List<CustomListItem> mCustomList;
    /**
     * Resolved in getCustomList from the damage point or the question, then overridden by a parsed
     * custom field key; setupCustomList may replace an empty key.
     */
    private String listKey;
    private DamagePoints damagePoint;

    /**
     * The Triggers superclass receives the same engine through triggerEngine, so the inherited
     * trigger checks act on this checklist engine.
     */
    public CustomListQuestion(ChecklistEngine engine,
                              Checklist checklist,
                              ChecklistQuestion question,
                              WorkflowType workflowType,
                              LayoutInflater inflater,
                              Boolean isCompleted,
                              Activity activity,
                              StringTemplateParserManager parser,
                              ChecklistListener listener,
                              DamagePoints damagePoint) {
        mEngine = engine;
        mChecklist = checklist;
        mWorkflow  = workflowType;
        mQuestion = question;
        mListener = listener;
        mInflater = inflater;
        mIsCompleted = isCompleted;
        mParser = parser;
        mActivity = activity;
        this.damagePoint = damagePoint;
        triggerEngine = engine;
    }


    /**
     * Returns the row at once, even while a list download is still running; the spinner inside it
     * is filled later in that case.
     */
    public View getCustomList() {

        // Prepare the View for the answer to the question
        TableRow answerTableRow = new TableRow(mActivity);

        final LinearLayout customQuestionLinearLayout = new LinearLayout(mActivity);
        final TextView notes = new TextView(mActivity);
        final Spinner customQuestionSpinner = new Spinner(mActivity);
        final ImageView image = new ImageView(mActivity);
        final TextView imageError = new TextView(mActivity);
        customQuestionSpinner.setBackground(mActivity.getResources().getDrawable(R.drawable.spinner_border));

        customQuestionLinearLayout.setOrientation(LinearLayout.VERTICAL);
        customQuestionLinearLayout.setPadding(0, 0, 0, 15);
        customQuestionSpinner.setFocusable(true);
        customQuestionLinearLayout.addView(customQuestionSpinner);
        customQuestionLinearLayout.addView(notes);
        customQuestionLinearLayout.addView(image);
        customQuestionLinearLayout.addView(imageError);

        // The image takes the full width and 30% of the screen height, for example 600 pixels on a
        // 2000-pixel-high screen.
        image.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (DeviceDataExtractor.getScreenHeight() * 0.3)));
        image.setScaleType(ImageView.ScaleType.FIT_START);

        // Notes stay hidden unless the question asks to display them, but the selection listener
        // still writes into the view.
        if (mQuestion.getDisplayNotes()) {
            notes.setVisibility(View.VISIBLE);
        } else {
            notes.setVisibility(View.GONE);
        }

        answerTableRow.addView(customQuestionLinearLayout);

        //Damage points listKey
        if (damagePoint != null) {
            listKey = damagePoint.getDamageListKey();
        } else {
            listKey = mQuestion.getListKey();
        }

        // A formula only fills the answer when no answer exists yet; when the question has an
        // autofill key, the template is parsed again even if an answer is already stored.
        if (mQuestion.getFormula() != null && (mQuestion.getAnswer() == null || mQuestion.getAnswer().equals(""))) {
            mQuestion.setAnswer(mParser.parseTemplate(mQuestion.getFormula(), true, mQuestion.getAutoFill()));
        } else if (mQuestion.getAutoFill() != null) {
            mQuestion.setAnswer(mParser.parseTemplate(mQuestion.getFormula(), true, mQuestion.getAutoFill()));
        }

        // Checked after the damage and question keys, so a custom field key wins over both.
        if (mQuestion.getCustomFieldKey() != null) {
            //override the listKey if this is using a custom field lookup.
            listKey = mParser.parseTemplate(mQuestion.getCustomFieldKey(), true, mQuestion.getAutoFill());
        }

        // Completed checklists and non-editable questions show the stored answer but the spinner
        // cannot be opened or changed.
        if (mIsCompleted || !mQuestion.getEditable()) {
            customQuestionSpinner.setEnabled(false);
            customQuestionSpinner.setClickable(false);
        }


        /* Download the list first if it is marked as not yet updated. */
        if(mQuestion.shouldUpdateList())
        {
            // A false entry in the update map marks this list as not yet refreshed; a missing
            // entry or a true one skips the download and uses the stored list.
            if(mChecklist.getCustomlistUpdateMap().get(listKey) != null
                && !mChecklist.getCustomlistUpdateMap().get(listKey)) {
                // Without a connection the list is built from whatever is already stored locally.
                boolean isConnected = MMWFile.Common.hasInternetConnection((ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
                 if(isConnected) {
                    final ProgressDialog dialog = new ProgressDialog(mActivity);
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setMessage("Updating list. Please wait...");
                    dialog.setIndeterminate(true);
                    dialog.setCanceledOnTouchOutside(false);

                    // Marking the key as updated before the download starts keeps later rows with
                    // the same key from starting a second download.
                    if (listKey != null) {
                        mChecklist.getCustomlistUpdateMap().put(listKey, true);
                    }

                    dialog.show();

                    CustomListDownloadListener customListDownloadListener = new CustomListDownloadListener() {
                        @Override
                        public void callCompleted(boolean callCompleted) {

                            // The listener may be called off the UI thread, so dismissing the
                            // dialog and filling the spinner are posted to it.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // If the activity is closing, nothing is touched, and the
                                    // dialog and spinner are left as they are.
                                    if (mActivity.isFinishing()) {
                                        return;
                                    }
                                    dialog.cancel();
                                    setupCustomList(answerTableRow,customQuestionSpinner,notes,customQuestionLinearLayout);
                                }
                            });
                        }
                    };

                    new DownloadCustomListTask(mActivity, listKey, customListDownloadListener).execute();
                } else {
                    setupCustomList(answerTableRow,customQuestionSpinner,notes,customQuestionLinearLayout);
                 }
            } else {
                setupCustomList(answerTableRow,customQuestionSpinner,notes,customQuestionLinearLayout);
            }
        } else {
            setupCustomList(answerTableRow,customQuestionSpinner,notes,customQuestionLinearLayout);

        }

        //Reset image
        if(mQuestion.getAnswer() != null && mCustomList != null) {

            image.setVisibility(View.GONE);
            imageError.setVisibility(View.GONE);

            // Restores the trigger text and image for a saved answer; if several items share the
            // answer's name, the last one with triggers wins.
            for (CustomListItem customListItem : mCustomList) {
                if (customListItem.getName().equals(mQuestion.getAnswer())) {
                   if(customListItem.getTriggers()!= null){
                       mTriggers = customListItem.getTriggers();
                        checkTriggerImageUrl(image, imageError, customListItem);
                   }
                }
            }
        }

        //Set initial colour if there is no answer yet
        if(mQuestion.getColoursAvailable() && mQuestion.getAnswer() == null) {
            if (mCustomList != null && !mCustomList.isEmpty()) {
                CustomListItem customListItem = mCustomList.get(0);
                mListener.updateDamageColour(customListItem.getName(), customListItem.getId(), customListItem.getColour());
            }
        }

        // Add an on item selected listener to the spinner to deal with changes to the selected item
        customQuestionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {



            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // This ensures that the triggers are not initially fired when the list is being
                // initialised
                if (mInitialisingList) {
                    mInitialisingList=false;
                    image.setVisibility(View.GONE);
                    imageError.setVisibility(View.GONE);

                    // Reports the colour of the preselected position, guarded so a position
                    // outside the list reports nothing.
                    if (mQuestion.getColoursAvailable() && mCustomList != null && position >= 0 && position < mCustomList.size()) {
                        CustomListItem customListItem = mCustomList.get(position);
                        mListener.updateDamageColour(customListItem.getName(), customListItem.getId(), customListItem.getColour());
                    }

                    return;
                } else {
                    // Position 0 is handled as no selection in both adapter modes; with colours
                    // enabled that position is the first real list item.
                    if (position == 0) {//nothing selected

                        resetQuestion(mQuestion);
                        notes.setText("");

                        // Reads the first list item as the reset state; its colour is only
                        // reported if the answer is null after resetQuestion.
                        CustomListItem customListItem = mCustomList.get(0);

                        if (mQuestion.getColoursAvailable() && mQuestion.getAnswer() == null) {
                            mListener.updateDamageColour(customListItem.getName(), customListItem.getId(), customListItem.getColour());
                        }

                        if (customListItem.getTriggers() != null) {
                            mTriggers = customListItem.getTriggers();
                            image.setVisibility(View.GONE);
                            imageError.setVisibility(View.GONE);
                        }

                        return;
                    }


                    mListener.clearEditTextFocus();


                    // Pick the selected item; the uncoloured list has a leading "nothing selected" row
                    CustomListItem selectedItem;
                    if(mQuestion.getColoursAvailable()){
                        selectedItem = mCustomList.get(position);
                    } else {
                         selectedItem = mCustomList.get(position - 1);
                    }

                    mQuestion.setAnswer(selectedItem.getName());

                    if (mQuestion.getAutoFill() != null) {

                        // The Room insert runs on a background thread because Room rejects
                        // main-thread queries by default; the answer is read when the runnable
                        // runs, not when it is queued.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                Autofill autofill = new Autofill();
                                autofill.setAutofillKey(mQuestion.getAutoFill());
                                autofill.setAutoFillValue(mQuestion.getAnswer());

                                DataModel.getInstance().getRoomDb().AutofillDao().insertAutofill(autofill);
                            }
                        });
                    }

                    /*
                     * Insert notes if available from setAnswer.
                     */
                    if (selectedItem.getNotes() != null) {
                        notes.setText(selectedItem.getNotes());
                    }

                    /*
                     * Look for a multiple answer rule that has been triggered.
                     */
                    if (mQuestion.getMultipleAnswers() != null && !(mQuestion.getMultipleAnswers().size() == 0)) {

                        // Every rule whose pass string matches the answer, ignoring case, sets the
                        // alert flag, so the last matching rule decides; when none match, the flag
                        // keeps its previous value.
                        Iterator<AnswerRule> answerRuleIterator = mQuestion.getMultipleAnswers().iterator();
                        while (answerRuleIterator.hasNext()) {
                            AnswerRule answerRule = answerRuleIterator.next();

                            if (answerRule.getPassString().equalsIgnoreCase(mQuestion.getAnswer())) {
                                if (answerRule.isAlertQuestion()){
                                    mQuestion.setAlertQuestion(true);
                                } else {
                                    mQuestion.setAlertQuestion(false);
                                }
                            }
                        }

                    }

                    /*
                     * If this question has triggers to action, action them now.
                     */
                    image.setVisibility(View.GONE);
                    imageError.setVisibility(View.GONE);

                    // The trigger checks run in this order before removeFailedTrigger, and
                    // isTriggerSubworkflow is read only after all of them, so it reflects the new
                    // selection.
                    if(selectedItem.getTriggers() != null && !selectedItem.getTriggers().equals("")) {

                        mTriggers = selectedItem.getTriggers();
                        checkTriggerImageUrl(image, imageError, selectedItem);
                        checkTriggerPhotos(mQuestion);
                        checkTriggerVideos(mQuestion);

                        checkTriggerSubworkflow(mQuestion);
                        checkTriggerAutoPopulate(selectedItem, mListener);
                        checkTriggerAlreadyHasAnswer(mQuestion, selectedItem);

                        removeFailedTrigger(mChecklist, mQuestion, selectedItem);

                        // A subworkflow trigger navigates away through the engine instead of
                        // opening the trigger dialog; the spinner is passed to the dialog path
                        // only.
                        if (mQuestion.isTriggerSubworkflow()) {
                            mEngine.navigateToSubworkflow(mQuestion, selectedItem.getSubworkflowKey(), mActivity.getString(R.string.checklist_subworkflow_message));
                        } else {
                            launchTriggerDialog(mQuestion, mWorkflow, mActivity,mListener, customQuestionSpinner);
                        }

                    } else {
                        // An item without triggers clears the alert flag even if an answer rule
                        // above set it.
                        mQuestion.setAlertQuestion(false);
                        removeFailedTrigger(mChecklist, mQuestion, selectedItem);
                    }

                    if(mQuestion.getColoursAvailable()) {
                        mListener.updateDamageColour(selectedItem.getName(), selectedItem.getId(), selectedItem.getColour());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // Clear the notes.
                notes.setText("");
            }


        });

        // The question's uuid tag lets the listener find this spinner when it validates the
        // question.
        customQuestionSpinner.setTag(mQuestion.getUuid());
        mListener.setValidation(mQuestion, customQuestionSpinner);

        return answerTableRow;


    }
    /**
     * Must run on the UI thread because it sets the spinner adapter; it replaces mCustomList,
     * which the selection listener in getCustomList reads afterwards.
     */
    private void setupCustomList(TableRow answerTableRow, Spinner customQuestionSpinner, TextView notes, LinearLayout customQuestionLinearLayout) {

        // Fallback list keys for specific companies when no list key is set
        if ((listKey.equals("") && (DataModel.getInstance().getUser().getCompanyId() == 2615 || DataModel.getInstance().getUser().getCompanyId() == 2814))) {
            if (mQuestion.getQuestion().equals("Please select an outcome") && mEngine.getChecklist().getName().equals("Completion Notes")) {
                listKey = "site_visit_outcomes";
            } else if (mQuestion.getQuestion().equals("Please select an outcome") && mEngine.getChecklist().getName().equals("Fail Job")) {
                listKey = "aborted_site_visit_outcomes";
            }
        }


        final CustomListsAdapter customListsAdapter = new CustomListsAdapter(mActivity);
        // The list key is resolved to a list id, then the items of that list are read from the
        // database.
        final int listid = customListsAdapter.getList(listKey, mActivity);

        final ListItemsAdapter listItemsAdapter = new ListItemsAdapter(mActivity);
        mCustomList = listItemsAdapter.getListItems(listid);

        /* Sort the list by the order position. */
        Collections.sort(mCustomList, new Comparator<CustomListItem>() {
            @Override
            public int compare(CustomListItem arg0, CustomListItem arg1) {
                return Integer.valueOf(arg0.getOrderPosition()).compareTo(arg1.getOrderPosition());
            }
        });
        //Set spinner adapter
        if (mQuestion.getColoursAvailable()) {

            CustomListAdapter customListAdapter = new CustomListAdapter(mActivity.getBaseContext(), mActivity, mCustomList);

            customQuestionSpinner.setAdapter(customListAdapter);

            customQuestionSpinner.setFocusableInTouchMode(true);
            // When the spinner gains focus while attached to a window it opens its dropdown;
            // without a window token the popup cannot be shown, so the click is skipped.
            customQuestionSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (!(customQuestionSpinner.getWindowToken() == null)) {
                            customQuestionSpinner.performClick();
                        }
                    }
                }
            });

            // Example: items A, B, C and answer B stop the loop at i = 1; answer Z leaves i = 3,
            // equal to the size, so nothing is preselected.
            if (mQuestion.getAnswer() != null) {
                int i = 0;
                // Step through the customListItems and compare with the setAnswer and preselect
                Iterator<CustomListItem> itListItem = mCustomList.iterator();
                while (itListItem.hasNext()) {
                    if (itListItem.next().getName().equals(mQuestion.getAnswer())) {
                        break;
                    }
                    i++;
                }
                // If no item matches the answer, i ends equal to the list size and no item is
                // preselected. Passing false avoids the selection animation.
                if (i < mCustomList.size()) {
                    customQuestionSpinner.setSelection(i, false);
                }

            } else if (damagePoint != null && damagePoint.getDamage() != null) {
                // Step through the customListItems and compare with the damage and preselect
                Iterator<CustomListItem> itListItem = mCustomList.iterator();
                int i = 0;
                while (itListItem.hasNext()) {
                    if (itListItem.next().getName().equals(damagePoint.getDamage())) {
                        break;
                    }
                    i++;
                }
                if (i < mCustomList.size()) {
                    customQuestionSpinner.setSelection(i, false);
                }
            }

        } else {
            //Build string list and set spinner answer
            ArrayList<String> customQuestionsArrayList = new ArrayList<>();

            for (final CustomListItem customListItem : mCustomList) {
                customQuestionsArrayList.add(customListItem.getName());
            }


            // Instantiate an ArrayAdapter to supply the data to the spinner
            ArrayAdapter<String> customQuestionsAdapter = new ArrayAdapter<>(mActivity,
                    android.R.layout.simple_spinner_item,
                    customQuestionsArrayList);

            customQuestionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // The wrapper puts a nothing-selected row in front of the names, which is why
            // positions here are one higher than list indexes.
            customQuestionSpinner.setAdapter(new NothingSelectedSpinnerAdapter(
                    customQuestionsAdapter,
                    R.layout.spinner_row_nothing_selected,
                    R.layout.spinner_row_nothing_selected_item,
                    mActivity));

            customQuestionSpinner.setFocusableInTouchMode(true);
            customQuestionSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (!(customQuestionSpinner.getWindowToken() == null)) {
                            customQuestionSpinner.performClick();
                        }
                    }
                }
            });


            // Add a selected answer
            if (mQuestion.getAnswer() != null) {
                // indexOf gives the first matching name, so duplicate names always select the
                // first; example: answer C in A, B, C selects position 2 + 1 = 3.
                for (String option : customQuestionsArrayList) {
                    if (option.toString().equals(mQuestion.getAnswer())) {
                        customQuestionSpinner.setSelection(customQuestionsArrayList.indexOf(option) + 1, false);
                    }
                }
            }

        }
    }
}
