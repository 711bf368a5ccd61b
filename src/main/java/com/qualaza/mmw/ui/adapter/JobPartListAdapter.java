/*
 * Shows each Part's name and quantity in a part_list_item row, with one flag that makes every row
 * enabled or disabled at once.
 */
package com.qualaza.mmw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Part;

public class JobPartListAdapter extends ArrayAdapter<Part> {

    private Context context;
    private int partsCount;
    /**
     * The flag defaults to true; only the second constructor changes it.
     */
    private boolean isEnabled = true;

    public JobPartListAdapter(Context context, int resource, int partCount) {
        super(context, resource);
        this.context = context;
        this.partsCount = partCount;
    }

    /**
     * With this constructor partsCount keeps its default of 0.
     */
    public JobPartListAdapter(Context context, int resource, boolean isEnabled) {
        super(context, resource);
        this.context = context;
        this.isEnabled = isEnabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup pars) {

        View view = convertView;

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.part_list_item, pars, false);

        }

        Part part = getItem(position);

        if (part != null) {

            TextView partName = (TextView) view.findViewById(R.id.labelPartItemName);
            partName.setText(part.getName());

            TextView partQty = (TextView) view.findViewById(R.id.labelPartItemQty);
            partQty.setText(part.getQuantity());

        }

        return view;
    }

    /**
     * Every position gets the same answer; the result of the super call is discarded.
     */
    @Override
    public boolean isEnabled(int position) {
        super.isEnabled(position);
        return isEnabled;
    }

}
