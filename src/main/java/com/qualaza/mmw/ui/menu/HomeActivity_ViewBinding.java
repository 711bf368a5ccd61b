/*
 * Implements ButterKnife's Unbinder for HomeActivity. The constructor looks up three required
 * buttons in the given root view, keeps each one in a field, and forwards its clicks to the
 * matching HomeActivity handler through a debouncing listener, which stops a fast double tap from
 * calling the handler twice. unbind undoes this by clearing the target and each stored listener.
 */
package com.qualaza.mmw.ui.menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;

/**
 * Attaches the home screen's jobs list, sign out and support buttons to their click handlers.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    private View viewJobsList;
    private View viewSignOut;
    private View viewSupport;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // Binds against the decor view of the activity window, so it has to run after the
        // activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found. The quoted method name is used only in
        // that error message.
        view = Utils.findRequiredView(source, R.id.button_jobs_list, "method 'onJobsListClicked'");
        viewJobsList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onJobsListClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_sign_out, "method 'onSignOutClicked'");
        viewSignOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignOutClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_support, "method 'onSupportClicked'");
        viewSupport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSupportClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // unbind may run only once; a second call fails at once instead of calling
        // setOnClickListener on views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewJobsList.setOnClickListener(null);
        viewJobsList = null;
        viewSignOut.setOnClickListener(null);
        viewSignOut = null;
        viewSupport.setOnClickListener(null);
        viewSupport = null;
    }
}
