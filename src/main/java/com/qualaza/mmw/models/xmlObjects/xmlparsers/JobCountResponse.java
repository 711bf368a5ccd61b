package com.qualaza.mmw.models.xmlObjects.xmlparsers;

/**
 * RESPONSE of the job count answer. No part of it is read.
 */
public class JobCountResponse {

    /**
     * Kept for the XML parser, which builds the answer through it.
     */
    public JobCountResponse() {
    }
}
