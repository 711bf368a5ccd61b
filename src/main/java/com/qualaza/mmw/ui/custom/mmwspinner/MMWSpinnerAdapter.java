package com.qualaza.mmw.ui.custom.mmwspinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.IconView;

import java.util.ArrayList;

/**
 * Adapter that draws the same icon-label-icon row for both the closed spinner and each dropdown
 * row.
 */
public class MMWSpinnerAdapter<T> extends ArrayAdapter<T> {
    private Context context;
    private ArrayList<T> labelStrings;

    TextView spinnerLabel;
    IconView leftIcon;
    IconView rightIcon;
    private final boolean smallList;
    private int[] fontAwesomeIcons;

    public MMWSpinnerAdapter(Context context, int spinnerLayoutResourceId, ArrayList<T> objects, int[]fontAwesomeIcons) {
        super(context, spinnerLayoutResourceId, objects);
        this.context = context;
        this.labelStrings = objects;
        this.fontAwesomeIcons = fontAwesomeIcons;
        smallList = false;
    }


    public MMWSpinnerAdapter(Context context, int spinnerLayoutResourceId, ArrayList<T> objects, int[]fontAwesomeIcons, boolean smallList) {
        super(context, spinnerLayoutResourceId, objects);
        this.context = context;
        this.labelStrings = objects;
        this.fontAwesomeIcons = fontAwesomeIcons;
        this.smallList = smallList;
    }





    //view for each row of the dropdown list
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Reuses the closed-view layout so dropdown rows match it.
        return getCustomView(position, convertView, parent);
    }

    //view shown in the closed spinner
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View spinnerView;

        if(smallList){
            // A fresh view is inflated on every call; convertView is ignored.
            spinnerView = inflater.inflate(R.layout.mmw_spinner_small, parent, false);
        }else{
            spinnerView = inflater.inflate(R.layout.mmw_spinner, parent, false);
        }

        // set leftIcon icon
        leftIcon = (IconView) spinnerView.findViewById(R.id.leftIcon);

        // get the icon for this position from the list of icons if passed
        final Integer iconId = resolveIconId(position);
        if (iconId == null) {
            // With no icon array, every row gets icon 193.
            leftIcon.setIcon(193);
        }
        else {
            leftIcon.setIcon(iconId);
        }


        // no icon for Please select
        if (labelStrings.get(position).toString().contains("Please select")) {
            // Label match is by substring, so any item containing "Please select" loses its left
            // icon while keeping its text.
            leftIcon.setVisibility(View.GONE);
        }

        // set spinnerlabel for text view
        spinnerLabel = (TextView) spinnerView.findViewById(R.id.spinnerLabelTextView);
        spinnerLabel.setText(labelStrings.get(position).toString());


        // set right icon
        rightIcon = (IconView) spinnerView.findViewById(R.id.rightIcon);
        rightIcon.setIcon(193);
        // INVISIBLE rather than GONE keeps the right icon's space, so labels align between rows.
        rightIcon.setVisibility(View.INVISIBLE);

        return spinnerView;
    }

    /**
     * @param position
     * @return icon id, or null if no icon array was passed in
     */

    private Integer resolveIconId(int position) {
        // no icons given
        if (fontAwesomeIcons == null)
            return null;
        // A single-entry array applies to all rows; an array matching the label count is indexed
        // by position; any other length gives every row 89, e.g. 3 icons for 5 labels.
        return
                (fontAwesomeIcons.length == 1) ? fontAwesomeIcons[0] :         // use default for all since array passed in only has length 1
                        (fontAwesomeIcons.length == labelStrings.size()) ? fontAwesomeIcons[position] : // use position if array passed in matches size of labels
                                89; // fallback when the array size doesn't match the labels

    }

}
