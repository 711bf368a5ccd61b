/*
 * Binds Asset objects to asset_list_item rows. Each row shows the name, serial number and status,
 * a scanned marker and, in force_completion mode, a checklist-status marker. Each row's
 * more-options icon opens a dialog with four actions. Edit and Delete call back into the owning
 * AssetsActivity. Checklist and Attachments start ChecklistBActivity or AssetAttachmentsActivity
 * with the asset id and the current screen id, then finish that activity. Both constructors pass
 * only the layout resource to super, so rows come from items added through ArrayAdapter's add
 * methods.
 */
package com.qualaza.mmw.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.ui.custom.IconView;
import com.qualaza.mmw.ui.workflow.screens.AssetAttachmentsActivity;
import com.qualaza.mmw.ui.workflow.screens.AssetsActivity;
import com.qualaza.mmw.ui.workflow.screens.ChecklistBActivity;

public class AssetListAdapter extends ArrayAdapter<Asset> {

    private static final String TAG = "AssetListAdapter";
    private int assetsCount;
    /**
     * isEnabled returns this for every row. It is true unless the second constructor is given
     * false, so it turns selection on or off for the whole list at once.
     */
    private boolean isEnabled = true;
    private Context context;
    private String validationMode;
    private AssetsActivity activity;
    private Intent intentData;

    /**
     * Used by the asset screen. It keeps the activity, whose methods the options-menu actions
     * call, and its launch intent, which is copied into the next screen's intent. Rows stay
     * enabled.
     */
    public AssetListAdapter(Context context, int resource, int count, String validationMode, AssetsActivity activity, Intent intent) {
        super(context, resource);
        this.context = context;
        this.assetsCount = count;
        this.validationMode = validationMode;
        this.activity = activity;
        this.intentData = intent;
    }

    /**
     * Takes an explicit row-enabled flag. This constructor does not set activity or intentData.
     */
    public AssetListAdapter(Context context, int resource, boolean isEnabled, int count, String validationMode) {
        super(context, resource);
        this.context = context;
        this.isEnabled = isEnabled;
        this.assetsCount = count;
        this.validationMode = validationMode;
    }

    @Override
    public boolean isEnabled(int position) {
        super.isEnabled(position);
        return isEnabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //Inflate the view
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.asset_list_item, parent, false);
        }

        //Get the data item
        final Asset asset = getItem(position);

        //Fill up the view
        if (asset != null)
        {
            TextView text;

            text = convertView.findViewById(R.id.labelAssetItemName);
            text.setText(asset.getItemName());

            text = convertView.findViewById(R.id.labelAssetItemSN);
            text.setText(asset.getSerialNumber());

            text = convertView.findViewById(R.id.labelAssetItemStatus);
            text.setText(asset.getStatus());

            // Both branches set the marker's visibility, so a recycled row never keeps the
            // previous asset's state.
            if (!asset.isScanned()) {
                Log.d(TAG,"Asset not scanned");
                convertView.findViewById(R.id.assetScannedAlready).setVisibility(View.GONE);
            } else {
                Log.d(TAG,"Asset is scanned");
                convertView.findViewById(R.id.assetScannedAlready).setVisibility(View.VISIBLE);
            }

            // In force_completion mode the checklist marker shows for any status string not
            // exactly equal to COMPLETED. The comparison is case-sensitive, so a lower-case status
            // also shows it.
            if (validationMode != null && validationMode.equals("force_completion")) {
                if (!asset.getStatus().equals("COMPLETED")) {
                    Log.d(TAG,"Asset not completed");
                    convertView.findViewById(R.id.checklistStatus).setVisibility(View.VISIBLE);

                } else {
                    Log.d(TAG,"Asset is completed");
                    convertView.findViewById(R.id.checklistStatus).setVisibility(View.GONE);
                }
            }

            IconView iconView = convertView.findViewById(R.id.moreOptions);
            // A new listener is set on every bind, replacing the one from a recycled row, so the
            // dialog always acts on the asset captured for this position.
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final CharSequence[] items = {"Edit", "Checklist", "Attachments", "Delete"};

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Options");
                    // which is the index into items: 0 is Edit, 1 Checklist, 2 Attachments and 3
                    // Delete. Reordering items means changing these branches too.
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                // Scanned assets go straight to editing. Unscanned ones go through
                                // the scan-first edit path.
                                if (asset.isScanned()) {
                                    activity.launchEditAssetNoScan(asset);
                                } else {
                                    activity.launchEditAssetViaScan(asset);
                                }
                            } else if (which == 1){
                                Intent i = new Intent(context, ChecklistBActivity.class);
                                // The current screen id is passed both as the screen being shown
                                // and as the screen to return to.
                                i.putExtra("CURRENT_SCREEN_ID", activity.getCurrentScreen().getID());
                                i.putExtra("RETURN_TO_SPECIFIC_SCREEN", activity.getCurrentScreen().getID());
                                i.putExtra("asset_checklist", true);
                                i.putExtra("asset_id", asset.getId());
                                activity.checkWorkflowExists();
                                // putExtras runs after the explicit extras, so a same-named extra
                                // in intentData replaces the value set above.
                                i.putExtras(intentData);
                                activity.startActivity(i);
                                // Finishing removes the asset list from the back stack before the
                                // new screen shows.
                                activity.finish();
                            } else if (which == 2) {

                                Intent i = new Intent(context, AssetAttachmentsActivity.class);
                                i.putExtra("CURRENT_SCREEN_ID", activity.getCurrentScreen().getID());
                                i.putExtra("RETURN_TO_SPECIFIC_SCREEN", activity.getCurrentScreen().getID());
                                i.putExtra("asset_id", asset.getId());
                                activity.checkWorkflowExists();
                                i.putExtras(intentData);
                                activity.startActivity(i);
                                activity.finish();

                            } else if (which == 3) {

                                /*Delete Action*/
                                activity.performDeleteAction(activity.assets,asset);

                                /*Refresh after delete*/
                                activity.refreshJobsList();
                            }
                        }

                    });
                    builder.show();
                }
            });
        }

        return convertView;
    }
}
