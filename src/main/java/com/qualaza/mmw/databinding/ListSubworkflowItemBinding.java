/*
 * Binds the three views of a subworkflow list row, a RelativeLayout and two text views, to public
 * final fields. The inflate overloads and bind form one path: inflate builds the detached root,
 * attaches it when asked and passes it to bind. bind checks each id in declared order before
 * constructing the instance.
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

public final class ListSubworkflowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout signatureLayout;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final TextView taskRequired;

  private ListSubworkflowItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout signatureLayout, @NonNull TextView taskName,
      @NonNull TextView taskRequired) {
    this.rootView = rootView;
    this.signatureLayout = signatureLayout;
    this.taskName = taskName;
    this.taskRequired = taskRequired;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSubworkflowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving layout params to whoever adds the
    // root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSubworkflowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_subworkflow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSubworkflowItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run signature_layout, task_name, task_required; if two are missing, only the earlier
    // one is named in the exception.
    missingId: {
      id = R.id.signature_layout;
      RelativeLayout signatureLayout = rootView.findViewById(id);
      if (signatureLayout == null) {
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

      // All three lookups succeeded; the root is cast to LinearLayout, matching the type getRoot
      // returns.
      return new ListSubworkflowItemBinding((LinearLayout) rootView, signatureLayout, taskName,
          taskRequired);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
