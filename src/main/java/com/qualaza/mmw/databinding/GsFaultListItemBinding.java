/*
 * Binds a gs_fault_list_item layout, rooted at a LinearLayout, to two final fields: a TextView and
 * a TableLayout. bind looks both up by id in that order and throws a NullPointerException naming
 * the first one absent; the inflate overloads create the layout and defer to bind.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class GsFaultListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faultListItem;

  @NonNull
  public final TableLayout gsApplianceListItem;

  private GsFaultListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView faultListItem,
      @NonNull TableLayout gsApplianceListItem) {
    this.rootView = rootView;
    this.faultListItem = faultListItem;
    this.gsApplianceListItem = gsApplianceListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GsFaultListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GsFaultListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item's own root, not parent, is returned and bound;
    // attaching happens below only when asked.
    View root = inflater.inflate(R.layout.gs_fault_list_item, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GsFaultListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fault_list_item;
      TextView faultListItem = rootView.findViewById(id);
      if (faultListItem == null) {
        break missingId;
      }

      id = R.id.gs_appliance_list_item;
      TableLayout gsApplianceListItem = rootView.findViewById(id);
      if (gsApplianceListItem == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means a view of another type passed to bind throws
      // ClassCastException.
      return new GsFaultListItemBinding((LinearLayout) rootView, faultListItem,
          gsApplianceListItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
