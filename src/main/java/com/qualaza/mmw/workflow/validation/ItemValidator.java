/*
 * Checks a new item's name against a fixed list of existing items and reports the outcome to a
 * screen validation listener. Only the unique rule is acted on; any other rule makes no callback.
 */
package com.qualaza.mmw.workflow.validation;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Validation;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ScreenValidationListener;

import java.util.ArrayList;

public class ItemValidator {

    private ArrayList<Item> mItems;
    private ScreenValidationListener mListener;

    public ItemValidator(ArrayList<Item> items, ScreenValidationListener listener) {
        mItems = items;
        mListener = listener;
    }

    public void validationCheck(Validation validation, String itemValue, String categoryName) {
        if(validation.getRule().equals("unique")) {
            doUniqueValidation(validation, itemValue, categoryName);
        }
    }

    private void doUniqueValidation(Validation validation, String itemValue, String categoryName) {
        Boolean canCreate = true;

        // The loop does not stop at the first match; any item with the same name and the same
        // category name blocks creation, while one with the same name in another category does
        // not.
        for(Item item : mItems) {
            if(item.getName().equals(itemValue) && item.getCatItemCategoryName().equals(categoryName)) {
                canCreate = false;
            }

        }
        if(canCreate) {
            mListener.onSuccessful();
        } else {
            mListener.onFailedValidation(validation.getMessage());
        }
    }
}
