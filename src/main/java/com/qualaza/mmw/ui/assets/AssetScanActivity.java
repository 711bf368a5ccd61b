/*
 * Runs the asset scanning screen. AssetScanFragment does the scanning and reports back through
 * onAssetObtained or onAssetNotObtained. onCreate reads the intent extras, hands the same values
 * to the fragment, wires the views, and picks a mode from "opened_from". It also loads the job or
 * form workflow that a scanned asset may be added to. A result is either written into that
 * workflow's asset list and saved, flagged as the wrong asset, or passed to AssetActivity for
 * editing. The leavingJob flag decides whether onPause stops the job timer and stores the
 * remaining time, and onResume restarts the timer.
 */
package com.qualaza.mmw.ui.assets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.database.adaptors.CatalogueItemAdaptor;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.processes.navigation.Navigation;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.assets.fragments.AssetScanFragment;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.startup.LoginActivity;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AssetScanActivity extends MMWActivity implements AssetScanFragment.OnFragmentInteractionListener {
	
	/**
	 * Holds the job_id or form_id extra; objectId is "job" or "form" to match, and both stay null
	 * when neither extra is present.
	 */
	private String id;
	private String objectId;
	private String assetMode;
	private Asset asset;
	private TextView scanResult, assetSNTarget,assetItemTarget;
	private TableLayout assetDetailTable;
	private String openedFrom, targetSerialNumber;
	private FontAwesomeButton bypassButton;
	private  AssetScanFragment assetScanFragment;
	private HashMap<String, String> attributes;
	/**
	 * Starts true. It is cleared before opening AssetActivity or after adding an asset, so the
	 * pause that follows keeps the job timer running.
	 */
	private boolean leavingJob = true;
	private WorkflowType workflow;
	private String currentJob;
	private static final String TAG = "AssetScanActivity";


	@Override
	protected void setupUI() {
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DataModel.getInstance().getGlobalState(this.getApplicationContext()).setCurrentActivity(this);
		setupContentView(R.layout.activity_asset_scan);

		
		// The dialog's OK button calls onBackPressed, so an empty catalogue takes the user back
		// off this screen.
		if (isCatalogueEmpty()) {
			alertCatalogueEmpty();
		}

		// Order matters: the fields read here feed the fragment's arguments. The views must exist
		// before the mode preparation below writes text into them.
		getIntentData();
		setUpFragments();
		setUpViews();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);


		// "opened_from" must be supplied, since it is dereferenced unchecked. In edit mode an
		// asset that is already scanned only records its serial as the target and skips the
		// prompt.
		if (openedFrom.equals("JOB_ASSET_EDIT")) {
			if(asset.isScanned()) {
				targetSerialNumber = asset.getSerialNumber();
			}
			else {
			prepareJobAssetEditMode();
			}
		} else {
			prepareJustScanMode();
		}

		// Jobs are looked up by id in the database and forms by UUID. Without an id, workflow
		// stays null and the later add and timer paths are skipped.
		if(objectId!=null) {
			if (objectId.equals("job")) {
				workflow = WorkflowUtils.getWorkflowById(id, this.getApplicationContext(), DataModel.getInstance().getDatabase());
			} else {
				workflow = FormWorkflowUtils.getWorkflowByUuid(id, getApplicationContext());
			}
		}


	}


		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
				// With a workflow loaded, this only records a result carrying id and object_id
				// before the superclass handles the item; otherwise the activity finishes.
				case android.R.id.home:
					if(workflow!=null) {
						Intent intent = new Intent();
						intent.putExtra("id", id);
						intent.putExtra("object_id", objectId);
						setResult(MMWCommon.INTENT_CODE_JOB_ASSETS, intent);
					} else {
						finish();
					}
					break;
			}
			return super.onOptionsItemSelected(item);
		}




	private void setUpViews() {

		scanResult = (TextView) findViewById(R.id.scanResult);
		assetSNTarget = (TextView) findViewById(R.id.assetSNTarget);
		assetItemTarget = (TextView) findViewById(R.id.assetItemTarget);
		assetDetailTable = (TableLayout) findViewById(R.id.assetDetailTable);
		bypassButton = (FontAwesomeButton) findViewById(R.id.bypassButton);
		bypassButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openEditAssetActivity(asset);
			}
		});

		// The bypass button lets the user open AssetActivity without scanning. It is hidden when
		// the ASSETS_FORCE_SCAN preference is true.
		if(Prefs.getBoolean("ASSETS_FORCE_SCAN", false)) {
			bypassButton.setVisibility(View.INVISIBLE);
		}

	}


	private void prepareJobAssetEditMode() {
	
		scanResult.setText("Please scan to validate you have the correct asset");
		// Stored so onAssetObtained can compare it with the serial that gets scanned.
		targetSerialNumber = asset.getSerialNumber();
		assetSNTarget.setText(targetSerialNumber );
		assetItemTarget.setText(asset.getItemName());

	}

	/**
	 * Used whenever opened_from is not JOB_ASSET_EDIT; no target is shown, and bypass stays hidden
	 * until create mode reveals it.
	 */
	private void prepareJustScanMode() {
		scanResult.setText("Please scan an asset");
		assetDetailTable.setVisibility(View.GONE);
		bypassButton.setVisibility(View.INVISIBLE);
	}

	private void getIntentData() {

		Intent intent = getIntent();


		// If both extras are present, job_id wins.
		if (intent.hasExtra("job_id")) {
			id = intent.getStringExtra("job_id");
			objectId = "job";
		} else if (intent.hasExtra("form_id")) {
			id = intent.getStringExtra("form_id");
			objectId = "form";
		}

		if (intent.hasExtra("opened_from")) {
			openedFrom = intent.getStringExtra("opened_from");
		}

		if (intent.hasExtra("asset")) {
			asset  = (Asset) intent.getParcelableExtra("asset");
		}

		if (intent.hasExtra("asset")) {
			asset  = (Asset) intent.getParcelableExtra("asset");
		}

		if (intent.hasExtra("assets_mode")) {
			assetMode = intent.getStringExtra("assets_mode");
		} else {
			// "hybrid" is the default when the caller gives no assets_mode.
			assetMode = "hybrid";
		}

		if (intent.hasExtra ("screen_attributes")) {
			attributes = (HashMap<String, String>) intent.getSerializableExtra("screen_attributes");
			Log.d("AssetScanActivity", attributes.size()  + " attributes");
		}

	}

	/**
	 * asset may still be null here; the fragment receives it as given.
	 */
	private void setUpFragments() {

		Bundle arguments = new Bundle();
        arguments.putParcelable("asset", asset);
		arguments.putString("id", id);
		arguments.putString("object_id", objectId);
		arguments.putString("opened_from", openedFrom);
		arguments.putString("assets_mode", assetMode);
		if(attributes!=null) {
			arguments.putSerializable("screen_attributes", attributes);
		}

		assetScanFragment=new AssetScanFragment();
		assetScanFragment.setArguments(arguments);

		this.getSupportFragmentManager().beginTransaction()
				.add(R.id.AssetScanFragment, assetScanFragment)
				.commit();
	}


	private void openEditAssetActivity(Asset asset) {

		// Cleared so opening AssetActivity does not count as leaving the job in onPause.
		leavingJob = false;
		Intent intent = new Intent(this.getApplicationContext(), AssetActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("object_id", objectId);
		intent.putExtra("asset", asset);

		if(attributes!=null) {
			intent.putExtra("screen_attributes", attributes);
		}

		intent.putExtra("opened_from", MMWCommon.JOB_ADD);
		// Task continuation extras are merged in so AssetActivity can carry on the caller's
		// workflow screen.
		intent.putExtras(checkAdditionalIntents());
		startActivityForResult(intent, MMWCommon.INTENT_CODE_JOB_ASSETS_ADD);

	}


	/**
	 * Copies the four task extras only when TASK_ID exists. Absent ones come through as null, or
	 * false for SCREEN_COMPLETE.
	 */
	private Intent checkAdditionalIntents() {
		Intent nextIntent = getIntent();
		Intent intentMain = new Intent();

		if(nextIntent.hasExtra("TASK_ID")) {
			intentMain.putExtra("TASK_ID", nextIntent.getStringExtra("TASK_ID"));
			intentMain.putExtra("SCREEN_COMPLETE", nextIntent.getBooleanExtra("SCREEN_COMPLETE", false));
			intentMain.putExtra("current_subworkflow_key", nextIntent.getStringExtra("current_subworkflow_key"));
			intentMain.putExtra("CURRENT_SCREEN_ID", nextIntent.getStringExtra("CURRENT_SCREEN_ID"));
		}

		return intentMain;
	}


	@Override
	public void onAssetObtained(Asset asset) {

		// Copying the current location into the asset's latitude and longitude uses the "lat" and
		// "long" keys; a missing key yields null.
		Map <String, String > locationData = new HashMap<String, String>();
		locationData.putAll(DataModel.getInstance().getLocationData());
		if(asset!=null) {
			asset.setLatitude(locationData.get("lat"));
			asset.setLongitude(locationData.get("long"));
		}

		// Example: in edit mode with target "SN1" and scanned "SN2", the wrong-asset dialog shows.
		// A match, or no workflow, goes on to AssetActivity instead.
		if (openedFrom.equals("JOB_ASSET_add")) {
			asset.setScanned(true);
			addAssetToJob(asset);
			finish();
		} else {
			if(openedFrom.equals("JOB_ASSET_EDIT") && workflow!=null && !targetSerialNumber.equals(asset.getSerialNumber())) {
				alertWrongAssetScanned(asset);
			} else {
				openEditAssetActivity(asset);
			}
		
		}
	}

	@Override
	public void onAssetNotObtained(String message, Boolean allow_ema_create, String barcode) {
		scanResult.setText(message);

		// Create mode needs three things: the server's permission flag, the
		// ASSETS_CREATE_ON_DEVICE preference key existing with any value, and a mode other than
		// edit.
		if(allow_ema_create && Prefs.contains("ASSETS_CREATE_ON_DEVICE") &&
				!openedFrom.equals("JOB_ASSET_EDIT")
				)
		{
			enableCreateMode(barcode);
		}


	}

	private void enableCreateMode(String barcode) {
		// A null or blank barcode leaves the screen unchanged. Otherwise a new asset built from
		// the barcode and current location replaces the field. The bypass button is then
		// relabelled, so it opens AssetActivity with that asset.
		if(barcode!=null && barcode.trim().length()>0) {
			asset = new Asset();
			asset.setSerialNumber(barcode);

			HashMap < String, String > extraProperties = new HashMap<String, String>();

			Map<String, String> locationData = new HashMap<String, String>();
			locationData.putAll(DataModel.getInstance().getLocationData());
			asset.setLatitude(locationData.get("lat"));
			asset.setLongitude(locationData.get("long"));
			bypassButton.setText("Create Asset With Serial Number " + barcode);
			bypassButton.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public String getSessionId() {
		return DataModel.getInstance().getSessionId();
	}

	@Override
	public void onAuthenticationProblem() {
		alertAuthenticationFailed();
	}

	private void alertAuthenticationFailed() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Could not connect");
		builder.setMessage("your session has expired")
				.setCancelable(false)
				.setPositiveButton("Continue offline", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// continue offline
					}
				})

				.setNegativeButton("Sign in", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						finish();
						Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
						// Set so the pause caused by finish stops the job timer and saves the
						// workflow.
						leavingJob = true;
						startActivity(intent);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void alertCatalogueEmpty() {
		
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Warning");
		alertDialog.setMessage("No catalogue items found on device, Please update your catalogues via the update feature located on the home screen.");
		alertDialog.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				onBackPressed();

			}
		});
		alertDialog.show();
		
	}


	/**
	 * Add records the scanned asset in the workflow and closes the screen; Undo only dismisses the
	 * dialog so the user can scan again.
	 */
	public void alertWrongAssetScanned(final Asset newAsset) {


		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Wrong Asset Scanned");
		builder.setMessage("The asset scanned (" + newAsset.getSerialNumber() + ") was not the asset you selected (" + asset.getSerialNumber() + ")." + getFormatMessage(R.string.add_asset_message))
				.setCancelable(false)
				.setPositiveButton(getFormatMessage(R.string.add_asset), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						newAsset.setScanned(true);
						addAssetToJob(newAsset);
						finish();
					}
				})

				.setNegativeButton("Undo", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	
	/**
	 * Needs a loaded workflow. Every entry with the same serial is overwritten in place; for
	 * example, with [SN1, SN2] and a scan of SN2, index 1 is replaced. With no match, the asset is
	 * appended and flagged as added on device. The workflow is then saved, and the asset is
	 * returned as the result.
	 */
	private void addAssetToJob(Asset asset) { 

		ArrayList<Asset> assets = workflow.getAssets();
		Boolean alreadyAdded= false;
		Integer index = 0;

		for(Asset currentAsset:assets) {

			if(currentAsset.getSerialNumber().equals(asset.getSerialNumber())) {
				alreadyAdded= true;
				Log.d("AssetScanActivity", "location of edited asset in the list at: " + index);
				assets.set(index, asset);
			}
			index++;
		}

		if(!alreadyAdded) {
			asset.setAddedOnDevice(true);
			assets.add(asset);
		}

		workflow.setAssets(assets);
		saveWorkflow();
		leavingJob  = false;
		Intent intent=new Intent();
		intent.putExtra("id", id);
		intent.putExtra("object_id", objectId);
		intent.putExtra("asset", asset);
		setResult(MMWCommon.INTENT_CODE_JOB_ASSETS_ADD,intent);

	}

	private void saveWorkflow() {

		// Only job workflows are written here; form workflows are not saved by this method.
		if (objectId.equals("job")) {
			GlobalState appState = (GlobalState) this.getApplicationContext();
			WorkflowUtils.insertWorkflow(workflow, appState.getDatabaseConnector(), "WORKFLOW", DataModel.getInstance().getUsername());
		}

	}

	@Override
	protected void onPause() {
	
			super.onPause();

			// The remaining time returned when the timer service stops is stored on the workflow
			// and saved, so onResume can restart from it.
			if(leavingJob && workflow!=null) {
				Log.d("JobTimerService1", "AssetScan - leaving job");
				long timeLeft = DataModel.getInstance().getGlobalState(this).stopJobTimerService();
				workflow.setTimeLeft(timeLeft);
				workflow.setDurationTimerStarted(false);
				saveWorkflow();
			}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts only for a current job with time left whose timer is not already running.
		// Marking it started and saving stops a second resume from starting another timer.
		if (workflow!=null && !workflow.isFuture() && workflow.getTimeLeft() > 0 && !workflow.isDurationTimerStarted()) {
			Log.d("JobTimerService1", "AssetScan - continue timer");
			com.qualaza.mmw.utils.Log.d("JobTimerService", "******* INIATITE TIMER *******");
			com.qualaza.mmw.utils.Log.d("JobTimerService", "estimated duration - " + workflow.getTimeLeft());
			DataModel.getInstance().getGlobalState(this).startJobTimerService(workflow.getTimeLeft(), workflow.getId(), Navigation.JOB);
			workflow.setDurationTimerStarted(true);
			saveWorkflow();
		}
	}

	/**
	 * For jobs the string resource is treated as a format and filled with "job"; otherwise it is
	 * returned unformatted.
	 */
	public String getFormatMessage(int id) {
		String message;
		if ((objectId != null) && (objectId.equals("job"))) {
			message = String.format(getString(id), "job");
		} else {
			message = getString(id);
		}
		return message;
	}
	private Boolean isCatalogueEmpty() {
		Log.d(TAG, "isCatalogueEmpty");
		CatalogueItemAdaptor catalogueItemAdaptor;
		catalogueItemAdaptor = new CatalogueItemAdaptor(this);
		catalogueItemAdaptor.open();
		// The adaptor is closed on both return paths.
		if (catalogueItemAdaptor.isCatalogueEmpty()) {
			catalogueItemAdaptor.close();
			return true;
		}
		catalogueItemAdaptor.close();
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK is forwarded to the fragment. An INTENT_CODE_ASSETS result from a child
		// is passed up as INTENT_CODE_ASSET_SCAN and closes this screen.
		if (resultCode == Activity.RESULT_OK) {
			if (assetScanFragment != null) {
				assetScanFragment.onActivityResult(requestCode, resultCode, data);
			}
		} else if(resultCode == MMWCommon.INTENT_CODE_ASSETS) {
			setResult(MMWCommon.INTENT_CODE_ASSET_SCAN, data);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Lets other code decide whether the next pause stops the job timer.
	 */
	public void setLeavingJob(Boolean leavingJob) {
		this.leavingJob = leavingJob;
	}


}
