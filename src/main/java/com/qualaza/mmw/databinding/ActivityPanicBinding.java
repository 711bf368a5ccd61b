/*
 * Exposes the activity_panic layout's cancel button, contact row and sent-time text view as typed
 * fields over a LinearLayout root. inflate creates the tree and passes it to bind. bind looks up
 * the three children in order and throws a NullPointerException naming the first one not found.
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
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityPanicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeButton btnCancelAlert;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final TextView tvwPanicSentTime;

  /**
   * Private; bind only calls it once all three lookups have returned non-null views.
   */
  private ActivityPanicBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton btnCancelAlert, @NonNull LinearLayout contactLayout,
      @NonNull TextView tvwPanicSentTime) {
    this.rootView = rootView;
    this.btnCancelAlert = btnCancelAlert;
    this.contactLayout = contactLayout;
    this.tvwPanicSentTime = tvwPanicSentTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPanicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPanicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added to it below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_panic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPanicBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves the failing id behind. For example, a
    // missing contact_layout exits with id equal to R.id.contact_layout after btn_cancel_alert was
    // found, and tvwPanicSentTime is not searched.
    missingId: {
      id = R.id.btn_cancel_alert;
      FontAwesomeButton btnCancelAlert = rootView.findViewById(R.id.btn_cancel_alert);
      if (btnCancelAlert == null) {
        break missingId;
      }

      id = R.id.contact_layout;
      // A nested LinearLayout found by id, separate from the LinearLayout root.
      LinearLayout contactLayout = rootView.findViewById(R.id.contact_layout);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.tvwPanicSentTime;
      TextView tvwPanicSentTime = rootView.findViewById(R.id.tvwPanicSentTime);
      if (tvwPanicSentTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPanicBinding((LinearLayout) rootView, btnCancelAlert, contactLayout,
          tvwPanicSentTime);
    }
    // getResourceName converts the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
