/*
 * Builds a table row holding a multi-select spinner whose choices are the usernames of mobile
 * users read from the Room database, with the names in the question's comma-separated answer
 * ticked. getMultiListView returns the row at once, while a background task loads the users. That
 * task then, on the UI thread, applies any formula or auto-fill answer, locks the spinner when
 * needed and installs the selection listener. Each selection rewrites the answer, runs the answer
 * rule and reports fail, authorisation, sub-workflow and navigation outcomes to the
 * ChecklistListener. The fields chosenAnswers and inflateRow are shared by getMultiListView, the
 * background task and markFailed.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableRow;

import com.google.gson.internal.LinkedTreeMap;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.room.setup.MobileUser;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.ui.custom.MultiSelectSpinner.MultiSpinner;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MobileUserMultiListQuestion {

    private LayoutInflater mInflater;
    ChecklistQuestion mQuestion;
    ChecklistListener mListener;
    Activity mActivity;
    Boolean mIsCompleted;
    /**
     * Starts as an empty array, so a question with no answer ticks nothing; getMultiListView fills
     * it before the background task reads it.
     */
    String chosenAnswers[] = {};
    StringTemplateParserManager mParser;
    /**
     * Set by getMultiListView and read later by markFailed to reset the row background, so
     * markFailed only works once the view has been built.
     */
    TableRow inflateRow;


    public MobileUserMultiListQuestion(ChecklistQuestion question, LayoutInflater inflater, Boolean isCompleted, Activity activity, StringTemplateParserManager parser, ChecklistListener listener) {
        this.mQuestion = question;
        this.mListener = listener;
        this.mInflater = inflater;
        this.mIsCompleted = isCompleted;
        this.mParser = parser;
        this.mActivity = activity;
    }


    /**
     * The row comes back before the spinner has items, because they are filled only when the
     * background task posts back to the UI thread. The tag and the validation registration at the
     * end therefore run before the items exist.
     */
    public View getMultiListView() {

        inflateRow = (TableRow) mInflater.inflate(R.layout.row_multiselect, null, false);
        MultiSpinner spinner = inflateRow.findViewById(R.id.simpleMultiSpinner);
        spinner.setSelectAll(mQuestion.getSelectAll());
        spinner.setFocusable(true);
        spinner.setDefaultDialogText(mQuestion.getQuestion());
        spinner.setBackground(mActivity.getResources().getDrawable(R.drawable.spinner_border));

        // Split on bare commas, so "amy,bob" gives {"amy","bob"}; a username is ticked only on an
        // exact match, so "amy, bob" would not tick bob because of the leading space.
        if (mQuestion.getAnswer() != null)
            chosenAnswers = mQuestion.getAnswer().split(",");

        // The Room query runs off the UI thread, and all view work is posted back through
        // runOnUiThread below.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                List<MobileUser> mobileUsers = DataModel.getInstance().getRoomDb().MobileuserDao().getAllMobileUsersQuestion();

                List<String> mobileUser = new ArrayList<>();
                for (MobileUser m : mobileUsers) {
                    mobileUser.add(m.getUsername());
                }

                // LinkedTreeMap keeps insertion order, so the spinner lists users in the order the
                // DAO returned them, each mapped to its ticked state; duplicate usernames collapse
                // into one entry.
                LinkedTreeMap<String, Boolean> SelectedUsers = new LinkedTreeMap<>();
                for (String userName : mobileUser) {
                    if (Arrays.asList(chosenAnswers).contains(userName)) {
                        SelectedUsers.put(userName, true);
                    } else {
                        SelectedUsers.put(userName, false);
                    }
                }

                mActivity.runOnUiThread(() -> {

                    //if formula exists, set the answer to formula from templates
                    if (((mQuestion.getFormula() != null) && (mQuestion.getAnswer() == null || mQuestion.getAnswer().equals(""))) || mQuestion.getAutoFill() != null) {
                        // An auto-fill replaces even an existing answer, while a formula only
                        // fills an empty one; the tick map is then rebuilt from the new answer.
                        // For example, a result of "bob" leaves only bob ticked.
                        mQuestion.setAnswer(mParser.parseTemplate(mQuestion.getFormula(), true, mQuestion.getAutoFill()));
                        // A null template result gives an empty list, so every user ends up
                        // unticked.
                        List<String> formulaAnswers = mQuestion.getAnswer() == null ? new ArrayList<>() : Arrays.asList(mQuestion.getAnswer().split(","));
                        for (String userName : mobileUser) {
                            SelectedUsers.put(userName, formulaAnswers.contains(userName));
                        }
                    }


                    // mIsCompleted is a Boolean and is unboxed here, so it must not be null.
                    if (mIsCompleted || !mQuestion.getEditable()) {
                        spinner.setEnabled(false);
                        spinner.setClickable(false);

                    }

                    // The listener runs on each change of the selection and rebuilds the answer
                    // from scratch.
                    spinner.setItems(SelectedUsers, new MultiSpinner.MultiSpinnerListener() {

                        @Override
                        public void onItemsSelected(boolean[] selected) {
                            mListener.clearEditTextFocus();

                            List<String> list = spinner.getItems();

                            String selectedValues = "";
                            boolean someSelected = false;
                            // The loop only decides whether anything is ticked and logs the ticked
                            // items; the answer text itself comes from getCommaSeparatedList.
                            for (int i = 0; i < selected.length; i++) {
                                if (selected[i]) {
                                    Log.i("TAG", i + " : " + list.get(i));
                                    someSelected = true;
                                }
                            }
                            // If nothing is ticked, the answer is cleared to "".
                            if (someSelected) {
                                selectedValues = spinner.getCommaSeparatedList();

                            }
                            mQuestion.setAnswer(selectedValues);

                            //check option for answer rule
                            if (mQuestion.getAnswerRule() != null) {
                                // The rule is checked against the stored answer, which is the
                                // current selection.
                                Boolean isFailed = mQuestion.getAnswerRule().isFailed(mQuestion.getAnswer());

                                // The alert flag is copied from the rule on every selection,
                                // whether or not the rule fails.
                                if (mQuestion.getAnswerRule().isAlertQuestion()) {
                                    mQuestion.setAlertQuestion(true);
                                } else {
                                    mQuestion.setAlertQuestion(false);
                                }

                                if (isFailed) {
                                    //mark the answer
                                    String failType = mQuestion.getAnswerRule().getFailType();
                                    if (failType != null) {
                                        // Both fail_job and sub_workflow record their fail type,
                                        // authorisation_code records none, and any other type only
                                        // goes through markFailed.
                                        if (failType.equals("fail_job")) {
                                            markFailed(mQuestion.getAnswerRule());
                                            mQuestion.setFailedType("fail_job");
                                            mListener.setJobFailed(mQuestion);

                                        } else if (failType.equals("authorisation_code")) {
                                            markFailed(mQuestion.getAnswerRule());
                                            mListener.requiresAuthorisation(mQuestion);

                                        } else if (failType.equals("sub_workflow")) {
                                            markFailed(mQuestion.getAnswerRule());
                                            mQuestion.setFailedType("sub_workflow");
                                            mListener.navigateToSubworkflow(mQuestion, mQuestion.getAnswerRule());
                                        } else {
                                            markFailed(mQuestion.getAnswerRule());
                                        }
                                    } else {
                                        // Without a fail type, the failed flag simply follows
                                        // isMarkFailed; unlike markFailed, the row background is
                                        // left alone.
                                        if (mQuestion.getAnswerRule().isMarkFailed() == false) {
                                            mQuestion.setFailed(false);
                                        } else {
                                            mQuestion.setFailed(true);
                                        }

                                    }
                                } else {
                                    // A passing selection clears both the failed flag and any
                                    // earlier fail type.
                                    mQuestion.setFailed(false);
                                    mQuestion.setFailedType(null); //clears the fail type
                                }
                            }

                                // check to see if there is a workflow that is associated with this answer
                                if (mQuestion.getAnswersNavigation() != null) {
                                    // Here the lookup runs on every selection, with or without an
                                    // answer rule, and uses the whole comma list as its key, such
                                    // as "amy,bob".
                                    String workflowCode = mQuestion.getAnswerValue(mQuestion.getAnswer());
                                    if (workflowCode != null) {
                                        mListener.navigateToSubworkflow(mQuestion, workflowCode);
                                    }

                                }

                            // checkFailed is called only for questions that have an answer rule.
                            if (mQuestion.getAnswerRule() != null) {
                                //report the question's failed state to the listener
                                mListener.checkFailed(mQuestion, inflateRow);
                            }


                        }
                    });

                    // Clears focus from whatever view holds it before the spinner opens; returning
                    // false leaves the touch for the spinner's own handling.
                    spinner.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            View viewfocus = mActivity.getCurrentFocus();
                            if (viewfocus != null) {
                                viewfocus.clearFocus();
                            }
                            return false;
                        }
                    });
                });
            }

        });


        // The uuid tag links the spinner back to its question for the listener.
        spinner.setTag(mQuestion.getUuid());
        mListener.setValidation(mQuestion, spinner);
        return inflateRow;


    }

    /**
     * With a rule whose isMarkFailed is false, the question is cleared and the row made
     * transparent; otherwise, including a null rule, the question is marked failed.
     */
    final void markFailed(AnswerRule rule) {

        if (rule != null) {
            if (rule.isMarkFailed() == false) {
                mQuestion.setFailed(false);
                inflateRow.setBackgroundColor(Color.TRANSPARENT);
                inflateRow.invalidate();

            } else {
                mQuestion.setFailed(true);
            }
        } else {
            mQuestion.setFailed(true);
        }
    }

}
