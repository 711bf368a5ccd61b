/*
 * Binds a list row made of a LinearLayout root and two TextViews for an asset's name and status.
 * Both inflate overloads build summary_asset_list_item and hand the new view to bind. bind can
 * also be called directly on a row that is already inflated. bind finds each child by id and
 * throws a NullPointerException naming the first id it cannot find. The found views are kept in
 * final fields, so later code reads them without repeating the lookups.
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

public final class SummaryAssetListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelAssetItemName;

  @NonNull
  public final TextView labelAssetItemStatus;

  private SummaryAssetListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelAssetItemName, @NonNull TextView labelAssetItemStatus) {
    this.rootView = rootView;
    this.labelAssetItemName = labelAssetItemName;
    this.labelAssetItemStatus = labelAssetItemStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryAssetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryAssetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so it only supplies layout parameters; a true
    // attachToParent needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.summary_asset_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryAssetListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.labelAssetItemName;
      TextView labelAssetItemName = rootView.findViewById(id);
      if (labelAssetItemName == null) {
        break missingId;
      }

      id = R.id.labelAssetItemStatus;
      TextView labelAssetItemStatus = rootView.findViewById(id);
      if (labelAssetItemStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException
      // here even when both children were found.
      return new SummaryAssetListItemBinding((LinearLayout) rootView, labelAssetItemName,
          labelAssetItemStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
