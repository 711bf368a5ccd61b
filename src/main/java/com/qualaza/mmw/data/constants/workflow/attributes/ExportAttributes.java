/*
 * Key strings for export attributes. They cover templates, message, job and database email
 * settings with email, name, default and subject, and the custom-export keys for templates,
 * question, answer, validation, editable and rule. The class holds no logic.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

public class ExportAttributes {
    public static final String EXPORT_TEMPLATES = "export_templates";
    public static final String MESSAGE = "message";
    public static final String JOB_EMAIL = "job_email";
    public static final String EMAIL_DATABASE = "email_database";
    public static final String EMAIL = "email";
    public static final String NAME = "name";
    public static final String DEFAULT = "default";
    public static final String SUBJECT = "subject";

    public static final String CUSTOM_EXPORTS = "custom_exports";
    public static final String TEMPLATES = "templates";
    public static final String QUESTION = "question";
    public static final String ANSWER = "answer";
    public static final String VALIDATION = "validation";
    public static final String EDITABLE = "editable";
    public static final String RULE = "rule";
}
