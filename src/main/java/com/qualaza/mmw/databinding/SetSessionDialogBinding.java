/*
 * Wraps one inflated set_session_dialog view tree, whose root is a LinearLayout, and exposes its
 * four EditText fields. inflate builds the tree from the layout resource and passes it to bind.
 * bind finds each field by ID and throws on the first that is absent.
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

public final class SetSessionDialogBinding implements ViewBinding {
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

  /**
   * Private, so instances only come from bind once all four fields were found.
   */
  private SetSessionDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText inDate,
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
  public static SetSessionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent requires a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static SetSessionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root, the view bind expects.
    View root = inflater.inflate(R.layout.set_session_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetSessionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each lookup, a tree lacking in_time but having in_date reports
    // in_time, and the later fields are never checked.
    missingId: {
      id = R.id.in_date;
      EditText inDate = rootView.findViewById(R.id.in_date);
      if (inDate == null) {
        break missingId;
      }

      id = R.id.in_time;
      EditText inTime = rootView.findViewById(R.id.in_time);
      if (inTime == null) {
        break missingId;
      }

      id = R.id.start_date;
      EditText startDate = rootView.findViewById(R.id.start_date);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_time;
      EditText startTime = rootView.findViewById(R.id.start_time);
      if (startTime == null) {
        break missingId;
      }

      return new SetSessionDialogBinding((LinearLayout) rootView, inDate, inTime, startDate,
          startTime);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
