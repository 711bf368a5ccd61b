/*
 * Empty class with only a public no-argument constructor.
 */
package com.qualaza.mmw;

public class DataBindingInfo {
  public DataBindingInfo() {
  }

}
