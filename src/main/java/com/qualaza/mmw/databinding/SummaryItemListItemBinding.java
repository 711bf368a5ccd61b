/*
 * Binds a summary row for one item, made of an IconView, an inner LinearLayout and six TextViews.
 * inflate builds summary_item_list_item detached, optionally adds it to the parent, and then calls
 * bind. bind must find all eight children before it constructs the binding, so the result is all
 * or nothing. A single absent child makes bind throw a NullPointerException, and a partly filled
 * binding is never returned.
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
import com.qualaza.mmw.ui.custom.IconView;

public final class SummaryItemListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView iconCompleted;

  @NonNull
  public final LinearLayout jobItemLayout;

  @NonNull
  public final TextView originalQty;

  @NonNull
  public final TextView podcItemName;

  @NonNull
  public final TextView podcItemOther;

  @NonNull
  public final TextView podcItemQuantity;

  @NonNull
  public final TextView podcItemStatus;

  @NonNull
  public final TextView podcItemType;

  private SummaryItemListItemBinding(@NonNull LinearLayout rootView,
      @NonNull IconView iconCompleted, @NonNull LinearLayout jobItemLayout,
      @NonNull TextView originalQty, @NonNull TextView podcItemName,
      @NonNull TextView podcItemOther, @NonNull TextView podcItemQuantity,
      @NonNull TextView podcItemStatus, @NonNull TextView podcItemType) {
    this.rootView = rootView;
    this.iconCompleted = iconCompleted;
    this.jobItemLayout = jobItemLayout;
    this.originalQty = originalQty;
    this.podcItemName = podcItemName;
    this.podcItemOther = podcItemOther;
    this.podcItemQuantity = podcItemQuantity;
    this.podcItemStatus = podcItemStatus;
    this.podcItemType = podcItemType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryItemListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryItemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps both overloads on one code path;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.summary_item_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryItemListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in a fixed order and stop at the first miss, so if both iconCompleted and
      // podcItemType were absent the exception would name only iconCompleted's id.
      id = R.id.iconCompleted;
      IconView iconCompleted = rootView.findViewById(id);
      if (iconCompleted == null) {
        break missingId;
      }

      id = R.id.jobItemLayout;
      LinearLayout jobItemLayout = rootView.findViewById(id);
      if (jobItemLayout == null) {
        break missingId;
      }

      id = R.id.originalQty;
      TextView originalQty = rootView.findViewById(id);
      if (originalQty == null) {
        break missingId;
      }

      id = R.id.podcItemName;
      TextView podcItemName = rootView.findViewById(id);
      if (podcItemName == null) {
        break missingId;
      }

      id = R.id.podcItemOther;
      TextView podcItemOther = rootView.findViewById(id);
      if (podcItemOther == null) {
        break missingId;
      }

      id = R.id.podcItemQuantity;
      TextView podcItemQuantity = rootView.findViewById(id);
      if (podcItemQuantity == null) {
        break missingId;
      }

      id = R.id.podcItemStatus;
      TextView podcItemStatus = rootView.findViewById(id);
      if (podcItemStatus == null) {
        break missingId;
      }

      id = R.id.podcItemType;
      TextView podcItemType = rootView.findViewById(id);
      if (podcItemType == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found, so a root of the
      // wrong type still passes all eight lookups before it throws ClassCastException.
      return new SummaryItemListItemBinding((LinearLayout) rootView, iconCompleted, jobItemLayout,
          originalQty, podcItemName, podcItemOther, podcItemQuantity, podcItemStatus, podcItemType);
    }
    // id still holds the value assigned just before the break, which is the id whose lookup
    // returned null; for example, a missing podcItemStatus leaves id at R.id.podcItemStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
