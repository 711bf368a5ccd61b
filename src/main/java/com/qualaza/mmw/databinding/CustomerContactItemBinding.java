/*
 * Binds the customer_contact_item layout, a LinearLayout root holding four TextViews. inflate
 * creates the tree and delegates to bind. bind looks up each TextView by ID in a fixed order and
 * throws NullPointerException naming the first ID not found, so every public field of a returned
 * binding is non-null.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class CustomerContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customerContactAddress;

  @NonNull
  public final TextView customerContactName;

  @NonNull
  public final TextView customerContactNumber;

  @NonNull
  public final TextView customerContactPostcode;

  /**
   * Private; instances come only from bind after all four lookups succeed.
   */
  private CustomerContactItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customerContactAddress, @NonNull TextView customerContactName,
      @NonNull TextView customerContactNumber, @NonNull TextView customerContactPostcode) {
    this.rootView = rootView;
    this.customerContactAddress = customerContactAddress;
    this.customerContactName = customerContactName;
    this.customerContactNumber = customerContactNumber;
    this.customerContactPostcode = customerContactPostcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached from parent; the explicit addView attaches it only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.customer_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerContactItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run address, name, number, postcode, so if several views are missing only the first,
    // customer_contact_address, is reported; id is updated before each call for that reason.
    missingId: {
      id = R.id.customer_contact_address;
      TextView customerContactAddress = rootView.findViewById(id);
      if (customerContactAddress == null) {
        break missingId;
      }

      id = R.id.customer_contact_name;
      TextView customerContactName = rootView.findViewById(id);
      if (customerContactName == null) {
        break missingId;
      }

      id = R.id.customer_contact_number;
      TextView customerContactNumber = rootView.findViewById(id);
      if (customerContactNumber == null) {
        break missingId;
      }

      id = R.id.customer_contact_postcode;
      TextView customerContactPostcode = rootView.findViewById(id);
      if (customerContactPostcode == null) {
        break missingId;
      }

      return new CustomerContactItemBinding((LinearLayout) rootView, customerContactAddress,
          customerContactName, customerContactNumber, customerContactPostcode);
    }
    // Converts the numeric ID into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
