/*
 * One job_to_revert element whose attribute name comes from the job_id field; it can be
 * constructed only within this package.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "job_to_revert")
public class RevertJobSingleJob {

    @Attribute
    private String job_id;

    RevertJobSingleJob(String job_id) {
        this.job_id = job_id;
    }
}
