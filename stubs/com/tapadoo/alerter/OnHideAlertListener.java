// Stand-in for Alerter (com.tapadoo.alerter.OnHideAlertListener): told when an alert is hidden.
package com.tapadoo.alerter;

public interface OnHideAlertListener {

    void onHide();
}
