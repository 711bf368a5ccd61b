/*
 * Edits the workflow's free-text notes. Typed text is stored on the workflow with newlines turned
 * into <br/> tags, and stored notes are turned back into newlines when the screen opens. The
 * continue button logs NOTES_ADDED once and moves to the next workflow screen.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;

public class NotesActivity extends WorkflowTypeActivity {
    private EditText editNotes;

    @Override
    protected void setupAttributes() {

    }

    @Override
    protected void setupUI() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.job_notes);

        FontAwesomeButton buttonContinue = (FontAwesomeButton) findViewById(R.id.buttonStart);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasValidationPassed stops a second tap from logging twice or starting the next
                // screen again.
                if (hasValidationPassed) return;
                hasValidationPassed = true;
                submitActivityLogs("NOTES_ADDED", false);
                onContinueActivityLog();
                initNextWorkflowScreen();
            }
        });

        editNotes = (EditText) findViewById(R.id.editJobNotes);
        editNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The plain value is replaced at once by the converted one, so only the converted
                // value is kept. For example, typing "a", Enter, "b" stores "a<br/>b".
                getWorkflow().setNotes(s.toString());
                String htmlValue = s.toString().replaceAll("\\n", "<br/>");
                getWorkflow().setNotes(htmlValue);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fillData();
    }

    private void fillData() {
        if (getWorkflow() != null && getWorkflow().getNotes() != null) {
            // The pattern matches <br>, <br/> and <br /> in any case. The text watcher is already
            // attached, so setText here fires onTextChanged and rewrites the stored notes with
            // <br/> tags. For example, "a<BR>b" is saved back as "a<br/>b".
            String freetext = getWorkflow().getNotes().replaceAll("(?i)<br */?>", "\n");
            editNotes.setText(freetext);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
