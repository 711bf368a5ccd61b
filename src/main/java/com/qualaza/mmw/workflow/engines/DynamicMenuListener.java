/*
 * Lets the host react when its Current Job cell is tapped.
 */
package com.qualaza.mmw.workflow.engines;

public interface DynamicMenuListener {
    void currentJob();
}
