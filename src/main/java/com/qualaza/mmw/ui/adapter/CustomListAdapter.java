/*
 * Shows each CustomListItem as a row holding its name and a swatch filled with the item's colour.
 * An ItemHolder stored in each row's tag means the child views are looked up only once per
 * inflated row, not on every bind.
 */
package com.qualaza.mmw.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.customlists.CustomListItem;

import java.util.List;

public class CustomListAdapter extends BaseAdapter {

    private final String TAG = "CustomListAdapter";

    private Context mContext;

    private Activity mActivity;

    /**
     * Backing list that getCount and getView read directly. getItem returns null and getItemId
     * returns 0 for every position.
     */
    private List<CustomListItem> mCustomListItems;

    public CustomListAdapter(Context context, Activity activity, List<CustomListItem> customListItems) {
        mContext = context;
        mCustomListItems = customListItems;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mCustomListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Cached child views of one row, attached with setTag and read back through getTag when a row
     * is recycled.
     */
    class ItemHolder {
        TextView tv;
        ImageView img;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        if (convertView == null) {
            holder = new ItemHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.custom_list_colour_item, parent, false);
            holder.tv = (TextView) convertView.findViewById(R.id.tvw_item_name);
            holder.img = (ImageView) convertView.findViewById(R.id.vw_item_colour);

            convertView.setTag(holder);

        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        CustomListItem item = mCustomListItems.get(position);

        holder.tv.setText(item.getName());

        // mutate() gives this swatch its own drawable state, so setting its colour does not
        // recolour other views that share the same background drawable.
        GradientDrawable bgShape = (GradientDrawable)holder.img.getBackground().mutate();

        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for text it cannot parse. For example, #FF0000 fills the swatch
        // red.
        bgShape.setColor(Color.parseColor(item.getColour()));

        return convertView;
    }
}
