/*
 * Binds a job's Items to podc_item_list_item rows showing the name with category, a type label,
 * status, quantity and other text, then sets margins by position against itemCount. When the end
 * quantity differs from the quantity, the end quantity is shown with the original on a second
 * line. In inventory mode, a final step puts the plain quantity back after all other steps.
 */
package com.qualaza.mmw.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;

public class JobItemListAdapter extends ArrayAdapter<Item> {

    private Context context;
    /**
     * Used only to choose margins, and fixed at construction.
     */
    private int itemCount;
    private boolean inventoryUI;

    /**
     * The layout is fixed in getView; resource only reaches ArrayAdapter.
     */
    public JobItemListAdapter(Context context, int resource, int items, boolean inventoryUI) {
        super(context, resource);
        this.context = context;
        this.itemCount = items;
        this.inventoryUI = inventoryUI;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup pars) {

        View view = convertView;

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.podc_item_list_item, pars, false);

        }

        Item item = getItem(position);

        // These views are looked up before the null check so the inventory step at the end can
        // reach them.
        TextView otherField = (TextView) view.findViewById(R.id.other);
        TextView quantity = (TextView) view.findViewById(R.id.podcItemQuantity);
        TextView originalQty = (TextView) view.findViewById(R.id.originalQty);

        if (item != null) {

            TextView nameView = (TextView) view.findViewById(R.id.podcItemName);

            if(item.getCatItemCategoryName() != null && !item.getCatItemCategoryName().equals("")) {
                nameView.setText(item.getName() + " - " + item.getCatItemCategoryName());
            } else {
                nameView.setText(item.getName());
            }

            // Get Item Type

            TextView jobTypeView = (TextView) view.findViewById(R.id.podcItemType);

            if (item.getType() != null) {

                if (item.getType().equals("D")) {
                    jobTypeView.setText("Delivery");
                } else if (item.getType().equals("C")) {
                    jobTypeView.setText("Collection");
                } else if (item.getType().equals("S")) {
                    jobTypeView.setText("Service");
                } else {
                    jobTypeView.setText(item.getType());
                }

            } else {
                jobTypeView.setText(item.getType());
            }

            // Get Status

            TextView status = (TextView) view.findViewById(R.id.podcItemStatus);

            // Status is shown only for items with a non-empty id, and getStatus must then be
            // non-null. PARTIAL and FAILED are shown in their own colours and COMPLETED is hidden.
            // Any other value keeps whatever visibility the recycled view had.
            if (item.getItemId() != null && !item.getItemId().equals("")) {

                status.setText(item.getStatus());

                if (item.getStatus().equals("PARTIAL")) {

                    status.setTextColor(Color.parseColor("#FF666666"));
                    status.setVisibility(View.VISIBLE);

                } else if (item.getStatus().equals("FAILED")) {

                    status.setTextColor(Color.parseColor("#ffff0000"));
                    status.setVisibility(View.VISIBLE);

                } else if (item.getStatus().equals("COMPLETED")) {

                    status.setVisibility(View.GONE);

                }

            } else {
                status.setVisibility(View.GONE);
            }

            // Only a null or empty end quantity is skipped, so "0" counts as a real value.
            // Example: quantity "5" with end "0" shows 0, and on rows with an id also "Original
            // Qty : 5". Quantity must be non-null once an end quantity is set.
            if (item.getEndQuantity() != null && !item.getEndQuantity().equals("") && !item.getQuantity().equals(item.getEndQuantity())) {

                if (item.getItemId() != null && !item.getItemId().equals("")) {

                    quantity.setText(item.getEndQuantity());
                    originalQty.setVisibility(View.VISIBLE);
                    originalQty.setText("Original Qty : " + item.getQuantity());
                } else {
                    quantity.setText(item.getEndQuantity());
                    originalQty.setVisibility(View.GONE);
                }

            } else {

                quantity.setText(item.getQuantity());
                originalQty.setVisibility(View.GONE);
            }

            // Blank or null other text hides the field so a recycled row does not show stale text.
            if (item.getOther() != null && !item.getOther().equals("")) {
                otherField.setVisibility(View.VISIBLE);
                otherField.setText(item.getOther());
            } else {
                otherField.setVisibility(View.GONE);
            }

        }

        LinearLayout jobItemLayout = view.findViewById(R.id.jobItemLayout);
        LinearLayout.LayoutParams jobItemLayoutParams = (LinearLayout.LayoutParams) jobItemLayout.getLayoutParams();
        int i = context.getResources().getDimensionPixelSize(R.dimen.edge_margin);

        // Same spacing as the barcode list: half margins between rows on Lollipop and later, none
        // between rows before it, and the full margin at the outer edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (itemCount == 1) {
                jobItemLayoutParams.setMargins(i, i, i, i);
            } else if (position == 0) {
                jobItemLayoutParams.setMargins(i, i, i, (i / 2));
            } else if (position == itemCount - 1) {
                jobItemLayoutParams.setMargins(i, (i / 2), i, i);
            } else {
                jobItemLayoutParams.setMargins(i, (i / 2), i, (i / 2));
            }

            jobItemLayout.setLayoutParams(jobItemLayoutParams);

        } else {

            if (itemCount == 1) {
                jobItemLayoutParams.setMargins(i, i, i, i);
            } else if (position == 0) {
                jobItemLayoutParams.setMargins(i, i, i, 0);
            } else if (position == itemCount - 1) {
                jobItemLayoutParams.setMargins(i, 0, i, i);
            } else {
                jobItemLayoutParams.setMargins(i, 0, i, 0);
            }

            jobItemLayout.setLayoutParams(jobItemLayoutParams);

        }

        // This runs last, so inventory rows always show the plain quantity and never the original
        // line. Because getQuantity is called here, the row's item must be non-null in this mode.
        if(inventoryUI) {
            quantity.setText(item.getQuantity());
            originalQty.setVisibility(View.GONE);
        }

        return view;
    }

}
