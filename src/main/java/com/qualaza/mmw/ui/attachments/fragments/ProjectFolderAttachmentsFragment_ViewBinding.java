/*
 * Wires the three bound views of ProjectFolderAttachmentsFragment to views found in the inflated
 * layout, and clears them again on unbind.
 */
package com.qualaza.mmw.ui.attachments.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;

public class ProjectFolderAttachmentsFragment_ViewBinding implements Unbinder {
  private ProjectFolderAttachmentsFragment target;

  public ProjectFolderAttachmentsFragment_ViewBinding(ProjectFolderAttachmentsFragment target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has a different type.
    target.mFoldersList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mFoldersList'", ListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'mProgressBar'", ProgressBar.class);
    target.mCustomLayout = Utils.findRequiredViewAsType(source, R.id.workflow_button_layout, "field 'mCustomLayout'", CustomButtonLayout1.class);
  }

  @Override
  public void unbind() {
    ProjectFolderAttachmentsFragment target = this.target;
    // A second unbind throws because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what lets a repeated unbind call be detected.
    this.target = null;

    target.mFoldersList = null;
    target.mProgressBar = null;
    target.mCustomLayout = null;
  }
}
