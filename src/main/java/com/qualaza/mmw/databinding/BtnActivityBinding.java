/*
 * Binds the btn_activity layout, a LinearLayout root holding two auto-sizing text views and an
 * inner RelativeLayout. inflate builds the tree, attaches it to the parent only when asked, and
 * delegates to bind. bind finds the three children by id, in order, below the given root. It
 * returns the binding only when all three exist, and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.AutoSizeTextView;

public final class BtnActivityBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, and bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoSizeTextView btnLabel;

  @NonNull
  public final AutoSizeTextView btnTitle;

  /**
   * lytBtn is a child RelativeLayout, separate from the LinearLayout root.
   */
  @NonNull
  public final RelativeLayout lytBtn;

  private BtnActivityBinding(@NonNull LinearLayout rootView, @NonNull AutoSizeTextView btnLabel,
      @NonNull AutoSizeTextView btnTitle, @NonNull RelativeLayout lytBtn) {
    this.rootView = rootView;
    this.btnLabel = btnLabel;
    this.btnTitle = btnTitle;
    this.lytBtn = lytBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtnActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's root and not the parent, and the optional
    // attach happens afterwards.
    View root = inflater.inflate(R.layout.btn_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtnActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_label, then btn_title, then lyt_btn. A null from any of them breaks out with
    // id set to that lookup.
    missingId: {
      id = R.id.btn_label;
      AutoSizeTextView btnLabel = rootView.findViewById(id);
      if (btnLabel == null) {
        break missingId;
      }

      id = R.id.btn_title;
      AutoSizeTextView btnTitle = rootView.findViewById(id);
      if (btnTitle == null) {
        break missingId;
      }

      id = R.id.lyt_btn;
      RelativeLayout lytBtn = rootView.findViewById(id);
      if (lytBtn == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the root view has another type.
      return new BtnActivityBinding((LinearLayout) rootView, btnLabel, btnTitle, lytBtn);
    }
    // For example, if only lyt_btn is missing, id is R.id.lyt_btn and the exception message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
