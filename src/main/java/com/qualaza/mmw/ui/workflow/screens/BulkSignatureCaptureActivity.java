package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.ui.adapter.SignatureListAdapter;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.alert.AlertUtils;

import java.util.ArrayList;

/**
 * Screen that lists the signatures captured for this workflow screen, lets the user add more or
 * delete them, and blocks Continue until the configured minimum is reached.
 */
@SuppressWarnings("unchecked")
public class BulkSignatureCaptureActivity extends WorkflowTypeActivity {

    private final static String TAG = "BulkSigCapActivity";
    private ArrayList<Signature> signatures;
    private AdapterView signatureList;
    private SignatureListAdapter signatureListAdapter;
    private ArrayList<Signature> filteredSignatures;
    private static final int MENU_DELETE_PART = 0;
    private String signatureType;
    private String signatureName;
    /**
     * Falls back to zero (no minimum) when "min_signatures" is present but does not parse, so the
     * Continue check never unboxes null.
     */
    private Double minSignatures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupContentView(R.layout.bulk_job_signatures);

        // This is the workflow's own list, so removing from it in the context menu changes the
        // workflow's signatures, not a copy.
        signatures = getWorkflow().getSignatures();

        //set the target screen ID if available (to return to a specific spot in the workflow once signature capture has occurred)
        if (this.getIntent().hasExtra("RETURN_TO_SPECIFIC_SCREEN")) {
            String targetScreenID = this.getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN");
            this.setTargetScreen(targetScreenID);
        } else {
            this.setTargetScreen(null);
        }

        // Signatures are matched on name and on the fixed type "bulk_capture", so two bulk screens
        // with different "type" attributes keep separate lists.
        signatureName = getCurrentScreen().getAttribute("type");
        if(signatureName == null){
            signatureName = "bulk_capture";
        }
        // Must be set before filterSignatures runs, since a null type or name makes the filter
        // return an empty list.
        signatureType = "bulk_capture";

        //grab the signatures matching this screen's type and name
        filteredSignatures = filterSignatures(signatures);


        //grab a reference to the signature list
        signatureList = (ListView)  findViewById(R.id.signatureList);

        //grab a reference to the add signature button
        final FontAwesomeButton button = (FontAwesomeButton)
                findViewById(R.id.buttonAddSignature);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //check to see if the workflow exists
                checkWorkflowExists();

                //start the signature capture activity
                Intent signatureCaptureIntent = new Intent(getApplicationContext(),
                                    SignatureCaptureActivity.class);

                // The capture screen is told to return here, so each new signature lands back on
                // this list instead of advancing the workflow.
                signatureCaptureIntent.putExtra("RETURN_TO_SPECIFIC_SCREEN",
                        getCurrentScreen().getID()); //return to the current screen after capturing the signature rather than continuing in the workflow

                //tell signature capture screen which screen to call up after capturing the signature
                signatureCaptureIntent.putExtra("CURRENT_SCREEN_ID",
                        getCurrentScreen().getID());

                signatureCaptureIntent.putExtra("signature_type",signatureType);
                signatureCaptureIntent.putExtra("signature_name",signatureName);

                //check if there is a disclaimer for the signature form
                if (getCurrentScreen().getAttribute("disclaimer") != null) {
                    signatureCaptureIntent.putExtra("disclaimer",
                        getCurrentScreen().getAttribute("disclaimer"));
                }

                //pass the navigation data on to the signature capture activity
                Intent bundle = mNavigation.getIntentData();
                // Added after the screen extras, so any key in the navigation bundle with the same
                // name replaces them.
                signatureCaptureIntent.putExtras(bundle);

                // This screen finishes and is recreated on return, which re-reads and re-filters
                // the signatures in onCreate.
                startActivity(signatureCaptureIntent);

                //close the signature list screen
                finish();
            }
        });

        // Once the screen is complete no more signatures can be added, though Continue and delete
        // still work.
        if(getCurrentScreen().isComplete()){
            button.setEnabled(false);
        }

        //grab a reference to the continue button
         final FontAwesomeButton buttonContinue = (FontAwesomeButton)
                findViewById(R.id.button_continue);

        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a double tap starting the next screen twice; it is reset only on
                // the too-few path.
                if (hasValidationPassed) {
                    return;
                }
                hasValidationPassed = true;
                buttonContinue.setEnabled(false);

                // Zero means no minimum. A value of 2.5 needs 3 signatures, since the size must be
                // at least 2.5, yet the message shows it rounded to "3" by %.0f.
                if(minSignatures != 0){
                    if( filteredSignatures.size() >= minSignatures){
                        //proceed to the next screen in the workflow
                        //if there was a target screen specified, we have to go there and disregard the standard
                        //workflow sequence
                        onContinueActivityLog();
                        initNextWorkflowScreen();

                    } else{
                        //there are too few signatures; don't proceed
                        hasValidationPassed = false;
                        String message = "Before progressing you must: " + "\n"
                                + "- Add least " + String.format("%.0f", minSignatures) + " signature(s)";

                        AlertUtils.buildSingleButtonAlert(BulkSignatureCaptureActivity.this,
                            "Warning", message,  BulkSignatureCaptureActivity.this.getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER).show();
                        buttonContinue.setEnabled(true);
                    }
                } else {
                    //proceed to the next screen in the workflow
                    //if there was a target screen specified, we have to go there and disregard the standard
                    //workflow sequence
                    onContinueActivityLog();
                    initNextWorkflowScreen();
                }
            }
        });

        // Read after the Continue listener is attached, but before any click can run, so the
        // listener always sees the parsed value.
        if(getCurrentScreen().hasAttribute("min_signatures")){
            try {
                minSignatures = Double.valueOf((getCurrentScreen().getAttribute("min_signatures")));
            } catch (Exception e) {
                minSignatures = Double.valueOf(0);
            }

        } else {
            minSignatures = Double.valueOf(0);
        }

        setUpList();
    }

    /**
     * Keeps only signatures whose type and name both match this screen's; on any null input the
     * result is empty, never null.
     */
    private ArrayList<Signature> filterSignatures(ArrayList<Signature> allSignatures){
        ArrayList<Signature> filteredSignatures = new ArrayList<Signature>();
        if(signatureType != null && signatureName != null && allSignatures != null){
            for(Signature signature:allSignatures){
                if(signature.getType().equals(signatureType) && signature.getName().equals(signatureName)){
                    filteredSignatures.add(signature);
                }
            }
        }
        return filteredSignatures;
    }

    private void setUpList() {

        // Logs the size of the full workflow list, not the filtered one shown.
        Log.d(TAG, "number of parts = " + signatures.size());

        //hookup the signature list
            signatureListAdapter = new SignatureListAdapter(this, filteredSignatures, signatureType);
            signatureList.setAdapter(signatureListAdapter);
            signatureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                }

            });

            registerForContextMenu(signatureList);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //only trigger the context menu if the signature list is being long pressed
        if (v.getId() == R.id.signatureList) {
            // Position is in the adapter, which wraps filteredSignatures, so it indexes that list.
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            Signature signature = signatureListAdapter.getItem(info.position);
            menu.setHeaderTitle(signature.getSignee());
            menu.add(0, MENU_DELETE_PART, 0, R.string.label_delete);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Signature signature = signatureListAdapter.getItem(info.position);

        Log.d(getLocalClassName(), "performDeleteAction");

        // Removes from both lists by equals(); the activity log is sent only when the item was in
        // the filtered list.
        if (filteredSignatures.contains(signature)) {
            filteredSignatures.remove(signature);
            Log.d(TAG, "removd from filtered list");
            submitActivityLogs(ActivitiesEnum.SIGNATURE_REMOVED.toString(), false);
        }

        if (signatures.contains(signature)) {
            signatures.remove(signature);
            Log.d(TAG, "removed from master list");
        }

        signatureListAdapter.notifyDataSetChanged();
        // Runs the same for every menu item, since only the delete item is ever added.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void setupUI() {

    }

    @Override
    protected void setupAttributes() {

    }

    /**
     * Target screen is set again before super.onResume so it is in place if the base class uses it
     * when resuming.
     */
    @Override
    public void onResume() {

        //set the target screen ID if available (to return to a specific spot in the workflow once signature capture has occurred)
        if (this.getIntent().hasExtra("RETURN_TO_SPECIFIC_SCREEN")) {

            String targetScreenID = this.getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN");
            this.setTargetScreen(targetScreenID);
        } else {
            this.setTargetScreen(null);
        }
        super.onResume();
    }
}
