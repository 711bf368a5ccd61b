/*
 * Wraps one boolean read from the force_part_selection XML attribute by Simple XML. As a required
 * attribute, it must be present when deserializing.
 */
package com.qualaza.mmw.models.features;

import org.simpleframework.xml.Attribute;

public class ItemsCatalogSettings {

    @Attribute(name = "force_part_selection")
    private boolean forcePartSelection;

    public ItemsCatalogSettings(){}

    public ItemsCatalogSettings(boolean forcePartSelection) {
        this.forcePartSelection = forcePartSelection;
    }

    public boolean getForcePartSelection() {
        return forcePartSelection;
    }
}
