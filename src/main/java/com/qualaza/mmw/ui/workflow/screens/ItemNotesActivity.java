package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;

/**
 * Free text notes for one job item, opened from the items screen with the item's index
 * ("EXTRA_JOB_ITEM_INDEX"). The notes are saved with the job and the items screen gets its
 * navigation extras back (result 2019), so it can load the job again.
 */
public class ItemNotesActivity extends WorkflowTypeActivity {

    private static final int RESULT_ITEM_NOTES = 2019;

    private Item mItem;
    private EditText mNotes;

    @Override
    protected void setupAttributes() {
        int index = getIntent().getIntExtra(ItemsActivity.EXTRA_JOB_ITEM_INDEX, -1);
        if (getWorkflow().getItems() != null && index >= 0 && index < getWorkflow().getItems().size()) {
            mItem = getWorkflow().getItems().get(index);
        }
    }

    @Override
    protected void setupUI() {
        mNotes = findViewById(R.id.editJobNotes);
        TextView label = findViewById(R.id.notesLabel);
        if (mItem != null) {
            label.setText("Notes for " + mItem.getName());
            if (mItem.getNotes() != null) {
                mNotes.setText(mItem.getNotes());
            }
        }
        FontAwesomeButton continueButton = findViewById(R.id.buttonContinue);
        continueButton.setOnClickListener(v -> {
            if (mItem != null) {
                mItem.setNotes(mNotes.getText().toString());
                saveWorkflow();
                submitActivityLogs("Item notes added - " + mItem.getName(), false);
            }
            returnToItems();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.job_item_notes);
    }

    /** Back leaves the notes as they were. */
    @Override
    public void onBackPressed() {
        returnToItems();
    }

    private void returnToItems() {
        Intent result = new Intent();
        result.putExtras(mNavigation.getIntentData());
        setResult(RESULT_ITEM_NOTES, result);
        mWorkflowAlreadySaved = true;
        finish();
    }
}
