/*
 * Gives typed access to the btn_left_position layout: an icon view and an auto-sizing label under
 * a ConstraintLayout root. inflate inflates R.layout.btn_left_position, optionally adds it to a
 * parent, and calls bind. bind finds the icon, then the label, by id. It builds the binding when
 * both exist and otherwise throws a NullPointerException naming the first one missing.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.AutoSizeTextView;
import com.qualaza.mmw.ui.custom.IconView;

public final class BtnLeftPositionBinding implements ViewBinding {
  /**
   * The root of this layout is a ConstraintLayout, unlike the right and top variants, and bind
   * casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconView btnIcon;

  @NonNull
  public final AutoSizeTextView btnLabel;

  private BtnLeftPositionBinding(@NonNull ConstraintLayout rootView, @NonNull IconView btnIcon,
      @NonNull AutoSizeTextView btnLabel) {
    this.rootView = rootView;
    this.btnIcon = btnIcon;
    this.btnLabel = btnLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtnLeftPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtnLeftPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root, which bind needs for its cast, and attaching is
    // left to the check below.
    View root = inflater.inflate(R.layout.btn_left_position, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtnLeftPositionBinding bind(@NonNull View rootView) {
    int id;
    // btn_icon is checked before btn_label, so when both are absent the message names btn_icon.
    missingId: {
      id = R.id.btn_icon;
      IconView btnIcon = rootView.findViewById(id);
      if (btnIcon == null) {
        break missingId;
      }

      id = R.id.btn_label;
      AutoSizeTextView btnLabel = rootView.findViewById(id);
      if (btnLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new BtnLeftPositionBinding((ConstraintLayout) rootView, btnIcon, btnLabel);
    }
    // id holds the failed lookup's id, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
