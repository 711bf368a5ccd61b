/*
 * Finds the add button, the item list and the empty-state label of an ItemChecklistsActivity,
 * stores them in its fields and routes their events: button taps call itemaddListener and row
 * clicks call onItemSelected with the row position. unbind undoes both steps and may run only
 * once.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

/**
 * Binds the add button, the item list and its empty view of ItemChecklistsActivity; a tap on a
 * row opens that item's checklist.
 */
public class ItemChecklistsActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  private ItemChecklistsActivity target;

  private View addItemView;
  private View itemListView;

  public ItemChecklistsActivity_ViewBinding(ItemChecklistsActivity target) {
    // Searches the activity's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public ItemChecklistsActivity_ViewBinding(final ItemChecklistsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, using this text in the message.
    view = Utils.findRequiredView(source, R.id.podcButtonAddItem, "field 'addItem' and method 'itemaddListener'");
    target.addItem = Utils.castView(view, R.id.podcButtonAddItem, "field 'addItem'", FontAwesomeButton.class);
    addItemView = view;
    // The debouncing listener lets only the first of a burst of rapid taps reach itemaddListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemaddListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.podc_item_list, "field 'itemList' and method 'onItemSelected'");
    target.itemList = Utils.castView(view, R.id.podc_item_list, "field 'itemList'", ListView.class);
    itemListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the row view and the row id are dropped.
        target.onItemSelected(p2);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.podc_item_list_empty, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemChecklistsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addItem = null;
    target.itemList = null;
    target.emptyView = null;

    // The listeners are cleared as well as the fields, so the views keep no reference to the
    // activity.
    addItemView.setOnClickListener(null);
    addItemView = null;
    ((AdapterView<?>) itemListView).setOnItemClickListener(null);
    itemListView = null;

    super.unbind();
  }
}
