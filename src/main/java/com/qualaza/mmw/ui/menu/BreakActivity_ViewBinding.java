/*
 * Connects BreakActivity's timer text view and break button, and routes button taps to
 * BreakOptionClick. The constructor assigns both view fields on the activity and keeps the button
 * so unbind can remove its listener. Unbind also sets the activity's view fields back to null.
 */
package com.qualaza.mmw.ui.menu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;

public class BreakActivity_ViewBinding implements Unbinder {
    private BreakActivity target;

    private View view7f09010f;

    public BreakActivity_ViewBinding(BreakActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BreakActivity_ViewBinding(final BreakActivity target, View source) {
        this.target = target;

        View view;
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", TextView.class);
        // One lookup serves both the button field and the click handler. castView then checks that
        // the view is a Button before the field is assigned.
        view = Utils.findRequiredView(source, R.id.buttonBreakOption, "field 'mBreakButton' and method 'BreakOptionClick'");
        target.mBreakButton = Utils.castView(view, R.id.buttonBreakOption, "field 'mBreakButton'", Button.class);
        view7f09010f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.BreakOptionClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BreakActivity target = this.target;
        // A null target means unbind already ran, so a second call throws. Otherwise the target is
        // cleared before the activity's fields and listener are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimer = null;
        target.mBreakButton = null;

        view7f09010f.setOnClickListener(null);
        view7f09010f = null;
    }
}
