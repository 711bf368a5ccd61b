/*
 * Lists the workflow's assets, starts the scan and edit screens for them, and checks them before
 * the workflow moves on. setupAttributes reads the mode, the scan-all flag and the minimum count
 * from the current screen. refreshJobsList rebuilds the adapter from getWorkflow().getAssets() on
 * create and on each resume, so the list follows the workflow each time the screen comes to the
 * front. onContinue runs from the continue button or a forward spinner pick: it checks the assets,
 * sends them and moves to the next or chosen screen. hasValidationPassed stops a second run while
 * one is under way.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.attributes.AssetAttributes;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.ui.adapter.AssetListAdapter;
import com.qualaza.mmw.ui.assets.AssetActivity;
import com.qualaza.mmw.ui.assets.AssetScanActivity;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.listeners.SpinnerNavListener;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The job assets screen ("JobAssets"): lists the assets on the job, scans more in, opens one for
 * editing (through a scan first when it has not been scanned yet) and sends them on continue.
 */
public class AssetsActivity extends WorkflowTypeActivity {

    /**
     * Request code for scans started here, both to add and to edit; onActivityResult also accepts
     * INTENT_CODE_JOB_ASSETS_ADD from the direct editor.
     */
    private static final int REQUEST_ASSET = MMWCommon.INTENT_CODE_JOB_ASSETS;

    /**
     * Set again on every refresh to the workflow's asset list, or to a new empty one, so it is
     * never null; onContinue checks and sends this list.
     */
    public List<Asset> assets = new ArrayList<>();

    private ListView mAssetList;
    private TextView mAssetListEmpty;
    private String mAssetMode;
    /**
     * Stays null when the attribute is absent or not numeric, and a null value turns the
     * minimum-count check off.
     */
    private Integer mMinAssets;
    private boolean mForceScanAll;
    /**
     * Set by the first touch on the navigation spinner; until then item selections, such as one
     * fired while the spinner is being filled, are ignored.
     */
    private boolean mUserInteracted = false;

    @Override
    protected void setupAttributes() {
        mAssetMode = mAttShortCut.stringAttr(getCurrentScreen(), AssetAttributes.ASSET_MODE);
        mForceScanAll = mAttShortCut.isAttrTrue(getCurrentScreen(), AssetAttributes.FORCE_SCAN_ALL, "true", false);
        String minAssets = mAttShortCut.stringAttr(getCurrentScreen(), AssetAttributes.MIN_ASSETS);
        if (minAssets != null) {
            try {
                // Parsed through Double so a value like "2.0" works; intValue truncates, so "2.9"
                // gives a minimum of 2.
                mMinAssets = Double.valueOf(minAssets).intValue();
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    protected void setupUI() {
        mAssetList = findViewById(R.id.listAssets);
        mAssetListEmpty = findViewById(R.id.asset_list_empty);
        FontAwesomeButton scanButton = findViewById(R.id.scan_additonal);
        // A null asset means a plain add scan, so no asset extra is sent.
        scanButton.setOnClickListener(v -> launchScan(MMWCommon.INTENT_KEY_JOB_ASSET_ADD, null));
        FontAwesomeButton continueButton = findViewById(R.id.buttonContinue);
        continueButton.setOnClickListener(v -> onContinue());
        // Once the screen is complete, no new assets can be scanned in, but the list and continue
        // still work.
        if (getCurrentScreen().isComplete()) {
            scanButton.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.activity_job_assets);
        // Needs mAssetList and mAssetListEmpty to be found already, since it calls methods on
        // both.
        refreshJobsList();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mEnableNavigateSpinner) {
            spinner.setOnTouchListener((View v, MotionEvent event) -> {
                mUserInteracted = true;
                return false;
            });
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (mUserInteracted) {
                        // A pick for which previousScreenSpinner returns true goes straight to
                        // spinnerClicked with no checks; any other pick is stored in
                        // spinnerClicked and spinnerItem and goes through onContinue, which checks
                        // first and then moves to that item.
                        if (previousScreenSpinner(position)) {
                            spinnerClicked(position);
                        } else {
                            spinnerClicked = true;
                            spinnerItem = position;
                            onContinue();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first resume right after onCreate, so at start the list is built twice.
        refreshJobsList();
    }

    /** Shows the job's assets again. */
    public void refreshJobsList() {
        assets = getWorkflow().getAssets() != null ? getWorkflow().getAssets() : new ArrayList<Asset>();
        // The adapter gets the asset count, the mode and the navigation extras up front, then the
        // rows through addAll.
        AssetListAdapter adapter = new AssetListAdapter(this, R.layout.asset_list_item, assets.size(), mAssetMode,
                this, mNavigation.getIntentData());
        adapter.addAll(assets);
        mAssetList.setAdapter(adapter);
        // The empty label and the list swap on whether any asset is left.
        mAssetListEmpty.setVisibility(assets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Removes the asset, and its photos, from the job. */
    public void performDeleteAction(List<Asset> assetList, Asset asset) {
        // When the asset is not in the list, nothing is saved or logged; the removal matches
        // through Asset.equals.
        if (!assetList.remove(asset)) {
            return;
        }
        // The workflow gets a new list copied from what is left, not assetList itself.
        ArrayList<Asset> remaining = new ArrayList<>(assetList);
        getWorkflow().setAssets(remaining);
        if (getWorkflow().getPhotos() != null) {
            // An iterator lets matching photos be removed while walking the list without a
            // ConcurrentModificationException; a photo goes with the asset when its uuid equals
            // the asset id, and photos with no uuid are kept.
            Iterator<Photo> photos = getWorkflow().getPhotos().iterator();
            while (photos.hasNext()) {
                Photo photo = photos.next();
                if (photo.getUuid() != null && photo.getUuid().equals(asset.getId())) {
                    photos.remove();
                }
            }
        }
        submitActivityLogs("Asset removed - " + asset.getSerialNumber(), false);
        // Saved after both the asset list and the photos have changed, so both edits are stored
        // together.
        saveWorkflow();
    }

    /** Opens an asset that has been scanned already straight in the asset editor. */
    public void launchEditAssetNoScan(Asset asset) {
        Intent intent = new Intent(this, AssetActivity.class);
        // The editor gets id and object_id naming the job, or the form when there is no job, plus
        // a copy of this screen's attributes.
        intent.putExtras(objectExtras());
        intent.putExtra("asset", asset);
        intent.putExtra("opened_from", MMWCommon.JOB_ADD);
        intent.putExtra("screen_attributes", screenAttributes());
        mIntentLeaving = true;
        // Uses INTENT_CODE_JOB_ASSETS_ADD, not REQUEST_ASSET; onActivityResult treats both the
        // same.
        startActivityForResult(intent, MMWCommon.INTENT_CODE_JOB_ASSETS_ADD);
    }

    /** An asset not scanned yet is scanned first, to check it is the right one. */
    public void launchEditAssetViaScan(Asset asset) {
        launchScan(MMWCommon.INTENT_KEY_JOB_ASSET_EDIT, asset);
    }

    private void launchScan(String openedFrom, Asset asset) {
        Intent intent = new Intent(this, AssetScanActivity.class);
        intent.putExtras(mNavigation.getIntentData());
        // With no job, the form must be present, because its uuid is read with no null check.
        if (getWorkflow().getJob() != null) {
            intent.putExtra("job_id", getWorkflow().getJob().getJobId());
        } else {
            intent.putExtra("form_id", getWorkflow().getForm().getUuid());
        }
        intent.putExtra("opened_from", openedFrom);
        if (asset != null) {
            intent.putExtra("asset", asset);
        }
        // When the screen sets no mode, the extra is left out rather than sent as null.
        if (mAssetMode != null) {
            intent.putExtra(MMWCommon.INTENT_KEY_ASSETS_MODE, mAssetMode);
        }
        intent.putExtra("screen_attributes", screenAttributes());
        mIntentLeaving = true;
        startActivityForResult(intent, REQUEST_ASSET);
    }

    private Bundle objectExtras() {
        Bundle extras = new Bundle();
        if (getWorkflow().getJob() != null) {
            extras.putString("id", getWorkflow().getJob().getJobId());
            extras.putString("object_id", "job");
        } else {
            extras.putString("id", getWorkflow().getForm().getUuid());
            extras.putString("object_id", "form");
        }
        return extras;
    }

    private HashMap<String, Object> screenAttributes() {
        // Returns a new HashMap, empty when the screen has no attributes, so the receiving screen
        // always gets a map of the attributes as they stood at launch.
        return getCurrentScreen().getAttributes() != null
                ? new HashMap<>(getCurrentScreen().getAttributes()) : new HashMap<String, Object>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes set the flag whatever the resultCode is, so a cancelled scan or edit
        // counts too.
        if (requestCode == REQUEST_ASSET || requestCode == MMWCommon.INTENT_CODE_JOB_ASSETS_ADD) {
            // the asset screens saved the job: take it up again when this screen resumes
            mAssetsAdded = true;
        }
    }

    private void onContinue() {
        // A second tap or spinner pick while one continue is in progress returns here and does
        // nothing.
        if (hasValidationPassed) {
            return;
        }
        hasValidationPassed = true;
        String message = null;
        // The count check comes first: with a minimum of 2 and one asset, the count message shows
        // and no single asset is checked.
        if (mMinAssets != null && assets.size() < mMinAssets) {
            message = "Please add at least " + mMinAssets + " asset(s) before you continue.";
        } else {
            // Stops at the first failing asset; for each asset the scan check comes before the
            // completion check, so an asset that is neither scanned nor complete, under both
            // rules, shows the scan message.
            for (Asset asset : assets) {
                if (mForceScanAll && !asset.isScanned()) {
                    message = "Please scan every asset before you continue.";
                    break;
                }
                if ("force_completion".equals(mAssetMode) && !"COMPLETED".equals(asset.getStatus())) {
                    message = "Please complete the checklist of every asset before you continue.";
                    break;
                }
            }
        }
        if (message != null) {
            // Clearing the guard lets the user fix the assets and continue again; resetSpinnerItem
            // runs only when the attempt came from the spinner.
            hasValidationPassed = false;
            DialogUtils.alertErrorDialog(message, this);
            if (spinnerClicked) {
                resetSpinnerItem();
            }
            return;
        }
        // Assets are sent only while the screen is not yet complete and at least one exists; a
        // copy of the list is passed.
        if (!getCurrentScreen().isComplete() && !assets.isEmpty()) {
            mDataManipltion.sendAssets(new ArrayList<>(assets), getWorkflow());
        }
        if (spinnerClicked) {
            // On error the guard is cleared and the spinner reset so continue can be tried again;
            // on success the continue log is written before the chosen screen starts, as in the
            // button path.
            spinnerNavigation(spinnerItem, new SpinnerNavListener() {
                @Override
                public void nextScreen(String screenId) {
                    onContinueActivityLog();
                    initSpecificWorkflowScreen(screenId, false);
                }

                @Override
                public void onError() {
                    hasValidationPassed = false;
                    resetSpinnerItem();
                }
            });
        } else {
            onContinueActivityLog();
            initNextWorkflowScreen();
        }
    }
}
