/*
 * Empty type with no fields or methods, so it holds no data.
 */
package com.qualaza.mmw.models.other.support;

public class MissingJobsList {
}
