/*
 * Binds the dialog_job_vehicles layout, whose LinearLayout root holds one inner LinearLayout named
 * lyt_planned_vehicles. The inflate overloads inflate the layout and pass it to bind. bind finds
 * that single child by ID or throws a NullPointerException naming it.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class DialogJobVehiclesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytPlannedVehicles;

  private DialogJobVehiclesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytPlannedVehicles) {
    this.rootView = rootView;
    this.lytPlannedVehicles = lytPlannedVehicles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJobVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJobVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout parameters; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_job_vehicles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJobVehiclesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here id is set only on the failure path; Java still accepts its use after the block,
      // because the code after the block is reached only through the break, just after id is
      // assigned.
      LinearLayout lytPlannedVehicles = rootView.findViewById(R.id.lyt_planned_vehicles);
      if (lytPlannedVehicles == null) {
        id = R.id.lyt_planned_vehicles;
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogJobVehiclesBinding((LinearLayout) rootView, lytPlannedVehicles);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
