/*
 * Shows one asset and lets the user edit it, either inside a job or form workflow or on its own.
 * onCreate binds the views and loads the asset, workflow and screen attributes from the launch
 * extras or saved state. It then builds custom-field rows from a stored XML definition and fills
 * the status spinner from a second XML file, filtered by those attributes. The attributes drive
 * most of the rules: a protected status behind an unlock code, a default status, minimum photos, a
 * status whitelist, a forced status and a hidden catalogue browser. On Done, doContinue validates
 * the form and copies it into the asset, which is then either saved into the workflow or queued
 * for upload before the screen returns a result and finishes. onPause and onResume stop and
 * restart the job timer unless leavingJob was cleared because a child screen or finish was coming.
 */
package com.qualaza.mmw.ui.assets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.exception.CustomFieldTypeNotKnownException;
import com.qualaza.mmw.models.menu.customers.Customer;
import com.qualaza.mmw.models.menu.customers.CustomerContact;
import com.qualaza.mmw.models.menu.customers.viewModels.CustomerContactVM;
import com.qualaza.mmw.models.menu.customers.viewModels.CustomerVM;
import com.qualaza.mmw.models.menu.routes.customers.CatalogueItem;
import com.qualaza.mmw.models.workflow.ActivityLog;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AssetCustomField;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AssetCustomFieldResult;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AssetStatus;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.processes.navigation.Navigation;
import com.qualaza.mmw.tasks.dataUpload.UploadDataManager;
import com.qualaza.mmw.tasks.results.CatalogueAutoCompleteListener;
import com.qualaza.mmw.tasks.results.CustomerAutoCompleteListener;
import com.qualaza.mmw.tasks.results.CustomerContactAutoCompleteListener;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.adapter.NothingSelectedSpinnerAdapter;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.mmwspinner.MMWSpinnerAdapter;
import com.qualaza.mmw.ui.menu.settings.catalogue.CatalogueViewerActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.ValidateCodeUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentIntegrator;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentResult;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.qualaza.mmw.utils.workflow.ArrayListXMLWrapper;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Keeps the screen's whole state in fields that the listeners below share. The asset object is the
 * one record that form values are copied into before it is stored in a workflow or queued as a new
 * asset.
 */
public class AssetActivity extends MMWActivity {

    /**
     * These are bundle keys written by onSaveInstanceState and read by restoreInstantState. ASSET
     * differs from the lowercase "asset" key that loadData reads, so the asset is written under
     * both.
     */
    private static final String ASSET = "ASSET";
    private static final String HINT = "HINT";
    private static final String OLD_STATUS = "OLD_STATUS";
    private static final String STATUS = "STATUS";
    private static final String LAST_SCANNED = "LAST_SCANNED";
    private static final String CATALOGUE_ITEM_ID = "CATALOGUE_ITEM_ID";
    private static final String CUSTOM_FIELD_TEXT = "CUSTOM_FIELD_TEXT_";
    private static final String RESULT_TITLE = "RESULT_TITLE";
    private static final String RESULT_MESSAGE = "RESULT_MESSAGE";
    private static final String RESULT_SUCCESS = "RESULT_SUCCESS";

    private final static String TAG = "AssetActivity";

    private LinearLayout catalogueSelected;
    private AutoCompleteTextView editName;
    private ColorStateList defaultTextColor;
    private TextView descriptionTxtVw;
    private TextView oldStatusTextView;
    private TextView serialNumberTextView;
    private AutoCompleteTextView customerTextView;
    private EditText locationEdit;
    private Spinner statusSpinner;
    /**
     * Field definitions read from the custom-fields XML in generateDynamicForm.
     * populateAssetCustomFields matches each editTextBoxes key against their names.
     */
    private ArrayList<AssetCustomField> assetCustomFields;
    /**
     * Maps a custom field's name to the EditText of its row. The three create*Field methods fill
     * it, and scanning, restoring and saving read it. A second row with the same name replaces the
     * first entry.
     */
    private HashMap<String, EditText> editTextBoxes;
    private Boolean hideCatalogue = false;
    /**
     * Name of the custom field whose scan button was pressed last, so onActivityResult knows which
     * EditText gets the barcode. It is kept across recreation.
     */
    private String lastScanned;
    /**
     * Statuses offered in the spinner after whitelist filtering. A spinner position is always this
     * list's index plus one, because position 0 is the placeholder row.
     */
    private ArrayList<AssetStatus> statuses;
    /**
     * Suggestion adapter that both the customer field and the contact field use; whichever lookup
     * finished last owns it.
     */
    private MMWSpinnerAdapter<ArrayList> adapter;

    /**
     * Server id of the chosen catalogue item. An empty string means nothing is chosen, and
     * doContinue refuses to save in that case.
     */
    private String catalogueItemId;
    private String catalogueItemName;
    /**
     * True only while setSelectedCatalogueItem writes the item name, so catalogueTextWatcher does
     * not take that programmatic text as a user edit and clear the selection.
     */
    private boolean pauseListener;

    /**
     * id and objectId identify the workflow: objectId "job" loads a job workflow by id, and any
     * other value loads a form workflow by uuid.
     */
    public String id;
    public String objectId;
    private Integer openedFrom = MMWCommon.HOME;
    /**
     * When true, onPause treats the pause as leaving the job, stops the timer and saves the
     * workflow. It is set false before the photo or catalogue screens open and before finish, and
     * onResume sets it true again.
     */
    private boolean leavingJob = true;

    public WorkflowType workflow;
    public Asset asset;
    private CustomerVM customerVM;
    private CustomerContactVM customerContactVM;

    /**
     * Server ids picked from the customer and contact suggestions. populateAsset copies them into
     * the asset; they stay 0 when nothing was picked.
     */
    public int customerId;
    public int customerContactId;
    private String currentText;
    /**
     * querying stops a second lookup from starting while one is running. selected suppresses
     * lookups. Both flags are shared by the customer and contact watchers.
     */
    private boolean querying;
    private boolean selected;

    /**
     * Status preselected when the asset has no changed status of its own; setUpStatuses chooses
     * it.
     */
    private AssetStatus defaultStatus;
    /**
     * Name of the status that needs an unlock code, taken from the "failure_code_status"
     * attribute.
     */
    private String protectedStatus;
    /**
     * Screen attributes from the launch extras or saved state, or null when none were passed. The
     * getters at the end return their defaults when this is null.
     */
    private HashMap<String, Object> attributes;

    //Results of change asset status
    private String resultTitle;
    private String resultMessage;
    private Boolean resultSuccess = false;
    /**
     * Spinner position, placeholder included, of the last accepted selection. The protected-status
     * dialog puts the spinner back here when the code is refused or the dialog is dismissed.
     */
    private int currentStatusPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState){

        // The steps below must run in this order. Views are bound first because loadData calls
        // populateFields, which writes into them. The dynamic form needs the loaded asset.
        // setUpStatuses needs the workflow and attributes that loadData reads.
        super.onCreate(savedInstanceState);

        // Registers this screen as the current activity in the shared global state.
        GlobalState globalState = DataModel.getInstance().getGlobalState(getApplicationContext());
        globalState.setCurrentActivity(this);
        setupContentView(R.layout.activity_assets);

        // View models used from background threads by the customer and contact lookups.
        customerVM = ViewModelProviders.of(this).get(CustomerVM.class);
        customerContactVM = ViewModelProviders.of(this).get(CustomerContactVM.class);

        setUpForm();
        setUpButtons();

        onCreateCatalogue();

        // A first launch reads the intent extras. A recreation reads the bundle from
        // onSaveInstanceState, which uses the same keys for the asset, ids, opened_from and
        // attributes.
        if(savedInstanceState == null){
            loadData(getIntent().getExtras());
        }else{
            loadData(savedInstanceState);
        }

        generateDynamicForm();
        // Copies stored custom-field results into the rows that generateDynamicForm has just
        // created.
        populateCustomFields();

        if(attributes != null) {
            if (attributes.containsKey("remove_catalogue")) {
                // When "remove_catalogue" is true, the catalogue browse button is hidden and the
                // item name field is locked, so the item read from the asset cannot be changed.
                if ((Boolean) attributes.get("remove_catalogue")) {
                    findViewById(R.id.onCatalogueBtn).setVisibility(View.GONE);
                    editName.setEnabled(false);
                    editName.setClickable(false);
                }
            }
            setUpStatuses();
        }else{
            setUpStatuses();
        }
        // Depends on statuses and defaultStatus, which setUpStatuses has just filled.
        setUpStatusSpinner();

        // Read after loadData so the attributes map is already present; the spinner listener
        // compares each pick against this value.
        protectedStatus = getProtectedStatus();
        Log.d(TAG, "Protected status is " + protectedStatus);

        // Runs after the spinner exists, because the saved status selection is applied to it.
        if(savedInstanceState != null)
            restoreInstantState(savedInstanceState);

    }



    //Restores the screen state after a configuration change.
    private void restoreInstantState(Bundle savedInstanceState){

        // Re-reads the asset from the ASSET key, replacing the copy that loadData read from
        // "asset", and then fills the custom-field rows from it again.
        asset =  savedInstanceState.getParcelable(ASSET);
        populateCustomFields();

        openedFrom =  savedInstanceState.getInt("opened_from");
        resultSuccess = savedInstanceState.getBoolean(RESULT_SUCCESS);
        resultTitle = savedInstanceState.getString(RESULT_TITLE);
        resultMessage = savedInstanceState.getString(RESULT_MESSAGE);
        // The old-status label is restored as text, including the "None" placeholder that
        // setOldAssetStatus may have written.
        oldStatusTextView.setText(savedInstanceState.getString(OLD_STATUS));
        lastScanned = savedInstanceState.getString(LAST_SCANNED);
        catalogueItemId = savedInstanceState.getString(CATALOGUE_ITEM_ID);
        attributes = (HashMap<String, Object>) savedInstanceState.getSerializable("screen_attributes");

        // Selects the saved status by name. setAssetStatusSpinner adds one for the placeholder
        // row, and a name missing from the list leaves the spinner unchanged.
        setAssetStatusSpinner(savedInstanceState.getString(STATUS));

    }

    /**
     * Writes the keys loadData and restoreInstantState read back when the screen is recreated.
     * The attributes are stored only when present, since loadData reads a stored null as a map.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("asset", asset);
        outState.putParcelable(ASSET, asset);
        outState.putString("id", id);
        outState.putString("object_id", objectId);
        outState.putInt("opened_from", openedFrom);
        if (attributes != null)
            outState.putSerializable("screen_attributes", attributes);
        outState.putBoolean(RESULT_SUCCESS, resultSuccess);
        outState.putString(RESULT_TITLE, resultTitle);
        outState.putString(RESULT_MESSAGE, resultMessage);
        // Saves the label text, not the status, so restoreInstantState can put back exactly what
        // was shown.
        outState.putString(OLD_STATUS, oldStatusTextView.getText().toString());
        outState.putString(LAST_SCANNED, lastScanned);
        outState.putString(CATALOGUE_ITEM_ID, catalogueItemId);
        // Skipped when getSelectedItem returns null, and then restore leaves the spinner as
        // setUpStatusSpinner chose it.
        if (statusSpinner.getSelectedItem() != null)
            outState.putString(STATUS, ((AssetStatus) statusSpinner.getSelectedItem()).getStatus());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for changes the activity handles itself instead of being
        // recreated.
        super.onConfigurationChanged(newConfig);
        //Refresh the dynamic form view
        generateDynamicForm();
    }

    @Override
    protected void setupUI(){
    }

    /**
     * Reads the asset, workflow identity and attributes from a bundle. When more than one key is
     * present the later check wins: "job_id" overrides "id" and "object_id", and "form_id"
     * overrides both. For example, extras {job_id:"42"} give id "42" and objectId "job", and the
     * workflow is loaded through WorkflowUtils. A null bundle only creates an empty Asset.
     */
    protected void loadData(Bundle savedInstanceState){
        if (savedInstanceState != null) {
            if(savedInstanceState.containsKey("opened_from")) {
                this.openedFrom = savedInstanceState.getInt("opened_from");
            }

            if(savedInstanceState.containsKey("asset")) {
                asset = savedInstanceState.getParcelable("asset");
                // populateFields runs as soon as the asset is read, so setUpForm and
                // setUpCatalogueFileds must already have bound the views.
                populateFields();
            }

            if(savedInstanceState.containsKey("id")){
                id = savedInstanceState.getString("id");
            }

            if(savedInstanceState.containsKey("object_id")){
                objectId = savedInstanceState.getString("object_id");
            }

            if(savedInstanceState.containsKey("job_id")){
                id = savedInstanceState.getString("job_id");
                objectId = "job";
            }

            if(savedInstanceState.containsKey("form_id")){
                id = savedInstanceState.getString("form_id");
                objectId = "Form";
            }

            if(savedInstanceState.containsKey("screen_attributes")){
                attributes = (HashMap<String, Object>) savedInstanceState.getSerializable("screen_attributes");
                // The size is read straight away, so a stored value must be a real map.
                Log.d(TAG, attributes.size() + " attributes");
            }

            // workflow stays null when either value is missing. The screen then acts on its own:
            // statuses use the home default and Done queues a new asset.
            if(id != null && objectId != null){

                if(objectId.equals("job")){
                    workflow = WorkflowUtils.getWorkflowById(id, getApplicationContext(), DataModel.getInstance().getDatabase());
                }else{
                    workflow = FormWorkflowUtils.getWorkflowByUuid(id, getApplicationContext());
                }

            }

        } else {
            asset = new Asset();
        }

    }

    private void onCreateCatalogue(){
        // An empty string is the "no item selected" value that doContinue checks for.
        catalogueItemId = "";

        setUpCatalogueFileds();
    }

    private void setUpCatalogueFileds(){
        catalogueSelected = (LinearLayout) findViewById(R.id.catalogueItem);
        editName = (AutoCompleteTextView) findViewById(R.id.addEditPartName);
        defaultTextColor = editName.getTextColors();

        // Attaches name-based catalogue suggestions to editName, capped at 20 results.
        CatalogueAutoCompleteListener catalogueAutoCompleteListener =
                new CatalogueAutoCompleteListener(this, editName, false, null, null, "name");
        catalogueAutoCompleteListener.setLimit(20);

        editName.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion records the item's server id and name, then hides the soft
                // keyboard.
                CatalogueItem catalogueItemSelected = (CatalogueItem) parent.getItemAtPosition(position);
                setSelectedCatalogueItem(catalogueItemSelected.getServerId(), catalogueItemSelected.getName());
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
            }
        });

        editName.addTextChangedListener(catalogueTextWatcher);
    }

    public void onCatalogueBrowse(View view){
        leavingJob = false;
        startActivityForResult(new Intent(getApplicationContext(), CatalogueViewerActivity.class), 512);
    }

   /**
    * pauseListener is true around setText so catalogueTextWatcher keeps the id. With a null name
    * the text is left alone but the id is still set. The "selected" panel is shown in both cases.
    */
   private void setSelectedCatalogueItem(String serverId, String catalogueItemName){
       if(catalogueItemName != null) {
           pauseListener = true;
           editName.setText(catalogueItemName);
       }
       catalogueItemId = serverId;
       this.catalogueItemName = catalogueItemName;
       Log.d(TAG,"server id was "+ catalogueItemId);

        catalogueSelected.setVisibility(View.VISIBLE);

       pauseListener = false;
   }

    private void populateCatalogueItem(){
        try {
            // setText fires catalogueTextWatcher with pauseListener false, which empties
            // catalogueItemId. The id is therefore assigned afterwards; swapping these two lines
            // would lose it.
            editName.setText(asset.getItemName());
            catalogueItemId = asset.getItemId();
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    private TextWatcher catalogueTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any user edit voids the selection: the id is emptied and the panel hidden, so
            // doContinue will ask for an item to be picked again.
            if(!pauseListener){
                Log.d(TAG, "TEXT CHANGED");
                catalogueItemId = "";
                catalogueSelected.setVisibility(View.GONE);
            }

        }
    };

    private void setUpForm(){

        // Created before generateDynamicForm, which fills it with one EditText per custom field.
        editTextBoxes = new HashMap<>();

        locationEdit = (EditText) findViewById(R.id.locationEdit);
        oldStatusTextView = (TextView) findViewById(R.id.oldStatus);
        customerTextView = (AutoCompleteTextView) findViewById(R.id.customerName);

        serialNumberTextView = (TextView) findViewById(R.id.assetSerialNumber);
        descriptionTxtVw = (TextView) findViewById(R.id.assetDescription);

    }

    @Override
    protected void onPause(){
        super.onPause();
        // When the user really leaves a job screen, the remaining time from the stopped timer
        // service is stored, the timer is marked stopped and the workflow is saved.
        if(leavingJob && workflow != null){
            android.util.Log.d("JobTimerService1", "Asset - leaving job");
            workflow.setTimeLeft(DataModel.getInstance().getGlobalState(this).stopJobTimerService());
            workflow.setDurationTimerStarted(false);
            saveWorkflow();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Back from a photo, catalogue or result screen, a later pause is a real leave again.
        leavingJob = true;
        // The timer restarts only for a non-future workflow that has time left and whose timer is
        // not already running. Setting the started flag afterwards stops a second resume from
        // starting it twice.
        if(workflow != null && !workflow.isFuture() && workflow.getTimeLeft() > 0 && !workflow.isDurationTimerStarted()){
            android.util.Log.d("JobTimerService1", "Asset - resume timer");
            com.qualaza.mmw.utils.Log.d("JobTimerService", "******* INIATITE TIMER *******");
            com.qualaza.mmw.utils.Log.d("JobTimerService", "estimated duration - " + workflow.getTimeLeft());
            DataModel.getInstance().getGlobalState(this).startJobTimerService(workflow.getTimeLeft(), workflow.getId(), Navigation.JOB);
            workflow.setDurationTimerStarted(true);
        }
    }

    private void setUpButtons(){

        //Done Button on Click Listener
        FontAwesomeButton doneButton = (FontAwesomeButton) findViewById(R.id.assetsDone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doContinue();
            }
        });

        //Camera Button on Click Listener
        FontAwesomeButton photoButton = (FontAwesomeButton) findViewById(R.id.assetsPhoto);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the camera screen's pause from stopping the job timer.
                leavingJob = false;
                Intent intent = new Intent();
                // Passes the form uuid for form workflows or the job id for job workflows; nothing
                // is added when there is no workflow.
                if(workflow != null) {

                    if(workflow.getForm() != null) {
                        intent.putExtra("formID",  workflow.getForm().getUuid());
                    }else{
                        intent.putExtra("jobId", workflow.getJob().getJobId());
                    }
                }

                LaunchUtils.uploadPhoto(AssetActivity.this,intent, workflow, null, null, asset, "ASSET_PHOTO", "", null, "");
            }
        });

    }

    private void setUpStatusSpinner(){
        statusSpinner = (Spinner) findViewById(R.id.status_spinner);

        // The status controls are hidden when no statuses are loaded. They are also hidden when
        // "prevent_status_change" is set and the asset has a real id, meaning not null and not the
        // text "null", so a brand-new asset can still pick a status.
        if(statuses == null  || statuses.isEmpty() || (getPreventStatusChange() && (asset.getId() != null && !asset.getId().equals("null")))){
            statusSpinner.setVisibility(View.GONE);
            TextView statusLabel = (TextView) findViewById(R.id.statusLabel);
            TextView statusEditTitle = (TextView) findViewById(R.id.statusEditTitle);
            statusLabel.setVisibility(View.GONE);
            statusEditTitle.setVisibility(View.GONE);
        } else {

            ArrayAdapter<AssetStatus> spinnerAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, statuses);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_multiple_choice);
            // The wrapper adds a placeholder row at position 0, which is why positions below are
            // shifted by one against the statuses list.
            statusSpinner.setAdapter(new NothingSelectedSpinnerAdapter(spinnerAdapter, R.layout.spinner_row_nothing_selected, R.layout.spinner_row_nothing_selected_item,this));

            // Preselection order: the asset's own changed status first, otherwise the default
            // status, otherwise the placeholder.
            if(asset != null && asset.isStatusChanged()){
                Log.d(TAG, "asset status changed");
                setAssetStatusSpinner(asset.getStatus());
            }else if(defaultStatus != null){
                setAssetStatusSpinner(defaultStatus.getStatus());
            }

            // This baseline is where a refused or cancelled protected pick rolls back to.
            currentStatusPosition = statusSpinner.getSelectedItemPosition();

            statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    Log.d(TAG, "protected status " + protectedStatus);
                    // Position 0 is the placeholder and is ignored. For example, position 3 maps
                    // to statuses index 2. If that status is the protected one the unlock dialog
                    // opens; if not, 3 becomes the accepted position.
                    if(position != 0){
                        int adjusted_position = position -1;
                        if(protectedStatus != null && protectedStatus.equals(statuses.get(adjusted_position).getStatus())){
                            Log.d(TAG, "Protected status!");
                            // The spinner keeps showing the protected status until the dialog
                            // resolves it.
                            launchProtectedStatusValidation(adjusted_position);
                        }else {
                            currentStatusPosition = position;
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });

        }

    }

    /**
     * position is a statuses list index, not a spinner position. Only a valid unlock code keeps
     * the new selection. Calling, a wrong code, Cancel or dismissing the dialog each put the
     * spinner back on currentStatusPosition.
     */
    private void launchProtectedStatusValidation(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Authorisation code required");
        builder.setMessage("Please enter the unlock code for this status before continuing");

        final EditText input = new EditText(this);
        input.setTextColor(Color.BLACK);
        // Asks for a numeric keyboard without suggestions for the unlock code.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        builder.setView(input);

        // The Call button appears only when the "phone_number" attribute is set. Pressing it
        // dials, logs an activity against the workflow, and leaves the status unchanged.
        if(getPhoneNumber() != null) {
            builder.setNeutralButton("Call " + getPhoneNumber(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    statusSpinner.setSelection(currentStatusPosition, false);
                    LaunchUtils.launchDial(getPhoneNumber(), AssetActivity.this);
                    submitActivityLog(objectId, "Called for asset authorisation code", id);
                }
            });
        }

        // Set up the buttons
        builder.setPositiveButton("Unlock", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String code = input.getText().toString();
                        // The entered code is checked against the current workflow by
                        // ValidateCodeUtils.
                        if (!ValidateCodeUtils.validateUnlockCode(code, workflow)) {

                            statusSpinner.setSelection(currentStatusPosition, false);
                            DialogUtils.alertErrorDialog("Invalid authorisation code", AssetActivity.this);
                        }else{
                            // The position passed in is a list index; the placeholder row puts
                            // it one further down the spinner.
                            currentStatusPosition = position + 1;
                        }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                statusSpinner.setSelection(currentStatusPosition, false);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                statusSpinner.setSelection(currentStatusPosition, false);
            }
        });
        builder.create();
        builder.show();
    }


    /**
     * Runs four checks in order — creation permission, photos, catalogue item, status — and the
     * first that fails shows its dialog and returns without saving. Only when all pass is the
     * asset filled from the form, stored, and the screen finished.
     */
    private void doContinue(){

        // With ASSETS_CREATE_ON_DEVICE off, an asset without a real id is refused. Here forcePhoto
        // carries only that flag, and it is reset further down.
        Boolean createOnDevice = Prefs.getBoolean("ASSETS_CREATE_ON_DEVICE", false);
        Boolean forcePhoto = false;

        if(createOnDevice){
            Log.d(TAG, "ASSETS_CREATE_ON_DEVICE is ON");
            forcePhoto = true;
        }else{
            Log.d(TAG, "ASSETS_CREATE_ON_DEVICE is OFF");
        }

        if(!forcePhoto)
            if(asset.getId() == null || asset.getId().equals("null")) {
                alertCreationProhibited();
                return;
            }

        // A nonzero "min_photos" attribute takes priority over the ASSETS_FORCE_PHOTO preference.
        // For example, min_photos 2 with one photo shows alertPhotosNeeded. When it is absent or
        // 0, the preference alone can demand at least one photo.
        if(getMinPhotos() != null && getMinPhotos() != 0D){

            ArrayList<Photo> photos = asset.getAssetPhotos();
            if(photos == null || photos.size() < getMinPhotos()) {
                alertPhotosNeeded();
                return;
            }

        }else {
            forcePhoto = false;
            if (Prefs.getBoolean("ASSETS_FORCE_PHOTO", false)){
                forcePhoto = true;
                Log.d(TAG, "ASSETS_FORCE_PHOTO is ON");
            }else{
                Log.d(TAG, "ASSETS_FORCE_PHOTO is OFF");
            }


            if (forcePhoto && (asset.getAssetPhotos() == null || asset.getAssetPhotos().isEmpty())) {
                alertPhotosNeeded();
                return;
            }
        }

        // Rejects a null or empty catalogue id, which is the state after any hand edit of the item
        // name.
        if(!(catalogueItemId != null && !catalogueItemId.equals(""))){
            invalidDataDialog();
            return;
        }

        AssetStatus statusSelected = null;
        if(statusSpinner != null)
            statusSelected = (AssetStatus) statusSpinner.getSelectedItem();

        // && binds tighter than ||, so this blocks when no status is selected and either
        // "force_set_status" is true or the asset has no status yet. An asset already holding
        // "Active" with nothing selected and force off passes.
        if(statusSelected == null && getForceSetStatus() || statusSelected == null && asset.getStatus() == null) {
            alertSetStatus();
            return;
        }

        Intent data = new Intent();
        // Copies the form into the asset before either branch, so both the workflow save and the
        // upload see the edited values.
        populateAsset();
        if(workflow != null) {
            addAssetToWorkflow();
            data.putExtra("id", id);
            data.putExtra("object_id", objectId);
        }else{
            createNewAsset();
        }

        // Stops onPause from treating the finish as leaving the job. This setResult also replaces
        // the one set in addAssetToWorkflow, since the last call wins.
        leavingJob = false;
        data.putExtras(checkAdditionalIntents());
        setResult(MMWCommon.INTENT_CODE_ASSETS, data);
        finish();
    }

    /**
     * Passes task-step extras back to the caller only when the launch intent carried TASK_ID;
     * otherwise the returned intent is empty and adds nothing.
     */
    private Intent checkAdditionalIntents(){

        Intent intent = getIntent();
        Intent createdIntent = new Intent();

        if(intent.hasExtra("TASK_ID")){

            createdIntent.putExtra("TASK_ID", intent.getStringExtra("TASK_ID"));
            createdIntent.putExtra("SCREEN_COMPLETE", intent.getBooleanExtra("SCREEN_COMPLETE", false));
            createdIntent.putExtra("current_subworkflow_key", intent.getStringExtra("current_subworkflow_key"));
            createdIntent.putExtra("CURRENT_SCREEN_ID", intent.getStringExtra("CURRENT_SCREEN_ID"));

        }

        return createdIntent;
    }

    private void alertCreationProhibited() {
        AlertDialog dialog = new AlertDialog.Builder(AssetActivity.this).create();
        dialog.setCancelable(false);
        dialog.setTitle("Warning");
        dialog.setMessage("You do not have the permision to create new assets");
        dialog.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Just closes the dialog box
            }
        });
        dialog.show();
    }

    private void alertPhotosNeeded() {
        AlertDialog dialog = new AlertDialog.Builder(AssetActivity.this).create();
        dialog.setCancelable(false);
        dialog.setTitle("Warning");
        dialog.setMessage("Photo's are required for changes to this asset");
        dialog.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Just closes the dialog box
            }
        });
        dialog.show();
    }

    private void alertSetStatus() {
        AlertDialog dialog = new AlertDialog.Builder(AssetActivity.this).create();
        dialog.setCancelable(false);
        dialog.setTitle("Warning");
        dialog.setMessage("Please set the asset status before continuing");
        dialog.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Just closes the dialog box
            }
        });
        dialog.show();
    }

    /**
     * Puts the edited asset into the workflow's asset list by serial number. The loop does not
     * stop at a match, so every entry with that serial is replaced; when none match, the asset is
     * appended. The loop variable hides the field, so this.asset is the edited one.
     */
    private void addAssetToWorkflow(){

        Log.d(TAG,"asset size = " + workflow.getAssets().size());
        ArrayList<Asset> assetList = workflow.getAssets();
        Boolean replaced = false;
        Integer i = 0;
        // Marks the asset as scanned before it is stored in the list.
        asset.setScanned(true);
        for(Asset asset : assetList){
            if(asset.getSerialNumber().equals(this.asset.getSerialNumber())){
                Log.d(TAG, "location of edited asset in the list at: " + i);
                assetList.set(i, this.asset);
                replaced = true;
            }
            i++;
        }
        if(!replaced)
            assetList.add(this.asset);

        workflow.setAssets(assetList);

        Log.d(TAG,"asset size = " + workflow.getAssets().size());

        leavingJob = false;
        // The workflow is saved straight away, and leavingJob is cleared so the coming pause does
        // not stop the timer and save again.
        saveWorkflow();

        Intent data = new Intent();
        data.putExtra("id", id);
        data.putExtra("object_id", objectId);
        setResult(MMWCommon.INTENT_CODE_JOB_ASSETS_ADD, data);

    }

    private void saveWorkflow(){

        // "job" workflows go to the database through WorkflowUtils; any other objectId is saved as
        // a form workflow.
        if(objectId.equals("job")) {
            GlobalState globalState = (GlobalState) getApplicationContext();
            WorkflowUtils.insertWorkflow(workflow, globalState.getDatabaseConnector(), "WORKFLOW", DataModel.getInstance().getUsername());
        }else {
            FormWorkflowUtils.insertWorkflow(workflow, getApplicationContext());
        }
    }

    /**
     * Writes the asset as XML and copies it to a randomly named file. That file name is sent as
     * "xmldata" in a queued request to the asset upload endpoint. Each asset photo is queued only
     * when the queue insert returned a positive id. If the copy throws IOException, the error is
     * only logged and the request is queued without "xmldata".
     */
    private void createNewAsset(){

        HashMap<String, String> urlDataMap = new HashMap<>();
        Map<String, String> formData = new HashMap<>();
        File file = FileUtils.saveAssetToFile(this, asset, workflow, objectId);
        File copy;


        try {
            copy = MMWFile.copyToRandomFile(getApplicationContext(), file);
            formData.put("xmldata", copy.getName());
        } catch (IOException e) {
            Log.d(TAG, "error creating new asset xml");
        }

        String serverAPIURL = DataModel.getInstance().getServerUrl();
        String urlAddress = serverAPIURL + EndPoints.UPLOAD_ASSET;
        GlobalState globalState = (GlobalState) getApplicationContext();

        //insert res queue and take the id
        long resq_id = globalState.insertResQ(urlAddress, urlDataMap, formData, "", "", "", 0, true);

        if (resq_id > 0) {
            for (Photo p : asset.getAssetPhotos()) {
                Log.d(TAG, "about to add asset photo " + p.getPath() + " to the resq");
                UploadDataManager.getInstance(getApplicationContext()).uploadAssetPhotos(asset, p);
            }

        }

    }

    private File saveAssetToFile() {
        File file;
        try {

            file = MMWFile.getFinishJobReportFile(this);

            XMLUtils.writeXML(asset, file, this);
            return file;

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            if(workflow == null) {
                LoggingUtils.setExceptionLog(this, "saveAssetToFile", e.getMessage(), null, null);
            }else {
                String objType = "job_id";
                if (!objectId.equals("job"))
                    objType = "form_id";

                LoggingUtils.setExceptionLog(this, "saveAssetToFile", e.getMessage(), objType, workflow.getId());
            }
        }

        return null;
    }

    /**
     * Display up a dialog box indicating that the data is invalid.
     */
    private void invalidDataDialog(){
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setTitle(R.string.title_invalid_data);
        dialog.setMessage("You must select an item before an asset can be saved");
        dialog.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Just closes the dialog box
            }
        });
        dialog.show();
    }

    /**
     * Copies location, catalogue id and name, status, customer ids and custom fields into the
     * asset. A null catalogue name keeps the asset's old name. A status is copied only when one is
     * selected, and it also sets statusChanged so the next visit preselects it. Customer ids of 0
     * are written when nothing was picked.
     */
    private void populateAsset(){

        if(asset != null){

            if (locationEdit != null) {
                asset.setLocation(locationEdit.getText().toString());
            }

            if(catalogueItemId != null) {
                asset.setItemId(catalogueItemId);
            }
            if(catalogueItemName != null){
                asset.setItemName(catalogueItemName);
            }
        }

        AssetStatus statusSelected = null;
        if(statusSpinner != null)
            statusSelected = (AssetStatus) statusSpinner.getSelectedItem();

        if(statusSelected != null) {
            asset.setStatus(statusSelected.getStatus());
            Log.d(TAG, "Asset status id is " + statusSelected.getId());
            asset.setStatusId(statusSelected.getId());
            asset.setStatusChanged(true);
        }

        asset.setCustomerId(customerId);
        asset.setCustomerContactId(customerContactId);

        populateAssetCustomFields();


    }

    /**
     * Builds a new results list that replaces the asset's old one. Each EditText adds one result
     * per field definition with the same name. For example, boxes {"Tag"} and fields [Tag, Colour]
     * give the single result Tag = its text.
     */
    private void populateAssetCustomFields(){
        ArrayList<AssetCustomFieldResult> assetCustomFieldResults = new ArrayList<AssetCustomFieldResult>();
        for(Map.Entry entry : editTextBoxes.entrySet()) {
            //for each of the stored edit texts
            for(AssetCustomField assetCustomField : assetCustomFields){ //for each asset custom field

                if(assetCustomField.getFieldName().equals(entry.getKey())){
                    assetCustomFieldResults.add(new AssetCustomFieldResult(assetCustomField.getFieldName(), ((EditText)entry.getValue()).getText().toString()));
                    //add edit text value to asset custom field result
                }

            }
        }

        //set the custom fields as part of the asset
        asset.setTheCustomFieldResults(assetCustomFieldResults);

    }

    private void generateDynamicForm(){

        // Nothing is built when the custom-fields file is missing; editTextBoxes then stays empty
        // and no custom results are saved.
        if(MMWFile.getAssetCustomFieldsFile(this).exists()){

            //take the linear layout to fill

            //set the orientation
            LinearLayout contentLayout = (LinearLayout) findViewById(R.id.assetsDynamicContent);
            contentLayout.setOrientation(LinearLayout.VERTICAL);

            try {
                //Take the asset custom fields into an arraylist
                assetCustomFields = ((ArrayListXMLWrapper) XMLUtils.readXML
                        (ArrayListXMLWrapper.class, MMWFile.getAssetCustomFieldsFile(this), this)).getTheList();

                //If the asset has any custom field results
                if(asset.getTheCustomFieldResults().size() != 0) {

                    //match the asset custom field results with the asset custom fields objects
                    //values from the results are put into the fields by their matching field names.
                    ArrayList<AssetCustomField> newAssetCustomFields = new ArrayList<>();
                    for (AssetCustomFieldResult assetCustomFieldResult : asset.getTheCustomFieldResults()) {
                        for (AssetCustomField assetCustomField : assetCustomFields) {
                            if (assetCustomFieldResult.getKey().equals(assetCustomField.getFieldName())) {
                                newAssetCustomFields.add(assetCustomField);
                            }
                        }
                    }
                    assetCustomFields = newAssetCustomFields;
                }

                for(final AssetCustomField assetCustomField : assetCustomFields){ //for each asset custom field

                    // A row that fails to build is logged and skipped, so the other fields still
                    // appear.
                    try { //add the custom field to the dynamic form
                        contentLayout.addView(createCustomField(assetCustomField));
                    } catch (Exception e){
                        Log.e(TAG,e.getMessage(),e);
                    }

                }

            } catch (Exception e) {
                Log.e(TAG,e.getMessage(),e);
            }

        }

    }

    /**
     * The field type is parsed as an integer: 0 is view-only, 1 is editable text, 2 is text with a
     * scan button. Any other number throws CustomFieldTypeNotKnownException, and text that is not
     * a number throws NumberFormatException; generateDynamicForm catches both and skips the field.
     */
    private View createCustomField(AssetCustomField assetCustomField) throws CustomFieldTypeNotKnownException {

        View addedCustomField;
        switch (Integer.parseInt(assetCustomField.getFieldType())){

            case 0: //view only
                addedCustomField = createViewOnlyField(assetCustomField);
                break;

            case 1: //editable text field

                addedCustomField = createEditableTextField(assetCustomField);
                break;

            case 2: //barcode scan field

                addedCustomField = createScanableField(assetCustomField);
                break;

            default:
                throw new CustomFieldTypeNotKnownException();

        }

        return addedCustomField;

    }

    /**
     * TYPE 0
     * A Type 0 is a view only asset custom field.
     * A template is inflated with the field's data and
     * placed in the layout; the edit field is disabled and
     * the barcode scan button is removed.
     */
    private View createViewOnlyField(AssetCustomField assetCustomField){

        LayoutInflater inflater = getLayoutInflater();
        LinearLayout linLayoutRow = (LinearLayout) inflater.inflate(R.layout.asset_dynamic_field, null, false);

        EditText editField = (EditText) linLayoutRow.findViewById(R.id.editField);
        TextView title = (TextView) linLayoutRow.findViewById(R.id.title);
        title.setText(assetCustomField.getFieldName());
        // The EditText gets the field's numeric id, so the field id must parse as an integer.
        editField.setId(Integer.parseInt(assetCustomField.getId()));
        editField.setEnabled(false);

        FontAwesomeButton scanBtn = (FontAwesomeButton) linLayoutRow.findViewById(R.id.scanBtn);

        scanBtn.setVisibility(View.GONE);

        // Registered even though it is disabled, so stored results are shown in it and saved back
        // unchanged.
        editTextBoxes.put(assetCustomField.getFieldName(), editField);

        return linLayoutRow;
    }

    /**
     * TYPE 1
     * A Type 1 is an editable text field.
     * The extra barcode scan button is removed.
     */
    private View createEditableTextField(AssetCustomField assetCustomField){

        LayoutInflater inflater = getLayoutInflater();
        LinearLayout linLayoutRow = (LinearLayout) inflater.inflate(R.layout.asset_dynamic_field, null, false);

        EditText editField = (EditText) linLayoutRow.findViewById(R.id.editField);

        TextView title = (TextView) linLayoutRow.findViewById(R.id.title);
        title.setText(assetCustomField.getFieldName());

        editField.setId(Integer.parseInt(assetCustomField.getId()));

        FontAwesomeButton scanBtn = (FontAwesomeButton) linLayoutRow.findViewById(R.id.scanBtn);
        scanBtn.setVisibility(View.GONE);

        editTextBoxes.put(assetCustomField.getFieldName(), editField);

        return linLayoutRow;
    }

    /**
     * TYPE 2
     * A Type 2 is an editable text field.
     * The extra barcode scan button is added and is enabled.
     */
    private View createScanableField(final AssetCustomField assetCustomField){

        LayoutInflater inflater = getLayoutInflater();
        LinearLayout linLayoutRow = (LinearLayout) inflater.inflate(R.layout.asset_dynamic_field, null, false);

        EditText editField = (EditText) linLayoutRow.findViewById(R.id.editField);
        TextView title = (TextView) linLayoutRow.findViewById(R.id.title);
        title.setText(assetCustomField.getFieldName());
        editField.setId(Integer.parseInt(assetCustomField.getId()));

        FontAwesomeButton scanBtn = (FontAwesomeButton) linLayoutRow.findViewById(R.id.scanBtn);
        // The scan button gets the same numeric id as its EditText, and its click starts a scan
        // keyed by the field name.
        scanBtn.setId(Integer.parseInt(assetCustomField.getId()));
        scanBtn.setOnClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View v) {
                 startScan(assetCustomField.getFieldName());
            }
        });

        editTextBoxes.put(assetCustomField.getFieldName(), editField);

        return linLayoutRow;
    }

    /**
     * Remembers which field asked for the scan and clears its text before the scanner opens.
     * onActivityResult writes the result into that same field.
     */
    public void startScan(String key) {
        lastScanned = key;
        EditText editText = editTextBoxes.get(key);
        editText.setText("");
        Log.d(TAG, "Scan button pressed!!");

        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.initiateScan();

        Log.d(TAG, "integrator.initiateScan()");

    }

    /**
     * Loads all statuses from XML, keeps only those on the whitelist when one is set, and picks
     * the default. Standalone, the default is the last kept status marked default-on-home. With a
     * workflow, it is the kept status whose name equals the "default_status" attribute. A
     * filtered-out status can never be the default.
     */
    private void setUpStatuses(){

        try {

            statuses = new ArrayList<>();

            ArrayListXMLWrapper wrapper = (ArrayListXMLWrapper)
                    XMLUtils.readXML(ArrayListXMLWrapper.class, MMWFile.getAssetStatusesFile(getApplicationContext()), getApplicationContext());

            ArrayList<String> statusWhitelist = getStatusWhitelist();

            String defaultstatusTemp = null;
            if(workflow != null)
                defaultstatusTemp = getDefaultStatus();

            for(AssetStatus status : (ArrayList<AssetStatus>) wrapper.getTheList()){

                Log.d(TAG, "about to add an status to the filter");
                Log.d(TAG, status.getStatus());

                //If there is a statuswhitelist and this status is not in that list
                if(statusWhitelist != null && !statusWhitelist.contains(status.getStatus())){
                    continue;
                }

                statuses.add(status);

                //If there is no workflow then we are here from a home screen.
                if(workflow == null) {
                    if (status.isDefaultOnHome())
                        defaultStatus = status;

                }else{

                    if(defaultstatusTemp != null) {
                        if (status.getStatus().equals(defaultstatusTemp)) {
                            defaultStatus = status;
                        }
                    }
                }
            }

            // The screen stays open with an empty list, and setUpStatusSpinner then hides the
            // status controls.
            if(statuses.size() == 0) {
                AlertUtils.showToast(this, "Error - No asset statuses defined");
            }

        } catch (Exception e) {

            Log.e(TAG,e.getMessage(), e);
            e.printStackTrace();
        }

    }

    private void alertBadPhoto(){

        AlertDialog telephoneErrorDialog = AlertUtils.buildSingleButtonAlert(this, "Warning", "No Photo Recived From Camera App", getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER);
        telephoneErrorDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Checked in order: scan result, catalogue pick, camera photo, then the superclass. A
        // non-null scan result is taken first whatever the request code.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            String contents = scanResult.getContents();
            Log.d(TAG, "SCAN RESULT IS: " + contents);

            // Fills the field whose scan button was pressed last.
            editTextBoxes.get(lastScanned).setText(contents);

        }else if(requestCode == 512 && resultCode == RESULT_OK){

            // The catalogue viewer returns "item_id" and "item_name", which are applied the same
            // way as a suggestion pick.
            setSelectedCatalogueItem(data.getStringExtra("item_id"), data.getStringExtra("item_name"));

        } else if(requestCode == MMWFile.Common.INTENT_CODE_CAMERA){

            if(data == null){
                alertBadPhoto();
                return;
            }

            File imgFile;
            String photoPath = null;

            // A "cameraImgPath" extra wins over a content Uri, and its "file:" prefix is removed
            // to get a plain path.
            if(data.hasExtra("cameraImgPath")){
                photoPath = data.getStringExtra("cameraImgPath").replace("file:", "");
                imgFile = new File(photoPath);
            }else{
                Uri uri = data.getData();

                if(uri != null){
                    imgFile = FileUtils.UriToFile(getBaseContext(), uri);
                    photoPath = imgFile.getPath();
                }else{
                    imgFile = null;
                }
            }

            // Only an existing, non-empty regular file is accepted; anything else shows the
            // bad-photo warning.
            if(imgFile != null && imgFile.isFile() && imgFile.exists() && imgFile.length() > 0){

                String time = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");
                // The asset keeps the photo path and coordinates. mPhoto is used only for the
                // workflow activity log below.
                asset.addPhoto(photoPath, data.getStringExtra("lat"), data.getStringExtra("long"));
                Photo mPhoto = new Photo(photoPath, "ASSET_PHOTO", time);
                mPhoto.setLatitude(data.getStringExtra("lat"));
                mPhoto.setLongitude(data.getStringExtra("long"));

                HashMap<String, String> coords = new HashMap<>();
                coords.put("lat", mPhoto.getLatitude());
                coords.put("long", mPhoto.getLongitude());

                // Standalone assets have no workflow, so nothing is logged for them.
                if(workflow != null) {
                    ActivityLog log = new ActivityLog(ActivitiesEnum.ASSET_PHOTO_TAKEN.toString(), TAG,
                            time, mPhoto, "ASSET_PHOTO", null, null, coords);
                    workflow.addActivityLogs(log);
                    LoggingUtils.setObjectLogs(getApplicationContext(), workflow.getId(), "added - " + ActivitiesEnum.ASSET_PHOTO_TAKEN);
                    submitActivityLog(objectId, "" + ActivitiesEnum.ASSET_PHOTO_TAKEN + " of " + asset.getSerialNumber(), workflow.getId());
                }
            }else{
                alertBadPhoto();
            }


        } else {
            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    public void populateFields(){

        //show the asset serial number in the title bar
        getSupportActionBar().setSubtitle(asset.getSerialNumber());

        asset.setDescription(null);
        if(asset.getDescription() != null) {
            //set the body text
            descriptionTxtVw.setText(asset.getDescription());
        }else {
            setOldAssetStatus(asset.getStatus());
        }

        // Whether the customer field is editable depends on a preference; see setCustomerName.
        setCustomerName(asset.getCustomerName());

        if(asset.getLocation() != null) {
            //Set the asset location
            setAssetLocation(asset.getLocation());
        }

        //Set the serial number
        serialNumberTextView.setText(asset.getSerialNumber());

        // populateCatalogueItem sets the name text, which clears this id through the watcher, and
        // then reads the id back from the asset.
        catalogueItemId = asset.getItemId();

        populateCatalogueItem();

    }

    /**
     * Sets the text of each EditText whose field name matches a stored result key; fields without
     * a result keep their text.
     */
    private void populateCustomFields(){
        if(asset.getTheCustomFieldResults() != null) {
            //for each of the stored edit texts
            for(Map.Entry entry : editTextBoxes.entrySet()) {

                //for each of the stored custom field results
                for(AssetCustomFieldResult result : asset.getTheCustomFieldResults()){

                    //if the edit text field matches one of the results associated with an asset
                    if(result.getKey().equals(entry.getKey())){
                        ((EditText)entry.getValue()).setText(result.getResult());
                    }

                }

            }
        }else{
            Log.d(TAG, "asset.getTheCustomFieldResults() == null");
        }
    }

    public String getLastScanned() {
        return lastScanned;
    }

    public void setLastScanned(String lastScanned) {
        this.lastScanned = lastScanned;
    }

    public Asset getAsset() {
        return asset;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }

    ////////////////////BODY TEXT SECTION START

    private void setAssetLocation(String assetLocation) {
        locationEdit.setText(assetLocation);
    }

    /**
     * Selects the status by name, adding one for the placeholder row. For example, statuses
     * [Active, Broken] and "Broken" give position 2. An unknown or null name leaves the selection
     * unchanged.
     */
    private void setAssetStatusSpinner(String status) {

        if(statuses != null) {
            for (AssetStatus statusObj : statuses) {
                if(statusObj.getStatus().equals(status)) {
                    this.statusSpinner.setSelection(statuses.indexOf(statusObj) + 1, true);
                }
            }
        }
    }

    private void setOldAssetStatus(String status) {
        // Null or empty is shown as "None" in a lighter text colour.
        if(status == null || status.equals("")) {
            oldStatusTextView.setText("None");
            oldStatusTextView.setTextColor(Color.parseColor("#CCCCCC"));
        }else {
            oldStatusTextView.setText(status);
        }
    }

    private void setCustomerName(String name){

        // With ASSETS_ADD_CUSTOMER on, the field becomes a searchable customer picker. With it
        // off, the name is shown read-only, or the whole customer row is hidden when there is no
        // name.
        if(Prefs.getBoolean("ASSETS_ADD_CUSTOMER", false)){



            final AutoCompleteTextView editCustomer = (AutoCompleteTextView) findViewById(R.id.customerName);

            CustomerAutoCompleteListener autoListener = new CustomerAutoCompleteListener(this, editCustomer, false);
            autoListener.setLimit(20);

            if(name != null && !name.equals("")) {
                editCustomer.setText(name);
            }

            editCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

                    Customer customer = (Customer) adapterView.getItemAtPosition(i);


                    // Contacts are looked up off the UI thread. The contacts row is shown only
                    // when the picked customer has any, and customerId is set on that background
                    // thread.
                    AsyncTask.execute(() -> {
                        customerId = customer.getServerId();
                        List<CustomerContact> customerContacts = customerVM.getCustomerContact(customerId);

                        if (customerContacts.size() > 0) {
                            runOnUiThread(() -> setSelectedCustomer(customer));
                        }else{
                            runOnUiThread(() -> findViewById(R.id.lyt_customer_contacts).setVisibility(View.GONE));
                        }
                    });



                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editCustomer.getWindowToken(), 0);
                }
            });

            editCustomer.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text clears selected. Otherwise a lookup starts only when none is
                    // running and nothing is selected, using the text captured in currentText.
                    if(s.length() == 0) {
                        selected = false;
                    }else if(!querying && !selected) {
                        querying = true;
                        currentText = editCustomer.getText().toString();
                        AsyncTask.execute(() -> {
                            List<Customer> customers = customerVM.getCustomersLikeNL(currentText, false);

                            runOnUiThread(() -> {
                                // Results are dropped when nothing was found or a pick happened
                                // meanwhile; querying is reset on every path.
                                if (customers != null && !selected) {
                                    String tempString = editCustomer.getText().toString();
                                    if (tempString.matches(Pattern.quote(currentText))) {
                                        querying = false;
                                    } else {
                                        querying = false;
                                    }

                                    // If it matches up with one of the list, don't
                                    // bother showing dropdown
                                    if (customers.size() == 1
                                            && customers.get(0).toString().matches(Pattern.quote(tempString))) {
                                        if (adapter != null) {
                                            adapter.clear();
                                        }
                                    } else {
                                        adapter = new MMWSpinnerAdapter(getApplicationContext(),
                                                android.R.layout.simple_spinner_item,
                                                new ArrayList(customers), null, false);
                                        editCustomer.setAdapter(adapter);
                                    }

                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    querying = false;
                                }
                            });
                        });
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }



                @Override
                public void afterTextChanged(Editable s) {
                    selected = false;
                }
            });
        }else{
            if(name != null && !name.equals("")) {
                customerTextView.setText(name);
            }else{
                ((LinearLayout) findViewById(R.id.LinearAssetCustomerRow)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the contacts row and wires contact suggestions. Picking a contact sets
     * customerContactId, which populateAsset copies into the asset.
     */
    public void setSelectedCustomer(Customer customer){
        final AutoCompleteTextView editCustomercontact = (AutoCompleteTextView) findViewById(R.id.customerContactName);

        findViewById(R.id.lyt_customer_contacts).setVisibility(View.VISIBLE);

        CustomerContactAutoCompleteListener autoListener = new CustomerContactAutoCompleteListener(this, editCustomercontact, false);
        autoListener.setLimit(20);

        editCustomercontact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

                CustomerContact customerContact =  (CustomerContact) adapterView.getItemAtPosition(i);

                customerContactId = customerContact.getServerId();

                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editCustomercontact.getWindowToken(), 0);
            }
        });

        // Works the same way as the customer watcher and shares its querying, selected,
        // currentText and adapter fields.
        editCustomercontact.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() == 0) {
                    selected = false;
                }else if(!querying && !selected) {
                    querying = true;
                    currentText = editCustomercontact.getText().toString();
                    AsyncTask.execute(() -> {
                        List<CustomerContact> customercontact = customerContactVM.getCustomerContactsLikeNL(currentText, false);

                        runOnUiThread(() -> {
                            if (customercontact != null && !selected) {
                                String tempString = editCustomercontact.getText().toString();
                                if (tempString.matches(Pattern.quote(currentText))) {
                                    querying = false;
                                } else {
                                    querying = false;
                                }

                                // If it matches up with one of the list, don't
                                // bother showing dropdown
                                if (customercontact.size() == 1
                                        && customercontact.get(0).toString().matches(Pattern.quote(tempString))) {
                                    if (adapter != null) {
                                        adapter.clear();
                                    }
                                } else {
                                    adapter = new MMWSpinnerAdapter(getApplicationContext(),
                                            android.R.layout.simple_spinner_item,
                                            new ArrayList(customercontact), null, false);
                                    editCustomercontact.setAdapter(adapter);
                                }

                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                querying = false;
                            }
                        });
                    });
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }



            @Override
            public void afterTextChanged(Editable s) {
                selected = false;
            }
        });


    }

    public String getProtectedStatus() {
        if(attributes != null && attributes.containsKey("failure_code_status")){
            return  (String) attributes.get("failure_code_status");
        }
        return null;
    }

    /**
     * Accepts a Boolean or a string. A string counts as true only when it equals "true" ignoring
     * case. Any other type throws in the cast, shows a toast and returns false.
     */
    public Boolean getForceSetStatus() {
        if(attributes != null && attributes.containsKey("force_set_status")){
            try {
                if (attributes.get("force_set_status") instanceof Boolean) {
                    return (Boolean) attributes.get("force_set_status");
                }
                return Boolean.valueOf((String) attributes.get("force_set_status"));
            } catch (Exception e) {
                AlertUtils.showToast(this, "Error decoding force_set_status attribute");
                return false;
            }

        }
        return false;
    }

    public String getDefaultStatus(){
        if(attributes != null && attributes.containsKey("default_status")){
            return (String) attributes.get("default_status");
        }
        return null;
    }

    /**
     * Accepts a Double or a numeric string, so "2" gives 2.0. An unparsable value shows a toast
     * and returns null, which doContinue treats as no minimum.
     */
    public Double getMinPhotos(){
        if(attributes != null && attributes.containsKey("min_photos")){
            try {
                Double photos;
                if(attributes.get("min_photos") instanceof Double){
                    photos = (Double) attributes.get("min_photos");
                } else {
                    photos = Double.valueOf((String) attributes.get("min_photos"));
                }
                return photos;
            } catch (Exception e){
                AlertUtils.showToast(this, "Error decoding min_photos attribute");
                return null;
            }
        }
        return null;
    }

    public String getPhoneNumber(){
        if(attributes != null && attributes.containsKey("phone_number")){
            return (String) attributes.get("phone_number");
        }
        return null;
    }

    /**
     * Same decoding as getForceSetStatus. A true result hides the status controls for assets that
     * already have an id.
     */
    public Boolean getPreventStatusChange() {
        if(attributes != null && attributes.containsKey("prevent_status_change")){
            try {
                Boolean status = false;
                if (attributes.get("prevent_status_change") instanceof Boolean) {
                    status = (Boolean) attributes.get("prevent_status_change");
                } else {
                    status = Boolean.valueOf((String) attributes.get("prevent_status_change"));
                }
                return status;
            } catch (Exception e) {
                AlertUtils.showToast(this, "Error decoding prevent_status_change attribute");
                return false;
            }
        }
        return false;
    }

    /**
     * Only an ArrayList value counts; any other type returns null, which means no filtering.
     */
    public ArrayList<String> getStatusWhitelist(){
        if(attributes != null && attributes.containsKey("status_whitelist") && attributes.get("status_whitelist") instanceof ArrayList){
            return (ArrayList<String>) attributes.get("status_whitelist");
        }
        return null;
    }

}
