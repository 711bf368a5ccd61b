/*
 * Binds the views of one podc_barcode_item_list_item row, a LinearLayout root holding an icon, an
 * inner LinearLayout and several text views, into final fields. inflate builds the row from
 * R.layout.podc_barcode_item_list_item and hands it to bind. bind looks up the nine child IDs in
 * order and either returns a binding whose fields are all non-null or throws, naming the first ID
 * it could not find. There is no nested binding here, so every field is a plain view.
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

public final class PodcBarcodeItemListItemBinding implements ViewBinding {
  /**
   * The row's root, returned by getRoot; bind requires the view it is given to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView iconCompleted;

  /**
   * Found under its own ID, so it is a different view from rootView unless the root itself carries
   * that ID, since findViewById also matches the view it is called on.
   */
  @NonNull
  public final LinearLayout jobItemLayout;

  @NonNull
  public final TextView originalQty;

  @NonNull
  public final TextView podcItemName;

  @NonNull
  public final TextView podcItemNotes;

  @NonNull
  public final TextView podcItemOther;

  @NonNull
  public final TextView podcItemQuantity;

  @NonNull
  public final TextView podcItemStatus;

  @NonNull
  public final TextView podcItemType;

  private PodcBarcodeItemListItemBinding(@NonNull LinearLayout rootView,
      @NonNull IconView iconCompleted, @NonNull LinearLayout jobItemLayout,
      @NonNull TextView originalQty, @NonNull TextView podcItemName, @NonNull TextView podcItemNotes,
      @NonNull TextView podcItemOther, @NonNull TextView podcItemQuantity,
      @NonNull TextView podcItemStatus, @NonNull TextView podcItemType) {
    this.rootView = rootView;
    this.iconCompleted = iconCompleted;
    this.jobItemLayout = jobItemLayout;
    this.originalQty = originalQty;
    this.podcItemName = podcItemName;
    this.podcItemNotes = podcItemNotes;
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
  public static PodcBarcodeItemListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater call always passes false for attaching, so parent only supplies layout
   * parameters; the row is added to parent only when attachToParent is true, which then needs a
   * non-null parent.
   */
  @NonNull
  public static PodcBarcodeItemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.podc_barcode_item_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcBarcodeItemListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the ID that just failed, and the code after the block turns it
    // into the error message.
    missingId: {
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

      id = R.id.podcItemNotes;
      TextView podcItemNotes = rootView.findViewById(id);
      if (podcItemNotes == null) {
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

      // Reached only when all nine lookups have succeeded; the cast throws ClassCastException if
      // the given root is not a LinearLayout.
      return new PodcBarcodeItemListItemBinding((LinearLayout) rootView, iconCompleted,
          jobItemLayout, originalQty, podcItemName, podcItemNotes, podcItemOther, podcItemQuantity,
          podcItemStatus, podcItemType);
    }
    // For example, if podcItemStatus is absent, the message reads Missing required view with ID:
    // package:id/podcItemStatus, and the later podcItemType is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
