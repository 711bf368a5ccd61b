/*
 * Gives typed access to the mmw_spinner layout: a RelativeLayout root, two icons and a label text
 * view. inflate passes the unattached root to bind, which resolves each view or throws, naming the
 * first missing id.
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
import com.qualaza.mmw.ui.custom.IconView;

public final class MmwSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconView leftIcon;

  /**
   * Same object as the root; bind casts the root into this field rather than searching for it.
   */
  @NonNull
  public final RelativeLayout mmwSpinnerLayout;

  @NonNull
  public final IconView rightIcon;

  @NonNull
  public final TextView spinnerLabelTextView;

  private MmwSpinnerBinding(@NonNull RelativeLayout rootView, @NonNull IconView leftIcon,
      @NonNull RelativeLayout mmwSpinnerLayout, @NonNull IconView rightIcon,
      @NonNull TextView spinnerLabelTextView) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.mmwSpinnerLayout = mmwSpinnerLayout;
    this.rightIcon = rightIcon;
    this.spinnerLabelTextView = spinnerLabelTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MmwSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmwSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mmw_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmwSpinnerBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.leftIcon;
      IconView leftIcon = rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root is never null, but a root that is not a
      // RelativeLayout throws ClassCastException here, only after leftIcon was found.
      RelativeLayout mmwSpinnerLayout = (RelativeLayout) rootView;

      id = R.id.rightIcon;
      IconView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.spinnerLabelTextView;
      TextView spinnerLabelTextView = rootView.findViewById(id);
      if (spinnerLabelTextView == null) {
        break missingId;
      }

      return new MmwSpinnerBinding((RelativeLayout) rootView, leftIcon, mmwSpinnerLayout,
          rightIcon, spinnerLabelTextView);
    }
    // Reached only through a break; for example, with leftIcon present and rightIcon absent, id is
    // R.id.rightIcon and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
