package com.qualaza.mmw.models.xmlObjects.xmlparsers;

/**
 * A safety question asked after a job, answered yes or no ("Y"/"N"): the same shape as the pre-job question.
 */
public class PostJobCheck extends PreJobCheck {

    public PostJobCheck() {
    }

    /**
     * Passes everything to PreJobCheck and adds no fields of its own.
     */
    public PostJobCheck(String enabled, String question, String yes, String no) {
        super(enabled, question, yes, no);
    }
}
