/*
 * Filters workflows by a keyword, keeping each one whose job's customer company name or, failing
 * that, first address line contains it; the result is a new list in input order.
 */
package com.qualaza.mmw.workflow.utils;

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;

import java.util.ArrayList;

public class SearchUtils {

    public static ArrayList<WorkflowType> searchAddress1AndCustomerWorkflow(String keywords, ArrayList<WorkflowType> allWorkflowTypes) {
        ArrayList<WorkflowType> foundWorkflowType = new ArrayList<>();
        for (WorkflowType workflowType : allWorkflowTypes) {
            Job job = workflowType.getJob();

            if(job.getCustomerCompanyName() != null && containsBothCase(job.getCustomerCompanyName(), keywords)) {
                foundWorkflowType.add(workflowType);
            } else if(containsBothCase(job.getAddress1(), keywords)) {
                foundWorkflowType.add(workflowType);
            }
        }
        return foundWorkflowType;
    }

    /**
     * Keywords are not lowercased, so 'smith' finds 'Smith Ltd' through the lowercased value,
     * while 'SMITH' only finds values that hold it in that exact case.
     */
    private static boolean containsBothCase(String value, String keywords) {
        return value.contains(keywords) || value.toLowerCase().contains(keywords) ? true : false;
    }

}
