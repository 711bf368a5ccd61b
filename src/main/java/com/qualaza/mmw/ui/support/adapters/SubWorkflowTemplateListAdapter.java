/*
 * Lists sub-workflow templates, showing each one's name, version, icon, server id and
 * create-on-device flag, plus a preview of its stored JSON. The constructor opens a
 * SubWorkflowTemplateAdaptor that stays open for the adapter's life. For each row it renders,
 * getView calls getWorkflowTemplateById, which finds the template by server id and current company
 * and then fetches its JSON.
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
import com.qualaza.mmw.data.database.adaptors.SubWorkflowTemplateAdaptor;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplate;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplateJson;

public class SubWorkflowTemplateListAdapter extends ArrayAdapter<WorkflowTemplate> {
    private static final String TAG = "WorkflowTlateListAdter";

    private Context context;
    /**
     * Opened once in the constructor and then queried on every getView call, so each drawn row
     * costs up to two database lookups.
     */
    private final SubWorkflowTemplateAdaptor workflowTemplateAdaptor;


    public SubWorkflowTemplateListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        String dbName = DataModel.getInstance().getUsername();
        workflowTemplateAdaptor = new SubWorkflowTemplateAdaptor(context);
        // Must be opened before any lookup in getWorkflowTemplateById runs.
        workflowTemplateAdaptor.open();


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

            // The server id is passed in its text form; getServerId must be non-null for every
            // item.
            WorkflowTemplateJson workflowTemplateJson = getWorkflowTemplateById(thisItem.getServerId().toString());
            if (workflowTemplateJson == null) {
                jsonInfo.setText("Json is missing for this template!!!");
            }else {
                String templateJson = workflowTemplateJson.getTemplateJson();
                // At most 100 characters of JSON are shown: a 40-character JSON appears in full,
                // while a 250-character one is cut to its first 100.
                jsonInfo.setText("Json is :" + templateJson.substring(0, Math.min(100, templateJson.length())) );
            }

        }

        return itemView;
    }

    /**
     * Works in two steps. It first finds the template record by server id and company id, where
     * the company id is turned into text by concatenation with an empty string. Only if a record
     * matches does it fetch the JSON by that record's own server id. It returns null when no
     * template matches; otherwise it returns whatever the JSON lookup gives. getView shows a
     * missing-JSON message for null.
     */
    protected WorkflowTemplateJson getWorkflowTemplateById(String serverId) {
        WorkflowTemplateJson result = null;
        WorkflowTemplate workflowTemplate =
                workflowTemplateAdaptor.getWorkflowTemplateByServerId(serverId, ""+DataModel.getInstance().getCompanyId());
        if (workflowTemplate != null) {
            Log.d(TAG, "found template with name " + workflowTemplate.getTemplateName());
            result = workflowTemplateAdaptor.getWorkflowTemplateJsonByServerId(workflowTemplate.getServerId(), ""+DataModel.getInstance().getCompanyId());
        }
        return result;
    }

}
