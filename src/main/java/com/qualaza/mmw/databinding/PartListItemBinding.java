/*
 * Binds the part_list_item layout, a RelativeLayout root with two text views for a part's name and
 * quantity. inflate creates the tree detached, and bind checks both children before building the
 * holder.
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

public final class PartListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView labelPartItemName;

  @NonNull
  public final TextView labelPartItemQty;

  private PartListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView labelPartItemName, @NonNull TextView labelPartItemQty) {
    this.rootView = rootView;
    this.labelPartItemName = labelPartItemName;
    this.labelPartItemQty = labelPartItemQty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.part_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartListItemBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its id.
    int id;
    // There are only two lookups: a missing labelPartItemName is reported even if labelPartItemQty
    // is also absent, since the break skips the second check.
    missingId: {
      id = R.id.labelPartItemName;
      TextView labelPartItemName = rootView.findViewById(id);
      if (labelPartItemName == null) {
        break missingId;
      }

      id = R.id.labelPartItemQty;
      TextView labelPartItemQty = rootView.findViewById(id);
      if (labelPartItemQty == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException here
      // rather than the missing-view error.
      return new PartListItemBinding((RelativeLayout) rootView, labelPartItemName,
          labelPartItemQty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
