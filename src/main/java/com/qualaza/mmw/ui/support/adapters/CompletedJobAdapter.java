/*
 * Renders Couchbase Lite documents as rows of a list using the completed-job layout. getView
 * reuses a recycled row when the list supplies one and otherwise inflates a new one. It then
 * copies three document properties into that row's text views.
 */
package com.qualaza.mmw.ui.support.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.couchbase.lite.Document;
import com.qualaza.mmw.R;

public class CompletedJobAdapter extends ArrayAdapter<Document> {
    private Context context;


    /**
     * The adapter starts with an empty list, and documents are added later through ArrayAdapter's
     * add or addAll.
     */
    public CompletedJobAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;


    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    View itemView = convertView;
    if (itemView == null) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false for attachToRoot lets the ListView attach the row itself while still using
        // the parent's layout parameters.
        itemView = mInflater.inflate(R.layout.completed_job_item, parent, false);
    }

    TextView compltedAt = (TextView) itemView.findViewById(R.id.completedAt);
    TextView jobIdView = (TextView) itemView.findViewById(R.id.jobId);
        TextView usernameView = (TextView) itemView.findViewById(R.id.username);
    Document document = getItem(position);

    if (document != null) {
        // Each property is written only when present and shown through toString, so text and
        // numbers both display; creationDate fills the completedAt view.
        Object completedAtDocVal = document.getProperty("creationDate");
        if (completedAtDocVal != null) {
            compltedAt.setText(completedAtDocVal.toString());
        }

        Object jobIdDocVal = document.getProperty("_id");
        if (jobIdDocVal != null) {
            jobIdView.setText(jobIdDocVal.toString());
        }

        Object usernameDocVal = document.getProperty("username");
        if (usernameDocVal != null) {
            usernameView.setText(usernameDocVal.toString());
        }
    }

        return itemView;
    }

}
