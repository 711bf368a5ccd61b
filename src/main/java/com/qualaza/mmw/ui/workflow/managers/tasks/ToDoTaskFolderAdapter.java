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

/**
 * Adapter for the foldered tasks: each group is a TaskFolder, and each child row shows one of its
 * uncompleted tasks under an Incomplete, Required or Optional heading.
 */
public class ToDoTaskFolderAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private Context context;
    private final List<TaskFolder> itemList;  // List of  items

    public ToDoTaskFolderAdapter(Context context, List<TaskFolder> list) {
        this.inflater = LayoutInflater.from(context);
        this.itemList = list;
        this.context = context;
    }

    @Override
    public Task getChild(int groupPosition, int childPosititon) {  // gets specific <childrenPosition> from child list for <groupPosition>

        // Returns the Item in the <groupPosition> group self.childList, whose position in the list is <childPosition>
        return itemList.get(groupPosition).getTasks().get(childPosititon);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns the number of Items in the <groupPosition> group self.childList
        return itemList.get(groupPosition).getTasks().size();
    }

    /**
     * Child position is read as one run of incomplete, then required, then optional tasks. For
     * example, with 2 incomplete and 1 required task, position 2 is required index 0 and position
     * 3 is optional index 0.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Returns the view for an Item at <childPosition> in the <groupPosition> group self.childList
        MyViewHolder holder;
        // Recycled rows keep the visibility and text set for an earlier task, so every field
        // changed below has to be set again for each position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.task_row, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        holder.requiredTitle.setVisibility(View.GONE);
        // The first row carries the heading of the first non-empty section, which is Incomplete,
        // then Required, then Optional.
        if (childPosition == 0) {
            holder.requiredTitle.setVisibility(View.VISIBLE);
            String mTitle;
            if (getGroup(groupPosition).getIncompleteTasks().size() != 0) {
                mTitle = "Incomplete";
            } else if (getGroup(groupPosition).getRequiredTasks().size() != 0) {
                mTitle = "Required";
            } else {
                mTitle = "Optional";
            }
            holder.requiredTitle.setText(mTitle);
        }

        Task mTask = null;
        if (childPosition < getGroup(groupPosition).getIncompleteTasks().size()) {
            mTask = getGroup(groupPosition).getIncompleteTasks().get(childPosition);
        } else if (childPosition < getGroup(groupPosition).getIncompleteTasks().size() + getGroup(groupPosition).getRequiredTasks().size()) {
            int mGroupPosition = childPosition - getGroup(groupPosition).getIncompleteTasks().size();
            mTask = getGroup(groupPosition).getRequiredTasks().get(mGroupPosition);
            // The first required row only reveals the heading when incomplete rows come before it;
            // when the section is first, position 0 has already shown it.
            if (mGroupPosition == 0) {
                if (getGroup(groupPosition).getIncompleteTasks().size() != 0) {
                    holder.requiredTitle.setVisibility(View.VISIBLE);
                }
                holder.requiredTitle.setText("Required");
            }
        } else {
            // This is the offset into the optional section, counted after all incomplete and
            // required rows.
            int mGroupPosition = childPosition - (getGroup(groupPosition).getRequiredTasks().size() + getGroup(groupPosition).getIncompleteTasks().size());
            if (mGroupPosition >= 0) {
                if (mGroupPosition == 0) {
                    holder.requiredTitle.setVisibility(View.VISIBLE);
                    holder.requiredTitle.setText("Optional");
                } else {
                    holder.requiredTitle.setVisibility(View.GONE);
                }
                // With no optional tasks mTask stays null, and the row keeps whatever its recycled
                // view last displayed.
                if (getGroup(groupPosition).getOptionalTasks().size() != 0) {
                    mTask = getGroup(groupPosition).getOptionalTasks().get(mGroupPosition);
                }
            }
        }

        if (mTask != null) {
            // The count badge shows only when tasks remain, and is hidden otherwise.
            if (mTask.tasksLeft() > 0) {
                holder.taskRequired.setVisibility(View.VISIBLE);
                holder.taskRequired.setText(mTask.tasksLeft() + "");
            } else {
                holder.taskRequired.setVisibility(View.GONE);
            }

            holder.taskName.setText(mTask.getName());
            holder.taskDescription.setText(mTask.getDescription());
            if (mTask.isStarted()) {
                holder.taskIncomplete.setVisibility(View.VISIBLE);
            } else {
                holder.taskIncomplete.setVisibility(View.GONE);
            }

            if (mTask.getAlert() != null) {
                // The alert icon shows only for a repeating task whose alert timer has finished,
                // and is hidden in every other case.
                if (mTask.getAlert().isTimerCompleted() && mTask.isRepeat()) {
                    holder.alertIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.alertIcon.setVisibility(View.GONE);
                }
            } else {
                holder.alertIcon.setVisibility(View.GONE);
            }

        }

        return convertView;
    }


    @Override
    public TaskFolder getGroup(int groupPosition) {  // Gets a <TaskFolder> for a specific <groupPosition> from a <itemList> list.

        // Return TaskFolder from itemList
        return itemList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {  // Gets the size of a <itemList> list of TaskFolders.
        // Return number of objects in itemList
        return itemList.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing null as the root means layout parameters from the row XML are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.task_folder_row, null);
            holder.textLabel = (TextView) convertView.findViewById(R.id.task_required);
            holder.textCount = (TextView) convertView.findViewById(R.id.task_count_icon);
            holder.folderIcon = (IconView) convertView.findViewById(R.id.folder_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TaskFolder group = getGroup(groupPosition);
        holder.textLabel.setText(group.getName());
        holder.textCount.setGravity(Gravity.CENTER);
        holder.textCount.setText(getGroup(groupPosition).getTasks().size() + "");
        // Divides the pixel size by the density because setTextSize(float) expects sp. For
        // example, 48 px at density 3.0 gives 16.
        holder.textCount.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.contact_name_textSize) / context.getResources().getDisplayMetrics().density);

        if (isExpanded) {
            // Icon codes for the expanded and collapsed folder states.
            holder.folderIcon.setIcon(117);
        } else {
            holder.folderIcon.setIcon(116);
        }

        return convertView;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {  // uses the child position as its ID
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {  // gets position of {index <groupPosition>} from a <itemList> list of TaskFolders.
        // Return group position as ID
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {  // states that items in {list <itemList> of Task Folders} are IDed by their position in the list.
        // Items have IDs
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {  // Tells app that we can handle the clicking on a child.
        return true;
    }


    /**
     * Holder class for the views used in a folder row
     * linked to a TaskFolder object.
     */
    private static final class ViewHolder {
        TextView textLabel, textCount;
        IconView folderIcon;
    }

    private class MyViewHolder {

        TextView requiredTitle, taskName, taskDescription, taskIncomplete, taskRequired;
        View divider;
        IconView alertIcon;

        public MyViewHolder(View item) {
            requiredTitle = item.findViewById(R.id.title);
            taskName = item.findViewById(R.id.task_name);
            taskDescription = item.findViewById(R.id.task_description);
            taskIncomplete = item.findViewById(R.id.task_incomplete);
            taskRequired = item.findViewById(R.id.task_required);
            divider = item.findViewById(R.id.divider);
            alertIcon = item.findViewById(R.id.task_alert_icon);
        }
    }

}
