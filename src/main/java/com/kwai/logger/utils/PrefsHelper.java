package com.kwai.logger.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logging SDK's own preferences file.
 */
public final class PrefsHelper {
  static final String PREFS_NAME = "kwai_logger_prefs";

  private PrefsHelper() {
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  public static void put(Context context, String key, int value) {
    prefs(context).edit().putInt(key, value).apply();
  }

  public static void put(Context context, String key, String value) {
    prefs(context).edit().putString(key, value).apply();
  }

  public static int getInt(Context context, String key, int defaultValue) {
    return context == null ? defaultValue : prefs(context).getInt(key, defaultValue);
  }

  public static String get(Context context, String key, String defaultValue) {
    return context == null ? defaultValue : prefs(context).getString(key, defaultValue);
  }
}
