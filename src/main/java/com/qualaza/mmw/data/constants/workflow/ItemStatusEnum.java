package com.qualaza.mmw.data.constants.workflow;

/**
 * The status of a job item; the name is the status stored.
 */
public enum ItemStatusEnum {
    /**
     * Stored by name, so renaming a constant breaks reading items already saved.
     */
    NEW,
    PARTIAL,
    COMPLETED,
    FAILED
}
