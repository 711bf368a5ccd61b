/*
 * Connects the cancel-alert button in a PanicActivity's layout to the activity's onCancelAlert
 * method, and disconnects it in unbind. The one-argument constructor searches the activity's
 * window decor view. The two-argument constructor finds the button under the given root view and
 * keeps a reference to it, so unbind can later remove the click listener.
 */
package com.qualaza.mmw.ui.features;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;

public final class PanicActivity_ViewBinding implements Unbinder {
    private PanicActivity target;
    private View view7f0900ee;

    public PanicActivity_ViewBinding(PanicActivity panicActivity) {
        this(panicActivity, panicActivity.getWindow().getDecorView());
    }

    public PanicActivity_ViewBinding(final PanicActivity panicActivity, View view) {
        this.target = panicActivity;
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_cancel_alert, "method 'onCancelAlert'");
        this.view7f0900ee = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                panicActivity.onCancelAlert(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Unbind clears target, so a second call to unbind reaches the throw. Call unbind at most
        // once per binding.
        if (this.target != null) {
            this.target = null;
            this.view7f0900ee.setOnClickListener(null);
            this.view7f0900ee = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
