package com.qualaza.mmw.ui.support;

import android.os.Bundle;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.database.adaptors.SubWorkflowTemplateAdaptor;
import com.qualaza.mmw.databinding.ActivityWorkflowTemplateListActivtyBinding;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.qualaza.mmw.ui.support.adapters.SubWorkflowTemplateListAdapter;

/**
 * Support list of the sub-workflow templates stored on the device, each with the start of its
 * JSON. Shares its layout with the workflow template list.
 */
public class SubWorkflowTemplateListActivty extends MMWActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWorkflowTemplateListActivtyBinding binding = ActivityWorkflowTemplateListActivtyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Uses the workflow template row layout as well.
        SubWorkflowTemplateListAdapter adapter = new SubWorkflowTemplateListAdapter(this, R.layout.workflow_template_item);
        // Read once when the screen opens. The list does not refresh while it stays open.
        adapter.addAll(new SubWorkflowTemplateAdaptor(this).getAllWorkflowTemplates());
        binding.workflowTemplateListView.setAdapter(adapter);
    }
}
