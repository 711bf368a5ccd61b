/*
 * Maps icon names to fixed integer glyph ids. For a workflow job it uses the job's "icon"
 * attribute, or falls back to a name chosen by the numeric job type. Names match regardless of
 * case, and an unknown name, a null name or an unknown job type all give 0.
 */
package com.qualaza.mmw.utils.workflow;

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;

public class IconUtils {

    public static int getJobIconId(WorkflowType workflowJob) {
        int iconid;

        // When the "icon" attribute is present, it is used even if its name is unknown; that gives
        // 0 and does not fall back to the job type.
        String attrName = workflowJob.getWorkflowAttribute("icon");


        if (attrName != null) {
            return getIconId(attrName);

        } else {
            String jobIconResId = workflowJob.getJob().getJobType();

            // Fall back to an icon chosen by job type
            switch (Integer.parseInt(jobIconResId)) {
                case 0:
                    iconid = getIconId("spanner");
                    break;
                case 1:
                    iconid = getIconId("parcel");
                    break;
                case 2:
                    iconid = getIconId("flame");
                    break;
                default:
                    iconid = 0;
                    break;
            }
        }
        return iconid;
    }

    public static int getIconId(String glyphString) {


        if (glyphString != null) {
            // Lower-casing first lets "Road", "ROAD" and "road" all give 23.
            String lowerCaseString = glyphString.toLowerCase();
            if (lowerCaseString.equals("road")) {
                return 23;
            }
            else if (lowerCaseString.equals("money")) {
                return 189;
            }
            else if (lowerCaseString.equals("trash")) {
                return 19;
            }
            else if (lowerCaseString.equals("spanner")) {
                return 163;
            }
            else if (lowerCaseString.equals("parcel")) {
                return 356;
            }
            else if (lowerCaseString.equals("flame")) {
                return 103;
            }
            else if (lowerCaseString.equals("truck")) {
                return 184;
            }
            else if (lowerCaseString.equals("warning-sign")) {
                return 106;
            }
            else if (lowerCaseString.equals("building")) {
                return 220;
            }
            else if (lowerCaseString.equals("arrow-up")) {
                return 340;
            }
            else if (lowerCaseString.equals("arrow-down")) {
                return 339;
            }
            else if (lowerCaseString.equals("arrow-left")) {
                return 341;
            }
            else if (lowerCaseString.equals("arrow-right")) {
                return 342;
            }
            else if (lowerCaseString.equals("lightbulb")) {
                return 209;
            }
            else if (lowerCaseString.equals("gears")) {
                return 125;
            }
        }
        // Reached for a null name and for any name not listed above.
        return 0;
    }


}
