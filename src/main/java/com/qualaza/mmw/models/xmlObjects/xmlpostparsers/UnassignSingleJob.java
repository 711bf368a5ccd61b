/*
 * One job_to_unassign element whose job_id attribute is named after its field; it can be built
 * only inside this package.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "job_to_unassign")
public class UnassignSingleJob {

    @Attribute private String job_id;

    UnassignSingleJob(String job_id) {
        this.job_id = job_id;
    }
}
