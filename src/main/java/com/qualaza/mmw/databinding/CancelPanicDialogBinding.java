/*
 * Binds the cancel_panic_dialog layout, whose only required child is the tvwCountdown text view,
 * so a caller can set its text directly through the public field. inflate builds the LinearLayout
 * tree and calls bind. bind throws NullPointerException naming the id if tvwCountdown is absent.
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

public final class CancelPanicDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvwCountdown;

  private CancelPanicDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvwCountdown) {
    this.rootView = rootView;
    this.tvwCountdown = tvwCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelPanicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelPanicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root is added once, by addView, and only when
    // attachToParent is true. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.cancel_panic_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelPanicDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvwCountdown;
      TextView tvwCountdown = rootView.findViewById(id);
      if (tvwCountdown == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CancelPanicDialogBinding((LinearLayout) rootView, tvwCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
