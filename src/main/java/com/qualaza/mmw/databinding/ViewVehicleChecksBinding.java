/*
 * Binds the view_vehicle_checks layout, whose root is a LinearLayout, to typed fields for its
 * date, date title, fuel level, mileage, notes, question list and table views. Both inflate
 * methods end in bind, which looks each view up by id in a fixed order and throws a
 * NullPointerException naming the first id it does not find. Only when all seven views are found
 * does bind build the binding through the private constructor.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ViewVehicleChecksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewVCDate;

  @NonNull
  public final TextView viewVCDateTitle;

  @NonNull
  public final TextView viewVCFuelLevel;

  @NonNull
  public final TextView viewVCMileage;

  @NonNull
  public final TextView viewVCNotes;

  @NonNull
  public final LinearLayout viewVCQuestionList;

  @NonNull
  public final TableLayout viewVCTable;

  private ViewVehicleChecksBinding(@NonNull LinearLayout rootView, @NonNull TextView viewVCDate,
      @NonNull TextView viewVCDateTitle, @NonNull TextView viewVCFuelLevel,
      @NonNull TextView viewVCMileage, @NonNull TextView viewVCNotes,
      @NonNull LinearLayout viewVCQuestionList, @NonNull TableLayout viewVCTable) {
    this.rootView = rootView;
    this.viewVCDate = viewVCDate;
    this.viewVCDateTitle = viewVCDateTitle;
    this.viewVCFuelLevel = viewVCFuelLevel;
    this.viewVCMileage = viewVCMileage;
    this.viewVCNotes = viewVCNotes;
    this.viewVCQuestionList = viewVCQuestionList;
    this.viewVCTable = viewVCTable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVehicleChecksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVehicleChecksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout parameters and never lets the inflater attach, so the
    // returned view is always the inflated root; attaching, when asked for, is done next and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_vehicle_checks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVehicleChecksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id tracks the lookup in progress, so after a break it names the view that was absent; e.g.
      // with viewVCMileage missing, the date, date title and fuel level checks pass and the error
      // names viewVCMileage.
      id = R.id.viewVCDate;
      TextView viewVCDate = rootView.findViewById(id);
      if (viewVCDate == null) {
        break missingId;
      }

      id = R.id.viewVCDateTitle;
      TextView viewVCDateTitle = rootView.findViewById(id);
      if (viewVCDateTitle == null) {
        break missingId;
      }

      id = R.id.viewVCFuelLevel;
      TextView viewVCFuelLevel = rootView.findViewById(id);
      if (viewVCFuelLevel == null) {
        break missingId;
      }

      id = R.id.viewVCMileage;
      TextView viewVCMileage = rootView.findViewById(id);
      if (viewVCMileage == null) {
        break missingId;
      }

      id = R.id.viewVCNotes;
      TextView viewVCNotes = rootView.findViewById(id);
      if (viewVCNotes == null) {
        break missingId;
      }

      id = R.id.viewVCQuestionList;
      LinearLayout viewVCQuestionList = rootView.findViewById(id);
      if (viewVCQuestionList == null) {
        break missingId;
      }

      id = R.id.viewVCTable;
      // The assignment casts the result to TableLayout, so a view with this id but of another type
      // throws ClassCastException rather than the missing-view error.
      TableLayout viewVCTable = rootView.findViewById(id);
      if (viewVCTable == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child was found, so a root of another
      // type fails here.
      return new ViewVehicleChecksBinding((LinearLayout) rootView, viewVCDate, viewVCDateTitle,
          viewVCFuelLevel, viewVCMileage, viewVCNotes, viewVCQuestionList, viewVCTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
