/*
 * Lists vehicle-check questions, one text row per item, inflating vc_question_list_item when no
 * row is recycled. Items arrive through ArrayAdapter's add methods, because the constructor takes
 * none.
 */
package com.qualaza.mmw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.VehicleCheckDetailsCheck;

public class VCQuestionListAdapter extends ArrayAdapter<VehicleCheckDetailsCheck> {

    private Context context;

    public VCQuestionListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.vc_question_list_item, parent, false);
        }

        // Set value for the row item
        VehicleCheckDetailsCheck question = getItem(position);
        // A null item leaves a recycled row's earlier text in place.
        if (question != null) {
            TextView questionLabel = (TextView) view.findViewById(R.id.labelVCQuestion);
            questionLabel.setText(question.getQuestion());
            if (question.getEnabled().equals("TRUE"))
            {
            }

        }
        return view;
    }


}
