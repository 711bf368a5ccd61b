/*
 * Binds the prjct_list_item layout: a LinearLayout root with an IconView, two RelativeLayouts and
 * three TextViews. inflate creates the tree from the layout resource and always hands it to bind,
 * which finds each child by ID and builds an instance with fixed references.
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
import com.qualaza.mmw.ui.custom.IconView;

public final class PrjctListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView icnCompleted;

  @NonNull
  public final RelativeLayout itemInfoLayout1;

  /**
   * Here R.id.jobItemLayout is typed as a RelativeLayout. A view with that ID that is not a
   * RelativeLayout fails the implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final RelativeLayout jobItemLayout;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemQuantity;

  @NonNull
  public final TextView tvItemType;

  private PrjctListItemBinding(@NonNull LinearLayout rootView, @NonNull IconView icnCompleted,
      @NonNull RelativeLayout itemInfoLayout1, @NonNull RelativeLayout jobItemLayout,
      @NonNull TextView tvItemName, @NonNull TextView tvItemQuantity,
      @NonNull TextView tvItemType) {
    this.rootView = rootView;
    this.icnCompleted = icnCompleted;
    this.itemInfoLayout1 = itemInfoLayout1;
    this.jobItemLayout = jobItemLayout;
    this.tvItemName = tvItemName;
    this.tvItemQuantity = tvItemQuantity;
    this.tvItemType = tvItemType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrjctListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrjctListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept away from the inflater, which only uses the parent for layout params.
    // The addView call below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.prjct_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrjctListItemBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order, and each sets id first. A missing item_info_layout1 stops the
    // block with id equal to R.id.item_info_layout1, after icnCompleted was already found.
    missingId: {
      id = R.id.icnCompleted;
      IconView icnCompleted = rootView.findViewById(R.id.icnCompleted);
      if (icnCompleted == null) {
        break missingId;
      }

      id = R.id.item_info_layout1;
      RelativeLayout itemInfoLayout1 = rootView.findViewById(R.id.item_info_layout1);
      if (itemInfoLayout1 == null) {
        break missingId;
      }

      id = R.id.jobItemLayout;
      RelativeLayout jobItemLayout = rootView.findViewById(R.id.jobItemLayout);
      if (jobItemLayout == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = rootView.findViewById(R.id.tvItemName);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemQuantity;
      TextView tvItemQuantity = rootView.findViewById(R.id.tvItemQuantity);
      if (tvItemQuantity == null) {
        break missingId;
      }

      id = R.id.tvItemType;
      TextView tvItemType = rootView.findViewById(R.id.tvItemType);
      if (tvItemType == null) {
        break missingId;
      }

      // Reached only when all six views exist. The root itself must be a LinearLayout or the cast
      // throws.
      return new PrjctListItemBinding((LinearLayout) rootView, icnCompleted, itemInfoLayout1,
          jobItemLayout, tvItemName, tvItemQuantity, tvItemType);
    }
    // Resolves the failed ID to its package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
