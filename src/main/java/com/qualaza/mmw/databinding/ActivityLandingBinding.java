/*
 * Holds typed references to the landing layout's five action buttons and its two status text
 * views, taken from the activity_landing view tree. inflate creates the tree, optionally attaches
 * it to a parent, and delegates to bind. bind checks the seven required ids in declaration order
 * and stops at the first gap by throwing a NullPointerException that names it. Every field is
 * final and non-null once construction succeeds, so callers never re-check them.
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
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityLandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonCheckIn;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final FontAwesomeButton buttonSignOut;

  @NonNull
  public final FontAwesomeButton buttonSkip;

  @NonNull
  public final FontAwesomeButton buttonSwitchVehicles;

  @NonNull
  public final TextView signedInAs;

  @NonNull
  public final TextView usingVehicle;

  /**
   * Reached only from bind after all seven lookups succeeded, so no argument here can be null.
   */
  private ActivityLandingBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton buttonCheckIn, @NonNull FontAwesomeButton buttonContinue,
      @NonNull FontAwesomeButton buttonSignOut, @NonNull FontAwesomeButton buttonSkip,
      @NonNull FontAwesomeButton buttonSwitchVehicles, @NonNull TextView signedInAs,
      @NonNull TextView usingVehicle) {
    this.rootView = rootView;
    this.buttonCheckIn = buttonCheckIn;
    this.buttonContinue = buttonContinue;
    this.buttonSignOut = buttonSignOut;
    this.buttonSkip = buttonSkip;
    this.buttonSwitchVehicles = buttonSwitchVehicles;
    this.signedInAs = signedInAs;
    this.usingVehicle = usingVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens below only when attachToParent is true,
    // and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the shared exit below always reports the view that
    // failed. If buttonSkip were absent, the three earlier buttons would be found, the break would
    // fire with id equal to R.id.buttonSkip, and the two text views would not be searched.
    missingId: {
      id = R.id.buttonCheckIn;
      FontAwesomeButton buttonCheckIn = rootView.findViewById(R.id.buttonCheckIn);
      if (buttonCheckIn == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(R.id.buttonContinue);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonSignOut;
      FontAwesomeButton buttonSignOut = rootView.findViewById(R.id.buttonSignOut);
      if (buttonSignOut == null) {
        break missingId;
      }

      id = R.id.buttonSkip;
      FontAwesomeButton buttonSkip = rootView.findViewById(R.id.buttonSkip);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.buttonSwitchVehicles;
      FontAwesomeButton buttonSwitchVehicles = rootView.findViewById(R.id.buttonSwitchVehicles);
      if (buttonSwitchVehicles == null) {
        break missingId;
      }

      id = R.id.signedInAs;
      TextView signedInAs = rootView.findViewById(R.id.signedInAs);
      if (signedInAs == null) {
        break missingId;
      }

      id = R.id.usingVehicle;
      TextView usingVehicle = rootView.findViewById(R.id.usingVehicle);
      if (usingVehicle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityLandingBinding((LinearLayout) rootView, buttonCheckIn, buttonContinue,
          buttonSignOut, buttonSkip, buttonSwitchVehicles, signedInAs, usingVehicle);
    }
    // Reached only through a break. getResourceName converts the numeric id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
