/*
 * Binds only a click listener, no field; unbind removes it and throws if called again.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

/**
 * Routes the continue button of MessageMediasActivity to onContinueClicked.
 */
public class MessageMediasActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  private MessageMediasActivity target;

  private View continueView;

  public MessageMediasActivity_ViewBinding(MessageMediasActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageMediasActivity_ViewBinding(final MessageMediasActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names only the method, as no field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClicked'");
    continueView = view;
    // Rapid repeated taps reach onContinueClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled directly here, and the check still makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    continueView.setOnClickListener(null);
    continueView = null;

    super.unbind();
  }
}
