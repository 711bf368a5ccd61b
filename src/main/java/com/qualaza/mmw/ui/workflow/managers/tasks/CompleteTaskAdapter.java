/*
 * Supplies rows for a plain ListView from a list of tasks, inflating the task_row layout and
 * filling in only the task's name and description. Row views are recycled through a holder stored
 * in each view's tag, so the view lookups run once per inflated row rather than on every bind.
 */
package com.qualaza.mmw.ui.workflow.managers.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;

import java.util.List;

public class CompleteTaskAdapter extends BaseAdapter {

    private List<Task> mCompletedList;
    private Context mContext;
    private final String TAG = "CompleteTaskAdapter";

    public CompleteTaskAdapter(List<Task> list, Context context) {
        mCompletedList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The count follows the list that was passed in, which is held by reference, so items
        // added to or cleared from that same list appear the next time the list view asks for its
        // count.
        return mCompletedList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.task_row, parent, false);
            // The holder is attached as the tag right after inflation, so a recycled view takes
            // the else branch and reuses it without repeating the lookups.
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        Task nextTask = mCompletedList.get(position);

        // A null entry leaves whatever text the recycled row showed last.
        if (nextTask != null) {
            holder.taskName.setText(nextTask.getName());
            holder.taskDescription.setText(nextTask.getDescription());
        }


        return convertView;
    }

    private class MyViewHolder {

        TextView requiredTitle;
        TextView taskName;
        TextView taskDescription;
        TextView taskIncomplete;
        View divider;

        public MyViewHolder(View itemView) {
            requiredTitle = (TextView) itemView.findViewById(R.id.title);
            taskName = (TextView) itemView.findViewById(R.id.task_name);
            taskDescription = (TextView) itemView.findViewById(R.id.task_description);
            taskIncomplete = (TextView) itemView.findViewById(R.id.task_incomplete);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
