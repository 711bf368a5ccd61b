/*
 * Connects four buttons in a SessionActivity's layout to handlers on the activity: panic, end
 * session, check-in and start session. Each button is looked up once in the constructor, given a
 * debouncing click listener that calls the matching activity method, and kept in a field. The
 * unbind method uses those fields to remove every listener and release the views. The one-argument
 * constructor uses the window decor view as the search root.
 */
package com.qualaza.mmw.ui.features;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;

public final class SessionActivity_ViewBinding implements Unbinder {
    private SessionActivity target;
    private View view7f0900fb;
    private View view7f0900f4;
    private View view7f0900ef;
    private View view7f0900fe;

    public SessionActivity_ViewBinding(SessionActivity sessionActivity) {
        this(sessionActivity, sessionActivity.getWindow().getDecorView());
    }

    public SessionActivity_ViewBinding(final SessionActivity sessionActivity, View view) {
        this.target = sessionActivity;
        // Utils.findRequiredView fails when the id is missing from the layout. The quoted text
        // only names the method in that failure message. The same rule holds for all four lookups
        // below.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_panic, "method 'onPanic'");
        this.view7f0900fb = findRequiredView;
        // DebouncingOnClickListener ignores rapid repeat taps, so one tap calls onPanic once. The
        // same applies to the other three buttons.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sessionActivity.onPanic(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.btn_end_session, "method 'onEndSession'");
        this.view7f0900f4 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sessionActivity.onEndSession(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.btn_checkin, "method 'onCheckIn'");
        this.view7f0900ef = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sessionActivity.onCheckIn(view);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.btn_start_session, "method 'onStartSession'");
        this.view7f0900fe = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sessionActivity.onStartSession(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran. In that case the method throws instead of
        // touching the cleared view fields. Otherwise each listener is removed, so the views no
        // longer hold the activity.
        if (this.target != null) {
            this.target = null;
            this.view7f0900fb.setOnClickListener(null);
            this.view7f0900fb = null;
            this.view7f0900f4.setOnClickListener(null);
            this.view7f0900f4 = null;
            this.view7f0900ef.setOnClickListener(null);
            this.view7f0900ef = null;
            this.view7f0900fe.setOnClickListener(null);
            this.view7f0900fe = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
