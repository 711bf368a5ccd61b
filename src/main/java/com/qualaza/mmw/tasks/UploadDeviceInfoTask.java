/*
 * Declares an empty class with no fields or methods.
 */
package com.qualaza.mmw.tasks;

public class UploadDeviceInfoTask {
}
