/*
 * Returns false and logs an error with the argument name when the target is null.
 */
package com.kwai.logger.utils;

import android.util.Log;

public class ArgChecker {
  public static <T> boolean checkNotNull(T target, String argName) {
    if (target == null) {
      Log.e("input param", argName + " : arg out or range.");
      return false;
    }
    return true;
  }
}
