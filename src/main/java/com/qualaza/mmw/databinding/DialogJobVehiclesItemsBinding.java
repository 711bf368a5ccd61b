/*
 * Wraps an inflated dialog_job_vehicles_items layout and exposes its root LinearLayout plus three
 * child views as final fields. Both inflate overloads end in bind, which looks up each required
 * child by id and builds the binding only when all are found. If any is missing, bind throws with
 * that id's resource name. Callers either inflate a fresh tree or call bind on a tree inflated
 * elsewhere.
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

public final class DialogJobVehiclesItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytVehicleType;

  @NonNull
  public final TextView txtvwPlannedVehicle;

  @NonNull
  public final TextView txtvwVehicleType;

  /**
   * Only bind creates instances, so every field is set to a view that was found non-null.
   */
  private DialogJobVehiclesItemsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytVehicleType, @NonNull TextView txtvwPlannedVehicle,
      @NonNull TextView txtvwVehicleType) {
    this.rootView = rootView;
    this.lytVehicleType = lytVehicleType;
    this.txtvwPlannedVehicle = txtvwPlannedVehicle;
    this.txtvwVehicleType = txtvwVehicleType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJobVehiclesItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJobVehiclesItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attaching is always
    // deferred to addView below; when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_job_vehicles_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJobVehiclesItemsBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lyt_vehicle_type;
      LinearLayout lytVehicleType = rootView.findViewById(R.id.lyt_vehicle_type);
      if (lytVehicleType == null) {
        break missingId;
      }

      id = R.id.txtvw_planned_vehicle;
      TextView txtvwPlannedVehicle = rootView.findViewById(R.id.txtvw_planned_vehicle);
      if (txtvwPlannedVehicle == null) {
        break missingId;
      }

      id = R.id.txtvw_vehicle_type;
      TextView txtvwVehicleType = rootView.findViewById(R.id.txtvw_vehicle_type);
      if (txtvwVehicleType == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new DialogJobVehiclesItemsBinding((LinearLayout) rootView, lytVehicleType,
          txtvwPlannedVehicle, txtvwVehicleType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
