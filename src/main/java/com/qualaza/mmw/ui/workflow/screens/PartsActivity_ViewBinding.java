/*
 * Stores the required parts list view in PartsActivity.mPartsList and clears it again on unbind;
 * no listeners are set.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

/**
 * Binds the parts list of PartsActivity.
 */
public class PartsActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  private PartsActivity target;

  public PartsActivity_ViewBinding(PartsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PartsActivity_ViewBinding(PartsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no listParts view or if that view is not a ListView.
    target.mPartsList = Utils.findRequiredViewAsType(source, R.id.listParts, "field 'mPartsList'", ListView.class);
  }

  @Override
  public void unbind() {
    PartsActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPartsList = null;

    super.unbind();
  }
}
