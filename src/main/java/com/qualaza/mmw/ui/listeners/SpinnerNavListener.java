/*
 * Callback for spinner navigation: it reports the next screen's name or an error.
 */
package com.qualaza.mmw.ui.listeners;

public interface SpinnerNavListener {
    void nextScreen(String str);

    void onError();
}
