/*
 * Downloads form data from the server and stores it locally, and starts the creation of new forms.
 * Each request is a blocking call through Get.perform that sends the session id held by the
 * DataModel singleton. downloadWorkflows fetches the workflow list and then calls
 * downloadWorkflowJson once per workflow, writing the pairs that succeeded through the shared
 * workflow adaptor. createNewForm either returns a workflow whose form already exists or runs a
 * NewFormTask, then completes the returned form and saves it through the data helper. The other
 * download methods return true on a 200 response, write to a file, the Room database or
 * preferences, and log and swallow protocol and IO errors.
 */
package com.qualaza.mmw.processes.managers;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.database.adaptors.FormWorkflowTemplateAdaptor;
import com.qualaza.mmw.data.database.room.forms.FormGroups;
import com.qualaza.mmw.data.database.room.forms.FormsShared;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.models.workflow.form.FormWorkflow;
import com.qualaza.mmw.models.workflow.form.FormWorkflowJson;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Form;
import com.qualaza.mmw.processes.managers.services.FormDataHelper;
import com.qualaza.mmw.tasks.forms.NewFormTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.DataManipulationUtils;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.JsonHelper;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

public class FormsManager {

    private static final String TAG = "FormsManager";
    /**
     * Built around the same adaptor instance as mWorkflowAdaptor, so the manager and the helper
     * read and write through one adaptor.
     */
    private FormDataHelper mDataHelper;
    private Context mContext;
    /**
     * Needed only to run NewFormTask and to start export downloads for shared forms.
     */
    private Activity mActivity;

    private FormWorkflowTemplateAdaptor mWorkflowAdaptor;

    /**
     * The adaptor is created first because the data helper is constructed with it.
     */
    public FormsManager(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;

        mWorkflowAdaptor = new FormWorkflowTemplateAdaptor(mContext);
        mDataHelper = new FormDataHelper(mContext, mWorkflowAdaptor);
    }



    /**
     * Makes one request for the workflow list and then one request per listed workflow. A non-200
     * list response, an empty body or an exception leaves the stored workflows as they were.
     * Example: if the server lists 3 workflows and one JSON download fails, both tables are
     * emptied and the other 2 workflows are stored with their JSON.
     */
    public void downloadWorkflows() {
        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download forms");
        try {
            HashMap<String, String> postData = new HashMap<>();
            postData.put("session_id", DataModel.getInstance().getSessionId());
            HttpResponse response = Get.perform(DataModel.getInstance().getServerUrl() + EndPoints.FORM_WORKFLOWS, postData);

            // A non-200 status skips storage but still writes the completion log below.
            if (response.getStatusLine().getStatusCode() == 200) {
                Log.d(TAG, "Download form workflowa - response 200");
                String json = Get.httpResponseBody(response);

                if (!json.equals("")) {
                    List<FormWorkflow> worflowsList = (List) DataManipulationUtils.parseJsonToListFormWorkflow("form_workflows", json);

                    List<FormWorkflow> downloadedList = new ArrayList<>();
                    List<FormWorkflowJson> downloadedJson = new ArrayList<>();
                    for (FormWorkflow formWorkflow : worflowsList) {
                        FormWorkflowJson formWorkflowJson = downloadWorkflowJson(formWorkflow);
                        if (formWorkflowJson != null) {
                            downloadedList.add(formWorkflow);
                            downloadedJson.add(formWorkflowJson);
                        }
                    }

                    // Existing workflows and their JSON are only replaced when some workflow JSON
                    // downloaded. The delete empties both tables, so nothing is stored before it.
                    if (downloadedList.size() != 0) {
                        mWorkflowAdaptor.deleteAllFormWorkflows();
                    }

                    // Index i pairs each workflow with its JSON because both lists are appended
                    // together in the loop above.
                    for (int i = 0; i < downloadedList.size(); i++) {
                        mWorkflowAdaptor.createFormWorkflowJson(downloadedJson.get(i), DataModel.getInstance().getCompanyId());
                        // The company id goes in as a string here but unconverted to
                        // createFormWorkflowJson; each row also records the current branch name.
                        mWorkflowAdaptor.createFormWorkflow(downloadedList.get(i), "" + DataModel.getInstance().getCompanyId(), DataModel.getInstance().getBranchName(mContext));
                    }
                }
            }

            // Reached only when no exception was thrown, so a failed request leaves the start log
            // without its completion entry.
            LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download forms complete");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns the parsed workflow JSON on a 200 response, without storing it. Any other status, an
     * IO error or a body that does not parse returns null.
     */
    private FormWorkflowJson downloadWorkflowJson(FormWorkflow formWorkflow) {
        FormWorkflowJson formWorkflowJson = null;
        try {
            HashMap<String, String> postData = new HashMap<>();
            postData.put("session_id", DataModel.getInstance().getSessionId());
            postData.put("workflow_id", "" + formWorkflow.getWorkflowId());
            postData.put("workflow_version", "" + formWorkflow.getVersionNo());
            HttpResponse response = Get.perform(DataModel.getInstance().getServerUrl() + EndPoints.FORM_WORKFLOW_JSON, postData);

            if (response.getStatusLine().getStatusCode() == 200) {
                Log.d(TAG, "Download form workflow jaon - response 200");
                String json = Get.httpResponseBody(response);

                // A body that is not valid JSON is logged and reported as a failed download.
                try {
                    formWorkflowJson = new Gson().fromJson(json, FormWorkflowJson.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return formWorkflowJson;
    }



    /**
     * If the workflow's form is already marked created, the listener is called at once with the
     * same workflow. Otherwise the listener fires later, from taskListener, once NewFormTask
     * completes. The else branch reads the workflow's current form straight away, so the workflow
     * must already carry a form.
     */
    public void createNewForm(final AsyncTaskCompleteListener<TaskResult> listener, WorkflowType workflow, String type) {
        Log.d(TAG, "createNewForm - workflowtype - " + type);

        if (workflow.getForm() != null && workflow.getForm().isFormCreated()) {
            TaskResult result = new TaskResult();
            result.setObject(workflow);
            listener.onTaskComplete(result);
        } else {

            AsyncTaskCompleteListener taskListener = new AsyncTaskCompleteListener<TaskResult>() {
                @Override
                public void onTaskComplete(final TaskResult result) {
                    // The task's result object is cast to a Form; the version, workflow id, form
                    // type and source screen are copied from the workflow's current form before
                    // that form is replaced.
                    Form workflowForm = (Form) result.getObject();
                    workflowForm.setFormWorkflowVersion(workflow.getForm().getFormWorkflowVersion());
                    workflowForm.setFormCreated(true);
                    workflowForm.setFormWorkflowId(workflow.getForm().getFormWorkflowId());

                    workflowForm.setWorkflowType(type);

                    workflowForm.setFormType(workflow.getForm().getFormType());
                    // Day comes first and the year has two digits, with time to the second.
                    workflowForm.setCreatedAt(DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                    workflowForm.setScreenInitiallyCameFrom(workflow.getForm().getScreenInitiallyCameFrom());

                    // Must follow the copies above, since getForm() returns the new form after
                    // this call.
                    workflow.setForm(workflowForm);

                    // The form is saved before the caller's listener receives the updated
                    // workflow.
                    getDataHelper().saveNewForm(workflowForm, workflow);

                    TaskResult formResult = new TaskResult();
                    formResult.setObject(workflow);
                    listener.onTaskComplete(formResult);
                }
            };

            // The workflow's form id is passed separately from the workflow itself; the last
            // argument is null.
            new NewFormTask(mActivity, taskListener, workflow, workflow.getForm().getFormWorkflowId(), null).execute();
        }
    }



    /**
     * Requests completed custom forms with the current time in seconds. For example,
     * 1,700,000,000,123 ms becomes "1700000000". The body is written to the completed-form file
     * unparsed, and true is set only after that write call returns.
     */
    public boolean getCompletedCustomForms() {
        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download completed forms");
        boolean downloadSuccessful = false;
        try {
            HashMap<String, String> postData = new HashMap<>();
            postData.put("session_id", DataModel.getInstance().getSessionId());
            postData.put("timestamp", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
            HttpResponse response = Get.perform(DataModel.getInstance().getServerUrl() + EndPoints.COMPLETED_CUSTOM_FORMS, postData);

            if (response.getStatusLine().getStatusCode() == 200) {
                Log.d(TAG, "Downloaded completed custom form - response 200");
                String json = Get.httpResponseBody(response);
                FileUtils.writeStringToFile(json, FileNames.getCompletedFormFile(mContext), mContext);
                downloadSuccessful = true;
            }

            LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download completed forms complete");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return downloadSuccessful;
    }



    /**
     * Returns true for any 200 response, even when parsing gives no list; in that case only an
     * error log is written. Parsed groups are inserted without clearing existing rows first.
     */
    public boolean getFormGroups() {
        boolean downloadSuccessful = false;
        try {
            HashMap<String, String> postData = new HashMap<>();
            postData.put("session_id", DataModel.getInstance().getSessionId());
            HttpResponse response = Get.perform(DataModel.getInstance().getServerUrl() + EndPoints.FORM_GROUPS, postData);

            if (response.getStatusLine().getStatusCode() == 200) {
                Log.d(TAG, "Downloaded form types - response 200");
                String json = Get.httpResponseBody(response);

                List<FormGroups> data = new Gson().fromJson(JsonHelper.getArraylistFromJson(json, "form_groups"), new TypeToken<List<FormGroups>>() {
                }.getType());

                if (data == null) {
                    LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Error retrieving form groups");
                } else {
                    DataModel.getInstance().getRoomDb().FormTypeDao().insertListFormTypes(data);
                }

                downloadSuccessful = true;
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return downloadSuccessful;
    }



    /**
     * Replaces the stored shared forms with the downloaded list and records the list size in
     * preferences. The delete runs only when parsing produced a list, so a failed parse keeps the
     * previous rows. Returns true for any 200 response.
     */
    public boolean getFormsSharedBetweenUsers() {
        boolean downloadSuccessful = false;
        try {
            HashMap<String, String> postData = new HashMap<>();
            postData.put("session_id", DataModel.getInstance().getSessionId());
            postData.put("timestamp", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
            HttpResponse response = Get.perform(DataModel.getInstance().getServerUrl() + EndPoints.COMPLETED_SHARED_FORMS, postData);

            if (response.getStatusLine().getStatusCode() == 200) {
                String json = Get.httpResponseBody(response);
                Log.d(TAG, "json - " + json);

                List<FormsShared> data = new Gson().fromJson(JsonHelper.getArraylistFromJson(json, "shared_forms"), new TypeToken<List<FormsShared>>() {
                }.getType());

                if (data == null) {
                    LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Error retrieving shared forms");
                } else {
                    DataModel.getInstance().getRoomDb().FormsSharedDao().deleteAll();
                    DataModel.getInstance().getRoomDb().FormsSharedDao().insertListFormShared(data);
                    // The stored count equals the number of rows just inserted.
                    Prefs.putInt("SHARED_FORM_COUNT", data.size());

                    // Download the exported PDF of each shared form that isn't stored locally yet
                    for (FormsShared form : data) {
                        // A form is fetched only when its export status contains "exported" and no
                        // PDF named after its form id exists in that form's exports folder. Once
                        // the file exists, later calls skip it.
                        if (form.getExportStatus() != null && form.getExportStatus().contains("exported")
                                && !new File(MMWFile.getObjectFolders("form", "exports", form.getFormId() + ""), form.getFormId() + ".pdf").exists()) {
                            // A new ExportsManager is created for each form that needs its PDF.
                            new ExportsManager().downloadCompletedExport("forms_completed", mContext, mActivity, form.getFormId() + "", null, "form", form.getExport(), false);
                        }
                    }
                }

                downloadSuccessful = true;
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return downloadSuccessful;
    }



    /**
     * Delegates to the adaptor with both ids as given.
     */
    public void deleteForm(String formId, String workflowsId) {
        mWorkflowAdaptor.deleteForm(formId, workflowsId);
    }



    public FormDataHelper getDataHelper() {
        return mDataHelper;
    }



}
