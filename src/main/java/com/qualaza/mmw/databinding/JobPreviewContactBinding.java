/*
 * Binds the job_preview_contact layout, rooted in a RelativeLayout, to two LinearLayout
 * containers, a title text view and a divider view. Both inflate overloads inflate the layout
 * without attaching it during inflation and hand the root to bind. bind requires all four views
 * and throws NullPointerException naming the first one it does not find.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class JobPreviewContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lytAddressContacts;

  @NonNull
  public final LinearLayout lytCustomFields;

  @NonNull
  public final TextView txtAddressTitle;

  /**
   * Stored as a plain View, so only View methods, such as changing visibility, are available on it
   * without a cast.
   */
  @NonNull
  public final View viewMoreContactsDivider;

  private JobPreviewContactBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lytAddressContacts, @NonNull LinearLayout lytCustomFields,
      @NonNull TextView txtAddressTitle, @NonNull View viewMoreContactsDivider) {
    this.rootView = rootView;
    this.lytAddressContacts = lytAddressContacts;
    this.lytCustomFields = lytCustomFields;
    this.txtAddressTitle = txtAddressTitle;
    this.viewMoreContactsDivider = viewMoreContactsDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobPreviewContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobPreviewContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides LayoutParams here. When attachToParent is true it must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.job_preview_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobPreviewContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order, and the first null breaks out with id set to that view's ID. For
    // example, a layout lacking both txt_address_title and view_more_contacts_divider reports only
    // txt_address_title.
    missingId: {
      id = R.id.lyt_address_contacts;
      LinearLayout lytAddressContacts = rootView.findViewById(id);
      if (lytAddressContacts == null) {
        break missingId;
      }

      id = R.id.lyt_custom_fields;
      LinearLayout lytCustomFields = rootView.findViewById(id);
      if (lytCustomFields == null) {
        break missingId;
      }

      id = R.id.txt_address_title;
      TextView txtAddressTitle = rootView.findViewById(id);
      if (txtAddressTitle == null) {
        break missingId;
      }

      id = R.id.view_more_contacts_divider;
      View viewMoreContactsDivider = rootView.findViewById(id);
      if (viewMoreContactsDivider == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if bind is given a root of another
      // type.
      return new JobPreviewContactBinding((RelativeLayout) rootView, lytAddressContacts,
          lytCustomFields, txtAddressTitle, viewMoreContactsDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
