/*
 * Drives an expandable list in which each group is a task folder and its children are that
 * folder's tasks. The tasks are read through getTasks() on every call, not copied. Group rows come
 * from task_folder_row and show the folder name and a task count. Child rows reuse the task_row
 * layout with name and description. Both kinds of row keep their looked-up views in a holder
 * stored in the view tag.
 */
package com.qualaza.mmw.ui.workflow.managers.tasks;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.TaskFolder;
import com.qualaza.mmw.ui.custom.IconView;

import java.util.List;

public class CompleteTaskFolderAdapter extends BaseExpandableListAdapter {
    private final List<TaskFolder> itemList;
    private final LayoutInflater inflater;
    private Context context;

    public CompleteTaskFolderAdapter(Context context, List<TaskFolder> list) {
        this.inflater = LayoutInflater.from(context);
        this.itemList = list;
        this.context = context;
    }

    public Task getChild(int groupPosition, int childPosition) {
        return this.itemList.get(groupPosition).getTasks().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // A child id is its index within its group, so the third task of any folder gets id 2.
        return (long) childPosition;
    }

    public int getChildrenCount(int groupPosition) {
        return this.itemList.get(groupPosition).getTasks().size();
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        MyViewHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.task_row, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // Reads the same element that getChild returns, and a null task leaves the recycled row's
        // previous text in place.
        Task nextTask = getGroup(groupPosition).getTasks().get(childPosition);

        if (nextTask != null) {
            holder.taskName.setText(nextTask.getName());
            holder.taskDescription.setText(nextTask.getDescription());
        }

        return convertView;
    }

    public TaskFolder getGroup(int groupPosition) {
        return this.itemList.get(groupPosition);
    }

    public int getGroupCount() {
        return this.itemList.size();
    }

    public long getGroupId(int groupPosition) {
        // A group id is the folder's position in the folder list.
        return (long) groupPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder for group rows. It has no lookups of its own; getGroupView fills in its two fields
     * right after inflating a row.
     */
    private static final class ViewHolder {
        TextView textCount;
        TextView textLabel;

        private ViewHolder() {
        }
    }


    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null root means the layout parameters declared on the root of
            // task_folder_row are not generated against the list.
            convertView = this.inflater.inflate(R.layout.task_folder_row, null);
            holder = new ViewHolder();
            holder.textLabel = (TextView) convertView.findViewById(R.id.task_required);
            holder.textCount = (TextView) convertView.findViewById(R.id.task_count_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TaskFolder nextFolder = getGroup(groupPosition);

        holder.textLabel.setText(nextFolder.getName());
        holder.textCount.setGravity(Gravity.CENTER);
        // The count is the size of the folder's full task list, turned into text by concatenation,
        // so a folder holding 4 tasks shows "4".
        holder.textCount.setText("" + getGroup(groupPosition).getTasks().size());
        // setTextSize(float) takes scaled pixels, so the dimension's pixel size is divided by the
        // display density first; for example, 36 px at density 2.0 becomes 18.
        holder.textCount.setTextSize(((float) this.context.getResources().getDimensionPixelSize(R.dimen.contact_name_textSize)) / this.context.getResources().getDisplayMetrics().density);

        return convertView;
    }

    /**
     * Holder for child rows. Of its views, getChildView writes only to taskName and
     * taskDescription.
     */
    private class MyViewHolder {

        TextView requiredTitle;
        TextView taskName;
        TextView taskDescription;
        TextView taskIncomplete;
        TextView taskRequired;
        IconView alertIcon;
        View divider;

        public MyViewHolder(View itemView) {
            requiredTitle = (TextView) itemView.findViewById(R.id.title);
            taskName = (TextView) itemView.findViewById(R.id.task_name);
            taskDescription = (TextView) itemView.findViewById(R.id.task_description);
            taskIncomplete = (TextView) itemView.findViewById(R.id.task_incomplete);
            taskRequired = (TextView) itemView.findViewById(R.id.task_required);
            divider = itemView.findViewById(R.id.divider);
            alertIcon = (IconView) itemView.findViewById(R.id.task_alert_icon);
        }
    }
}
