/*
 * Fills customer_contact_list_item views from a database cursor. CursorAdapter has newView inflate
 * each row and bindView copy the current cursor row into it. bindView looks up the contact_name,
 * postcode, address_1 to address_4 and contact_number columns by name on every bind.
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

public class CustomerContactapter extends CursorAdapter {

    private LayoutInflater mInflater;

    public CustomerContactapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        // Looked up once in the constructor so each newView call can reuse it.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView contactName = (TextView) view.findViewById(R.id.contactName);
        contactName.setText(cursor.getString(cursor.getColumnIndex("contact_name")));

        TextView postcode = (TextView) view.findViewById(R.id.postcode);
        postcode.setText(cursor.getString(cursor.getColumnIndex("postcode")));

        // The address line starts from address_1 without any check. address_2 to address_4 are
        // each added after ", " only if non-null and non-empty, so A1, A2, empty and A4 become
        // "A1, A2, A4".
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
        // The number view is shown only for a non-empty value and hidden otherwise. Setting both
        // states keeps recycled rows from showing a stale number.
        if (contactNumber_s != null && !contactNumber_s.equals("")) {
            contactNumber.setText(contactNumber_s);
            contactNumber.setVisibility(View.VISIBLE);
        } else {
            contactNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflation only; bindView runs next for the same cursor row and sets every field.
        return mInflater.inflate(R.layout.customer_contact_list_item, parent, false);
    }
}
