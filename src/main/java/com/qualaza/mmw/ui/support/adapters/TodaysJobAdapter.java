/*
 * Shows WorkflowType tasks as rows in the completed-job layout. The task's status, job number and
 * job date go into the views that layout names completedAt, jobId and username. A recycled row is
 * reused when the list supplies one.
 */
package com.qualaza.mmw.ui.support.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;

public class TodaysJobAdapter extends ArrayAdapter<WorkflowType> {
    private Context context;


    public TodaysJobAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;


    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    View itemView = convertView;
    if (itemView == null) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = mInflater.inflate(R.layout.completed_job_item, parent, false);
    }



    TextView compltedAt = (TextView) itemView.findViewById(R.id.completedAt);
    TextView jobIdView = (TextView) itemView.findViewById(R.id.jobId);
        TextView usernameView = (TextView) itemView.findViewById(R.id.username);
        WorkflowType task = getItem(position);


    if (task != null) {
        // Nothing is written when getItem returns null.
        compltedAt.setText(task.getStatus());
        jobIdView.setText(task.getJobNumber());
        // getJob must be non-null for every item, since its date is read without a check.
        usernameView.setText(task.getJob().getDate());
    }

    return itemView;
}

}
