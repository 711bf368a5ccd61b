/*
 * Binds the absence list item layout, a LinearLayout root with three TextViews, and keeps each
 * view in a final field. The inflate overloads inflate the layout and hand the root to bind. bind
 * searches for the three children in a fixed order and builds the object only when all are
 * present; otherwise it throws a NullPointerException naming the first absent id.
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

public final class AbsenceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtvwAbsenceDate;

  @NonNull
  public final TextView txtvwAbsenceNotes;

  @NonNull
  public final TextView txtvwAbsenceType;

  /**
   * Private, so bind is the only route in, and bind passes non-null views only.
   */
  private AbsenceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtvwAbsenceDate, @NonNull TextView txtvwAbsenceNotes,
      @NonNull TextView txtvwAbsenceType) {
    this.rootView = rootView;
    this.txtvwAbsenceDate = txtvwAbsenceDate;
    this.txtvwAbsenceNotes = txtvwAbsenceNotes;
    this.txtvwAbsenceType = txtvwAbsenceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbsenceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbsenceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent without
    // adding it; the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.absence_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbsenceListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in the order date, notes, type, and the first miss stops the rest. If all three
    // are absent, only txtvw_absence_date is reported, because its check runs first.
    missingId: {
      id = R.id.txtvw_absence_date;
      TextView txtvwAbsenceDate = rootView.findViewById(id);
      if (txtvwAbsenceDate == null) {
        break missingId;
      }

      id = R.id.txtvw_absence_notes;
      TextView txtvwAbsenceNotes = rootView.findViewById(id);
      if (txtvwAbsenceNotes == null) {
        break missingId;
      }

      id = R.id.txtvw_absence_type;
      TextView txtvwAbsenceType = rootView.findViewById(id);
      if (txtvwAbsenceType == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root of any other type throws
      // ClassCastException even when all three children exist.
      return new AbsenceListItemBinding((LinearLayout) rootView, txtvwAbsenceDate,
          txtvwAbsenceNotes, txtvwAbsenceType);
    }
    // getResourceName resolves the failed id back to its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
