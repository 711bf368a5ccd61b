package com.qualaza.mmw.models.xmlObjects.xmlparsers;

/**
 * The route part of the assign-route answer. No part of it is read.
 */
public class AssignRouteResult {

    /**
     * The XML parser builds it through this no-argument constructor.
     */
    public AssignRouteResult() {
    }
}
