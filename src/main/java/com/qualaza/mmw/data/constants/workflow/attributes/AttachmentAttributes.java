/*
 * Key strings for attachment attributes: the file list or single file, and the attachment limits
 * max, min and overall.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

public class AttachmentAttributes {

    public static final String FILES = "files";
    public static final String FILE = "file";

    public static final String MIN_ATTACHMENTS = "min_attachments";
    public static final String MAX = "max";
    public static final String MIN = "min";
    public static final String OVERALL = "overall";
}
