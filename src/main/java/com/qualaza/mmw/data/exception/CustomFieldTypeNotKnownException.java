/*
 * Checked exception with no state beyond its fixed serialization version.
 */
package com.qualaza.mmw.data.exception;

public class CustomFieldTypeNotKnownException extends Exception {

	private static final long serialVersionUID = -6358782814396193384L;

}
