/*
 * Checked exception with no members; callers tell it apart only by type.
 */
package com.qualaza.mmw.data.exception;

public class NoRouteSelectedException extends Exception {

}
