package com.kwai.logger.utils;

import android.text.TextUtils;

/**
 * Hard checks of required settings: an empty value throws.
 */
public final class Checks {
  private Checks() {
  }

  public static String check(String value, String name) {
    if (TextUtils.isEmpty(value)) {
      throw new IllegalArgumentException(name + " should not be empty");
    }
    return value;
  }
}
