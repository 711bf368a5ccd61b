/*
 * Builds a checklist row with a text field and a scan button for a barcode answer. For editable
 * questions, each text change stores the text as the answer and checks the answer rule. Depending
 * on the rule's fail type, it marks the question failed, fails the job, asks for authorisation or
 * opens a sub-workflow through the listener, and it can also navigate through the answer map. The
 * scan button hands the question to IntentIntegrator under its uuid and starts a scan.
 * getBarcodeView must run before any text change, because markFailed and the watcher recolour the
 * inflateRow it creates.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentIntegrator;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

public class BarcodeQuestion {


    private ChecklistQuestion mQuestion;
    private ChecklistListener mListener;
    private Boolean mIsCompleted;
    private IntentIntegrator mIntegrator;
    private StringTemplateParserManager mParser;
    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Set by getBarcodeView and recoloured by the watcher and markFailed when a failure is
     * cleared.
     */
    private TableRow inflateRow;


    public BarcodeQuestion(final ChecklistQuestion question,
                           final LayoutInflater inflater,
                           final Boolean isCompleted,
                           final Activity activity,
                           final StringTemplateParserManager parser,
                           final ChecklistListener listener,
                           final IntentIntegrator integrator) {
        this.mQuestion = question;
        this.mListener = listener;
        this.mInflater = inflater;
        this.mIsCompleted = isCompleted;
        this.mParser = parser;
        this.mActivity = activity;
        this.mIntegrator = integrator;
    }


    public View getBarcodeView() {

        this.inflateRow = (TableRow)this.mInflater.inflate(R.layout.checklist_question_title, null, false);

        // The shared title layout is switched to edit mode: the plain text view is hidden and the
        // input area, title and scan button are shown.
        final View inputText = inflateRow.findViewById(R.id.questionText);
        inputText.setVisibility(View.GONE);
        final TextView questionTitle = (TextView)inflateRow.findViewById(R.id.questionTitle);
        final EditText tvEdit = (EditText)inflateRow.findViewById(R.id.questionEdit);
        View linearLayout = inflateRow.findViewById(R.id.questionEditInput);
        linearLayout.setVisibility(View.VISIBLE);

        questionTitle.setVisibility(View.VISIBLE);
        questionTitle.setText(this.mQuestion.getQuestion());

        final FontAwesomeButton scanBtn = (FontAwesomeButton)inflateRow.findViewById(R.id.scanBtn);
        scanBtn.setVisibility(View.VISIBLE);

        // Read-only questions get no watcher, so the prefilled answer set below runs no rule check
        // and no navigation.
        if (!this.mQuestion.getEditable()) {
            tvEdit.setEnabled(false);
            tvEdit.setClickable(false);
            tvEdit.setFocusableInTouchMode(false);
            tvEdit.setFocusable(false);
        } else {
            // The watcher is attached before setText is called below, so an existing answer on an
            // editable question is checked against the rule as soon as the row is built.
            tvEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(final Editable s) {
                    mQuestion.setAnswer(s.toString());

                    if (mQuestion.getAnswerRule() != null) {
                        // A true result from isFailed means the answer breaks the rule and leads
                        // into the failure branch.
                        final Boolean rulesComplied = mQuestion.getAnswerRule().isFailed(mQuestion.getAnswer());
                        if (rulesComplied) {
                            final String failType = mQuestion.getAnswerRule().getFailType();
                            // Each known fail type calls markFailed first. fail_job and
                            // sub_workflow also record the fail type, and authorisation_code
                            // leaves it unset. An unknown or null fail type only marks the
                            // failure.
                            if(failType !=null) {

                                if(failType.equals("fail_job")){
                                    markFailed(mQuestion.getAnswerRule());
                                    mQuestion.setFailedType("fail_job");
                                    mListener.setJobFailed(mQuestion);
                                }
                                else if(failType.equals("authorisation_code")){
                                    markFailed(mQuestion.getAnswerRule());
                                    mListener.requiresAuthorisation(mQuestion);
                                }
                                else if(failType.equals("sub_workflow")){
                                    markFailed(mQuestion.getAnswerRule());
                                    mQuestion.setFailedType("sub_workflow");
                                    mListener.navigateToSubworkflow(mQuestion, mQuestion.getAnswerRule());
                                }
                                else{
                                    markFailed(mQuestion.getAnswerRule());
                                }

                            } else {
                                markFailed(mQuestion.getAnswerRule());
                            }

                        } else {
                            // A passing answer clears the failed flag, the row highlight and the
                            // stored fail type.
                            mQuestion.setFailed(false);
                            BarcodeQuestion.this.inflateRow.setBackgroundColor(Color.TRANSPARENT);
                            BarcodeQuestion.this.inflateRow.invalidate();
                            mQuestion.setFailedType(null);
                        }
                    }
                    // This check runs on each change whatever the rule outcome, so a rule failure
                    // and an answer-map navigation can both fire for one answer.
                    if (mQuestion.getAnswersNavigation() != null) {
                        String anyWorkflowMatches = mQuestion.getAnswerValue(mQuestion.getAnswer());
                        if (anyWorkflowMatches != null) {
                            mListener.navigateToSubworkflow(mQuestion, anyWorkflowMatches);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

                }

                @Override
                public void onTextChanged(final CharSequence s, final int start,
                                          final int before, final int count) {
                    // Runs on each keystroke, so the listener always holds this field as the
                    // focused edit text while it is typed in.
                    mListener.setEditTextFocus(tvEdit);
                }
            });
        }

        // A formula fills only an empty answer, but auto-fill always overwrites the answer; this
        // happens before the field is filled, so the field shows the answer that is stored.
        if ((this.mQuestion.getFormula() != null && (this.mQuestion.getAnswer() == null || this.mQuestion.getAnswer().equals(""))) || this.mQuestion.getAutoFill() != null) {
            this.mQuestion.setAnswer(this.mParser.parseTemplate(this.mQuestion.getFormula(), true, this.mQuestion.getAutoFill()));
        }

        if (this.mQuestion.getAnswer() != null && !this.mQuestion.getAnswer().equals("")) {
            tvEdit.setText(this.mQuestion.getAnswer());
        }

        // A completed question that is still editable keeps its watcher, but the field and scan
        // button are disabled, so the user cannot type into it.
        if (this.mIsCompleted) {
            scanBtn.setEnabled(false);
            scanBtn.setClickable(false);
            tvEdit.setEnabled(false);
            tvEdit.setClickable(false);
            tvEdit.setFocusableInTouchMode(false);
            tvEdit.setFocusable(false);
        }

        scanBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The question is stored as an extra keyed by its uuid before the scan starts; the
                // field carries the same uuid as its tag.
                mIntegrator.addExtra(mQuestion.getUuid(), mQuestion);
                mIntegrator.initiateScan();
            }
        });

        tvEdit.setTag(this.mQuestion.getUuid());

        return inflateRow;
    }

    /**
     * When the rule does not ask for marking, the question counts as not failed and the row
     * highlight is cleared. In this class, callers pass a non-null rule, so the default-fail
     * branch is not reached from the watcher.
     */
    private void markFailed(final AnswerRule answerRule){

        if (answerRule != null) {

            if (answerRule.isMarkFailed()) {
                this.mQuestion.setFailed(true);
            } else {
                this.mQuestion.setFailed(false);
                this.inflateRow.setBackgroundColor(Color.TRANSPARENT);
                this.inflateRow.invalidate();
            }

        } else {
            // if there is no answerrule, just fail by default
            this.mQuestion.setFailed(true);
        }

    }
}
