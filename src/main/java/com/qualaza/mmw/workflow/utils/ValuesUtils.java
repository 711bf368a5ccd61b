package com.qualaza.mmw.workflow.utils;

import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;

import java.util.HashMap;
import java.util.Map;

public class ValuesUtils {


    /**
     * For a key such as "a_dynamic_all", sums every value whose key contains "a_", excluding the
     * key itself. Values must be numeric Strings, or the cast or parse throws.
     */
    public static void calculateValuesForDynamic(String key, WorkflowType workflowType) {
        if(key != null && key.contains("_dynamic_all")) {
            String atIndex = key.replace("_dynamic_all", "");
            int totalSumFloors = 0;

            double floorDoubles = 0;
            for(Map.Entry<String, Object> valueToCheck : workflowType.getValues().entrySet()) {

                // skip the total entry itself
                if(valueToCheck.getKey().contains(atIndex+"_") && !valueToCheck.getKey().equals(key)) {
                    // Values containing a dot count as doubles, the rest as ints; "2", "3" and
                    // "1.5" keep both totals apart.
                    if(((String)valueToCheck.getValue()).contains(".")) {
                        floorDoubles += Double.parseDouble((String) valueToCheck.getValue());
                    } else {
                        totalSumFloors += Integer.parseInt((String) valueToCheck.getValue());
                    }
                }
            }
            HashMap<String, Object> values = workflowType.getValues();

            // The int total is stored as an int only when the double total is zero; otherwise both
            // are added, so in that example 6.5 is stored. When everything is zero or no key matches, 0.0 is stored.
            if(totalSumFloors != 0 && floorDoubles == 0) {
                values.put(key, totalSumFloors);

            } else {
                values.put(key, totalSumFloors + floorDoubles);

            }

            workflowType.setValues(values);
        }
    }

}
