/*
 * Shows the faults recorded on the workflow's gas safe inspection. The user can open one for
 * editing, add a new one, or delete one from a long-press context menu. The list is rebuilt in
 * onStart from the inspection each time the screen becomes visible. Opening or adding a fault
 * starts GsNewFaultActivity with the navigation extras and this screen's ID as the return target,
 * then finishes this activity. Deleting removes the fault from both the adapter and the
 * inspection's list, writes the list back, and logs the removal.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GSFault;
import com.qualaza.mmw.ui.adapter.GsFaultListAdapter;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.ui.workflow.screens.gassafe.GsNewFaultActivity;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

public class GsFaultListActivity extends WorkflowTypeActivity {
	
	/**
	 * Intent extra key under which the tapped GSFault is passed to GsNewFaultActivity.
	 */
	public static final String FAULT_EXTRA = "FAULT_EXTRA";
	/**
	 * Intent extra key for the tapped fault's index in the inspection's fault list.
	 */
	public static final String FAULT_POSITION = "FAULT_POSITION";
	public static final String EXTRA_INTENT_CODE = "EXTRA_INTENT_CODE";
	
	private ListView faultListView;
	private ArrayAdapter<GSFault> faultListAdapter;
	private ArrayList<GSFault> faults;
	/**
	 * Row index of the open context menu. onContextItemSelected sets it, and the delete dialog's
	 * OK handler reads it later and then resets it to -1.
	 */
	private Integer currentFault;
	private TextView emptyView;

	@Override
	protected void setupUI() {
		
	}

	@Override
	protected void setupAttributes() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setupContentView(R.layout.gs_fault_list);

		// The empty view is shown or hidden by setUpList and after a deletion, depending on
		// whether the adapter has rows.
		emptyView = (TextView) findViewById(R.id.gs_fault_list_empty);
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// The list is built in onStart rather than onCreate, so it reflects the inspection's
		// current faults every time the screen comes back into view.
		setUpList();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_fault, menu);
		// The lone-workers entry is set up only when the LONE_WORKERS preference is on and user
		// safety is available; otherwise it is hidden.
		if (Prefs.getBoolean("LONE_WORKERS", false) && mUserSafetyAvailable) {
			super.setupLoneWorkersMenuItem(menu);
		} else {
			MenuItem loneItem = menu.findItem(R.id.loneWorkers);
			loneItem.setVisible(false);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The position is captured now because the delete confirmation runs later, in the dialog's
		// click handler.
		currentFault = Integer.valueOf(info.position);
		switch(item.getItemId()) {
			case R.id.menu_delete:
				deleteFault();
			return true;
				// Any item other than delete falls through to the base class handler.
				default:
		}

		return super.onContextItemSelected(item);
	}
	
	private void newFault() {
		Intent i = new Intent(getApplicationContext(), GsNewFaultActivity.class);
		i.putExtras(mNavigation.getIntentData());
		// Tells the fault screen which workflow screen to return to. finish() then drops this
		// list, so a fresh instance is built on return.
		i.putExtra("RETURN_TO_SPECIFIC_SCREEN", getCurrentScreen().getID());
		i.putExtra("job_id", getWorkflow().getJob().getJobId());
		startActivity(i);
		finish();

	}
	
	private void deleteFault() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.dialog_delete_fault))
				.setCancelable(true)
				.setNeutralButton(getString(R.string.label_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Adapter rows were added in the same order as this list, so the
								// saved row index finds the same fault. For example, a long press
								// on row 2 gives currentFault 2, which gives faults.get(2).
								ArrayList<GSFault> faults = getWorkflow().getGasSafeInspection().getFaults();
								GSFault f = faults.get(currentFault);
								// The same object is removed from the adapter and then from the
								// inspection's list, so both stay aligned for later position
								// lookups.
								faultListAdapter.remove(f);
								faultListAdapter.notifyDataSetChanged();
								faults.remove(f);
								currentFault = -1;
								getWorkflow().getGasSafeInspection().setFaults(faults);
								submitActivityLogs(ActivitiesEnum.FAULT_REMOVED.toString(), false);
								// Once the last fault is deleted, the empty view is shown. A
								// deletion never needs to hide it.
								if (faultListAdapter.isEmpty()) {
									emptyView.setVisibility(View.VISIBLE);
								}
							}
						})
				.setNegativeButton(getString(R.string.label_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private void setUpList() {
		faultListView = (ListView) findViewById(R.id.fault_list);
		faults = getWorkflow().getGasSafeInspection().getFaults();
		// The adapter receives the fault count, and then each fault is added one at a time in list
		// order.
		faultListAdapter = new GsFaultListAdapter(this, R.layout.gs_fault_list_item, faults.size());
		for (GSFault fault : faults) {
			faultListAdapter.add(fault);
		}
		faultListView.setAdapter(faultListAdapter);
		faultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This local shadows the currentFault field and holds the tapped fault, not the
				// context-menu index.
				GSFault currentFault = faults.get(position);
				
				Intent i = new Intent(getApplicationContext(), GsNewFaultActivity.class);
				i.putExtras(mNavigation.getIntentData());
				i.putExtra("RETURN_TO_SPECIFIC_SCREEN", getCurrentScreen().getID());
				i.putExtra("job_id", getWorkflow().getJob().getJobId());
				i.putExtra("job_id", getWorkflow().getJob().getJobId());
				i.putExtra("job", getWorkflow().getJob());
				// The fault and its index travel under the keys declared at the top of this class.
				i.putExtra(FAULT_EXTRA, currentFault);
				i.putExtra(FAULT_POSITION, position);
				startActivity(i);
				finish();
			}
			
		});
		
		// Registering the list is what lets a long press open the delete context menu.
		registerForContextMenu(faultListView);
		faultListAdapter.notifyDataSetChanged();
		if (faultListAdapter.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}
	
	public void onContinueButtonPress(View v) {
		// Guards against a repeated tap advancing the workflow twice.
		if (hasValidationPassed) {
			return;
		}
		hasValidationPassed = true;
		initNextWorkflowScreen();
	}
	
	/**
	 * Adding a fault leaves this screen, as opening one does, because newFault calls finish().
	 */
	public void onAddFaultButtonPress(View v) {
		newFault();
	}

}
