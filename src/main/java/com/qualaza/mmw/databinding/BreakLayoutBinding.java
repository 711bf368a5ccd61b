/*
 * Gives typed access to the break layout's finish button and timer text. inflate inflates
 * R.layout.break_layout, optionally adds it to a parent, and passes the root to bind. bind looks
 * up both children by id and wraps them with the root, or throws a NullPointerException naming the
 * first one that is missing.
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
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class BreakLayoutBinding implements ViewBinding {
  /**
   * Stored as a RelativeLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonBreakFinish;

  @NonNull
  public final TextView timer;

  private BreakLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonBreakFinish, @NonNull TextView timer) {
    this.rootView = rootView;
    this.buttonBreakFinish = buttonBreakFinish;
    this.timer = timer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreakLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent-specific layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreakLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout's own root view, which bind then casts.
    View root = inflater.inflate(R.layout.break_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreakLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The button is checked first, so if both views are missing, the error names
    // buttonBreakFinish.
    missingId: {
      id = R.id.buttonBreakFinish;
      FontAwesomeButton buttonBreakFinish = rootView.findViewById(id);
      if (buttonBreakFinish == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new BreakLayoutBinding((RelativeLayout) rootView, buttonBreakFinish, timer);
    }
    // id still holds the lookup that failed, because each break leaves the block before id is
    // reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
