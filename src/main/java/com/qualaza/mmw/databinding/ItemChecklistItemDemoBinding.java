/*
 * Binds a variant checklist row that has a quantity label instead of a subtitle and keeps the
 * completion icon, inner layout, item name and status text under a LinearLayout root. The inflate
 * overloads build the row and pass its root to bind, which requires all five children by id in
 * order and throws a NullPointerException naming the first one it cannot find.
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

public final class ItemChecklistItemDemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView iconCompleted;

  @NonNull
  public final LinearLayout jobItemLayout;

  @NonNull
  public final TextView podcItemName;

  @NonNull
  public final TextView podcItemStatus;

  /**
   * Present only in this row variant; the other checklist row binding has listSubtitle in its
   * place.
   */
  @NonNull
  public final TextView quantity;

  private ItemChecklistItemDemoBinding(@NonNull LinearLayout rootView,
      @NonNull IconView iconCompleted, @NonNull LinearLayout jobItemLayout,
      @NonNull TextView podcItemName, @NonNull TextView podcItemStatus, @NonNull TextView quantity) {
    this.rootView = rootView;
    this.iconCompleted = iconCompleted;
    this.jobItemLayout = jobItemLayout;
    this.podcItemName = podcItemName;
    this.podcItemStatus = podcItemStatus;
    this.quantity = quantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChecklistItemDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChecklistItemDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; adding to it happens
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_checklist_item_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChecklistItemDemoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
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

      id = R.id.podcItemName;
      TextView podcItemName = rootView.findViewById(id);
      if (podcItemName == null) {
        break missingId;
      }

      id = R.id.podcItemStatus;
      TextView podcItemStatus = rootView.findViewById(id);
      if (podcItemStatus == null) {
        break missingId;
      }

      // Checked last, so a layout missing both quantity and an earlier view reports the earlier
      // one.
      id = R.id.quantity;
      TextView quantity = rootView.findViewById(id);
      if (quantity == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new ItemChecklistItemDemoBinding((LinearLayout) rootView, iconCompleted, jobItemLayout,
          podcItemName, podcItemStatus, quantity);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
