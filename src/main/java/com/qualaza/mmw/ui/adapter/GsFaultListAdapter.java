/*
 * Shows each gas-safety fault as one row that holds only the fault text, cut to a fixed length.
 * Row margins are spaced by the row's position against the fault count given to the constructor.
 * getView reuses a recycled view when one is offered, sets the text, then applies the margins,
 * following the same first, middle and last rules as the appliance list.
 */
package com.qualaza.mmw.ui.adapter;

import android.app.ProgressDialog;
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
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GSFault;

public class GsFaultListAdapter extends ArrayAdapter<GSFault> {

    private Context context;
    private int faultCount;
    /**
     * Longest fault text shown. A 75-character fault shows only its first 50 characters, and
     * nothing is added to mark the cut.
     */
    private final int length = 50;

    private ProgressDialog progressBarDialog = null;

    /**
     * faults only controls margin placement; the fault objects are added later through
     * ArrayAdapter's add methods.
     */
    public GsFaultListAdapter(@NonNull Context context, int resource, int faults) {
        super(context, resource);
        this.context = context;
        this.faultCount = faults;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gs_fault_list_item, parent, false);
        }

        GSFault fault = getItem(position);

        // With a null fault the recycled row keeps its previous text.
        if (fault != null) {
            String faultString = fault.getFault();
            // limit the displayed fault text
            if (faultString.length() > length) {
                faultString = faultString.substring(0, length);
            }
            TextView textView = convertView.findViewById(R.id.fault_list_item);
            textView.setText(faultString);
        }


        // The fault row layout reuses the id of the appliance row's table, and the margin code
        // finds the table by that id.
        TableLayout tableLayout = convertView.findViewById(R.id.gs_appliance_list_item);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                tableLayout.getLayoutParams();

        int padding = context.getResources().getDimensionPixelSize(R.dimen.edge_margin);

        // On API 21 and above, rows share the gap as half margins. Below it, inner edges get 0, so
        // rows touch and only the list's outer edges get the full edge_margin.
        if (Build.VERSION.SDK_INT >= 21) {
            if (faultCount == 1) {
                params.setMargins(padding, padding, padding, padding);
            } else {
                if (position == 0) {
                    //first in list
                    params.setMargins(padding, padding, padding, padding /2);
                } else if (position == faultCount - 1) {
                    //last in list
                    params.setMargins(padding, padding / 2, padding, padding);
                } else {
                    //middle item in list
                    params.setMargins(padding, padding / 2, padding, padding / 2);
                }
            }
            tableLayout.setLayoutParams(params);
        } else {
            if (faultCount == 1) {
                params.setMargins(padding, padding, padding, padding);
            } else {
                if (position == 0) {
                    //first in list
                    params.setMargins(padding, padding, padding, 0);
                } else if (position == faultCount - 1) {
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
