package com.qualaza.mmw.processes.listeners;

/**
 * Generic callback reporting an object together with its checked state.
 */
public interface ObjectCheckedListener<T> {

    void objectChecked(T object, boolean checked);
}
