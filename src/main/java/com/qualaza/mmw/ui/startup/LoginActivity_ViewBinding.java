/*
 * Wires the sign-in button to the activity's login method and keeps that button so unbind can
 * later detach the listener and drop both references.
 */
package com.qualaza.mmw.ui.startup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;

/**
 * Attaches the sign-in button to login.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View viewLogin;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the whole window, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout has no button with this id.
        view = Utils.findRequiredView(source, R.id.button_login, "method 'login'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
