/*
 * Butterknife view binding for VehicleCheckInActivity: the constructor finds the fuel spinner,
 * mileage field, mileage label and continue button under the given root view, assigns them to the
 * activity's fields, and routes their events to onItemSelected, onTextChanged and
 * onContinueClicked. It keeps its own references to the views and the text watcher so unbind can
 * detach exactly those listeners and null the fields. The superclass binding is set up first and
 * released last.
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

public class VehicleCheckInActivity_ViewBinding extends WorkflowTypeActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private VehicleCheckInActivity target;

    private View spinnerFuelView;
    /**
     * Held so unbind can remove this same watcher instance from the field.
     */
    private TextWatcher mileageTextWatcher;

    private View mileageTextView;


    private View continueView;


    public VehicleCheckInActivity_ViewBinding(VehicleCheckInActivity target) {
        // Views are looked up from the window's decor view, so the layout must already be set when
        // binding runs; findRequiredView throws when an id is missing.
        this(target, target.getWindow().getDecorView());
    }

    public VehicleCheckInActivity_ViewBinding(final VehicleCheckInActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // The description string names the field and method and is used in the exception raised
        // when the view is missing or of the wrong type.
        view = Utils.findRequiredView(source, R.id.spinnerVehicleChecksFuel, "field 'mSpinnerFuel' and method 'onItemSelected'");
        target.mSpinnerFuel = Utils.castView(view, R.id.spinnerVehicleChecksFuel, "field 'mSpinnerFuel'", Spinner.class);
        spinnerFuelView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position is forwarded; onNothingSelected does nothing, so the stored
                // fuel level stays as it was.
                target.onItemSelected(p2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        view = Utils.findRequiredView(source, R.id.textVehicleChecksMileage, "field 'mTextMileage' and method 'onTextChanged'");
        target.mTextMileage = Utils.castView(view, R.id.textVehicleChecksMileage, "field 'mTextMileage'", EditText.class);
        mileageTextView = view;
        // Only onTextChanged forwards to the activity, so the form's end mileage is updated on
        // each change of text.
        mileageTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(mileageTextWatcher);
        target.mLabelMileage = Utils.findRequiredViewAsType(source, R.id.labelVehicleChecksMileage, "field 'mLabelMileage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnLinkBarContinue, "method 'onContinueClicked'");
        continueView = view;
        // The debouncing listener drops repeat clicks that come before the first one is handled,
        // alongside the activity's own in-progress flag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClicked();
            }
        });

    }

    @Override
    public void unbind() {
        VehicleCheckInActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpinnerFuel = null;
        target.mTextMileage = null;
        target.mLabelMileage = null;

        ((AdapterView<?>) spinnerFuelView).setOnItemSelectedListener(null);
        spinnerFuelView = null;
        ((TextView) mileageTextView).removeTextChangedListener(mileageTextWatcher);
        mileageTextWatcher = null;
        mileageTextView = null;

        // Listeners are removed before references are dropped, so the views keep no callbacks into
        // the released activity.
        continueView.setOnClickListener(null);
        continueView = null;

        super.unbind();
    }
}
