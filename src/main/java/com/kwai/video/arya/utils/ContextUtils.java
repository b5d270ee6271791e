/*
 * Keeps one process-wide Context set by initialize and read by getContext. getContext returns null
 * until initialize runs, and each later initialize replaces the stored value.
 */
package com.kwai.video.arya.utils;

import android.content.Context;

public class ContextUtils {
    private static Context applicationContext;

    public static void initialize(Context context) {
      if (context == null) {
        throw new IllegalArgumentException(
            "Application context cannot be null for ContextUtils.initialize.");
      }
      applicationContext = context;
    }

  public static Context getContext() {
    return applicationContext;
  }

}
