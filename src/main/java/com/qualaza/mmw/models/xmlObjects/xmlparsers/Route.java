package com.qualaza.mmw.models.xmlObjects.xmlparsers;

/**
 * A route of the company; delivered in the features and written to the routes file. No part of it is read.
 */
public class Route {

    public Route() {
    }
}
