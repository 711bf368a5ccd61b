/*
 * Binds a folder row made of a LinearLayout root, an IconView and two TextViews. inflate builds
 * task_folder_row detached, adds it to the parent only if asked, and calls bind. bind checks
 * folder_icon, task_count_icon and task_required in that order and returns a binding only when all
 * three exist. Otherwise it throws a NullPointerException naming the first id that was not found.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.IconView;

public final class TaskFolderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView folderIcon;

  @NonNull
  public final TextView taskCountIcon;

  @NonNull
  public final TextView taskRequired;

  private TaskFolderRowBinding(@NonNull LinearLayout rootView, @NonNull IconView folderIcon,
      @NonNull TextView taskCountIcon, @NonNull TextView taskRequired) {
    this.rootView = rootView;
    this.folderIcon = folderIcon;
    this.taskCountIcon = taskCountIcon;
    this.taskRequired = taskRequired;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskFolderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskFolderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent without attaching, so layout parameters come from
    // the parent; attachToParent true requires that parent to be non-null.
    View root = inflater.inflate(R.layout.task_folder_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskFolderRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // folder_icon is checked first, so when it is missing the other two lookups never run and
      // only its id is reported.
      id = R.id.folder_icon;
      IconView folderIcon = rootView.findViewById(id);
      if (folderIcon == null) {
        break missingId;
      }

      id = R.id.task_count_icon;
      TextView taskCountIcon = rootView.findViewById(id);
      if (taskCountIcon == null) {
        break missingId;
      }

      id = R.id.task_required;
      TextView taskRequired = rootView.findViewById(id);
      if (taskRequired == null) {
        break missingId;
      }

      // The LinearLayout cast happens after all lookups, so a root of the wrong type that has
      // these ids fails here with ClassCastException.
      return new TaskFolderRowBinding((LinearLayout) rootView, folderIcon, taskCountIcon,
          taskRequired);
    }
    // id is left at the last value assigned before the break; if only task_required is missing, id
    // equals R.id.task_required here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
