package com.qualaza.mmw.models.xmlObjects.xmlparsers;

/**
 * RESPONSE of the generate-job-number answer. No part of it is read.
 */
public class GetGenerateJobNumberResponse {

    /**
     * The XML parser builds the answer through this constructor.
     */
    public GetGenerateJobNumberResponse() {
    }
}
