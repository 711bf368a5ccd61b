/*
 * Holds typed references to the views of the podc_item_list_item layout: a LinearLayout root, one
 * nested LinearLayout and seven TextViews. Both inflate methods build the tree from that layout
 * resource and pass it to bind. bind looks up each required child by ID and returns an instance
 * whose fields never change afterwards.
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

public final class PodcItemListItemBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to LinearLayout. A root of any other type throws
   * ClassCastException before an instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout jobItemLayout;

  @NonNull
  public final TextView originalQty;

  @NonNull
  public final TextView other;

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

  /**
   * Private, so every instance comes from bind after all eight lookups have succeeded.
   */
  private PodcItemListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout jobItemLayout, @NonNull TextView originalQty, @NonNull TextView other,
      @NonNull TextView podcItemName, @NonNull TextView podcItemOther,
      @NonNull TextView podcItemQuantity, @NonNull TextView podcItemStatus,
      @NonNull TextView podcItemType) {
    this.rootView = rootView;
    this.jobItemLayout = jobItemLayout;
    this.originalQty = originalQty;
    this.other = other;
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
  public static PodcItemListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcItemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. The inflater
    // never attaches it here; addView below does that on request. With attachToParent true, a null
    // parent throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.podc_item_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcItemListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing ID in this
    // order. If originalQty is absent, for example, id is R.id.originalQty when the block exits,
    // and the message names that entry.
    missingId: {
      id = R.id.jobItemLayout;
      LinearLayout jobItemLayout = rootView.findViewById(R.id.jobItemLayout);
      if (jobItemLayout == null) {
        break missingId;
      }

      id = R.id.originalQty;
      TextView originalQty = rootView.findViewById(R.id.originalQty);
      if (originalQty == null) {
        break missingId;
      }

      id = R.id.other;
      TextView other = rootView.findViewById(R.id.other);
      if (other == null) {
        break missingId;
      }

      id = R.id.podcItemName;
      TextView podcItemName = rootView.findViewById(R.id.podcItemName);
      if (podcItemName == null) {
        break missingId;
      }

      id = R.id.podcItemOther;
      TextView podcItemOther = rootView.findViewById(R.id.podcItemOther);
      if (podcItemOther == null) {
        break missingId;
      }

      id = R.id.podcItemQuantity;
      TextView podcItemQuantity = rootView.findViewById(R.id.podcItemQuantity);
      if (podcItemQuantity == null) {
        break missingId;
      }

      id = R.id.podcItemStatus;
      TextView podcItemStatus = rootView.findViewById(R.id.podcItemStatus);
      if (podcItemStatus == null) {
        break missingId;
      }

      id = R.id.podcItemType;
      TextView podcItemType = rootView.findViewById(R.id.podcItemType);
      if (podcItemType == null) {
        break missingId;
      }

      return new PodcItemListItemBinding((LinearLayout) rootView, jobItemLayout, originalQty, other,
          podcItemName, podcItemOther, podcItemQuantity, podcItemStatus, podcItemType);
    }
    // getResourceName gives the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
