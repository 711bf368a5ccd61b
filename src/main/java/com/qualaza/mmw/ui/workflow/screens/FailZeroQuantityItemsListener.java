package com.qualaza.mmw.ui.workflow.screens;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;

/**
 * Dialog listener for a BarcodeItemsActivity that fails zero-quantity items
 */
class FailZeroQuantityItemsListener implements Alerts2ButtonListener {
    /**
     * Held so the dialog callback can read and update that activity's item list.
     */
    final BarcodeItemsActivity activity;


    FailZeroQuantityItemsListener(BarcodeItemsActivity activity) {
        this.activity = activity;
    }

    /**
     * Loop through added list items and set status (QUANTITY == 0 -> fail)
     */
    @Override
    public void onPositiveButton() {

        for (Item item : activity.items) {

            // Matches only the exact string "0"; a value such as "0.0" is not failed, and a null
            // end quantity throws.
            if (item.getEndQuantity().equals("0")) {
                item.setStatus("FAILED");
            }
        }

        //  set items in the workflow
        activity.getWorkflow().setItems(activity.items);
        activity.setupListView();
    }

    @Override
    public void onNegativeButton() {

    }
}
