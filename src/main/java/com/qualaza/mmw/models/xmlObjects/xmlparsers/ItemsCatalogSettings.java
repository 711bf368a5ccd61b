/*
 * Holds the two catalogue flags read from XML attributes. force_part_selection must be present,
 * and restrict_items_to_user_branch is optional.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

public class ItemsCatalogSettings {
    @Attribute(name = "force_part_selection")
    private boolean forcePartSelection;

    /**
     * When this attribute is absent, the field stays at the Java default of false.
     */
    @Attribute(name = "restrict_items_to_user_branch", required = false)
    private boolean restrictItemsToUserBranch;

    public ItemsCatalogSettings(){

    }

    public ItemsCatalogSettings(boolean forcePartSelection, boolean restrictItemsToUserBranch){
        this.forcePartSelection = forcePartSelection;
        this.restrictItemsToUserBranch = restrictItemsToUserBranch;
    }

    public boolean getForcePartSelection() {
        return forcePartSelection;
    }

    public boolean getRestrictItemsToUserBranch() {
        return restrictItemsToUserBranch;
    }
}
