/*
 * Accepts any directory entry whose name does not start with a dot.
 */
package com.qualaza.io;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Ignore hidden files.
 */
public class FilenameFilterIgnoreHiiden implements FilenameFilter {

  @Override
  public boolean accept(File dir, String name) {
    return !name.startsWith(".");
  }

}
