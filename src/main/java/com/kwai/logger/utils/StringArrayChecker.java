package com.kwai.logger.utils;

/**
 * Zips the given log folders into one file before an upload; false when nothing could be zipped.
 */
public final class StringArrayChecker {
  private StringArrayChecker() {
  }

  public static boolean check(String[] folders, String zipPath) {
    return ZipLog.zipLogFile(folders, zipPath);
  }
}
