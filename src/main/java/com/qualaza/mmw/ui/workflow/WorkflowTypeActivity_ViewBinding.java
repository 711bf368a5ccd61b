package com.qualaza.mmw.ui.workflow;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;

/**
 * Binds the views every workflow screen may have: the navigation spinner with its container and
 * the custom button row (named layout_custom_buttons in some layouts, layoutCustomButtons in
 * others). Each of them is optional, because not every screen layout has them.
 */
public class WorkflowTypeActivity_ViewBinding implements Unbinder {
  private WorkflowTypeActivity target;

  public WorkflowTypeActivity_ViewBinding(WorkflowTypeActivity target) {
    // Binds against the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public WorkflowTypeActivity_ViewBinding(WorkflowTypeActivity target, View source) {
    this.target = target;

    target.spinnerContainer = source.findViewById(R.id.spinner_layout);
    target.spinner = Utils.findOptionalViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.mCustomButtonLayout = Utils.findOptionalViewAsType(source, R.id.layout_custom_buttons, "field 'mCustomButtonLayout'", CustomButtonLayout1.class);
    // Looks up the second id only when the first is absent. Both ids fill the same field.
    if (target.mCustomButtonLayout == null) {
      target.mCustomButtonLayout = Utils.findOptionalViewAsType(source, R.id.layoutCustomButtons, "field 'mCustomButtonLayout'", CustomButtonLayout1.class);
    }
  }

  @Override
  public void unbind() {
    WorkflowTypeActivity target = this.target;
    // Unbinding is allowed once. The target is cleared below, so a second call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerContainer = null;
    target.spinner = null;
    target.mCustomButtonLayout = null;
  }
}
