/*
 * Binds a card-shaped list item whose root is a MaterialCardView holding an expandable section and
 * a name label. bind treats the root itself as the card, then requires the expanded section and
 * the label by id, throwing a NullPointerException that names the first one missing.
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

import com.google.android.material.card.MaterialCardView;
import com.qualaza.mmw.R;

public final class ItemAssetListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView; it is the root cast to a card, not a child found by
   * lookup.
   */
  @NonNull
  public final MaterialCardView cardLayout;

  @NonNull
  public final LinearLayout expandedView;

  @NonNull
  public final TextView tvLangName;

  private ItemAssetListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardLayout, @NonNull LinearLayout expandedView,
      @NonNull TextView tvLangName) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.expandedView = expandedView;
    this.tvLangName = tvLangName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_asset_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssetListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // No id is set before this cast because the root needs no lookup; a root that is not a card
      // throws ClassCastException here, before any child is checked.
      MaterialCardView cardLayout = (MaterialCardView) rootView;

      id = R.id.expanded_view;
      LinearLayout expandedView = rootView.findViewById(id);
      if (expandedView == null) {
        break missingId;
      }

      id = R.id.tv_lang_name;
      TextView tvLangName = rootView.findViewById(id);
      if (tvLangName == null) {
        break missingId;
      }

      return new ItemAssetListItemBinding((MaterialCardView) rootView, cardLayout, expandedView,
          tvLangName);
    }
    // id always holds a value here because every break follows an assignment, for example
    // R.id.tv_lang_name when only the label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
