/*
 * Accepts names ending with the suffix given at construction, whatever the directory.
 */
package com.qualaza.io;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter files with a specific ending.
 */
public class FilenameFilterWithEnding implements FilenameFilter {

  private String ending;

  public FilenameFilterWithEnding(String ending) {
    this.ending = ending;
  }

  @Override
  public boolean accept(File dir, String name) {
    // The match is case-sensitive, so ".XML" misses ".xml".
    return name.endsWith(ending);
  }

}
