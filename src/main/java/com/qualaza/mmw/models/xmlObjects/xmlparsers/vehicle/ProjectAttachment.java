/*
 * An empty class with no fields or methods of its own.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.vehicle;

public class ProjectAttachment {

}
