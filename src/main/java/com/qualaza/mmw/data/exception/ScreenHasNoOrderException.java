package com.qualaza.mmw.data.exception;

/**
 * Bare Throwable subclass with no members; callers tell it apart by type.
 */
public class ScreenHasNoOrderException extends Throwable {

}
