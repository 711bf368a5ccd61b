package com.qualaza.mmw.models.xmlObjects.xmlparsers;

/**
 * One catalogue of the catalogue list answer. No part of it is read.
 */
public class Catalogue {

    /**
     * Needed so the XML parser can build one per catalogue entry.
     */
    public Catalogue() {
    }
}
