package com.qualaza.mmw.models.xmlObjects.xmlparsers;

/**
 * A reason a job can be failed with; delivered in the features and kept with them. No part of it is read.
 */
public class FailReason {

    public FailReason() {
    }
}
