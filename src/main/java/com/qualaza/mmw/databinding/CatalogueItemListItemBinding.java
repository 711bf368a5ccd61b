/*
 * Binds a catalogue_item_list_item row with item code, item name and textView9 text views under a
 * RelativeLayout root. inflate produces the tree and delegates to bind, which looks up the three
 * ids in that order. It returns a binding only when all three are found; otherwise it throws
 * NullPointerException naming the first absent id.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class CatalogueItemListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemCode;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView textView9;

  /**
   * Private, so every instance holds three non-null views found by bind.
   */
  private CatalogueItemListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemCode, @NonNull TextView itemName, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.itemCode = itemCode;
    this.itemName = itemName;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogueItemListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogueItemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops inflation from attaching the root, so the addView below attaches it at
    // most once and only on request.
    View root = inflater.inflate(R.layout.catalogue_item_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogueItemListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.itemCode;
      TextView itemCode = rootView.findViewById(id);
      if (itemCode == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when all three ids
      // were found.
      return new CatalogueItemListItemBinding((RelativeLayout) rootView, itemCode, itemName,
          textView9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
