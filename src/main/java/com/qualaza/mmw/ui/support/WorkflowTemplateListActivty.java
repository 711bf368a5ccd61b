package com.qualaza.mmw.ui.support;

import android.os.Bundle;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.adaptors.WorkflowTemplateAdaptor;
import com.qualaza.mmw.databinding.ActivityWorkflowTemplateListActivtyBinding;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.qualaza.mmw.ui.support.adapters.WorkflowTemplateListAdapter;

/**
 * Support list of the job workflow templates stored on the device, each with the start of its
 * JSON.
 */
public class WorkflowTemplateListActivty extends MMWActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWorkflowTemplateListActivtyBinding binding = ActivityWorkflowTemplateListActivtyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WorkflowTemplateListAdapter adapter = new WorkflowTemplateListAdapter(this, R.layout.workflow_template_item);
        WorkflowTemplateAdaptor templateAdaptor = new WorkflowTemplateAdaptor(this, DataModel.getInstance().getUsername());
        adapter.addAll(templateAdaptor.getAllWorkflowTemplates());
        binding.workflowTemplateListView.setAdapter(adapter);
    }
}
