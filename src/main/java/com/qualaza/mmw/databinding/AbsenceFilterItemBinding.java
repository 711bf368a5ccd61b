/*
 * Binds the absence filter item layout, a LinearLayout root holding a TextView and a plain View,
 * and exposes them as final fields. Either inflate overload leads to bind. bind looks up both
 * children in a fixed order and throws, naming the first one it cannot find.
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

public final class AbsenceFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtvwAbsence;

  /**
   * Held only as a View, so callers get no text or layout-specific methods through this field.
   */
  @NonNull
  public final View vwAbenceColour;

  private AbsenceFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtvwAbsence, @NonNull View vwAbenceColour) {
    this.rootView = rootView;
    this.txtvwAbsence = txtvwAbsence;
    this.vwAbenceColour = vwAbenceColour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbsenceFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbsenceFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here; attachment happens below, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.absence_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbsenceFilterItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding exactly the id that
    // failed. For example, if txtvw_absence is found but vw_abence_colour is not, the message
    // names vw_abence_colour.
    missingId: {
      id = R.id.txtvw_absence;
      TextView txtvwAbsence = rootView.findViewById(id);
      if (txtvwAbsence == null) {
        break missingId;
      }

      id = R.id.vw_abence_colour;
      View vwAbenceColour = rootView.findViewById(id);
      if (vwAbenceColour == null) {
        break missingId;
      }

      // Both children were found by this point; the cast still throws ClassCastException if the
      // root is not a LinearLayout.
      return new AbsenceFilterItemBinding((LinearLayout) rootView, txtvwAbsence, vwAbenceColour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
