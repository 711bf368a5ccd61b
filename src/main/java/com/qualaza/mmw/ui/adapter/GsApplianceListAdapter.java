/*
 * Fills one row per gas-safety appliance: each row shows the appliance's make, model, location and
 * type, and its outer margins depend on where the row sits in the list. getView reuses a recycled
 * row view when the list offers one, copies the appliance's text fields into it, and then sets the
 * row's margins. The margins use the appliance count passed to the constructor, not the number of
 * items in the adapter, so the caller must keep the two in step.
 */
package com.qualaza.mmw.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GSAppliance;

public class GsApplianceListAdapter extends ArrayAdapter<GSAppliance> {

    private Context context;
    /**
     * Number of rows the caller expects, used only to pick which row gets first, middle or last
     * margins; a value of 1 gives the single row equal margins on all sides.
     */
    private int applianceCount;

    /**
     * The list is not passed here, so rows come from ArrayAdapter's add methods; resource is
     * handed to the superclass, but getView always inflates its own layout.
     */
    public GsApplianceListAdapter(@NonNull Context context, int resource, int appliances) {
        super(context, resource);
        this.context = context;
        this.applianceCount = appliances;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflating happens only when there is no recycled view, so a reused row still holds the
        // text of whatever appliance it showed before.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gs_appliance_list_item, parent, false);
        }

        GSAppliance appliance = getItem(position);

        // A null appliance leaves the recycled text in place, while the margins below are still
        // set for this position.
        if (appliance != null) {
            TextView textView = convertView.findViewById(R.id.appliance_make);
            textView.setText(appliance.getMake());

            textView = convertView.findViewById(R.id.appliance_model);
            textView.setText(appliance.getModel());

            textView = convertView.findViewById(R.id.appliance_location);
            textView.setText(appliance.getLocation());

            textView = convertView.findViewById(R.id.appliance_type);
            textView.setText(appliance.getType());
        }


        TableLayout tableLayout = convertView.findViewById(R.id.gs_appliance_list_item);
        // The cast needs the table's parent in the row layout to be a LinearLayout; any other
        // parent would make this line throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                tableLayout.getLayoutParams();

        int padding = context.getResources().getDimensionPixelSize(R.dimen.edge_margin);

        // On API 21 and above, neighbouring rows each give half the gap, so with a 16px
        // edge_margin the first row has top 16 and bottom 8, middle rows have 8 and 8, and the
        // last has 8 and 16. Below API 21 the inner gaps are 0.
        if (Build.VERSION.SDK_INT >= 21) {
            if (applianceCount == 1) {
                params.setMargins(padding, padding, padding, padding);
            } else {
                if (position == 0) {
                    //first in list
                    params.setMargins(padding, padding, padding, padding /2);
                } else if (position == applianceCount - 1) {
                    //last in list
                    params.setMargins(padding, padding / 2, padding, padding);
                } else {
                    //middle item in list
                    params.setMargins(padding, padding / 2, padding, padding / 2);
                }
            }
            tableLayout.setLayoutParams(params);
        } else {
            if (applianceCount == 1) {
                params.setMargins(padding, padding, padding, padding);
            } else {
                if (position == 0) {
                    //first in list
                    params.setMargins(padding, padding, padding, 0);
                } else if (position == applianceCount - 1) {
                    //last in list
                    params.setMargins(padding, 0, padding, padding);
                } else {
                    //middle item in list
                    params.setMargins(padding, 0, padding, 0);
                }
            }
            tableLayout.setLayoutParams(params);
        }

        return convertView;
    }
}
