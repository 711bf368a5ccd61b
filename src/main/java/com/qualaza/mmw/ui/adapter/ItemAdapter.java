/*
 * Binds database cursor rows to catalogue list rows, showing each item's name and product code.
 * CursorAdapter calls newView to inflate a row and bindView to fill it from the cursor's current
 * row. As with any CursorAdapter, the cursor must include an "_id" column.
 */
package com.qualaza.mmw.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.qualaza.mmw.R;

public class ItemAdapter extends CursorAdapter {

    private LayoutInflater mInflater;


    public ItemAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView titleTextView = (TextView) view.findViewById(R.id.itemName);
        // Columns are looked up by name on every bind, so the cursor must contain "name" and
        // "product_code".
        titleTextView.setText(cursor.getString(cursor.getColumnIndex("name")));

        TextView codeTextView = (TextView) view.findViewById(R.id.itemCode);

        String product_code = cursor.getString(cursor.getColumnIndex("product_code"));
        // An absent or empty product code shows the literal "None" rather than a blank field.
        if (product_code == null || product_code.equals("")) {
            codeTextView.setText("None");
        } else {
            codeTextView.setText(product_code);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        return mInflater.inflate(R.layout.catalogue_item_list_item, parent, false);

    }



}
