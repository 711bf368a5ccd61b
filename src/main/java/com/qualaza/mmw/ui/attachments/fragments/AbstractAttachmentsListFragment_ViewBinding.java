/*
 * Links the fragment's mTopProgressBar to the view with id attachmentsTopProgressBar and throws if
 * that view is missing or is not a ProgressBar. unbind clears the reference, and a second unbind
 * call throws IllegalStateException because the first call cleared target.
 */
package com.qualaza.mmw.ui.attachments.fragments;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;

public class AbstractAttachmentsListFragment_ViewBinding implements Unbinder {
  private AbstractAttachmentsListFragment target;

  public AbstractAttachmentsListFragment_ViewBinding(AbstractAttachmentsListFragment target,
      View source) {
    this.target = target;

    target.mTopProgressBar = Utils.findRequiredViewAsType(source, R.id.attachmentsTopProgressBar, "field 'mTopProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AbstractAttachmentsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopProgressBar = null;
  }
}
