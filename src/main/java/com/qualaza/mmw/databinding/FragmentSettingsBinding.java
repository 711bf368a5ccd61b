/*
 * Holds typed references to the settings screen's root LinearLayout and its six child views, three
 * IconViews and three RelativeLayouts, looked up by id. Both inflate overloads inflate
 * R.layout.fragment_settings unattached, add it to the parent if asked, and hand the root to bind.
 * bind constructs the binding only once every child is found. A missing child ends with a
 * NullPointerException naming that view's resource.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.IconView;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView imgviewStorageIcon;

  @NonNull
  public final IconView imgviewUpdateCatalogueIcon;

  @NonNull
  public final IconView imgviewUpdateCustomerIcon;

  @NonNull
  public final RelativeLayout lytStorage;

  @NonNull
  public final RelativeLayout lytUpdateCatalogue;

  @NonNull
  public final RelativeLayout lytUpdateCustomer;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull IconView imgviewStorageIcon, @NonNull IconView imgviewUpdateCatalogueIcon,
      @NonNull IconView imgviewUpdateCustomerIcon, @NonNull RelativeLayout lytStorage,
      @NonNull RelativeLayout lytUpdateCatalogue, @NonNull RelativeLayout lytUpdateCustomer) {
    this.rootView = rootView;
    this.imgviewStorageIcon = imgviewStorageIcon;
    this.imgviewUpdateCatalogueIcon = imgviewUpdateCatalogueIcon;
    this.imgviewUpdateCustomerIcon = imgviewUpdateCustomerIcon;
    this.lytStorage = lytStorage;
    this.lytUpdateCatalogue = lytUpdateCatalogue;
    this.lytUpdateCustomer = lytUpdateCustomer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand below, so bind gets the inflated root rather
    // than the parent that LayoutInflater returns when it attaches; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported by name.
    int id;
    // Labeled block: each step sets id before its lookup, so a break leaves id naming the first
    // view not found, and only a complete set reaches the return. For example, if lyt_storage is
    // absent, the three icons are found, id becomes R.id.lyt_storage, and the exception names that
    // resource.
    missingId: {
      id = R.id.imgview_storage_icon;
      IconView imgviewStorageIcon = rootView.findViewById(R.id.imgview_storage_icon);
      if (imgviewStorageIcon == null) {
        break missingId;
      }

      id = R.id.imgview_update_catalogue_icon;
      IconView imgviewUpdateCatalogueIcon = rootView.findViewById(R.id.imgview_update_catalogue_icon);
      if (imgviewUpdateCatalogueIcon == null) {
        break missingId;
      }

      id = R.id.imgview_update_customer_icon;
      IconView imgviewUpdateCustomerIcon = rootView.findViewById(R.id.imgview_update_customer_icon);
      if (imgviewUpdateCustomerIcon == null) {
        break missingId;
      }

      id = R.id.lyt_storage;
      RelativeLayout lytStorage = rootView.findViewById(R.id.lyt_storage);
      if (lytStorage == null) {
        break missingId;
      }

      id = R.id.lyt_update_catalogue;
      RelativeLayout lytUpdateCatalogue = rootView.findViewById(R.id.lyt_update_catalogue);
      if (lytUpdateCatalogue == null) {
        break missingId;
      }

      id = R.id.lyt_update_customer;
      RelativeLayout lytUpdateCustomer = rootView.findViewById(R.id.lyt_update_customer);
      if (lytUpdateCustomer == null) {
        break missingId;
      }

      // Casts the root itself, so a root that is not a LinearLayout fails here with
      // ClassCastException even when every child was found.
      return new FragmentSettingsBinding((LinearLayout) rootView, imgviewStorageIcon,
          imgviewUpdateCatalogueIcon, imgviewUpdateCustomerIcon, lytStorage, lytUpdateCatalogue,
          lytUpdateCustomer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
