/*
 * Binds the activity_workflow_template_list_activty layout, pairing its RelativeLayout root with a
 * single ListView found by id. inflate inflates detached, optionally attaches the root to parent,
 * and delegates to bind.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivityWorkflowTemplateListActivtyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null whenever a binding exists, because bind throws before construction if the ListView is
   * absent.
   */
  @NonNull
  public final ListView workflowTemplateListView;

  private ActivityWorkflowTemplateListActivtyBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView workflowTemplateListView) {
    this.rootView = rootView;
    this.workflowTemplateListView = workflowTemplateListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkflowTemplateListActivtyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkflowTemplateListActivtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; a null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_workflow_template_list_activty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkflowTemplateListActivtyBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view not found.
    int id;
    // With one required view the block has two outcomes: the ListView is found and the binding is
    // returned, or id still holds R.id.workflowTemplateListView for the error message.
    missingId: {
      id = R.id.workflowTemplateListView;
      ListView workflowTemplateListView = rootView.findViewById(id);
      if (workflowTemplateListView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityWorkflowTemplateListActivtyBinding((RelativeLayout) rootView,
          workflowTemplateListView);
    }
    // Runs only when the ListView lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
