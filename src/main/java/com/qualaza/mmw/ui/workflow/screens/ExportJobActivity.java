/*
 * Shows a workflow screen where the user sets up a job export: a report template, email
 * recipients, subject, message and per-export toggles. onCreate reads the screen's attribute map
 * as JSON, and setupAttributesUI shows or hides each section depending on which keys are present.
 * Any JobExport already stored for this screen's order id is looked up first, and its saved values
 * override the defaults from the attributes. Pressing submit, or picking another screen in the
 * navigation spinner, runs the Saripaar validator. On success, sendJobExport copies the widget
 * values into the JobExport before the workflow moves on. Completed screens skip that copy and
 * show their widgets disabled.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.couchbase.lite.util.Log;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Rules;
import com.mobsandgeeks.saripaar.Validator;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.room.setup.SubscriptionList;
import com.qualaza.mmw.data.database.room.setup.SubscriptionRecipient;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobExport;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.MultiSelectSpinner.MultiSpinner;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.JsonHelper;
import com.qualaza.mmw.workflow.engines.actions.originalChecklist.ChecklistEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExportJobActivity extends WorkflowTypeActivity implements Validator.ValidationListener {

    private String TAG = "ExportJobActivity";
    /**
     * Holds every custom-export toggle in attribute order, including those in hidden rows, each
     * tagged with its export id; sendJobExport reads all of them, so hidden toggles still export
     * their preset answers.
     */
    private ArrayList<ToggleButton> uIViews = new ArrayList<>();
    /**
     * Array from export_templates.templates; its indexes line up with the template spinner's
     * positions, which is how the selected row maps back to a template id.
     */
    private JSONArray templatesList;
    private Validator validator;

    // Ui variables
    private EditText emailAddress;
    private Spinner templateSpinner;
    private EditText subject;
    private EditText message;
    private Spinner subscriptionListSpinner;

    // Variables
    private JobExport jobExport;
    /**
     * Stays null when the attribute map cannot be turned into JSON, and in that case no section is
     * set up.
     */
    private JSONObject attributesObject;
    private Boolean subjectEnabled = false;
    private Boolean messageEnabled = false;
    private Boolean exportsEnabled = false;
    private Boolean subscriptionsListEnabled = false;
    /**
     * When true, the mobile user's own email is put first in the exported address list.
     */
    private Boolean addUserToEmailList = false;
    private List<SubscriptionRecipient> recipients;
    private List<SubscriptionList> subscriptionList;
    /**
     * Index into subscriptionList of the chosen list; the background recipient query reads it
     * after the selection listener sets it.
     */
    private int subscriptionListSelection = 0;
    /**
     * Becomes true on the first touch of the navigation spinner, so the selection events Android
     * fires while the spinner is being set up do not navigate.
     */
    Boolean userInteracted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        validator = new Validator(this);
        validator.setValidationListener(this);
        setupContentView(R.layout.job_export);

        // Keeps the soft keyboard hidden when the screen opens, even though the email field can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Get job exports if any
        if (getWorkflow().getJobExports() != null && getWorkflow().getJobExports().size() != 0){
            // No break, so if several exports share the order id, the last one in the list is
            // used.
            for (JobExport export : getWorkflow().getJobExports()){
                if (export.getOrderId() == getCurrentScreen().getOrderID()){
                    jobExport = export;
                }
            }
        }

        FontAwesomeButton btnSubmit = (FontAwesomeButton) ExportJobActivity.this.findViewById(R.id.exportBtnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts validation; the export is built later, in onValidationSucceeded, and
                // only when every rule passes.
                validator.validate();
            }
        });

        try {
            // Get the attributes for the module
            String json = JsonHelper.mapStringStringToJson(getCurrentScreen().getAttributes());
            Log.d(TAG, "json attributes - " + json);
            attributesObject = new JSONObject(json);
        }catch (Exception e){
            // The exception is dropped, which leaves attributesObject null and skips all
            // attribute-driven setup below.
            e.toString();
        }

        if (attributesObject != null){
            try {
                setupAttributesUI();
            }catch (JSONException e){
                Log.d(TAG, "***** json exception ******");
                e.printStackTrace();
            }

        }
        // emailAddress, subject and message are assigned only when their attribute keys exist, so
        // each is checked before use.
        if (getCurrentScreen().isComplete()){
            if (emailAddress != null) emailAddress.setEnabled(false);
            if (subject != null) subject.setEnabled(false);
            if (message != null) message.setEnabled(false);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // mEnableNavigateSpinner and spinner come from WorkflowTypeActivity; these listeners
        // replace its screen-jump handling so that moving forward has to pass validation first.
        if (mEnableNavigateSpinner) {
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    userInteracted = true;
                    return false;
                }
            });
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, final int position, long id) {
                    if (userInteracted) {
                        // When previousScreenSpinner returns true, the jump happens directly
                        // without validating. Otherwise the target is saved in
                        // spinnerClicked/spinnerItem and onValidationSucceeded performs the jump,
                        // or onValidationFailed resets the spinner.
                        if (previousScreenSpinner(position)) {
                            spinnerClicked(position);
                        } else {
                            spinnerClicked = true;
                            spinnerItem = position;
                            validator.validate();
                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
        }
    }

    /**
     * The order matters: the email, subject and message sections can read jobExport, which
     * onCreate has already resolved, and the final isComplete block has to run after every widget
     * has been assigned. JSONException from a required key that is missing or of the wrong type
     * (getJSONObject, getString, getBoolean) stops the setup partway, and onCreate catches it.
     */
    private void setupAttributesUI() throws JSONException {

        // Get all the ui already added in the layout for the view
        LinearLayout templatesLayout = findViewById(R.id.templates_layout);
        LinearLayout subjectLayout = findViewById(R.id.subject_layout);
        LinearLayout messageLayout = findViewById(R.id.message_layout);

        if (attributesObject.has("export_templates")) {
            JSONObject templatesObject = attributesObject.optJSONObject("export_templates");
            if (templatesObject != null){
                TextView templatesQuestion = (TextView) findViewById(R.id.exportTempTitle);
                templatesQuestion.setVisibility(View.VISIBLE);
                templateSpinner = (Spinner) findViewById(R.id.exportTempSpinner);

                // Setup the question text
                if (templatesObject.has("question")) {
                    templatesQuestion.setText(templatesObject.optString("question"));
                }

                // Setup if the template spinner should be editable
                if (templatesObject.has("editable")) {
                    // editable:false disables the spinner and hides the whole layout, but the
                    // default template is still selected and sent with the export.
                    if (templatesObject.getBoolean("editable")) {
                        templateSpinner.setEnabled(true);
                    } else {
                        templateSpinner.setEnabled(false);
                        templatesLayout.setVisibility(View.GONE);
                    }
                }
                // Setup the templates list
                templatesList = templatesObject.optJSONArray("templates");

                // For example, templates [{name:"A"},{name:"B",default:true}] gives parts
                // ["A","B"] and defaultTemp 1, so "B" is shown. If several templates are marked
                // default, the last one wins.
                Boolean defaultTempSet = false;
                int defaultTemp = 0;

                if (templatesList != null) {
                    String[] parts = new String[templatesList.length()];
                    for (int i = 0; i < templatesList.length(); i++) {
                        JSONObject templateObj = templatesList.getJSONObject(i);
                        parts[i] = templateObj.getString("name");

                        // Set if default template
                        if (templateObj.has("default")) {
                            if (templateObj.getBoolean("default")){
                                // Selected once the adapter is set below (setting it resets the selection).
                                defaultTemp = i;
                                defaultTempSet = true;
                            }
                        }
                    }

                    // If default is not selected
                    if (!defaultTempSet){
                        // This re-enables the spinner even when editable was false above. It
                        // changes only whether the spinner can be used; the layout visibility set
                        // above is left as it was.
                        templateSpinner.setEnabled(true);
                    }

                    templateSpinner.setVisibility(View.VISIBLE);

                    ArrayAdapter<String> templateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, parts);
                    templateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    templateSpinner.setAdapter(templateAdapter);
                    templateSpinner.setSelection(defaultTemp);

                    // Check if the array has only one value in the array
                    // If only one value then disable that template spinner
                    if (parts.length == 1){
                        templateSpinner.setEnabled(false);
                        templatesLayout.setVisibility(View.GONE);
                    }

                }else{
                    // Template list is null
                    // Remove the templates question title from the display
                    templatesQuestion.setVisibility(View.GONE);
                }
            }
        }else{
            // Export template object does not exist
            // Remove the UI layout
            templatesLayout.setVisibility(View.GONE);
        }

        // Setup email layout items
        if (attributesObject.has("email")) {
            // Set here in the email branch; sendJobExport uses it to decide whether to copy the
            // message field.
            messageEnabled = true;
            TextView emailTitle = (TextView) findViewById(R.id.emailTitle);
            emailAddress = (EditText) findViewById(R.id.emailAddressEditText);
            JSONObject emailObj = attributesObject.getJSONObject("email");

            // The title is shown only for a non-empty question; otherwise it keeps the layout's
            // default visibility.
            if (emailObj.has("question") && !emailObj.optString("question").equals("")) {
                emailTitle.setText(emailObj.getString("question"));
                emailTitle.setVisibility(View.VISIBLE);
            }

            // Check to see if the subscription list attribute exists
            if (emailObj.has("suscription_list")) {
                // The attribute key is spelled "suscription_list", so the JSON has to use that
                // exact spelling.
                subscriptionsListEnabled = emailObj.optBoolean("suscription_list");
            }

            // Check to see if the add mobile user attribute exists
            if (emailObj.has("add_mobile_user_email_list")) {
                addUserToEmailList = emailObj.optBoolean("add_mobile_user_email_list");
            }
            // Check if this is a subscription list
            if(!subscriptionsListEnabled){
                // Setup the editable attribute for the email address
                if (emailObj.has("editable")) {
                    if (!emailObj.getBoolean("editable")) {
                        emailAddress.setFocusableInTouchMode(false);
                        emailAddress.setEnabled(false);
                    }
                }
                // Check if there is previous job export data
                if (jobExport != null) {
                    emailAddress.setText(jobExport.getEmail());
                }
                // Check if want to set the email address from the job
                else if ((attributesObject.has("job_email_address"))
                        && (attributesObject.getBoolean("job_email_address"))
                        && (mWorkflow.getJob().getJobEmailAddress() != null)
                        && (!mWorkflow.getJob().getJobEmailAddress().equals(""))){

                    emailAddress.setText(getWorkflow().getJob().getJobEmailAddress());

                } else {
                    getEmailAddress(emailObj);
                }

                // Validation
                if (emailObj.has("validation")) {
                    JSONArray validationArray = emailObj.getJSONArray("validation");
                    for (int i = 0; i < validationArray.length(); i++) {
                        JSONObject validationObj = validationArray.getJSONObject(i);
                        String rule = validationObj.getString("rule");
                        Boolean hasMessage = validationObj.has("message");
                        String message = validationObj.optString("message");
                        // Each entry in the validation array adds its rule to the same EditText,
                        // so "required" and "email" can both apply.
                        setupValidation(rule, hasMessage, message, emailAddress);
                    }
                }
            }
            else{
                // This is a subscription list
                subscriptionListSpinner = (Spinner) findViewById(R.id.spinnerSubscriptionlist);
                emailAddress.setVisibility(View.GONE);
                subscriptionListSpinner.setVisibility(View.VISIBLE);
                // subscriptionList is loaded from Room off the UI thread, and the adapter is set
                // back on the UI thread. Setting the adapter lets the spinner report position 0 as
                // selected, which loads that list's recipients.
                AsyncTask.execute(() -> {
                    // Get all the subscription list the app has in the device
                    subscriptionList = DataModel.getInstance().getRoomDb().SubscriptionListDao().getAllSubscriptionList();
                    // Get all the names of the subscription list objects
                    String[] subscriptionNames = new String[subscriptionList.size()];
                    for (int i = 0; i < subscriptionList.size(); i++){
                        subscriptionNames[i] = subscriptionList.get(i).getList_name();
                    }
                    // Show the subscription list in the spinner
                    runOnUiThread(() -> {
                        ArrayAdapter<String> subscriptionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, subscriptionNames);
                        subscriptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subscriptionListSpinner.setAdapter(subscriptionAdapter);
                    });
                });

                // Each selection starts a background query that replaces recipients. Until one
                // finishes, recipients stays null or holds the previous list's recipients, and
                // sendJobExport reads whatever it holds.
                subscriptionListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        subscriptionListSelection = i;

                        AsyncTask.execute(() -> {
                            // This reads the shared selection field rather than the listener's
                            // argument, so it uses whatever index was stored last when the task
                            // runs.
                            SubscriptionList subList = subscriptionList.get(subscriptionListSelection);
                            // Get the recipients from the list
                            recipients = DataModel.getInstance().getRoomDb().SubscriptionRecipientDao().getSubscriptionRecipientByListId(subList.getList_name());
                        });
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }
        // Setup subject layout items
        if (attributesObject.has("subject")) {
            // subjectEnabled lets sendJobExport copy the subject only when this section exists.
            subjectEnabled = true;
            JSONObject subjectObject = attributesObject.getJSONObject("subject");
            TextView subjectQuestion = (TextView) findViewById(R.id.subjectTitle);
            subject = (EditText) findViewById(R.id.subjectEditText);

            // Setup title text
            if (subjectObject.has("question")) {
                subjectQuestion.setText(subjectObject.getString("question"));
            }

            // Setup default text
            if (subjectObject.has("answer")) {
                // The answer default is written first, then replaced by a saved subject further
                // down when one exists.
                subject.setText(subjectObject.optString("answer"));
            }

            // Setup if the subject is editable
            if (subjectObject.has("editable")) {
                if (!subjectObject.optBoolean("editable")) {
                    subject.setFocusable(false);
                    subject.setEnabled(false);
                    subject.setClickable(false);
                    // A subject that cannot be edited is hidden, but its default text is still
                    // exported.
                    subjectLayout.setVisibility(View.GONE);
                }
            }

            // Setup the validation ui
            if (subjectObject.has("validation")) {
                JSONArray validationArray = subjectObject.getJSONArray("validation");
                for (int i = 0; i < validationArray.length(); i++) {
                    JSONObject validationObj = validationArray.getJSONObject(i);
                    String rule = validationObj.getString("rule");
                    Boolean hasMessage = validationObj.has("message");
                    String message = validationObj.optString("message");
                    setupValidation(rule, hasMessage, message, subject);
                }
            }

            // Check if there is previous job export data
            if (jobExport != null) {
                if (jobExport.getSubject() != null) {
                    subject.setText(jobExport.getSubject());
                }
            }
        } else {
            subjectLayout.setVisibility(View.GONE);
        }

        // Setup message layout items
        if (attributesObject.has("message")) {
            JSONObject messageObject = attributesObject.getJSONObject("message");
            TextView messageQuestion = (TextView) findViewById(R.id.messageTitle);
            message = (EditText) findViewById(R.id.messageEditText);

            // Setup title text
            if (messageObject.has("question")) {
                messageQuestion.setText(messageObject.getString("question"));
            }

            // Setup default text
            if (messageObject.has("answer")) {
                message.setText(messageObject.optString("answer"));
            }

            // Setup if the message is editable
            if (messageObject.has("editable")) {
                // As with the subject, a message that cannot be edited is hidden and keeps its
                // default answer.
                if (!messageObject.optBoolean("editable")) {
                    message.setFocusable(false);
                    message.setEnabled(false);
                    messageLayout.setVisibility(View.GONE);
                }
            }

            // Setup the validation for the UI element
            if (messageObject.has("validation")) {
                JSONArray validationArray = messageObject.getJSONArray("validation");
                for (int i = 0; i < validationArray.length(); i++) {
                    JSONObject validationObj = validationArray.getJSONObject(i);
                    String rule = validationObj.getString("rule");
                    Boolean hasMessage = validationObj.has("message");
                    String optionalMessage = validationObj.optString("message");
                    setupValidation(rule, hasMessage, optionalMessage, message);
                }
            }
            // Check if there is previous job export data
            if (jobExport != null) {
                if (jobExport.getMessage() != null) {
                    message.setText(jobExport.getMessage());
                }
            }
        } else {
            messageLayout.setVisibility(View.GONE);
        }

        // Setup custom exports layout items
        if (attributesObject.has("custom_exports")) {
            // exportsEnabled lets sendJobExport build the custom export map.
            exportsEnabled = true;
            JSONArray customExports = attributesObject.getJSONArray("custom_exports");
            setupCustomExportsUI(customExports);
        } else {
            LinearLayout customExportLayout = (LinearLayout) findViewById(R.id.custom_exports_layout);
            customExportLayout.setVisibility(View.GONE);
        }

        // Also runs in onCreate; this copy also disables the template spinner, which onCreate does
        // not touch.
        if (getCurrentScreen().isComplete()) {
            if (emailAddress != null) emailAddress.setEnabled(false);
            if (subject != null) subject.setEnabled(false);
            if (message != null) message.setEnabled(false);
            if (templateSpinner != null) templateSpinner.setEnabled(false);
        }
    }

    /**
     * Builds one inflated row per entry in custom_exports. Each row needs "question" and "id", or
     * getString throws. Saved answers from jobExport are applied after every toggle exists, so a
     * saved value wins over the attribute's "answer".
     */
    private void setupCustomExportsUI(JSONArray customExports) throws JSONException {

        LinearLayout customExportsLayout = (LinearLayout) findViewById(R.id.custom_exports_layout);
        Boolean showCustomExports = false;

        if (customExports != null){

            for (int i = 0; i < customExports.length(); i++) {

                JSONObject customExport = customExports.getJSONObject(i);

                // Setup the title and the id of export
                View customExportView = getLayoutInflater().inflate(R.layout.custom_export_row, null);
                TextView question = (TextView) customExportView.findViewById(R.id.custom_export_title);
                question.setText(customExport.getString("question"));
                question.setTextColor(Color.BLACK);
                ToggleButton toggleButton = (ToggleButton) customExportView.findViewById(R.id.custom_export_toggle);

                // Disable the button if the workflow is complete
                if (getCurrentScreen().isComplete()){
                    toggleButton.setEnabled(false);
                }
                // The export id is stored as the tag; both sendJobExport and the restore loop
                // below match saved answers by it.
                toggleButton.setTag(customExport.getString("id"));

                // Setup the answer for the toggle button
                if (customExport.has("answer")) {
                    if (customExport.getBoolean("answer")) {
                        toggleButton.setChecked(true);
                    } else {
                        toggleButton.setChecked(false);
                    }
                }

                // Setup the question if it is editable; only editable rows are shown
                boolean showRow;
                if (customExport.has("editable")) {
                    if (!customExport.getBoolean("editable")) {
                        toggleButton.setEnabled(false);
                        showRow = false;
                    } else {
                        toggleButton.setEnabled(true);
                        showRow = true;
                    }
                } else {
                    showRow = true;
                }

                // Added whether or not its row is shown, so hidden exports keep taking part in
                // restore and export.
                uIViews.add(toggleButton);

                if (showRow) {
                    customExportsLayout.addView(customExportView);
                    showCustomExports = true;
                }
            }
        }

        // If every row is hidden, or the array is empty, the whole custom exports section is
        // hidden.
        if (!showCustomExports){
            customExportsLayout.setVisibility(View.GONE);
        }

        // Setup previous job data in the ui
        if (jobExport != null) {
            for (ToggleButton toggleButton : uIViews) {
                String id = toggleButton.getTag().toString();
                // A toggle with no entry in the saved exports map keeps its preset answer.
                String answer = jobExport.getCustomExports() == null ? null : jobExport.getCustomExports().get(id);
                if (answer == null) {
                    continue;
                }
                // A saved "1" means checked; any other stored value unchecks the toggle.
                if (answer.equals("1")) {
                    toggleButton.setChecked(true);
                } else {
                    toggleButton.setChecked(false);
                }
            }
        }
    }

    /**
     * Copies the widget values into jobExport. It returns false, leaving the screen where it is,
     * if any step throws; the catch covers a missing template spinner, a null recipients list and
     * a bad JSON read. A JobExport created here is registered with the workflow only at the end,
     * once every field has been filled.
     */
    private Boolean sendJobExport() {
        try {
            boolean newJobExport = true;
            if (jobExport == null){
                jobExport = new JobExport();
                jobExport.setOrderId(getCurrentScreen().getOrderID());
            }else{
                // The existing export came from the workflow's list and is updated in place, so it
                // is not registered a second time.
                newJobExport = false;
            }
            // Setup the template array
            if (attributesObject.has("export_templates")) {
                // templatesList is null when export_templates has no "templates" array; no
                // template is set then.
                if (templatesList != null && templatesList.length() != 0) {
                    // Assumes the spinner's position indexes templatesList, which holds because
                    // the adapter was built from that array in the same order.
                    int position = templateSpinner.getSelectedItemPosition();
                    JSONObject selectedTemplate = templatesList.getJSONObject(position);
                    jobExport.setExportName(selectedTemplate.getString("id"));
                }
            }

            // In case of a plain email address, otherwise a subscription list
            if (!subscriptionsListEnabled){
                // Setup the email address field
                if (addUserToEmailList) {
                    // When the user has no email on record, only the typed address is set.
                    if (DataModel.getInstance().getUser().getEmail() != null) {
                        String email = DataModel.getInstance().getUser().getEmail() + "," + emailAddress.getText().toString().replace(" ", "");
                        jobExport.setEmail(email);
                    } else {
                        jobExport.setEmail(emailAddress.getText().toString().replace(" ", ""));
                    }
                } else {
                    jobExport.setEmail(emailAddress.getText().toString().replace(" ", ""));
                }
            }else {
                String emailList = "";
                if (addUserToEmailList){
                    if (DataModel.getInstance().getUser().getEmail() != null) {
                        emailList = DataModel.getInstance().getUser().getEmail() + ",";
                    }
                }
                for (SubscriptionRecipient rec : recipients){
                   emailList += rec.getEmail() + ",";
                }
                // Removes the last comma. When there is no user email and no recipients, emailList
                // is empty, substring(0, -1) throws, and the catch returns false.
                String newList = emailList.substring(0, emailList.length() - 1);
                jobExport.setEmail(newList.replace(" ", ""));
            }

            // Setup the subject field
            if (subjectEnabled) {
                if (subject != null) {
                    // An empty subject leaves any previously saved subject on jobExport instead of
                    // clearing it.
                    if (!subject.getText().toString().equals("")) {
                        jobExport.setSubject(subject.getText().toString());
                    }
                }
            }
            // Setup the message field
            if (messageEnabled) {
                if (message != null) {
                    if (!message.getText().toString().equals("")) {
                        // Newlines become HTML breaks, so "Hi\nThanks" is stored as
                        // "Hi<br/>Thanks".
                        jobExport.setMessage(message.getText().toString().replaceAll("\\n", "<br/>"));
                    }
                }
            }
            // Setup the custom export field
            if (exportsEnabled) {
                // Each toggle maps its tag id to "1" or "0". For example, pdf checked and csv
                // unchecked give {pdf:"1", csv:"0"}. This is the same encoding the restore loop
                // reads back.
                HashMap<String, String> exports = new HashMap<>();
                for (ToggleButton toggleButton : uIViews) {
                    boolean check = toggleButton.isChecked();
                    int answer = 0;
                    if (check) { answer = 1; }
                    String id = toggleButton.getTag().toString();
                    exports.put(id, String.valueOf(answer));
                }
                jobExport.setCustomExports(exports);
            }
            if (newJobExport){
                getWorkflow().setJobExport(jobExport);
            }
        } catch (Exception e) {
            e.toString();
            return false;
        }
        return true;
    }

    /**
     * Left empty because this screen builds its UI in onCreate through setupAttributesUI.
     */
    @Override
    protected void setupUI() {

    }

    @Override
    protected void setupAttributes() {

    }

    /**
     * Used to handle the validation after the user has input
     * values into the EditText or Spinners specified on the screen
     */
    @Override
    public void onValidationSucceeded() {
        // hasValidationPassed is inherited and blocks a second navigation when validation succeeds
        // again, for example after a double tap.
        if (hasValidationPassed)
            return;
        hasValidationPassed = true;
        onContinueActivityLog();
        // A completed screen navigates without rebuilding the export, so its saved values stay as
        // they were.
        if (getCurrentScreen().isComplete()) {
            if (spinnerClicked) {
                spinnerClicked(spinnerItem);
            } else {
                initNextWorkflowScreen();
            }
        } else {
            // If building the export fails, the screen stays put and hasValidationPassed is
            // cleared, so the user can submit again.
            if (sendJobExport()) {
                if (spinnerClicked) {
                    spinnerClicked(spinnerItem);
                } else {
                    initNextWorkflowScreen();
                }
            } else {
                hasValidationPassed = false;
            }
        }
    }

    /**
     * Used to show an error on the EditText if the user has input invalid or incorrect values
     * into EditText or Spinners specified on the screen
     *
     * @param failedView - The view which failed to validate
     * @param failedRule - Rule used to check if the widget was validated or failed validation
     */
    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        String errorMessage = failedRule.getFailureMessage();
        if (failedView instanceof EditText) {
            // Focus and the error are shown only for text fields; a failed spinner rule shows no
            // message here.
            failedView.requestFocus();
            ((EditText) failedView).setError(errorMessage);
        }
        if (spinnerClicked) {
            // Puts the navigation spinner back on its previous item when a spinner-started jump
            // fails validation.
            resetSpinnerItem();
        }
    }

    /**
     * Adds validator rules for one widget. "required" is handled for spinners and text views. Any
     * other rule has an effect only on text views, and only "email" is recognised there. Any other
     * rule name is ignored. Spinners are checked first, because EditText is a subclass of TextView
     * and would otherwise catch every case.
     */
    private void setupValidation(String rule, Boolean hasMessage, String message, View validationUIView) {
        if (rule.equals("required")) {
            if ((validationUIView instanceof Spinner) || (validationUIView instanceof MultiSpinner)) {
                if (hasMessage) {
                    validator.put(validationUIView, Rules.requiredSpinner(message));
                } else {
                    validator.put(validationUIView, Rules.requiredSpinner("Please select a value"));
                }
            } else if ((validationUIView instanceof TextView)) {
                if (hasMessage) {
                    // Both rules share the same message, and the true flag is passed to each, so a
                    // field made only of spaces is caught as well as one that is empty.
                    validator.put(validationUIView, Rules.required(message, true));
                    validator.put(validationUIView, Rules.minLength(message, 1, true));
                } else {
                    validator.put(validationUIView, Rules.required("Please enter a value", true));
                    validator.put(validationUIView, Rules.minLength("Please enter a value", 1, true));
                }
            }
        } else if ((validationUIView instanceof TextView)) {
            // Set which type of input is required on the edittext
            if (rule.equals("email")) {
                ((TextView) validationUIView).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                if (hasMessage) {
                    validator.put(validationUIView, ChecklistEngine.optionalRegex(message,
                            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+",
                            true));
                } else {
                    validator.put(validationUIView, ChecklistEngine.optionalRegex("Please enter a valid email",
                            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+",
                            true));
                }
            }
        }
    }

    /**
     * Fills the email field either from the customer database or from the attribute's answer, then
     * decides whether the field can be edited. The database lookup runs in the background and
     * fills the field later, so defaultText stays null on that path and the field is left
     * editable.
     */
    private void getEmailAddress(JSONObject emailObj) {

        String defaultText = null;

        // Do not use the default text
        if ((emailObj.has("email_database")) && (emailObj.optBoolean("email_database"))) {

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    String email = null;

                    // The customer contact's email is tried first. If it is null or empty, the
                    // customer's email is used. Both ids are stored as strings and parsed to int
                    // for the Room queries.
                    if (getWorkflow().getJob().getCustomerContactId() != null && !getWorkflow().getJob().getCustomerContactId().equals("")) {
                        int customercontactId = Integer.parseInt(getWorkflow().getJob().getCustomerContactId());
                        email = DataModel.getInstance().getRoomDb().CustomerContactDao().getCustomerEmail(customercontactId);
                    }

                    if (email == null || email.equals("")) {

                        if (getWorkflow().getJob().getCustomerId() != null) {
                            int customerId = Integer.parseInt(getWorkflow().getJob().getCustomerId());
                            email = DataModel.getInstance().getRoomDb().CustomerDao().getCustomerEmail(customerId);
                        }
                    }

                    if (email != null && !email.equals("")) {
                        final String finalEmail = email;
                        // Only a non-empty email is written to the field, and it is posted to the
                        // UI thread because EditText cannot be changed from the background task.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                emailAddress.setText(finalEmail);
                            }
                        });
                    }
                }
            });

        }
        // Use default text and check if there is an answer
        else if ((emailObj.has("answer")) && (!emailObj.optString("answer").equals(""))) {
            defaultText = emailObj.optString("answer");
            emailAddress.setText(defaultText);
        }

        // Check if there was any default text
        if ((defaultText == null) || (defaultText.equals(""))) {
            // Enable text entry on the edit text
            emailAddress.setEnabled(true);
            emailAddress.setFocusableInTouchMode(true);
            emailAddress.setClickable(true);

        } else {
            // Setup if the email is editable
            if (emailObj.has("editable")) {
                if (!emailObj.optBoolean("editable")) {
                    emailAddress.setEnabled(false);
                    emailAddress.setFocusableInTouchMode(false);
                    emailAddress.setClickable(false);
                }
            }
        }
    }

}
