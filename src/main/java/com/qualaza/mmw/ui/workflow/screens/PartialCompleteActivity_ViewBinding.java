/*
 * Connects the fail-job button in the given view hierarchy to failJobClicked and, on unbind,
 * removes that listener and drops its references. The one-argument constructor binds against the
 * activity's window decor view. Clicks go through a DebouncingOnClickListener, which passes only
 * the first of rapid repeated taps on to the activity.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

public class PartialCompleteActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  private PartialCompleteActivity target;

  private View view2131296545;

  public PartialCompleteActivity_ViewBinding(PartialCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PartialCompleteActivity_ViewBinding(final PartialCompleteActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonFailJob, "method 'failJobClicked'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.failJobClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296545.setOnClickListener(null);
    view2131296545 = null;

    super.unbind();
  }
}
