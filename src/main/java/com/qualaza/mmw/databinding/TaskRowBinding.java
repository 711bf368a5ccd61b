/*
 * Binds a task row made of a LinearLayout root, a plain divider View, a RelativeLayout, an
 * IconView and five TextViews. inflate builds task_row detached, optionally adds it to the parent,
 * and then calls bind. bind resolves the eight children in a fixed order and stops at the first
 * one that is absent. It reports that id in a NullPointerException, so a binding is returned only
 * when every child exists.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.IconView;

public final class TaskRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout signatureLayout;

  @NonNull
  public final IconView taskAlertIcon;

  @NonNull
  public final TextView taskDescription;

  @NonNull
  public final TextView taskIncomplete;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final TextView taskRequired;

  @NonNull
  public final TextView title;

  private TaskRowBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull RelativeLayout signatureLayout, @NonNull IconView taskAlertIcon,
      @NonNull TextView taskDescription, @NonNull TextView taskIncomplete,
      @NonNull TextView taskName, @NonNull TextView taskRequired, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.signatureLayout = signatureLayout;
    this.taskAlertIcon = taskAlertIcon;
    this.taskDescription = taskDescription;
    this.taskIncomplete = taskIncomplete;
    this.taskName = taskName;
    this.taskRequired = taskRequired;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps both overloads on the same path;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.task_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider;
      // divider is looked up as a plain View, so any view type with this id is accepted; only its
      // presence is required.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.signature_layout;
      // A view with this id that is not a RelativeLayout throws ClassCastException on assignment
      // instead of taking the missingId path.
      RelativeLayout signatureLayout = rootView.findViewById(id);
      if (signatureLayout == null) {
        break missingId;
      }

      id = R.id.task_alert_icon;
      IconView taskAlertIcon = rootView.findViewById(id);
      if (taskAlertIcon == null) {
        break missingId;
      }

      id = R.id.task_description;
      TextView taskDescription = rootView.findViewById(id);
      if (taskDescription == null) {
        break missingId;
      }

      id = R.id.task_incomplete;
      TextView taskIncomplete = rootView.findViewById(id);
      if (taskIncomplete == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = rootView.findViewById(id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.task_required;
      TextView taskRequired = rootView.findViewById(id);
      if (taskRequired == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups succeed, so a wrong root
      // type shows up as ClassCastException, not as a missing-view message.
      return new TaskRowBinding((LinearLayout) rootView, divider, signatureLayout, taskAlertIcon,
          taskDescription, taskIncomplete, taskName, taskRequired, title);
    }
    // For example, if all children up to task_required are found but title is missing, id still
    // holds R.id.title and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
