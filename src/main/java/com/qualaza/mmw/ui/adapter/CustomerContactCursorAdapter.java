/*
 * Binds customer contact rows from a database cursor into customer_contact_list_item views.
 * CursorAdapter calls newView to inflate a row and bindView to fill it from the cursor's current
 * row. bindView reads the contact_name, postcode, address_1 to address_4 and contact_number
 * columns by name.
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

public class CustomerContactCursorAdapter extends CursorAdapter {

    private LayoutInflater mInflater;

    public CustomerContactCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        // The inflater is fetched once here and reused by every newView call.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView contactName = (TextView) view.findViewById(R.id.contactName);
        contactName.setText(cursor.getString(cursor.getColumnIndex("contact_name")));

        TextView postcode = (TextView) view.findViewById(R.id.postcode);
        postcode.setText(cursor.getString(cursor.getColumnIndex("postcode")));

        // address_1 starts the text and is not checked. Each later part is appended after a comma
        // only when it is non-empty, so parts A1, empty, A3 and null give "A1, A3".
        String address1 = cursor.getString(cursor.getColumnIndex("address_1"));
        String address2 = cursor.getString(cursor.getColumnIndex("address_2"));
        String address3 = cursor.getString(cursor.getColumnIndex("address_3"));
        String address4 = cursor.getString(cursor.getColumnIndex("address_4"));

        if (address2 != null && !address2.equals("")) {
            address1 += ", " + address2;
        }

        if (address3 != null && !address3.equals("")) {
            address1 += ", " + address3;
        }

        if (address4 != null && !address4.equals("")) {
            address1 += ", " + address4;
        }

        TextView address = (TextView) view.findViewById(R.id.address);
        address.setText(address1);

        //Set the contact number
        TextView contactNumber = (TextView) view.findViewById(R.id.contactNumber);
        String contactNumber_s = cursor.getString(cursor.getColumnIndex("contact_number"));
        // A null or empty number hides the view. Both branches set visibility, so a recycled row
        // never shows the previous contact's number.
        if (contactNumber_s != null && !contactNumber_s.equals("")) {
            contactNumber.setText(contactNumber_s);
            contactNumber.setVisibility(View.VISIBLE);
        } else {
            contactNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Only inflates the row. All data is filled in by bindView, which CursorAdapter calls
        // afterwards for the same cursor position.
        return mInflater.inflate(R.layout.customer_contact_list_item, parent, false);
    }

}
