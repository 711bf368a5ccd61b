/*
 * Binds the btn_top_position layout, an icon view and an auto-sizing label under a RelativeLayout
 * root. inflate creates the tree without attaching, adds it to the parent on request, and
 * delegates to bind. bind finds the icon, then the label, by id. It returns the binding only when
 * both are present, and otherwise throws a NullPointerException naming the first id not found.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.AutoSizeTextView;
import com.qualaza.mmw.ui.custom.IconView;

public final class BtnTopPositionBinding implements ViewBinding {
  /**
   * getRoot returns this with the RelativeLayout type that bind casts to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconView btnIcon;

  @NonNull
  public final AutoSizeTextView btnLabel;

  private BtnTopPositionBinding(@NonNull RelativeLayout rootView, @NonNull IconView btnIcon,
      @NonNull AutoSizeTextView btnLabel) {
    this.rootView = rootView;
    this.btnIcon = btnIcon;
    this.btnLabel = btnLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtnTopPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtnTopPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's own root so that bind can cast it, and the attach is done
    // separately.
    View root = inflater.inflate(R.layout.btn_top_position, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtnTopPositionBinding bind(@NonNull View rootView) {
    int id;
    // The icon is looked up first, so it is the one reported when both views are missing.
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

      // If the root is not a RelativeLayout, the cast throws ClassCastException.
      return new BtnTopPositionBinding((RelativeLayout) rootView, btnIcon, btnLabel);
    }
    // Reached only through a break, with id left at the failing lookup, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
