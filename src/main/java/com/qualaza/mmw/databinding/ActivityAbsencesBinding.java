/*
 * Binds the absences activity layout, a LinearLayout root with the imported calendar view and a
 * ListView below it, and stores each in a final field. Inflation hands the root to bind. bind
 * looks up the calendar first and the list second and constructs the object only when both are
 * found.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class ActivityAbsencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the imported MaterialCalendarView, so the layout must declare that exact class or a
   * subclass under this id.
   */
  @NonNull
  public final MaterialCalendarView cldVwAbsences;

  @NonNull
  public final ListView ltvwHolidayDetails;

  private ActivityAbsencesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCalendarView cldVwAbsences, @NonNull ListView ltvwHolidayDetails) {
    this.rootView = rootView;
    this.cldVwAbsences = cldVwAbsences;
    this.ltvwHolidayDetails = ltvwHolidayDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbsencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbsencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the root is attached below when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_absences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbsencesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Calendar first, then list. If the calendar is missing, the list is never searched and the
    // message names cldVw_absences.
    missingId: {
      id = R.id.cldVw_absences;
      MaterialCalendarView cldVwAbsences = rootView.findViewById(id);
      if (cldVwAbsences == null) {
        break missingId;
      }

      id = R.id.ltvw_holiday_details;
      ListView ltvwHolidayDetails = rootView.findViewById(id);
      if (ltvwHolidayDetails == null) {
        break missingId;
      }

      // The root cast means bind accepts only a view that is itself a LinearLayout.
      return new ActivityAbsencesBinding((LinearLayout) rootView, cldVwAbsences, ltvwHolidayDetails);
    }
    // Converts the failed numeric id to its resource name; the thrown exception carries that name
    // after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
