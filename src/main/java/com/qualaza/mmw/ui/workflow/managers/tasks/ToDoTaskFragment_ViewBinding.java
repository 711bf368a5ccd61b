package com.qualaza.mmw.ui.workflow.managers.tasks;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;

public class ToDoTaskFragment_ViewBinding implements Unbinder {
    private ToDoTaskFragment target;

    public ToDoTaskFragment_ViewBinding(ToDoTaskFragment target, View source) {
        this.target = target;

        target.mTaskListView = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'mTaskListView'", ListView.class);
        target.mExpandableTaskListView = Utils.findRequiredViewAsType(source, R.id.expandable_task_list, "field 'mExpandableTaskListView'", ExpandableListView.class);
        target.folderTitle = Utils.findRequiredViewAsType(source, R.id.folder_title, "field 'folderTitle'", TextView.class);
        target.unfolderedTitle = Utils.findRequiredViewAsType(source, R.id.unfolder_title, "field 'unfolderedTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ToDoTaskFragment target = this.target;
        // unbind works once: a second call throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTaskListView = null;
        target.mExpandableTaskListView = null;
        target.folderTitle = null;
        target.unfolderedTitle = null;
    }
}
