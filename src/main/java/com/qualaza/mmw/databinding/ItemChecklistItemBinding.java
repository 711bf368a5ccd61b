/*
 * Binds one checklist row: a completion icon, an inner item layout, a subtitle, the item name and
 * its status text, all inside a LinearLayout root. bind looks each one up by id in that order and
 * returns a binding only when all five are found; otherwise it throws a NullPointerException named
 * after the first missing id.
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

public final class ItemChecklistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView iconCompleted;

  /**
   * Looked up by id, so it can be the root itself only if the root carries that id, because
   * findViewById checks the view it is called on before its children.
   */
  @NonNull
  public final LinearLayout jobItemLayout;

  @NonNull
  public final TextView listSubtitle;

  @NonNull
  public final TextView podcItemName;

  @NonNull
  public final TextView podcItemStatus;

  private ItemChecklistItemBinding(@NonNull LinearLayout rootView, @NonNull IconView iconCompleted,
      @NonNull LinearLayout jobItemLayout, @NonNull TextView listSubtitle,
      @NonNull TextView podcItemName, @NonNull TextView podcItemStatus) {
    this.rootView = rootView;
    this.iconCompleted = iconCompleted;
    this.jobItemLayout = jobItemLayout;
    this.listSubtitle = listSubtitle;
    this.podcItemName = podcItemName;
    this.podcItemStatus = podcItemStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChecklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot to a container itself
    // for the row to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_checklist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChecklistItemBinding bind(@NonNull View rootView) {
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

      id = R.id.listSubtitle;
      TextView listSubtitle = rootView.findViewById(id);
      if (listSubtitle == null) {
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

      return new ItemChecklistItemBinding((LinearLayout) rootView, iconCompleted, jobItemLayout,
          listSubtitle, podcItemName, podcItemStatus);
    }
    // For example, a row missing only listSubtitle passes the first two checks and breaks with id
    // set to R.id.listSubtitle, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
