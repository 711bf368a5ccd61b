/*
 * Workflow screen that lets the user either continue or fail the job. Continue marks the job
 * status as JOB_ASSESSED and advances once, guarded by hasValidationPassed. The fail button is
 * shown only when the screen defines a "fail_job" button. After the user confirms, its target key
 * leads either to a screen of the current workflow or, when no such screen exists, to a
 * subworkflow looked up by that key. An optional "text" attribute is run through the template
 * parser and shown in the arrival label.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.models.workflow.screen.WorkflowButton;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.workflow.SubWorkflowUtils;

public class ContinueOrFailActivity extends WorkflowTypeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupContentView(R.layout.arrive);

        FontAwesomeButton buttonCarousel = (FontAwesomeButton) findViewById(R.id.button_continue);

        buttonCarousel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is set before the guard, so every tap sets JOB_ASSESSED, even one
                // made after advancing has begun.
                getWorkflow().setStatus(JobStatusEnum.JOB_ASSESSED.toString());

                if (hasValidationPassed) {
                    return;
                }

                hasValidationPassed = true;

                initNextWorkflowScreen();
            }
        });

        FontAwesomeButton failJob = (FontAwesomeButton) findViewById(R.id.buttonFailJob);

        // The button is looked up once here to decide visibility, and again when the user
        // confirms.
        if(getButton("fail_job") != null) {

            failJob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Alerts2ButtonListener mainListener = new Alerts2ButtonListener() {
                        @Override
                        public void onPositiveButton() {
                            WorkflowButton button = getButton("fail_job");

                            if(button != null) {
                                String workflow_key = button.getTarget();

                                // No screen with this key in the current workflow, so the target is a subworkflow
                                if (getWorkflow().getScreen(workflow_key) == null) {
                                    // The activity log is written before navigating, in both
                                    // branches.
                                    WorkflowType nextWorkflow = SubWorkflowUtils.getSubworkflowByKey(workflow_key, getApplicationContext());
                                    onContinueActivityLog();

                                    mNavigation.navigateToSubworkflowFromFail(nextWorkflow, workflow_key);
                                } else {
                                    onContinueActivityLog();
                                    initSpecificWorkflowScreen(workflow_key, true);
                                }
                            }
                        }

                        @Override
                        public void onNegativeButton() {
                        }
                    };

                    // The dialog uses the fail-job title and message, with Yes and Cancel labels.
                    DialogUtils.alert2ButtonDialog(ContinueOrFailActivity.this.getString(R.string.label_fail_job),
                            ContinueOrFailActivity.this.getString(R.string.label_fail_job_msg),
                            ContinueOrFailActivity.this.getString(R.string.label_yes),
                            ContinueOrFailActivity.this.getString(R.string.label_cancel), mainListener, ContinueOrFailActivity.this, true);
                }
            });
        } else {
            failJob.setVisibility(View.GONE);
        }

        String text = this.getCurrentScreen().getAttribute("text");

        // When the screen has no "text" attribute, the label keeps the text from the layout.
        if (text != null) {
            TextView textView = (TextView) findViewById(R.id.labelArrivedText);
            // The template is parsed against this workflow before the text is shown.
            text = StringTemplateParserManager.parseTemplate(text, this.getWorkflow(), this, false);
            textView.setText(text);
        }
    }

    @Override
    protected void setupUI() {

    }

    @Override
    protected void setupAttributes() {

    }
}
