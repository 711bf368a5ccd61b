/*
 * Binds the home screen layout, a RelativeLayout root with eleven child views: three
 * FontAwesomeButtons, three LinearLayouts, two IconViews, an ImageView and two TextViews. Both
 * inflate overloads end in bind. bind looks up each view in the listed field order and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding has all eleven
 * fields non-null.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The capitalised field name matches its resource id, R.id.LinearBottom, exactly.
   */
  @NonNull
  public final LinearLayout LinearBottom;

  @NonNull
  public final FontAwesomeButton buttonJobsList;

  @NonNull
  public final FontAwesomeButton buttonSignOut;

  @NonNull
  public final FontAwesomeButton buttonSupport;

  @NonNull
  public final LinearLayout homeDynamicContent;

  /**
   * homeDynamicLinLayout and homeDynamicContent are distinct ids, each looked up and checked on
   * its own.
   */
  @NonNull
  public final LinearLayout homeDynamicLinLayout;

  @NonNull
  public final IconView iconCar;

  @NonNull
  public final IconView iconUser;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textUsername;

  @NonNull
  public final TextView textVehicle;

  /**
   * Several parameters share a type (three LinearLayouts, three FontAwesomeButtons, two IconViews,
   * two TextViews), so only their position ties each view to its field.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout LinearBottom,
      @NonNull FontAwesomeButton buttonJobsList, @NonNull FontAwesomeButton buttonSignOut,
      @NonNull FontAwesomeButton buttonSupport, @NonNull LinearLayout homeDynamicContent,
      @NonNull LinearLayout homeDynamicLinLayout, @NonNull IconView iconCar,
      @NonNull IconView iconUser, @NonNull ImageView imageView, @NonNull TextView textUsername,
      @NonNull TextView textVehicle) {
    this.rootView = rootView;
    this.LinearBottom = LinearBottom;
    this.buttonJobsList = buttonJobsList;
    this.buttonSignOut = buttonSignOut;
    this.buttonSupport = buttonSupport;
    this.homeDynamicContent = homeDynamicContent;
    this.homeDynamicLinLayout = homeDynamicLinLayout;
    this.iconCar = iconCar;
    this.iconUser = iconUser;
    this.imageView = imageView;
    this.textUsername = textUsername;
    this.textVehicle = textVehicle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent, if any, just for the root's layout parameters; addView
    // below attaches it once when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run from LinearBottom to text_vehicle, and each failure breaks out with id set
    // to that view, so later views are never searched.
    missingId: {
      id = R.id.LinearBottom;
      LinearLayout LinearBottom = rootView.findViewById(id);
      if (LinearBottom == null) {
        break missingId;
      }

      id = R.id.button_jobs_list;
      FontAwesomeButton buttonJobsList = rootView.findViewById(id);
      if (buttonJobsList == null) {
        break missingId;
      }

      id = R.id.button_sign_out;
      FontAwesomeButton buttonSignOut = rootView.findViewById(id);
      if (buttonSignOut == null) {
        break missingId;
      }

      id = R.id.button_support;
      FontAwesomeButton buttonSupport = rootView.findViewById(id);
      if (buttonSupport == null) {
        break missingId;
      }

      id = R.id.homeDynamicContent;
      LinearLayout homeDynamicContent = rootView.findViewById(id);
      if (homeDynamicContent == null) {
        break missingId;
      }

      id = R.id.homeDynamicLinLayout;
      LinearLayout homeDynamicLinLayout = rootView.findViewById(id);
      if (homeDynamicLinLayout == null) {
        break missingId;
      }

      id = R.id.icon_car;
      IconView iconCar = rootView.findViewById(id);
      if (iconCar == null) {
        break missingId;
      }

      id = R.id.icon_user;
      IconView iconUser = rootView.findViewById(id);
      if (iconUser == null) {
        break missingId;
      }

      // The id is the generic R.id.imageView, so it resolves to whatever view the layout gives
      // that id, as long as it is an ImageView.
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_username;
      TextView textUsername = rootView.findViewById(id);
      if (textUsername == null) {
        break missingId;
      }

      id = R.id.text_vehicle;
      TextView textVehicle = rootView.findViewById(id);
      if (textVehicle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping two views of the same
      // type, such as textUsername and textVehicle, would compile but put each view in the wrong
      // field.
      return new ActivityHomeBinding((RelativeLayout) rootView, LinearBottom, buttonJobsList,
          buttonSignOut, buttonSupport, homeDynamicContent, homeDynamicLinLayout, iconCar, iconUser,
          imageView, textUsername, textVehicle);
    }
    // If only text_vehicle is missing, all ten earlier lookups succeed, id holds
    // R.id.text_vehicle, and the message names text_vehicle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
