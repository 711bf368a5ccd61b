/*
 * Holds the views of one abilities list row, looked up once when the row is inflated so an adapter
 * can fill them through these fields.
 */
package com.qualaza.mmw.ui.adapter.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualaza.mmw.R;

/**
 * Row of the user abilities list: names, description, validity dates and the attachments block.
 */
public class AbilitiesHolder extends RecyclerView.ViewHolder {

    public final TextView shortName;
    public final TextView longName;
    public final TextView description;
    public final TextView dates;
    /**
     * Typed only as View, kept apart from attachmentList, which is a LinearLayout that child views
     * can be added to.
     */
    public final View attachmentView;
    public final LinearLayout attachmentList;

    /**
     * Every field is final and set here; an id absent from the row layout leaves its field null.
     */
    public AbilitiesHolder(View view) {
        super(view);
        shortName = view.findViewById(R.id.txtvw_short_name);
        longName = view.findViewById(R.id.txtvw_long_name);
        description = view.findViewById(R.id.txtvw_ability_description);
        dates = view.findViewById(R.id.txtvw_ability_dates);
        attachmentView = view.findViewById(R.id.lyt_ability_attachment);
        attachmentList = view.findViewById(R.id.lyt_attachments_list);
    }
}
