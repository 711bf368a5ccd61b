/*
 * Binds the fuel spinner, mileage text field, mileage label and continue button found under a root
 * view onto VehicleCheckMileageActivity's fields. It forwards spinner selections to
 * onItemSelected, every text edit to onTextChanged and debounced button clicks to
 * onContinueClicked. Each lookup is required, so the constructor fails if the layout lacks any of
 * these ids. unbind reverses the constructor: it nulls the fields, detaches each listener and then
 * releases the parent bindings.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity_ViewBinding;

public class VehicleCheckMileageActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
  /**
   * Held from the constructor until unbind; null afterwards means the bindings were already
   * cleared.
   */
  private VehicleCheckMileageActivity target;

  private View view7f0907c9;

  private View view7f090842;

  /**
   * Kept as a field because removeTextChangedListener must receive the exact watcher instance that
   * was added.
   */
  private TextWatcher view7f090842TextWatcher;

  private View view7f090117;

  public VehicleCheckMileageActivity_ViewBinding(VehicleCheckMileageActivity target) {
    // Searches from the window's decor view, so every bound id must be somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public VehicleCheckMileageActivity_ViewBinding(final VehicleCheckMileageActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.spinnerVehicleChecksFuel, "field 'mSpinnerFuel' and method 'onItemSelected'");
    target.mSpinnerFuel = Utils.castView(view, R.id.spinnerVehicleChecksFuel, "field 'mSpinnerFuel'", Spinner.class);
    this.view7f0907c9 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the selected position is passed on; the row view and row id are dropped.
        target.onItemSelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.textVehicleChecksMileage, "field 'mTextMileage' and method 'onTextChanged'");
    target.mTextMileage = Utils.castView(view, R.id.textVehicleChecksMileage, "field 'mTextMileage'", EditText.class);
    this.view7f090842 = view;
    view7f090842TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Called on each edit with the whole current text; the before and after callbacks below do
        // nothing.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090842TextWatcher);
    // The label gets a field only, with no listener, so unbind just nulls it.
    target.mLabelMileage = Utils.findRequiredViewAsType(source, R.id.labelVehicleChecksMileage, "field 'mLabelMileage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonVehicleChecksContinue, "method 'onContinueClicked'");
    this.view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VehicleCheckMileageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before any other step makes a second unbind throw instead of
    // detaching listeners twice.
    this.target = null;

    target.mSpinnerFuel = null;
    target.mTextMileage = null;
    target.mLabelMileage = null;

    ((AdapterView<?>) view7f0907c9).setOnItemSelectedListener(null);
    view7f0907c9 = null;
    ((TextView) view7f090842).removeTextChangedListener(view7f090842TextWatcher);
    view7f090842TextWatcher = null;
    view7f090842 = null;

    view7f090117.setOnClickListener(null);
    view7f090117 = null;

    // Parent bindings are released last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
