package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

/**
 * A view binding for {@link ScrollView views} rooted at the {@code vehicle_checks_mileage.xml} root
 * view.
 */
public final class VehicleChecksMileageBinding implements ViewBinding {
  /**
   * The private constructor runs only from bind after all five lookups succeed, so none of these
   * fields is null.
   */
  private final ScrollView rootView;

  public final FontAwesomeButton buttonVehicleChecksMileageContinue;

  public final TextView labelVehicleChecksFuel;

  public final TextView labelVehicleChecksMileage;

  public final Spinner spinnerVehicleChecksFuel;

  public final EditText textVehicleChecksMileage;

  private VehicleChecksMileageBinding(ScrollView rootView,
      FontAwesomeButton buttonVehicleChecksMileageContinue, TextView labelVehicleChecksFuel,
      TextView labelVehicleChecksMileage, Spinner spinnerVehicleChecksFuel,
      EditText textVehicleChecksMileage) {
    this.rootView = rootView;
    this.buttonVehicleChecksMileageContinue = buttonVehicleChecksMileageContinue;
    this.labelVehicleChecksFuel = labelVehicleChecksFuel;
    this.labelVehicleChecksMileage = labelVehicleChecksMileage;
    this.spinnerVehicleChecksFuel = spinnerVehicleChecksFuel;
    this.textVehicleChecksMileage = textVehicleChecksMileage;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  public static VehicleChecksMileageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is null.
   */
  public static VehicleChecksMileageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached makes the result the layout root. Parent, when given, only supplies its
    // layout parameters.
    View root = inflater.inflate(R.layout.vehicle_checks_mileage, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind existing views to a new instance of {@link VehicleChecksMileageBinding}.
   *
   * @throws NullPointerException if any views are not found.
   */
  public static VehicleChecksMileageBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // id is updated before each lookup so that after a break it names the view not found.
      // Lookups run in this order, and only the first absent view is reported.
      id = R.id.buttonVehicleChecksMileageContinue;
      FontAwesomeButton buttonVehicleChecksMileageContinue = rootView.findViewById(R.id.buttonVehicleChecksMileageContinue);
      if (buttonVehicleChecksMileageContinue == null) {
        break missingId;
      }

      id = R.id.labelVehicleChecksFuel;
      TextView labelVehicleChecksFuel = rootView.findViewById(R.id.labelVehicleChecksFuel);
      if (labelVehicleChecksFuel == null) {
        break missingId;
      }

      id = R.id.labelVehicleChecksMileage;
      TextView labelVehicleChecksMileage = rootView.findViewById(R.id.labelVehicleChecksMileage);
      if (labelVehicleChecksMileage == null) {
        break missingId;
      }

      id = R.id.spinnerVehicleChecksFuel;
      Spinner spinnerVehicleChecksFuel = rootView.findViewById(R.id.spinnerVehicleChecksFuel);
      if (spinnerVehicleChecksFuel == null) {
        break missingId;
      }

      id = R.id.textVehicleChecksMileage;
      EditText textVehicleChecksMileage = rootView.findViewById(R.id.textVehicleChecksMileage);
      if (textVehicleChecksMileage == null) {
        break missingId;
      }

      // Both labels are TextViews placed next to each other, so swapping them compiles but binds
      // each field to the other label. Arguments must keep the constructor's order. A root that is
      // not a ScrollView throws ClassCastException here.
      return new VehicleChecksMileageBinding((ScrollView) rootView,
          buttonVehicleChecksMileageContinue, labelVehicleChecksFuel, labelVehicleChecksMileage,
          spinnerVehicleChecksFuel, textVehicleChecksMileage);
    }
    // getResourceName yields the full package:id/entry name, so the message reads like
    // "...:id/spinnerVehicleChecksFuel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
