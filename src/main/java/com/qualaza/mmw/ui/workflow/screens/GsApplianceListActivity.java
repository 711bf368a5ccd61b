/*
 * Lists the gas safety appliances held on the workflow's inspection and opens the details screen
 * to add or edit one. A context menu lets the user delete one. The list is rebuilt from the
 * inspection in every onStart, so it matches the inspection's current list each time the screen
 * becomes visible. Opening the details screen passes this screen's ID and then finishes this
 * activity. Adding is refused once the count reaches maxAppliances, read from the screen's
 * attributes in onCreate. Continuing by button or spinner needs at least one appliance, and
 * hasValidationPassed lets navigation start once.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.general.MMWMenuOptions;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GSAppliance;
import com.qualaza.mmw.ui.adapter.GsApplianceListAdapter;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.ui.workflow.screens.gassafe.GsApplianceDetailsActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

/**
 * Presents a list of appliances for GasSafe.
 *
 */

public class GsApplianceListActivity extends WorkflowTypeActivity {

    public static final String EXTRA_INTENT_CODE = "EXTRA_INTENT_CODE";
    /**
     * Extra keys under which a tapped appliance and its list position are sent to the details
     * screen.
     */
    public static final String APPLIANCE_EXTRA = "APPLIANCE_EXTRA";
    public static final String APPLIANCE_POSITION = "APPLIANCE_POSITION";

    /**
     * The inspection's appliance list as fetched by setUpList; row taps index into it by position.
     */
    private ArrayList<GSAppliance> appliances;
    private ArrayAdapter<GSAppliance> applianceListAdapter;
    TextView emptyView;
    /**
     * Largest number of appliances allowed; set once in onCreate and never 0 after it.
     */
    private int maxAppliances;

    private ListView applianceList;

    /**
     * Row chosen from the context menu, kept for the delete dialog's callback; set to -1 after a
     * deletion.
     */
    private int currentAppliance;

    /**
     * Set by the first touch on the spinner, so selections reported before any touch are ignored.
     */
    Boolean userInteracted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupContentView(R.layout.gs_appliance_list);
        enableMenuOption(MMWMenuOptions.ADD_FAULT);

        emptyView = (TextView) findViewById(R.id.gs_appliance_list_empty);

        // The limit comes from the screen's "max" attribute; a missing, unreadable or zero value
        // makes the limit 6.
        try {
            maxAppliances = Integer.parseInt(getCurrentScreen().getAttribute("max"));
        } catch (NumberFormatException e) {
            maxAppliances = 0;
        }
        if (maxAppliances == 0) {
            maxAppliances = 6;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilding here rather than in onCreate means the list matches the inspection each time
        // the activity becomes visible.
        setUpList();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_appliance, menu);

        // The lone workers entry shows only when the LONE_WORKERS preference is on and user safety
        // is available; otherwise it is hidden.
        if (Prefs.getBoolean("LONE_WORKERS", false) && mUserSafetyAvailable) {
            setupLoneWorkersMenuItem(menu);
        } else {
            MenuItem lwmi = menu.findItem(R.id.loneWorkers);
            lwmi.setVisible(false);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The long-pressed row is recorded before the delete dialog opens, because the dialog's OK
        // callback runs later and reads this field.
        currentAppliance = info.position;

        switch (item.getItemId()) {
            case R.id.menu_delete:
                deleteAppliance();
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Initialise list of items and set an event listener on it.
     */
    private void setUpList() {

        // Get the appliances list
        appliances = getWorkflow().getGasSafeInspection().getAppliances();
        applianceList = (ListView) findViewById(R.id.appliance_list);
        // A new adapter is made on each call, so the items added below do not pile on top of an
        // earlier onStart's items.
        applianceListAdapter = new GsApplianceListAdapter(this, R.layout.gs_appliance_list_item, appliances.size());

        applianceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A tap sends the appliance, its position, the job and this screen's ID to the
                // details screen, then closes this screen.
                GSAppliance mAppliance = appliances.get(position);
                Intent intent = new Intent(getApplicationContext(), GsApplianceDetailsActivity.class);
                intent.putExtra("RETURN_TO_SPECIFIC_SCREEN", getCurrentScreen().getID());
                intent.putExtra("job_id", getWorkflow().getJob().getJobId());
                intent.putExtra("job", getWorkflow().getJob());
                intent.putExtra(APPLIANCE_EXTRA, mAppliance);
                intent.putExtra(APPLIANCE_POSITION, position);
                startActivity(intent);
                finish();
            }
        });

        // Items are copied only when hasAppliances is true; a NullPointerException while filling
        // is logged, and the list shows whatever was added.
        try {
            if (getWorkflow().getGasSafeInspection().hasAppliances()) {
                for (GSAppliance appliance : appliances) {
                    applianceListAdapter.add(appliance);
                }
            }
        } catch (NullPointerException e) {
            Log.e("GsApplianceListActivity", "fix for no appList bug", e);
        }
        applianceList.setAdapter(applianceListAdapter);
        registerForContextMenu(applianceList);
        applianceListAdapter.notifyDataSetChanged();

        //Visibility of empty view
        if (applianceListAdapter.isEmpty()) {
            // The empty-state text replaces the list when the adapter holds no items.
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setupUI() {
    }

    @Override
    protected void setupAttributes() {
    }

    /**
     * Method used for after the spinner has been created so that it listens for item selected
     *
     * @param savedInstanceState is the bundle of information passed to activity
     */
    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (mEnableNavigateSpinner) {
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    userInteracted = true;
                    return false;
                }
            });

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    if (userInteracted) {
                        // When previousScreenSpinner accepts the position, navigation happens at
                        // once; otherwise the target is stored and the continue checks decide.
                        if (previousScreenSpinner(position)) {
                            spinnerClicked(position);
                        } else {
                            //spinner req action
                            spinnerClicked = true;
                            spinnerItem = position;
                            onContinueButtonPress(view);
                        }
                    }
                }
            });
        }


    }

    // Function for when continue button is pressed
    public void onContinueButtonPress(View view) {
        // The empty check comes before the guard, so the error shows on every attempt and an empty
        // list never advances. For example, zero appliances with a spinner choice shows the error
        // and resets the spinner.
        if (getWorkflow().getGasSafeInspection().getAppliances().isEmpty()) {
            DialogUtils.alertErrorDialog(getString(R.string.message_gs_appliances_empty), this);

            if (spinnerClicked) {
                resetSpinnerItem();
            }
            return;
        }
        // Guard: once navigation has started, repeated presses or spinner events do nothing.
        if (hasValidationPassed) {
            return;
        }
        hasValidationPassed = true;

        // Go to next screen
        if (spinnerClicked) {
            // A pending spinner choice takes the place of the normal next screen.
            spinnerClicked(spinnerItem);
        } else {
            initNextWorkflowScreen();
        }

    }


    // Take to appliance details activity if the maximum amount of appliances is not reached, otherwise return an error
    public void onAddApplianceButtonPress(View view) {
        // With the default limit of 6, five appliances opens the details screen and six shows the
        // maximum-reached error.
        if (getWorkflow().getGasSafeInspection().getAppliances().size() < maxAppliances) {
            newAppliance();



        } else {
            DialogUtils.alertErrorDialog(getString(R.string.message_gs_max_num_appliances), this);
        }
    }

    private void newAppliance() {
        // Unlike a row tap, no appliance, position or job object is sent; only this screen's ID
        // and the job ID.
        Intent intent = new Intent(getApplicationContext(), GsApplianceDetailsActivity.class);
        intent.putExtra("RETURN_TO_SPECIFIC_SCREEN", getCurrentScreen().getID());
        intent.putExtra("job_id", getWorkflow().getJob().getJobId());
        startActivity(intent);
        finish();
    }

    // Creates an alert which lets the user delete the appliance
    private void deleteAppliance() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.confirm_delete_gs_appliance))
                .setCancelable(true)
                .setNeutralButton(getString(R.string.label_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // The appliance at currentAppliance in the inspection's list is
                                // removed from the adapter and from that list. The list is then
                                // stored back on the inspection, and the removal is logged.
                                ArrayList<GSAppliance> mApp = getWorkflow().getGasSafeInspection().getAppliances();
                                GSAppliance app = mApp.get(currentAppliance);
                                applianceListAdapter.remove(app);

                                applianceListAdapter.notifyDataSetChanged();

                                mApp.remove(app);
                                currentAppliance = -1;
                                getWorkflow().getGasSafeInspection().setAppliances(mApp);
                                submitActivityLogs(ActivitiesEnum.APPLIANCE_REMOVED.toString(), false);

                                // This only shows the empty text; hiding it again is left to
                                // setUpList.
                                if (applianceListAdapter.isEmpty()) {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        })
                .setNegativeButton(getString(R.string.label_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel closes the dialog and leaves the list unchanged.
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
