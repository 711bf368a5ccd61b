/*
 * Lists workflow templates, showing each one's name, version, icon, server id and create-on-device
 * flag, plus a preview of its stored JSON. The constructor opens a WorkflowTemplateAdaptor for a
 * database named after DataModel's current username, and that adaptor stays open for the adapter's
 * life. For each row it renders, getView works out from the template name whether the template is
 * secondary. It then calls getWorkflowTemplateById, which finds the template by server id before
 * fetching its JSON with that flag.
 */
package com.qualaza.mmw.ui.support.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.adaptors.WorkflowTemplateAdaptor;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplate;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplateJson;

public class WorkflowTemplateListAdapter extends ArrayAdapter<WorkflowTemplate> {
    private static final String TAG = "WorkflowTlateListAdter";

    private Context context;
    private final WorkflowTemplateAdaptor workflowTemplateAdaptor;


    public WorkflowTemplateListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        String dbName = DataModel.getInstance().getUsername();
        // The adaptor is built for the database named by the current username, so the templates
        // listed come from that store.
        this.workflowTemplateAdaptor = new WorkflowTemplateAdaptor(context, dbName);
        // Must be opened before getView triggers any lookup.
        this.workflowTemplateAdaptor.open();


    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = convertView;
        if(itemView==null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = mInflater.inflate(R.layout.workflow_template_item, parent, false);
        }



        WorkflowTemplate thisItem = getItem(position);

        if (thisItem != null) {



            TextView templateTitle = (TextView)itemView.findViewById(R.id.templateTitle);
            templateTitle.setText(thisItem.getTemplateName());

            TextView versionNumber = (TextView)itemView.findViewById(R.id.templateVersion);
            versionNumber.setText("Version: " + thisItem.getTemplateVersion());

            TextView icon = (TextView)itemView.findViewById(R.id.templateIcon);
            icon.setText("Icon: " + thisItem.getTemplateIcon());

            TextView serverId = (TextView)itemView.findViewById(R.id.serverId);
            serverId.setText("ServerId: " + thisItem.getServerId());

            TextView createOnDevice = (TextView)itemView.findViewById(R.id.createOnDevice);
            createOnDevice.setText("CreateOnDevice: " + thisItem.getCreateOnDevice());


            TextView jsonInfo = (TextView)itemView.findViewById(R.id.jsonInfo);

            // String.contains is case-sensitive, so "Secondary Survey" gives true and "secondary
            // survey" gives false; the template name must be non-null.
            boolean isSecCategory = thisItem.getTemplateName().contains("Secondary");

            // The flag only affects the JSON lookup; the template record itself is found by server
            // id alone.
            WorkflowTemplateJson workflowTemplateJson = getWorkflowTemplateById(thisItem.getServerId().toString(), isSecCategory);
            if (workflowTemplateJson == null) {
                jsonInfo.setText("Json is missing for this template!!!");
            }else {
                String templateJson = workflowTemplateJson.getTemplateJson();
                // At most 100 characters are shown: a 40-character JSON appears in full, while a
                // 250-character one is cut to its first 100.
                jsonInfo.setText("Json is :" + templateJson.substring(0, Math.min(100, templateJson.length())) );

            }


        }

        return itemView;
    }

    /**
     * Works in two steps. It first finds the template record by server id, and only if one matches
     * does it fetch the JSON by that record's server id and the secondary flag. It returns null
     * when no template matches; otherwise it returns whatever the JSON lookup gives, and getView
     * shows a missing-JSON message for null.
     */
    protected WorkflowTemplateJson getWorkflowTemplateById(String serverId, Boolean isSecCategory) {
        WorkflowTemplateJson result = null;
        WorkflowTemplate workflowTemplate =
                workflowTemplateAdaptor.getWorkflowTemplateByServerId(serverId);
        if (workflowTemplate != null) {
            Log.d(TAG, "found template with name " + workflowTemplate.getTemplateName());
            result = workflowTemplateAdaptor.getWorkflowTemplateJsonByServerId(workflowTemplate.getServerId(), isSecCategory);
        }
        return result;
    }

}
