/*
 * Maps a catalogue list document: a catalogue_version attribute plus the catalogue elements.
 * Simple XML reads the catalogue elements inline, straight under this element with no wrapper,
 * into an ArrayList of Catalogue.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Catalouges {

    @ElementList(name = "catalogue", inline = true)
    private ArrayList<Catalogue> theCatalogues;

    /**
     * Simple XML treats this attribute as required by default, so parsing fails when the version
     * is absent.
     */
    @Attribute(name = "catalogue_version")
    private int catalogueVersionNo;

    public ArrayList<Catalogue> getTheCatalogues() {
        return theCatalogues;
    }

    public void setTheCatalogues(ArrayList<Catalogue> theCatalogues) {
        this.theCatalogues = theCatalogues;
    }

    public int getCatalogueVersionNo() {
        return catalogueVersionNo;
    }

    public void setCatalogueVersionNo(int catalogueVersionNo) {
        this.catalogueVersionNo = catalogueVersionNo;
    }
}
