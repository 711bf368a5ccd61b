/*
 * Shows queued ResqItem entries as numbered rows, each with its creation time and URL. A recycled
 * row is reused when the list supplies one; otherwise a new row is inflated from the queue-item
 * layout.
 */
package com.qualaza.mmw.ui.support.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.models.other.ResqItem;

public class ResqViewerQueueAdapter extends ArrayAdapter<ResqItem> {
    private Context context;


    public ResqViewerQueueAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;


    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = convertView;
        if(itemView==null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = mInflater.inflate(R.layout.resq_viewer_queueitem, parent, false);
        }



        ResqItem thisItem = getItem(position);

        if (thisItem != null) {



            TextView itemNumber = (TextView)itemView.findViewById(R.id.resqViewerQItemNumber);
            // Numbering is one-based: position 0 shows "1" and position 4 shows "5".
            itemNumber.setText(String.valueOf(position+1));

            TextView itemTimestamp = (TextView)itemView.findViewById(R.id.resqViewerQItemTimestamp);
            // The pattern puts hours and minutes first, then the date in day/month/year order.
            itemTimestamp.setText(MMWFile.Common.getFormattedTime(thisItem.getCreatedAt(), "%H:%M %d/%m/%Y"));

            TextView itemUrl = (TextView)itemView.findViewById(R.id.resqViewerQItemUrl);
            // The URL is shown exactly as the item stores it.
            itemUrl.setText(thisItem.getUrl());


        }

        return itemView;
    }

}
