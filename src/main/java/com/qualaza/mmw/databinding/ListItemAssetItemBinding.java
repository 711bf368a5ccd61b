/*
 * Binds the list_item_asset_item layout: a LinearLayout root with an expand Button, two nested
 * LinearLayouts, an ExpandableLayout from the chuross library and four TextViews. The two inflate
 * methods inflate without attaching and then call bind, and bind may also be given a root inflated
 * elsewhere. bind checks eight ids in order and throws at the first missing one, so a constructed
 * instance always holds all eight children and the root.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chuross.library.ExpandableLayout;
import com.qualaza.mmw.R;

public final class ListItemAssetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAssetExpand;

  @NonNull
  public final LinearLayout jobItemLayout;

  @NonNull
  public final LinearLayout lytAssets;

  /**
   * Typed as the library's ExpandableLayout, so a view of another class under lyt_assets_list
   * fails in bind with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final ExpandableLayout lytAssetsList;

  @NonNull
  public final TextView txtvewItemName;

  @NonNull
  public final TextView txtvwItemEndQuantity;

  @NonNull
  public final TextView txtvwItemQuantity;

  @NonNull
  public final TextView txtvwItemStatus;

  /**
   * Private, so instances come only from bind, after all eight lookups have succeeded.
   */
  private ListItemAssetItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAssetExpand, @NonNull LinearLayout jobItemLayout,
      @NonNull LinearLayout lytAssets, @NonNull ExpandableLayout lytAssetsList,
      @NonNull TextView txtvewItemName, @NonNull TextView txtvwItemEndQuantity,
      @NonNull TextView txtvwItemQuantity, @NonNull TextView txtvwItemStatus) {
    this.rootView = rootView;
    this.btnAssetExpand = btnAssetExpand;
    this.jobItemLayout = jobItemLayout;
    this.lytAssets = lytAssets;
    this.lytAssetsList = lytAssetsList;
    this.txtvewItemName = txtvewItemName;
    this.txtvwItemEndQuantity = txtvwItemEndQuantity;
    this.txtvwItemQuantity = txtvwItemQuantity;
    this.txtvwItemStatus = txtvwItemStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAssetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAssetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the call returns the item root instead of parent; a
    // null parent is allowed only while attachToParent is false.
    View root = inflater.inflate(R.layout.list_item_asset_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAssetItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_asset_expand;
      Button btnAssetExpand = rootView.findViewById(R.id.btn_asset_expand);
      if (btnAssetExpand == null) {
        break missingId;
      }

      // This id is camel case, unlike the snake case ids around it, so the layout must use exactly
      // jobItemLayout.
      id = R.id.jobItemLayout;
      LinearLayout jobItemLayout = rootView.findViewById(R.id.jobItemLayout);
      if (jobItemLayout == null) {
        break missingId;
      }

      id = R.id.lyt_assets;
      LinearLayout lytAssets = rootView.findViewById(R.id.lyt_assets);
      if (lytAssets == null) {
        break missingId;
      }

      id = R.id.lyt_assets_list;
      ExpandableLayout lytAssetsList = rootView.findViewById(R.id.lyt_assets_list);
      if (lytAssetsList == null) {
        break missingId;
      }

      id = R.id.txtvew_item_name;
      TextView txtvewItemName = rootView.findViewById(R.id.txtvew_item_name);
      if (txtvewItemName == null) {
        break missingId;
      }

      id = R.id.txtvw_item_end_quantity;
      TextView txtvwItemEndQuantity = rootView.findViewById(R.id.txtvw_item_end_quantity);
      if (txtvwItemEndQuantity == null) {
        break missingId;
      }

      id = R.id.txtvw_item_quantity;
      TextView txtvwItemQuantity = rootView.findViewById(R.id.txtvw_item_quantity);
      if (txtvwItemQuantity == null) {
        break missingId;
      }

      id = R.id.txtvw_item_status;
      TextView txtvwItemStatus = rootView.findViewById(R.id.txtvw_item_status);
      if (txtvwItemStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a root of another class throws ClassCastException
      // only after every child lookup has passed.
      return new ListItemAssetItemBinding((LinearLayout) rootView, btnAssetExpand, jobItemLayout,
          lytAssets, lytAssetsList, txtvewItemName, txtvwItemEndQuantity, txtvwItemQuantity,
          txtvwItemStatus);
    }
    // id still holds the value set just before the failed lookup. For example, if lyt_assets is
    // the first absent view, id is R.id.lyt_assets and getResourceName gives a name of the form
    // package:id/lyt_assets.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
