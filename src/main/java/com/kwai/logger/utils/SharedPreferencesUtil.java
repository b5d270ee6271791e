package com.kwai.logger.utils;

import android.content.Context;

/**
 * Same preferences file as PrefsHelper, under the names the report code uses.
 */
public final class SharedPreferencesUtil {
  private SharedPreferencesUtil() {
  }

  public static void saveInt(Context context, String key, int value) {
    PrefsHelper.put(context, key, value);
  }

  public static void saveString(Context context, String key, String value) {
    PrefsHelper.put(context, key, value);
  }

  public static int getInt(Context context, String key, int defaultValue) {
    return PrefsHelper.getInt(context, key, defaultValue);
  }

  public static String getString(Context context, String key, String defaultValue) {
    return PrefsHelper.get(context, key, defaultValue);
  }
}
