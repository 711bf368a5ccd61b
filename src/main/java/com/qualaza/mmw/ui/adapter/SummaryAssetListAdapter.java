/*
 * Shows assets in a list, each row with the asset's serial number and status. The serial number
 * gets a green background when the asset has been scanned. Neither constructor takes a list, so
 * items are added through ArrayAdapter's own methods. The isEnabled flag is fixed at construction
 * and defaults to true. It applies to all rows at once, so false makes every row non-selectable.
 */
package com.qualaza.mmw.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;

public class SummaryAssetListAdapter extends ArrayAdapter<Asset> {

    private Context context;
    private boolean isEnabled = true;

    public SummaryAssetListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;


    }

    public SummaryAssetListAdapter(Context context, int textViewResourceId, boolean isEnabled) {
        super(context, textViewResourceId);
        this.context = context;
        this.isEnabled = isEnabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.summary_asset_list_item, parent, false);
        }

        // Set value for the row item
        Asset asset = getItem(position);
        if (asset != null) {
            TextView assetName = (TextView) view.findViewById(R.id.labelAssetItemName);
            assetName.setText(asset.getSerialNumber());
            // Unscanned assets get a transparent background, so a recycled row does not keep a
            // previous asset's green.
            if (asset.isScanned())
                assetName.setBackgroundColor(Color.GREEN);
            else
                assetName.setBackgroundColor(Color.TRANSPARENT);
            TextView assetStatus =  (TextView) view.findViewById(R.id.labelAssetItemStatus);
            assetStatus.setText(asset.getStatus());
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        super.isEnabled(position);

        // Gives the same answer for every position.
        return isEnabled;
    }
}
