/*
 * Binds the workflow_template_item layout, whose root is a LinearLayout, to typed fields for six
 * TextViews plus the root itself as jobItemLayout. Both inflate methods end in bind, which finds
 * each text view by id and throws a NullPointerException naming the first one that is absent. Only
 * then does the private constructor store the views.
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

public final class WorkflowTemplateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createOnDevice;

  /**
   * Holds the same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout jobItemLayout;

  @NonNull
  public final TextView jsonInfo;

  @NonNull
  public final TextView serverId;

  @NonNull
  public final TextView templateIcon;

  @NonNull
  public final TextView templateTitle;

  @NonNull
  public final TextView templateVersion;

  private WorkflowTemplateItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createOnDevice, @NonNull LinearLayout jobItemLayout,
      @NonNull TextView jsonInfo, @NonNull TextView serverId, @NonNull TextView templateIcon,
      @NonNull TextView templateTitle, @NonNull TextView templateVersion) {
    this.rootView = rootView;
    this.createOnDevice = createOnDevice;
    this.jobItemLayout = jobItemLayout;
    this.jsonInfo = jsonInfo;
    this.serverId = serverId;
    this.templateIcon = templateIcon;
    this.templateTitle = templateTitle;
    this.templateVersion = templateVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkflowTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkflowTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the item root; when attachToParent is true the
    // next lines add that root to the parent, which requires a non-null parent.
    View root = inflater.inflate(R.layout.workflow_template_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkflowTemplateItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.createOnDevice;
      TextView createOnDevice = rootView.findViewById(id);
      if (createOnDevice == null) {
        break missingId;
      }

      // jobItemLayout needs no lookup because it is the root, so id is not changed here; a root
      // that is not a LinearLayout throws ClassCastException at this cast, before the remaining
      // text views are checked.
      LinearLayout jobItemLayout = (LinearLayout) rootView;

      // From here id is again set before each lookup; e.g. with templateTitle absent, jsonInfo,
      // serverId and templateIcon pass, and the error names templateTitle.
      id = R.id.jsonInfo;
      TextView jsonInfo = rootView.findViewById(id);
      if (jsonInfo == null) {
        break missingId;
      }

      id = R.id.serverId;
      TextView serverId = rootView.findViewById(id);
      if (serverId == null) {
        break missingId;
      }

      id = R.id.templateIcon;
      TextView templateIcon = rootView.findViewById(id);
      if (templateIcon == null) {
        break missingId;
      }

      id = R.id.templateTitle;
      TextView templateTitle = rootView.findViewById(id);
      if (templateTitle == null) {
        break missingId;
      }

      id = R.id.templateVersion;
      TextView templateVersion = rootView.findViewById(id);
      if (templateVersion == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so rootView and jobItemLayout
      // end up as the same reference.
      return new WorkflowTemplateItemBinding((LinearLayout) rootView, createOnDevice, jobItemLayout,
          jsonInfo, serverId, templateIcon, templateTitle, templateVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
