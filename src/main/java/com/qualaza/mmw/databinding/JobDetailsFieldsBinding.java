/*
 * Wraps the job_details_fields layout, a LinearLayout row, and exposes its two FontAwesomeButton
 * controls and two text views as final fields, so callers never look them up again. Both inflate
 * overloads end in bind, which resolves every view once and throws as soon as one is absent.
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

public final class JobDetailsFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonCall;

  @NonNull
  public final FontAwesomeButton buttonEdit;

  @NonNull
  public final TextView txtDetailsField;

  @NonNull
  public final TextView txtDetailsTitle;

  private JobDetailsFieldsBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton buttonCall, @NonNull FontAwesomeButton buttonEdit,
      @NonNull TextView txtDetailsField, @NonNull TextView txtDetailsTitle) {
    this.rootView = rootView;
    this.buttonCall = buttonCall;
    this.buttonEdit = buttonEdit;
    this.txtDetailsField = txtDetailsField;
    this.txtDetailsTitle = txtDetailsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobDetailsFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobDetailsFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach: a non-null parent still supplies layout params, while
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.job_details_fields, parent, false);
    // A true flag needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobDetailsFieldsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skips the return and reaches the error below with
    // id still naming the missing view.
    missingId: {
      id = R.id.buttonCall;
      FontAwesomeButton buttonCall = rootView.findViewById(id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.buttonEdit;
      FontAwesomeButton buttonEdit = rootView.findViewById(id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.txt_details_field;
      TextView txtDetailsField = rootView.findViewById(id);
      if (txtDetailsField == null) {
        break missingId;
      }

      id = R.id.txt_details_title;
      TextView txtDetailsTitle = rootView.findViewById(id);
      if (txtDetailsTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException, not with the missing-view error.
      return new JobDetailsFieldsBinding((LinearLayout) rootView, buttonCall, buttonEdit,
          txtDetailsField, txtDetailsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
