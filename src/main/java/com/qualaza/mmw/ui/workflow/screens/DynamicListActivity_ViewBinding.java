/*
 * Looks up the activity's four bound views by id in a source view and assigns them to its fields.
 * Clicks on the continue button are routed to the activity's onClick through a debouncing
 * listener. The one-argument constructor uses the window's decor view as the source. unbind clears
 * those fields and the click listener; calling it a second time throws IllegalStateException.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

public class DynamicListActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  private DynamicListActivity target;

  /**
   * Keeps the continue button so unbind can detach its click listener after the activity's field
   * is cleared.
   */
  private View view7f090117;

  public DynamicListActivity_ViewBinding(DynamicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicListActivity_ViewBinding(final DynamicListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.dynamicListView = Utils.findRequiredViewAsType(source, R.id.dynamicList, "field 'dynamicListView'", ListView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyText'", TextView.class);
    // findRequiredView throws when the id is missing. The same view is both cast into the field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.button_continue, "field 'buttonContinue' and method 'onClick'");
    target.buttonContinue = Utils.castView(view, R.id.button_continue, "field 'buttonContinue'", FontAwesomeButton.class);
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.buttonAddPart = Utils.findRequiredViewAsType(source, R.id.buttonAdd, "field 'buttonAddPart'", FontAwesomeButton.class);
  }

  @Override
  public void unbind() {
    DynamicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dynamicListView = null;
    target.emptyText = null;
    target.buttonContinue = null;
    target.buttonAddPart = null;

    view7f090117.setOnClickListener(null);
    view7f090117 = null;

    super.unbind();
  }
}
