/*
 * Binds the summary screen's buttonArrive view on top of the shared workflow bindings, and removes
 * its click listener on unbind before the parent clears its own bindings.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

/**
 * Routes the continue button of SummaryActivity to continueClicked.
 */
public class SummaryActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  private SummaryActivity target;

  private View continueView;

  public SummaryActivity_ViewBinding(SummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonArrive, "method 'continueClicked'");
    continueView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // gives one continueClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    continueView.setOnClickListener(null);
    continueView = null;

    super.unbind();
  }
}
