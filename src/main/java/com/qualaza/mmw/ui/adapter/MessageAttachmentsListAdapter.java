/*
 * Lists message attachments by file name. The attachment icon, its colour and an unviewed badge
 * switch on the attachment's viewed flag.
 */
package com.qualaza.mmw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.attachments.Attachment;
import com.qualaza.mmw.ui.custom.IconView;

public class MessageAttachmentsListAdapter extends ArrayAdapter<Attachment> {

    private Context context;

    public MessageAttachmentsListAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup pars) {

        View view = convertView;

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.message_attachments_list_item, pars, false);

        }

        Attachment item = getItem(position);
        TextView attachmentName = (TextView) view.findViewById(R.id.attachment_name);
        TextView attachmentViewed = (TextView) view.findViewById(R.id.attachment_viewed);
        IconView attachmentIcon = (IconView) view.findViewById(R.id.ic_attachment_icon);

        // The name is set before the null check, so the item at every position must be non-null.
        attachmentName.setText(item.getFile());

        if (item != null) {

            // Rows are recycled, so the unviewed branch puts back the layout's badge, icon and
            // colour (the name keeps the layout's text colour) that a viewed row changed.
            if(item.getViewed()) {
                // A viewed attachment hides the badge and colours its icon with the accent colour.
                attachmentViewed.setVisibility(View.GONE);
                attachmentIcon.setIcon(12);
                attachmentIcon.setTextColor(context.getResources().getColor(R.color.color_accent));
            } else {
                attachmentViewed.setVisibility(View.VISIBLE);
                attachmentIcon.setIcon(174);
                // Copying the name's ColorStateList makes the icon follow the name's colours in
                // every view state.
                attachmentIcon.setTextColor(attachmentName.getTextColors());
                // The badge background is set again on each bind, from the urgent count drawable.
                attachmentViewed.setBackground(ContextCompat.getDrawable(context, R.drawable.status_list_count_urgent));
            }

        }

        return view;

    }

}
