/*
 * Binds VehicleCheckOutActivity's cancel button, check-out button and registration field from a
 * root view. Each button's debounced click is forwarded to onCancelClicked or onContinueClicked. A
 * missing id makes the constructor fail. unbind nulls the three fields, removes both click
 * listeners and then releases the parent bindings, and it may run only once.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

public class VehicleCheckOutActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  private VehicleCheckOutActivity target;

  private View view7f090114;

  private View view7f090116;

  public VehicleCheckOutActivity_ViewBinding(VehicleCheckOutActivity target) {
    // Searches from the window's decor view, so every bound id must be somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public VehicleCheckOutActivity_ViewBinding(final VehicleCheckOutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'mCancelButton' and method 'onCancelClicked'");
    // Casting to FontAwesomeButton fails if the layout puts another view type under this id.
    target.mCancelButton = Utils.castView(view, R.id.buttonCancel, "field 'mCancelButton'", FontAwesomeButton.class);
    this.view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCheckOut, "field 'mContinueButton' and method 'onContinueClicked'");
    target.mContinueButton = Utils.castView(view, R.id.buttonCheckOut, "field 'mContinueButton'", FontAwesomeButton.class);
    this.view7f090116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked(p0);
      }
    });
    // The registration field gets a field only; its input type and font are set by the activity.
    target.mFieldVehicleReg = Utils.findRequiredViewAsType(source, R.id.textVehicleReg, "field 'mFieldVehicleReg'", EditText.class);
  }

  @Override
  public void unbind() {
    VehicleCheckOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any second unbind throw "Bindings already cleared."
    this.target = null;

    target.mCancelButton = null;
    target.mContinueButton = null;
    target.mFieldVehicleReg = null;

    view7f090114.setOnClickListener(null);
    view7f090114 = null;
    view7f090116.setOnClickListener(null);
    view7f090116 = null;

    // Parent bindings are released after this class's listeners are removed.
    super.unbind();
  }
}
