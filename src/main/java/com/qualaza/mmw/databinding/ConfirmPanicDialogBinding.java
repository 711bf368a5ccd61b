/*
 * Gives typed access to the four EditText children of the confirm_panic_dialog layout, whose root
 * is a LinearLayout. Both inflate overloads build the view tree and hand it to bind. bind finds
 * each child by ID and throws if one is missing, so a returned binding always has every field
 * non-null. getRoot returns the same root that was bound.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ConfirmPanicDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inDate;

  @NonNull
  public final EditText inTime;

  @NonNull
  public final EditText startDate;

  @NonNull
  public final EditText startTime;

  private ConfirmPanicDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText inDate,
      @NonNull EditText inTime, @NonNull EditText startDate, @NonNull EditText startTime) {
    this.rootView = rootView;
    this.inDate = inDate;
    this.inTime = inTime;
    this.startDate = startDate;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmPanicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmPanicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters and attaching is left to the explicit addView; with attachToParent true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.confirm_panic_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmPanicDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a null result breaks out of this block it still holds
    // the missing view's ID; only the first absent view in this order is reported.
    missingId: {
      id = R.id.in_date;
      EditText inDate = rootView.findViewById(id);
      if (inDate == null) {
        break missingId;
      }

      id = R.id.in_time;
      EditText inTime = rootView.findViewById(id);
      if (inTime == null) {
        break missingId;
      }

      id = R.id.start_date;
      EditText startDate = rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_time;
      EditText startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      return new ConfirmPanicDialogBinding((LinearLayout) rootView, inDate, inTime, startDate,
          startTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
