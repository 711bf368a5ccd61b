/*
 * Shows an information screen whose title and body come from the current workflow screen's "title"
 * and "text" attributes, rendered as HTML. A Continue button logs the step and advances the
 * workflow once.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;

public class HelperActivity extends WorkflowTypeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.helper);

        FontAwesomeButton continueButton = (FontAwesomeButton) findViewById(R.id.btnContinue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated tap returns here, so the step is not logged and advanced twice.
                if (hasValidationPassed) {
                	return;
                }
                hasValidationPassed = true;
                // The continue log entry is written before leaving the screen.
                onContinueActivityLog();
                initNextWorkflowScreen();
            }
        });


        String helpText = getCurrentScreen().getAttribute("text");
        // Without a text attribute, the body keeps whatever the layout defines.
        if (helpText != null) {
        	TextView helpTextView = (TextView) findViewById(R.id.helpText);
            helpTextView.setText(Html.fromHtml(helpText));
        }

        String helpTitle = getCurrentScreen().getAttribute("title");
        TextView helpTitleView = (TextView) findViewById(R.id.helpTitle);
        // A missing title hides its view entirely instead of leaving a blank line.
        if (helpTitle != null) {
        	helpTitleView.setText(Html.fromHtml(helpTitle));
        } else {
        	helpTitleView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setupUI() {

    }

    @Override
    protected void setupAttributes() {

    }

}
