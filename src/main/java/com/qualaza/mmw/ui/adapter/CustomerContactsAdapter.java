/*
 * Lists CustomerContact objects in customer_contact_list_item rows showing the name, postcode,
 * number and an address joined from up to four lines. The list is held by reference and can be
 * swapped with updateList. getCount, getItem and getView all read whichever list is current at the
 * time.
 */
package com.qualaza.mmw.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.menu.customers.CustomerContact;

import java.util.List;

public class CustomerContactsAdapter extends BaseAdapter {

    private final String TAG = "CustomerContactsAdapter";

    private Context mContext;

    private Activity mActivity;

    /**
     * Backing list, replaced as a whole by updateList.
     */
    private List<CustomerContact> mCustomerContactsList;

    public CustomerContactsAdapter(Context context, Activity activity, List<CustomerContact> customerContactsList) {
        mContext = context;
        mCustomerContactsList = customerContactsList;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mCustomerContactsList.size();
    }

    @Override
    public CustomerContact getItem(int position) {
        return mCustomerContactsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //Inflate the view if not already inflated
        if (convertView == null) {
            // Inflates a row only when the ListView has none to recycle.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.customer_contact_list_item, parent, false);
        }

        //Retrieve the customer contact based on the position
        CustomerContact contact = getItem(position);

        if (contact != null) {

            //Retrieve references to all views
            TextView contactName = (TextView) convertView.findViewById(R.id.contactName);
            TextView address = (TextView) convertView.findViewById(R.id.address);
            TextView postcode = (TextView) convertView.findViewById(R.id.postcode);
            TextView contactNumber = (TextView) convertView.findViewById(R.id.contactNumber);

            //Update the views
            contactName.setText(contact.getContactName());
            postcode.setText(contact.getPostcode());
            contactNumber.setText(contact.getContactNumber());

            //Concatenate the address
            String address_s = "";

            //Line 1 of address
            if (contact.getContactAddress1() != null && !contact.getContactAddress1().equals("")) {
                address_s += contact.getContactAddress1() + ", ";
            }

            //Line 2 of address
            if (contact.getContactAddress2() != null && !contact.getContactAddress2().equals("")) {
                address_s += contact.getContactAddress2() + ", ";
            }

            //Line 3 of address
            if (contact.getContactAddress3() != null && !contact.getContactAddress3().equals("")) {
                address_s += contact.getContactAddress3() + ", ";
            }

            //Line 4 of address
            if (contact.getContactAddress4() != null && !contact.getContactAddress4().equals("")) {
                address_s += contact.getContactAddress4();
            }

            //Just double check that the String doesnt end with a ", "
            if (address_s.endsWith(", ")) {
                address_s = address_s.substring(0, address_s.length() - 2);
            }

            //Update the address view using the concatenated String
            address.setText(address_s);
        }

        return convertView;
    }

    /**
     * Only replaces the list reference and does not notify observers itself. The ListView shows
     * the new list after notifyDataSetChanged or its next layout pass.
     */
    public void updateList(List<CustomerContact> customerContactsList) {
        mCustomerContactsList = customerContactsList;
    }
}
