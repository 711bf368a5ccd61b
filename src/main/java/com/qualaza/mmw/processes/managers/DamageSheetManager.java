/*
 * Builds form parameters for a damage sheet or for one of its damage points, serializing the
 * object to JSON with Gson. The parameters go to the application's GlobalState request queue
 * rather than being sent here. Both methods key the record by job or form id and report success
 * when the queue insert returns a positive value.
 */
package com.qualaza.mmw.processes.managers;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints;
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.utils.LoggingUtils;

import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DamageSheetManager {
    private static String TAG = "SendChecklistManager";

    private final static Serializer serializer = new Persister();

    /**
     * identifierKey must be exactly "job_id" to send the id as job_id; any other value sends it as
     * form_id. The sheet goes under jsonData together with created_at.
     */
    public static boolean sendDamageSheet(DamageSheet damageSheetData,
                                          String identifierKey,
                                          String jobOrFormId,
                                          String timeStamp,
                                          Context context,
                                          WorkflowType workflowType,
                                          String endpoint,
                                          Enum workflowStep
    ){

        Map<String, String> map = new HashMap();

        if(identifierKey.equals("job_id")){
            map.put("job_id", jobOrFormId);
        }else{
            map.put("form_id", jobOrFormId);
        }

        String newURL = DataModel.getInstance().getServerUrl();

        // If toJson throws, the error is logged and created_at is skipped as well, but the request
        // is still queued without them.
        try {
            map.put("jsonData", new Gson().toJson(damageSheetData));

            map.put("created_at", timeStamp);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            LoggingUtils.setExceptionLog(context, "", "damage sheet exception " + e.getMessage(), "DamageSheetManager sendDamageSheet", identifierKey, jobOrFormId);
        }

        GlobalState gs = (GlobalState) context.getApplicationContext();
        // The target is DataModel's server URL plus the endpoint passed in, and a positive result
        // from insertResQ counts as success.
        return gs.insertResQ(newURL + endpoint, map, null, "", "", "", 0, true) > 0;
    }

    /**
     * Sends one damage point linked to its sheet through ds_uuid; checklist_uuid is added only
     * when the point has a checklist.
     */
    public static boolean sendDamagePoint(DamageSheet damageSheetData,
                                          DamagePoints damagePoints,
                                          String identifierKey,
                                          String jobOrFormId,
                                          String timeStamp,
                                          Context context,
                                          WorkflowType workflowType,
                                          String endpoint,
                                          Enum workflowStep
    ) {

        Map<String, String> map = new HashMap();
        Map<String, String> files = new HashMap<>();

        if(identifierKey.equals("job_id")){
            map.put("job_id", jobOrFormId);
        }else{
            map.put("form_id", jobOrFormId);
        }

        String newURL = DataModel.getInstance().getServerUrl();

        try {
            // If toJson throws, ds_uuid and checklist_uuid are skipped too, but the request is
            // still queued.
            map.put("jsonData", new Gson().toJson(damagePoints));

            map.put("ds_uuid", damageSheetData.getUuid());

            if(damagePoints.getChecklist() != null){
                map.put("checklist_uuid", damagePoints.getChecklist().getUuid());
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            LoggingUtils.setExceptionLog(context, "", "damage point exception " + e.getMessage(), "DamageSheetManager sendDamagePoint", identifierKey, jobOrFormId);
        }

        GlobalState gs = (GlobalState) context.getApplicationContext();
        // Same success rule as sendDamageSheet: a positive insertResQ result.
        return gs.insertResQ(newURL + endpoint, map, null, "", "", "", 0, true) > 0;
    }
}
