/*
 * Binds one pricing row with ten typed children: name, type, quantity, unit price and total price
 * texts, a header and a pricing label, and the relative layouts that group them, all under a
 * LinearLayout root. inflate creates the row and hands the root to bind, which finds each child by
 * id in a fixed order. When all ten are present it builds the binding, and the first absent one
 * ends the search with a NullPointerException naming it.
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

public final class ItemPricingListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemIndPrice;

  @NonNull
  public final RelativeLayout itemInfoLayout1;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemQuantity;

  @NonNull
  public final TextView itemTotalPrice;

  @NonNull
  public final TextView itemType;

  @NonNull
  public final RelativeLayout jobItemLabelLayout;

  @NonNull
  public final RelativeLayout jobItemLayout;

  /**
   * listHeader and listPricing are bound like the other texts; nothing in this class decides which
   * of them is shown.
   */
  @NonNull
  public final TextView listHeader;

  @NonNull
  public final TextView listPricing;

  private ItemPricingListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemIndPrice,
      @NonNull RelativeLayout itemInfoLayout1, @NonNull TextView itemName,
      @NonNull TextView itemQuantity, @NonNull TextView itemTotalPrice, @NonNull TextView itemType,
      @NonNull RelativeLayout jobItemLabelLayout, @NonNull RelativeLayout jobItemLayout,
      @NonNull TextView listHeader, @NonNull TextView listPricing) {
    this.rootView = rootView;
    this.itemIndPrice = itemIndPrice;
    this.itemInfoLayout1 = itemInfoLayout1;
    this.itemName = itemName;
    this.itemQuantity = itemQuantity;
    this.itemTotalPrice = itemTotalPrice;
    this.itemType = itemType;
    this.jobItemLabelLayout = jobItemLabelLayout;
    this.jobItemLayout = jobItemLayout;
    this.listHeader = listHeader;
    this.listPricing = listPricing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPricingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a row built with no parent, so nothing is attached and the row's root layout
    // params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPricingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root layout params from that
    // parent while keeping the returned view the row root for bind.
    View root = inflater.inflate(R.layout.item_pricing_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPricingListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Order matters only for the message: with itemName and list_pricing both absent, the search
      // stops at itemName, the third lookup, and never reaches list_pricing.
      id = R.id.itemIndPrice;
      TextView itemIndPrice = rootView.findViewById(id);
      if (itemIndPrice == null) {
        break missingId;
      }

      id = R.id.item_info_layout1;
      RelativeLayout itemInfoLayout1 = rootView.findViewById(id);
      if (itemInfoLayout1 == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemQuantity;
      TextView itemQuantity = rootView.findViewById(id);
      if (itemQuantity == null) {
        break missingId;
      }

      id = R.id.itemTotalPrice;
      TextView itemTotalPrice = rootView.findViewById(id);
      if (itemTotalPrice == null) {
        break missingId;
      }

      id = R.id.itemType;
      TextView itemType = rootView.findViewById(id);
      if (itemType == null) {
        break missingId;
      }

      id = R.id.jobItemLabelLayout;
      RelativeLayout jobItemLabelLayout = rootView.findViewById(id);
      if (jobItemLabelLayout == null) {
        break missingId;
      }

      id = R.id.jobItemLayout;
      RelativeLayout jobItemLayout = rootView.findViewById(id);
      if (jobItemLayout == null) {
        break missingId;
      }

      id = R.id.list_header;
      TextView listHeader = rootView.findViewById(id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.list_pricing;
      TextView listPricing = rootView.findViewById(id);
      if (listPricing == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast then requires the root to be a
      // LinearLayout.
      return new ItemPricingListItemBinding((LinearLayout) rootView, itemIndPrice, itemInfoLayout1,
          itemName, itemQuantity, itemTotalPrice, itemType, jobItemLabelLayout, jobItemLayout,
          listHeader, listPricing);
    }
    // id holds the last id tried, which is the missing one, because each assignment comes before
    // its check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
