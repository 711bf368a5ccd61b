/*
 * Binds the views of the BarcodeItemsActivity layout to that activity's fields and wires its
 * add-item button to the activity's click handler, on top of the parent workflow binding. The
 * constructor looks up each required view by id and assigns it to the target. unbind reverses this
 * by clearing those fields and the button listener before delegating to the parent. Only one
 * unbind is allowed per binding, because the first call nulls the target reference.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

public class BarcodeItemsActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
    private BarcodeItemsActivity target;

    private View addItemButton;
    public BarcodeItemsActivity_ViewBinding(BarcodeItemsActivity target) {
        // Uses the window's decor view as the root, so views are searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public BarcodeItemsActivity_ViewBinding(final BarcodeItemsActivity target ,View view) {
        // The parent runs first, so the inherited workflow views are bound before this subclass's
        // views.
        super(target, view);

        this.target = target;

        target.listEmpty = Utils.findRequiredViewAsType(view, R.id.podc_item_list_empty, "field 'listEmpty'", TextView.class);
        target.connectedStatus = Utils.findRequiredViewAsType(view, R.id.scannerStatus, "field 'connectedStatus'", TextView.class);
        target.counterTitle = Utils.findRequiredViewAsType(view, R.id.scannedCounterTitle, "field 'counterTitle'", TextView.class);
        target.scannedCounter = Utils.findRequiredViewAsType(view, R.id.scannedCounter, "field 'scannedCounter'", TextView.class);
        target.catalogueTitle = Utils.findRequiredViewAsType(view, R.id.catalogue_title, "field 'catalogueTitle'", TextView.class);
        target.itemList = Utils.findRequiredViewAsType(view, R.id.podc_item_list, "field 'itemList'", ListView.class);
        target.completedLayout = Utils.findRequiredViewAsType(view, R.id.completed_layout, "field 'completedLayout'", RelativeLayout.class);
        target.catalogueSpinner = Utils.findRequiredViewAsType(view, R.id.catalogue_spinner, "field 'catalogueSpinner'", Spinner.class);

        // Kept in a field so unbind can detach its listener later.
        addItemButton = Utils.findRequiredView(view, R.id.podcButtonAddItem, "method 'onAddScanItemClicked'");

        // The debouncing listener drops rapid repeat clicks, so onAddScanItemClicked does not fire
        // twice for one tap.
        addItemButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAddScanItemClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        BarcodeItemsActivity target = this.target;

        // A second unbind finds the target already nulled by the first call and throws.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}

        this.target = null;

        target.listEmpty = null;
        target.connectedStatus = null;
        target.counterTitle = null;
        target.scannedCounter = null;
        target.catalogueTitle = null;
        target.itemList = null;
        target.completedLayout = null;
        target.catalogueSpinner = null;

        // Removing the listener releases the anonymous class's hold on the activity.
        addItemButton.setOnClickListener(null);
        addItemButton = null;

        super.unbind();
    }
}
