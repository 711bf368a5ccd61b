/*
 * Binds two click handlers of HazardActivity, one to onContinueClicked and one to addHazard. Each
 * is wrapped in ButterKnife's DebouncingOnClickListener, which drops rapid repeat taps. The views
 * are kept in fields so that unbind can detach the listeners. The base class bindings are set up
 * first and released last.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

public final class HazardActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  private HazardActivity target;

  private View view2131296497;

  private View view2131296396;

  public HazardActivity_ViewBinding(HazardActivity target) {
    // The window's decor view is used as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  public HazardActivity_ViewBinding(final HazardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the view is absent. The description string names the handler in
    // that error.
    view = Utils.findRequiredView(source, 2131296497, "method 'onContinueClicked'");
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296396, "method 'addHazard'");
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addHazard(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;

    super.unbind();
  }
}
