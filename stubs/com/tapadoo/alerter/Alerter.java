// Stand-in for Alerter (com.tapadoo.alerter.Alerter): builds an Alert (title, text, background colour, duration,
// swipe to dismiss, hide listener) and shows it at the top of the activity's window.
package com.tapadoo.alerter;

import android.app.Activity;

public class Alerter {

    private final Activity activity;
    private final Alert alert;

    private Alerter(Activity activity) {
        this.activity = activity;
        this.alert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null");
        }
        // Alerts already shown stay here. The library's create first hides the activity's current
        // alert.
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        alert.setTitle(title);
        return this;
    }

    public Alerter setText(String text) {
        alert.setText(text);
        return this;
    }

    public Alerter setBackgroundColorInt(int colour) {
        alert.setBackgroundColor(colour);
        return this;
    }

    /** How long the alert stays before it hides itself, in milliseconds. */
    public Alerter setDuration(long milliseconds) {
        alert.setDuration(milliseconds);
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        alert.setSwipeToDismiss(true);
        return this;
    }

    public Alerter setOnHideListener(OnHideAlertListener listener) {
        alert.setOnHideListener(listener);
        return this;
    }

    /** Shows the alert on the activity and returns it. */
    public Alert show() {
        alert.showOn(activity);
        return alert;
    }
}
