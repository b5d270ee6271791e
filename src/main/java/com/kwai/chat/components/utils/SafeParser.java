/*
 * Converts strings to int, float, long, boolean and double, and unboxes wrapper objects, without
 * throwing. Each type has a method that takes a fallback and a shorter one that passes zero or
 * false as that fallback. Parsing returns the fallback for null or empty text and for text the
 * standard parser rejects.
 */
package com.kwai.chat.components.utils;

import android.text.TextUtils;

public class SafeParser
{
  public static int parseInt(String text)
  {
    return parseIntOrDefault(text, 0);
  }

  /**
   * Integer.parseInt rejects surrounding spaces and values outside the int range, so
   * parseIntOrDefault(" 7", 5) and parseIntOrDefault("2147483648", 5) both return 5.
   */
  public static int parseIntOrDefault(String text, int def) {
    if (TextUtils.isEmpty(text))
      return def;
    try {
      return Integer.parseInt(text);
    } catch (Exception localException) {
    }
    return def;
  }

  /**
   * A null wrapper maps to the fallback; any non-null value is returned as it is.
   */
  public static int unboxIntOrDefault(Integer value, int def) {
    return value != null ? value.intValue() : def;
  }

  public static int unboxInt(Integer value) {
    return unboxIntOrDefault(value, 0);
  }

  public static float parseFloat(String text) {
    return parseFloatOrDefault(text, 0.0F);
  }

  /**
   * Float.parseFloat trims surrounding whitespace and accepts forms such as "1e3" and "NaN", so
   * those parse instead of falling back.
   */
  public static float parseFloatOrDefault(String text, float def) {
    if (TextUtils.isEmpty(text))
      return def;
    try {
      return Float.parseFloat(text);
    } catch (Exception localException) {
    }
    return def;
  }

  public static float unboxFloatOrDefault(Float value, float def) {
    return value != null ? value.floatValue() : def;
  }

  public static float unboxFloat(Float value) {
    return unboxFloatOrDefault(value, 0.0F);
  }

  public static long parseLong(String text) {
    return parseLongOrDefault(text, 0L);
  }

  public static long parseLongOrDefault(String text, long def) {
    if (TextUtils.isEmpty(text))
      return def;
    try {
      return Long.parseLong(text);
    } catch (Exception localException) {
    }
    return def;
  }

  public static long unboxLongOrDefault(Long value, long def) {
    return value != null ? value.longValue() : def;
  }

  public static long unboxLong(Long value) {
    return unboxLongOrDefault(value, 0L);
  }

  public static boolean parseBoolean(String text) {
    return parseBooleanOrDefault(text, false);
  }

  /**
   * Boolean.parseBoolean never throws: any non-empty text other than "true" in any letter case
   * gives false. So parseBooleanOrDefault("yes", true) returns false, and the fallback applies
   * only to null or empty text.
   */
  public static boolean parseBooleanOrDefault(String text, boolean def) {
    if (TextUtils.isEmpty(text))
      return def;
    try {
      return Boolean.parseBoolean(text);
    } catch (Exception localException) {
    }
    return def;
  }

  public static boolean unboxBooleanOrDefault(Boolean value, boolean def) {
    return value != null ? value.booleanValue() : def;
  }

  public static boolean unboxBoolean(Boolean value) {
    return unboxBooleanOrDefault(value, false);
  }

  public static double parseDouble(String text) {
    return parseDoubleOrDefault(text, 0.0D);
  }

  public static double parseDoubleOrDefault(String text, double def) {
    if (TextUtils.isEmpty(text))
      return def;
    try {
      return Double.parseDouble(text);
    } catch (Exception localException) {
    }
    return def;
  }

  public static double unboxDoubleOrDefault(Double value, double def) {
    return value != null ? value.doubleValue() : def;
  }

  public static double unboxDouble(Double value) {
    return unboxDoubleOrDefault(value, 0.0D);
  }
}
