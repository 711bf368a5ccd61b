/*
 * Callback that receives the Item chosen when an add-asset control is clicked.
 */
package com.qualaza.mmw.ui.listeners;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;

public interface AddAssetListener {
    void onClick(Item item);
}
