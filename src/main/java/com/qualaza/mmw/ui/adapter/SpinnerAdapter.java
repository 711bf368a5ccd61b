/*
 * Feeds a Spinner from a list of Screen objects, labelling each entry with its one-based number
 * and the screen's name. For example, position 0 with name "Intro" shows "1 - Intro". getView
 * draws the closed spinner and getDropDownView draws the open list. Both inflate the same layout
 * and cache its TextView in a ViewHolder tag, but only the drop-down forces black text.
 */
package com.qualaza.mmw.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.screen.Screen;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter implements android.widget.SpinnerAdapter {
    private List<Screen> mScreenList;
    private LayoutInflater mInflater;


    public SpinnerAdapter(Context context, List<Screen> screenList) {

        mScreenList = screenList;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return mScreenList.size();
    }

    @Override
    public Object getItem(int position) {
        return mScreenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id matches an item only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {

            // Inflated without a parent, so the layout root's own layout parameters are not
            // applied.
            convertView = mInflater.inflate(R.layout.spinner_item, null);
            viewHolder = new ViewHolder();

            viewHolder.screenName = (TextView) convertView.findViewById(R.id.screen_name);

            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Screen screen = mScreenList.get(position);

        // Adds 1 to the zero-based position so the first screen is numbered 1.
        viewHolder.screenName.setText((position+1) + " - " + screen.getName());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.spinner_item, null);
            viewHolder = new ViewHolder();

            viewHolder.screenName = (TextView) convertView.findViewById(R.id.screen_name);

            convertView.setTag(viewHolder);

        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.screenName.setText((position+1) + " - " + mScreenList.get(position).getName());
        // Set on every call, so recycled drop-down rows are always black.
        viewHolder.screenName.setTextColor(Color.BLACK);

        return convertView;
    }

    /**
     * Holds the one TextView a spinner row needs, stored in the row's tag.
     */
    static class ViewHolder {
        TextView screenName;
    }
}
