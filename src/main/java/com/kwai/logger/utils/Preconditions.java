package com.kwai.logger.utils;

import android.util.Log;

/**
 * Soft checks: a null is reported to logcat and handed back, the caller decides what to do.
 */
public final class Preconditions {
  private Preconditions() {
  }

  public static <T> T checkNotNull(T value, String message) {
    if (value == null) {
      Log.e("KwaiLog", message);
    }
    return value;
  }
}
