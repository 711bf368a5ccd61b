/*
 * Binds the done-task manager layout: a LinearLayout root holding an ExpandableListView, a
 * ListView and two TextView titles. Both inflate overloads end in bind. bind looks up the views in
 * a fixed order (expandable_task_list, folder_title, task_list, unfolder_title) and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding has all four
 * fields non-null.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivityDoneTaskManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView expandableTaskList;

  @NonNull
  public final TextView folderTitle;

  @NonNull
  public final ListView taskList;

  @NonNull
  public final TextView unfolderTitle;

  private ActivityDoneTaskManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView expandableTaskList, @NonNull TextView folderTitle,
      @NonNull ListView taskList, @NonNull TextView unfolderTitle) {
    this.rootView = rootView;
    this.expandableTaskList = expandableTaskList;
    this.folderTitle = folderTitle;
    this.taskList = taskList;
    this.unfolderTitle = unfolderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoneTaskManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoneTaskManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand means the root is added to parent at most once, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_done_task_manager, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoneTaskManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.expandable_task_list;
      ExpandableListView expandableTaskList = rootView.findViewById(id);
      if (expandableTaskList == null) {
        break missingId;
      }

      id = R.id.folder_title;
      TextView folderTitle = rootView.findViewById(id);
      if (folderTitle == null) {
        break missingId;
      }

      // The ListView and the ExpandableListView are separate ids, each checked on its own, so the
      // layout must contain both views.
      id = R.id.task_list;
      ListView taskList = rootView.findViewById(id);
      if (taskList == null) {
        break missingId;
      }

      id = R.id.unfolder_title;
      TextView unfolderTitle = rootView.findViewById(id);
      if (unfolderTitle == null) {
        break missingId;
      }

      // The views are passed in the constructor's parameter order; folderTitle and unfolderTitle
      // share the TextView type, so swapping them would still compile.
      return new ActivityDoneTaskManagerBinding((LinearLayout) rootView, expandableTaskList,
          folderTitle, taskList, unfolderTitle);
    }
    // If both task_list and unfolder_title are absent, the lookups stop at task_list, so only that
    // id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
