/*
 * Callback that hands a customer email address back to a caller.
 */
package com.qualaza.mmw.processes.listeners;

public interface EmailListener {

    void customerEmail(String email);
}
