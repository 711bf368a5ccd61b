/*
 * Integer ids for binding variables, matching DataBinderMapperImpl's name lookup.
 */
package com.qualaza.mmw;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int viewModel = 2;
}
