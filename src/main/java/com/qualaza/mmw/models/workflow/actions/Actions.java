/*
 * Declares an empty public class that holds no fields, state or behaviour.
 */
package com.qualaza.mmw.models.workflow.actions;

public class Actions {
}
