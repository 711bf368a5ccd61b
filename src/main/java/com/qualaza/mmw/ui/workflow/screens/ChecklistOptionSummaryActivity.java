/*
 * Summary screen that lists the workflow's checklist options in a vertical RecyclerView with
 * dividers. setupAttributes collects the options, attaches the workflow's Checklist to each
 * selected option, and reads the clickability flag and the summary options from the current
 * screen. setupUI builds the adapter from exactly those fields, so the adapter sees whatever they
 * hold when setupUI runs. The continue button advances once, guarded by hasValidationPassed.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.workflow.attributes.ChecklistOptionsAttributes;
import com.qualaza.mmw.models.workflow.screen.ChecklistOptions;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.ui.adapter.ChecklistOptionsSummaryAdapter;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;

import java.util.ArrayList;

public class ChecklistOptionSummaryActivity extends WorkflowTypeActivity {
    private static final String TAG = ChecklistOptionSummaryActivity.class.getSimpleName();

    private ArrayList<ChecklistOptionsAttributes.SummaryOptions> mOptionsList;
    private RecyclerView mList;
    private ArrayList<ChecklistOptions> mChecklistOptions;
    private ChecklistOptionsSummaryAdapter mAdapter;
    private FontAwesomeButton mContinueButton;
    private boolean mChecklistClickable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setupContentView(R.layout.activity_checklist_summary);
    }

    @Override
    protected void setupUI() {
        mList = findViewById(R.id.summary_checklist_options);
        mContinueButton = findViewById(R.id.button_continue);

        // The adapter receives the option list, the summary columns, the workflow, the clickable
        // flag and this activity twice, as two separate arguments.
        mAdapter = new ChecklistOptionsSummaryAdapter(mChecklistOptions, mOptionsList, getWorkflow(), mChecklistClickable, this, getCurrentScreen(), this);

        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mList.setAdapter(mAdapter);

        mContinueButton.setOnClickListener(view -> {
            // Repeated taps return early once the flag is set, so initNextWorkflowScreen runs at
            // most once.
            if (hasValidationPassed) {
                return;
            }

            hasValidationPassed = true;

            initNextWorkflowScreen();
        });
    }

    @Override
    protected void setupAttributes() {
        // An empty or null list from the workflow leaves mChecklistOptions as an empty list.
        if(getWorkflow().getChecklistOptions() != null && getWorkflow().getChecklistOptions().size() != 0) {
            // The workflow's own list is used, not a copy, so setChecklist below changes option
            // objects that the workflow also holds.
            mChecklistOptions = (ArrayList<ChecklistOptions>) getWorkflow().getChecklistOptions();
        } else {
            mChecklistOptions = new ArrayList<>();
        }

        // Only selected options get a checklist, and only when the workflow has one under the
        // option's name; the other options are left as they are.
        for(ChecklistOptions opt : mChecklistOptions) {
            if(opt.isSelected()) {
                Checklist checklist = getWorkflow().getChecklist(opt.getName());

                if(checklist != null) {
                    opt.setChecklist(checklist);
                }
            }
        }
        // "subworkflow_clickable" is read with false passed as the fallback.
        mChecklistClickable = mAttShortCut.availableAttr(getCurrentScreen(), "subworkflow_clickable", false);
        mOptionsList = ChecklistOptionsAttributes.getSummaryOptions(getCurrentScreen());
    }
}
