package com.qualaza.mmw.models.xmlObjects.xmlparsers;

/**
 * An error of the create-job answer. No part of it is read.
 */
public class CreateJobError {

    /**
     * Kept so the XML parser can build it from the answer.
     */
    public CreateJobError() {
    }
}
