/*
 * Binds the expandable_asset_item layout: a LinearLayout root with an inner LinearLayout, name and
 * quantity TextViews and three Buttons named manualInput, scan and unknown. inflate creates the
 * tree and passes it to bind, which resolves the six children in a fixed order and builds the
 * binding only if all are present. A missing child stops the lookups and causes a
 * NullPointerException naming its id.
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

import com.qualaza.mmw.R;

public final class ExpandableAssetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout assetItemLayout;

  @NonNull
  public final Button manualInput;

  @NonNull
  public final TextView podcItemName;

  @NonNull
  public final TextView podcItemQuantity;

  @NonNull
  public final Button scan;

  @NonNull
  public final Button unknown;

  /**
   * Private, so bind is the only way to get an instance and every field refers to a view that was
   * found.
   */
  private ExpandableAssetItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout assetItemLayout, @NonNull Button manualInput,
      @NonNull TextView podcItemName, @NonNull TextView podcItemQuantity, @NonNull Button scan,
      @NonNull Button unknown) {
    this.rootView = rootView;
    this.assetItemLayout = assetItemLayout;
    this.manualInput = manualInput;
    this.podcItemName = podcItemName;
    this.podcItemQuantity = podcItemQuantity;
    this.scan = scan;
    this.unknown = unknown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableAssetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so it carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableAssetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation; attaching is done by addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.expandable_asset_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableAssetItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.assetItemLayout;
      LinearLayout assetItemLayout = rootView.findViewById(R.id.assetItemLayout);
      if (assetItemLayout == null) {
        break missingId;
      }

      id = R.id.manualInput;
      Button manualInput = rootView.findViewById(R.id.manualInput);
      if (manualInput == null) {
        break missingId;
      }

      id = R.id.podcItemName;
      TextView podcItemName = rootView.findViewById(R.id.podcItemName);
      if (podcItemName == null) {
        break missingId;
      }

      id = R.id.podcItemQuantity;
      TextView podcItemQuantity = rootView.findViewById(R.id.podcItemQuantity);
      if (podcItemQuantity == null) {
        break missingId;
      }

      id = R.id.scan;
      Button scan = rootView.findViewById(R.id.scan);
      if (scan == null) {
        break missingId;
      }

      // Checked last, so if both scan and unknown were absent the error would name scan, not
      // unknown.
      id = R.id.unknown;
      Button unknown = rootView.findViewById(R.id.unknown);
      if (unknown == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException when the layout's root is another view
      // type.
      return new ExpandableAssetItemBinding((LinearLayout) rootView, assetItemLayout, manualInput,
          podcItemName, podcItemQuantity, scan, unknown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
