/*
 * Binds the vehicle-checks mileage screen layout to typed view fields. inflate loads the layout
 * resource and hands its root to bind, which looks up each required child, wraps the nested
 * spinner include in its own SpinnerActionbarBinding, and builds the immutable holder. Callers
 * reach the views through the public final fields and the outer LinearLayout through getRoot. If
 * the layout lacks any expected ID, bind fails at once with a NullPointerException that names that
 * ID, so no field is ever left null.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class WorkflowVehicleChecksMileageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final TextView labelVehicleChecksFuel;

  @NonNull
  public final TextView labelVehicleChecksMileage;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final LinearLayout lytMileage;

  /**
   * Wraps the included spinner action bar layout found under R.id.spinner_layout, so its inner
   * views are reached through this nested binding rather than directly.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  @NonNull
  public final Spinner spinnerVehicleChecksFuel;

  @NonNull
  public final EditText textVehicleChecksMileage;

  private WorkflowVehicleChecksMileageBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull TextView labelVehicleChecksFuel,
      @NonNull TextView labelVehicleChecksMileage,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull LinearLayout lytMileage,
      @NonNull SpinnerActionbarBinding spinnerLayout,
      @NonNull Spinner spinnerVehicleChecksFuel, @NonNull EditText textVehicleChecksMileage) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.labelVehicleChecksFuel = labelVehicleChecksFuel;
    this.labelVehicleChecksMileage = labelVehicleChecksMileage;
    this.layoutCustomButtons = layoutCustomButtons;
    this.lytMileage = lytMileage;
    this.spinnerLayout = spinnerLayout;
    this.spinnerVehicleChecksFuel = spinnerVehicleChecksFuel;
    this.textVehicleChecksMileage = textVehicleChecksMileage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkflowVehicleChecksMileageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkflowVehicleChecksMileageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the layout's own layout parameters are resolved against it, but
    // attachment is left to the addView call below. A true attachToParent with a null parent fails
    // at that call.
    View root = inflater.inflate(R.layout.workflow_vehicle_checks_mileage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkflowVehicleChecksMileageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labelled block: each lookup leaves id set to the view being sought, and a break jumps to the
    // error path below with that id. Reaching the return means every view was found.
    missingId: {
      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.labelVehicleChecksFuel;
      TextView labelVehicleChecksFuel = rootView.findViewById(id);
      if (labelVehicleChecksFuel == null) {
        break missingId;
      }

      id = R.id.labelVehicleChecksMileage;
      TextView labelVehicleChecksMileage = rootView.findViewById(id);
      if (labelVehicleChecksMileage == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.lyt_mileage;
      LinearLayout lytMileage = rootView.findViewById(id);
      if (lytMileage == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The included layout is bound only after its root is found, so a missing include is
      // reported as spinner_layout rather than failing inside the nested bind.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      id = R.id.spinnerVehicleChecksFuel;
      Spinner spinnerVehicleChecksFuel = rootView.findViewById(id);
      if (spinnerVehicleChecksFuel == null) {
        break missingId;
      }

      id = R.id.textVehicleChecksMileage;
      EditText textVehicleChecksMileage = rootView.findViewById(id);
      if (textVehicleChecksMileage == null) {
        break missingId;
      }

      return new WorkflowVehicleChecksMileageBinding((LinearLayout) rootView, buttonContinue,
          labelVehicleChecksFuel, labelVehicleChecksMileage, layoutCustomButtons, lytMileage,
          binding_spinnerLayout, spinnerVehicleChecksFuel, textVehicleChecksMileage);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name. For example, if
    // the lyt_mileage lookup fails, the message ends in id/lyt_mileage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
