/*
 * Applies a successful server reply to data kept on the device, choosing what to update by which
 * endpoint text the queued item's URL contains. Before parsing, each branch checks the raw reply
 * for its key as a substring, then loads the matching workflow, vehicle file, message or cached
 * checks list, sets an export URL or id on it and saves it back. JSON and IO errors are printed
 * and not rethrown, so the caller cannot tell whether an update happened.
 */
package com.qualaza.mmw.data.resq;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.database.room.forms.Message;
import com.qualaza.mmw.models.other.ResqItem;
import com.qualaza.mmw.models.workflow.form.Vehicle;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Form;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResqSuccessBody {

    /**
     * Because the branches form an else-if chain of substring tests, a URL that contains more than
     * one endpoint text is handled only by the first branch that matches it.
     */
    public static void updateDataBasedOnResponse(ResqItem resqItem, String string, Context context) {
        try {
            // new workflow version 2
            if (resqItem.getUrl().contains(EndPoints.JOB_FINISH_V2.toString())) {
                // The substring test only skips parsing when the text is absent entirely; if it
                // appears but not as a top-level key, getString throws JSONException, which the
                // catch below absorbs.
                if(string.contains("job_export")) {
                    JSONObject jsonStatus = new JSONObject(string);
                    String jobExport = jsonStatus.getString("job_export");
                    WorkflowType workflow = WorkflowUtils.getWorkflowById("" + resqItem.getJobId(), context, DataModel.getInstance().getDatabase());
                    if (workflow == null) return; // the job is no longer on the device: the finish went up, no export to keep
                    workflow.setExportUrl(jobExport);
                    // Saved under the "WORKFLOW" label, whereas the export branch further down
                    // saves the same kind of update under "COMPLETED".
                    WorkflowUtils.insertWorkflow(workflow, DataModel.getInstance().getDatabase(), "WORKFLOW", DataModel.getInstance().getUsername(),true);
                }
            }
            else if(resqItem.getUrl().contains(EndPoints.CREATE_FORM.toString())) {
                // Any body containing "form" passes this test, including one with only
                // "form_export", so getJSONObject("form") can throw and the catch absorbs it.
                if (string.contains("form")) {
                    JSONObject jsonStatus = new JSONObject(string).getJSONObject("form");
                    int formId = jsonStatus.getInt("form_id");
                    String uuid = jsonStatus.getString("form_uuid");

                    WorkflowType formType = FormWorkflowUtils.getWorkflowByUuid("" + uuid, context);
                    if (formType == null) return;
                    // The server's form_id replaces the local id on the workflow found by uuid,
                    // and is passed to insertWorkflow as well.
                    formType.getForm().setId(formId);
                    FormWorkflowUtils.insertWorkflow(formType, context, formId);
                }
            } else if(resqItem.getUrl().contains(EndPoints.FORM_FINISH.toString())) {
                if(string.contains("form_export")) {
                    JSONObject jsonStatus = new JSONObject(string);
                    String formExport = jsonStatus.getString("form_export");
                    WorkflowType formWorkflow = FormWorkflowUtils.getWorkflowByUuid("" + resqItem.getFormUUID(), context);
                    if (formWorkflow == null) return;
                    // A form tied to a vehicle keeps its export on the vehicle file chosen by the
                    // VEHICLE_ID preference, not on the form workflow.
                    if(formWorkflow.getForm().getVehicle() != null){
                        File vehicleFileName = FileNames.getVehicleFile(context.getApplicationContext(), Prefs.getString("VEHICLE_ID", ""));
                        Vehicle vehicle = (Vehicle) FileUtils.readObjectFromFile(vehicleFileName, Vehicle.class,
                                context.getApplicationContext());
                        if(vehicle != null){
                            vehicle.setVehicleExport(formExport);
                            FileUtils.writeJsonFile(FileNames.getVehicleFile(context, Prefs.getString("VEHICLE_ID", "")), vehicle, context);
                        }
                    } else {
                        formWorkflow.setExportUrl(formExport);
                        FormWorkflowUtils.insertWorkflow(formWorkflow, context);
                    }
                }
            } else if(resqItem.getUrl().contains(EndPoints.JOB_EXPORT.toString())) {
                if(string.contains("job_export")) {
                    JSONObject jsonStatus = new JSONObject(string);
                    String jobExport = jsonStatus.getString("job_export");
                        WorkflowType workflow = WorkflowUtils.getWorkflowById("" + resqItem.getJobId(), context, DataModel.getInstance().getDatabase());
                        if (workflow == null) return;
                        workflow.setExportUrl(jobExport);
                        WorkflowUtils.insertWorkflow(workflow, DataModel.getInstance().getDatabase(), "COMPLETED", DataModel.getInstance().getUsername(),true);
                }
            } else if(resqItem.getUrl().contains(EndPoints.FORM_EXPORT.toString())) {
                if (string.contains("form_export")) {
                    JSONObject jsonResponse = new JSONObject(string);
                    String formExport = jsonResponse.getString("form_export");
                    // form_type is optional; when it is missing or is neither "vehicle" nor
                    // "check", nothing is updated and the export URL is not stored.
                    String formType = null;
                    if (jsonResponse.has("form_type"))
                        formType = jsonResponse.getString("form_type");

                    if (formType != null && formType.equals("vehicle")) {
                        File vehicleFileName = FileNames.getVehicleFile(context.getApplicationContext(), Prefs.getString("VEHICLE_ID", ""));
                        Vehicle vehicle = (Vehicle) FileUtils.readObjectFromFile(vehicleFileName, Vehicle.class,
                                context.getApplicationContext());
                        if (vehicle != null) {
                            vehicle.setVehicleExport(formExport);
                            FileUtils.writeJsonFile(FileNames.getVehicleFile(context, vehicle.getRegistration()), vehicle, context);
                        }
                    }

                    else if (formType != null && formType.equals("check")) {
                        // A check export tries three targets in order: the form workflow found by
                        // uuid, then a message named by message_id, then the cached checks list.
                        WorkflowType formWorkflow = FormWorkflowUtils.getWorkflowByUuid("" + resqItem.getFormUUID(), context);
                        if(formWorkflow != null) {
                            formWorkflow.setExportUrl(formExport);
                            FormWorkflowUtils.insertWorkflow(formWorkflow, context);
                        }
                        else if (jsonResponse.has("message_id")) {
                            String messageId = jsonResponse.getString("message_id");
                            // Integer.parseInt throws NumberFormatException on a non-numeric
                            // message_id, which neither catch block below handles.
                            Message msg = DataModel.getInstance().getRoomDb().MessageDao().getMessage(Integer.parseInt(messageId));
                            if (msg != null) {
                                msg.setFormExport(formExport);
                                DataModel.getInstance().getRoomDb().MessageDao().insertMessage(msg);
                            }
                        } else {
                            String checksString = FileUtils.readStringFromFile(FileNames.getChecksFile(context), context);
                            // An absent file or one holding the literal text "null" counts as
                            // having no checks, so nothing is written.
                            if (checksString != null && !checksString.equals("null")) {
                                ArrayList<Form> forms = new Gson().fromJson(checksString, new TypeToken<List<Form>>() {
                                }.getType());
                                // Every form whose id matches gets the export, and the whole list
                                // is written back even when none matched.
                                for (Form form : forms) {
                                    if (resqItem.getFormUUID() == form.getFormId())
                                        form.setFormExport(formExport);
                                }
                                FileUtils.writeJsonFile(FileNames.getChecksFile(context), forms, context);
                            }
                        }

                    }
                }
            }
            else if(resqItem.getUrl().contains(EndPoints.USER_CLOCK_IN.toString())) {
                if(string.contains("id")) {
                    JSONObject response = new JSONObject(string);
                    // The clock-in reply's id is kept in the USER_WORK_TIME_ID preference; getInt
                    // throws if "id" is only present as part of another key.
                    Prefs.putInt("USER_WORK_TIME_ID", response.getInt("id"));
                }

            }

        } catch (JSONException e) {
            // Failures end the update silently after printing; any changes saved before the
            // failure are kept.
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from reading or writing a file ends the update the same way, printed
            // but not passed to the caller.
            e.printStackTrace();
        }
    }


}
