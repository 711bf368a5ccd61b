/*
 * Binds the custom_lw_menu_item layout, a FrameLayout root with a single TextView child. inflate
 * builds the tree and passes it to bind, which requires that child and throws NullPointerException
 * naming its ID when it is absent.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class CustomLwMenuItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Never null in a returned binding; bind checks it before construction.
   */
  @NonNull
  public final TextView tvwWarningBadge;

  private CustomLwMenuItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvwWarningBadge) {
    this.rootView = rootView;
    this.tvwWarningBadge = tvwWarningBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLwMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLwMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout parameters; addView attaches it when
    // attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.custom_lw_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLwMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvw_warning_badge;
      TextView tvwWarningBadge = rootView.findViewById(id);
      if (tvwWarningBadge == null) {
        break missingId;
      }

      return new CustomLwMenuItemBinding((FrameLayout) rootView, tvwWarningBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
