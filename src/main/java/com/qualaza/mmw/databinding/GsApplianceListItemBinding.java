/*
 * Binds one row of the gs_appliance_list_item layout, exposing four TextViews (location, make,
 * model and type) and a TableLayout through final fields. Its root is a LinearLayout, and it has
 * no included sub-binding. bind checks five views in order and throws a NullPointerException
 * naming the first one absent, so a returned row binding has every field set.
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

public final class GsApplianceListItemBinding implements ViewBinding {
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

  @NonNull
  public final TableLayout gsApplianceListItem;

  private GsApplianceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView applianceLocation, @NonNull TextView applianceMake,
      @NonNull TextView applianceModel, @NonNull TextView applianceType,
      @NonNull TableLayout gsApplianceListItem) {
    this.rootView = rootView;
    this.applianceLocation = applianceLocation;
    this.applianceMake = applianceMake;
    this.applianceModel = applianceModel;
    this.applianceType = applianceType;
    this.gsApplianceListItem = gsApplianceListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GsApplianceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams for the row without the inflater attaching it. Only when
   * attachToParent is true is addView called, and then parent must be non-null.
   */
  @NonNull
  public static GsApplianceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gs_appliance_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on an already-inflated row view. Each call repeats all five lookups and returns
   * a new binding over the same views.
   */
  @NonNull
  public static GsApplianceListItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // id tracks the lookup in progress. If appliance_make is missing, the break leaves id equal to
    // R.id.appliance_make, and that is the name reported.
    missingId: {
      id = R.id.appliance_location;
      TextView applianceLocation = rootView.findViewById(R.id.appliance_location);
      if (applianceLocation == null) {
        break missingId;
      }

      id = R.id.appliance_make;
      TextView applianceMake = rootView.findViewById(R.id.appliance_make);
      if (applianceMake == null) {
        break missingId;
      }

      id = R.id.appliance_model;
      TextView applianceModel = rootView.findViewById(R.id.appliance_model);
      if (applianceModel == null) {
        break missingId;
      }

      id = R.id.appliance_type;
      TextView applianceType = rootView.findViewById(R.id.appliance_type);
      if (applianceType == null) {
        break missingId;
      }

      // The TableLayout is looked up from the root like the TextViews, and nothing checks whether
      // the four TextViews sit inside it.
      id = R.id.gs_appliance_list_item;
      TableLayout gsApplianceListItem = rootView.findViewById(R.id.gs_appliance_list_item);
      if (gsApplianceListItem == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, so a row whose top element is another type fails
      // with ClassCastException, but only once every child has been found.
      return new GsApplianceListItemBinding((LinearLayout) rootView, applianceLocation,
          applianceMake, applianceModel, applianceType, gsApplianceListItem);
    }
    // Resolves the failing id to its resource name; getRoot is never reached for a row that lacks
    // a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
