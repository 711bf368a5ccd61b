/*
 * Binds the summary_appliance_list_item layout: a LinearLayout root with four TextView children
 * for location, make, model and type. Either inflate overload hands the tree to bind, which must
 * find all four before it builds the binding; the fields are then fixed for the life of the
 * object, so each inflated item gets its own binding.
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

public final class SummaryApplianceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView applianceLocation;

  @NonNull
  public final TextView applianceMake;

  @NonNull
  public final TextView applianceModel;

  @NonNull
  public final TextView applianceType;

  private SummaryApplianceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView applianceLocation, @NonNull TextView applianceMake,
      @NonNull TextView applianceModel, @NonNull TextView applianceType) {
    this.rootView = rootView;
    this.applianceLocation = applianceLocation;
    this.applianceMake = applianceMake;
    this.applianceModel = applianceModel;
    this.applianceType = applianceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryApplianceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryApplianceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; when attachToParent is true, addView attaches the
    // item and needs a non-null parent.
    View root = inflater.inflate(R.layout.summary_appliance_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryApplianceListItemBinding bind(@NonNull View rootView) {
    int id;
    // Checked in order location, make, model, type; with make and type both absent, the exception
    // names appliance_make.
    missingId: {
      id = R.id.appliance_location;
      TextView applianceLocation = rootView.findViewById(id);
      if (applianceLocation == null) {
        break missingId;
      }

      id = R.id.appliance_make;
      TextView applianceMake = rootView.findViewById(id);
      if (applianceMake == null) {
        break missingId;
      }

      id = R.id.appliance_model;
      TextView applianceModel = rootView.findViewById(id);
      if (applianceModel == null) {
        break missingId;
      }

      id = R.id.appliance_type;
      // A view under this id that is not a TextView throws ClassCastException at this assignment
      // rather than breaking out.
      TextView applianceType = rootView.findViewById(id);
      if (applianceType == null) {
        break missingId;
      }

      return new SummaryApplianceListItemBinding((LinearLayout) rootView, applianceLocation,
          applianceMake, applianceModel, applianceType);
    }
    // Turns the failing numeric id into its resource name so the message identifies the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
