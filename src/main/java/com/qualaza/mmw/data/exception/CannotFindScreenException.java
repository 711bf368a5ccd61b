/*
 * Bare Throwable subclass with no members, extending Throwable rather than Exception.
 */
package com.qualaza.mmw.data.exception;

public class CannotFindScreenException extends Throwable {

}
