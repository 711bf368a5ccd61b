/*
 * Builds a row with a message and a navigation button for a checklist question that has a
 * "custNotPres_mode" validation rule. The message and button label depend on whether the workflow
 * already holds a customer-not-present signature for the screen the question navigates to.
 * Clicking the button looks that screen up, in the stored main workflow or in a sub-workflow, and
 * asks BaseNavigation to go there backwards. Without validation rules the row is returned as
 * inflated, with no click handler.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.MMWValidationRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Navigation;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.processes.navigation.BaseNavigation;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentIntegrator;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.util.List;

public class ButtonQuestion {

    private ChecklistQuestion mQuestion;
    private ChecklistListener mListener;
    private IntentIntegrator mIntegrator;
    private Boolean mIsCompleted;
    private LayoutInflater mInflater;
    private BaseNavigation mNavigation;
    private StringTemplateParserManager mParser;
    private Activity mActivity;
    private String mCurrentScreenId;
    private WorkflowType mWorkflow;


    public ButtonQuestion(final ChecklistQuestion question,
                          final LayoutInflater inflater,
                          final Boolean isCompleted,
                          final Activity activity,
                          final StringTemplateParserManager parser,
                          final ChecklistListener listener,
                          final WorkflowType workflow,
                          final IntentIntegrator integrator,
                          final BaseNavigation navigation,
                          final String currentScreenId) {
        this.mQuestion = question;
        this.mListener = listener;
        this.mInflater = inflater;
        this.mIsCompleted = isCompleted;
        this.mParser = parser;
        this.mActivity = activity;
        this.mIntegrator = integrator;
        this.mCurrentScreenId = currentScreenId;
        this.mNavigation = navigation;
        this.mWorkflow = workflow;

    }

    public View getButtonView() {
        final TableRow row = (TableRow) this.mInflater.inflate(R.layout.row_button, null, false);

        final TextView questionText = (TextView) row.findViewById(R.id.questionText);
        final FontAwesomeButton button = (FontAwesomeButton) row.findViewById(R.id.navigationButton);
        // With no validation list, the text and button keep the layout's defaults.
        if (this.mQuestion.getValidation() != null) {
            validationRules(questionText, button);
        }

        return row;
    }

    private void validationRules(final TextView questionText, final FontAwesomeButton button) {
        final List<MMWValidationRule> validationRule = this.mQuestion.getValidation();
        // Several "custNotPres_mode" rules each rewrite the text and replace the click handler, so
        // the last one decides what is shown.
        for (final MMWValidationRule rule : validationRule) {
            if (rule.getRule().equals("custNotPres_mode")) {
                customerNotValidRule(rule, questionText, button);
            }
        }
    }

    private void customerNotValidRule(final MMWValidationRule rule,
                                      final TextView questionText,
                                      final FontAwesomeButton button) {
        // Becomes true when any signature flagged customer-not-present has a screen id equal to
        // the question's navigation screen id. For example, a flagged signature on screen "S2"
        // with navigation to "S2" sets it.
        Boolean isValid = false;
        final List<Signature> signatures = this.mWorkflow.getSignatures();
        for (final Signature signature : signatures) {
            if (signature.getCustomerNotPresent()) {
                if (signature.getScreenId().equals(this.mQuestion.getNavigation().getScreenId())) {
                    isValid = true;
                }
            }
        }
        // When the signature matches, the rule's invalid message is shown with the "Capture"
        // label; otherwise the valid message is shown with "Re-capture".
        if (isValid) {
            questionText.setText(rule.getInvalidMessage());
            button.setText("Capture customer signature");
        } else {
            questionText.setText(rule.getValidMessage());
            button.setText("Re-capture customer signature");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mListener.clearEditTextFocus();
                final Navigation navigation = mQuestion.getNavigation();
                final Screen screen;
                // Only the name "main" is loaded by id through the app's DatabaseConnector; any
                // other name is treated as a sub-workflow key.
                if (!navigation.getWorkflow().equals("main")) {
                    screen = SubWorkflowUtils.getSubworkflowByKey(navigation.getWorkflow(), mActivity)
                            .getScreen(navigation.screenId);
                } else {
                    final DatabaseConnector databaseConnector = ((GlobalState) mActivity.getApplication()).getDatabaseConnector();
                    screen = WorkflowUtils
                            .getWorkflowById(mWorkflow.getId(), mActivity, databaseConnector)
                            .getScreen(navigation.screenId);
                }
                // Carries the navigation's return-to-checklist flag into the navigation call.
                Boolean hasReturn = false;
                if (navigation.getReturnToChecklist()) {
                    hasReturn = true;
                }
                mNavigation.targetScreen(screen.getID(), screen, "backwards", hasReturn);
            }
        });
    }
}
