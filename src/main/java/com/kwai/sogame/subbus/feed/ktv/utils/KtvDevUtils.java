/*
 * Compile-time debug switches used during development. Each flag ANDs its own value with DEBUG, so
 * while DEBUG is false every flag is false whatever its own setting. DEBUG_LOG is the only flag
 * that turns on just by setting DEBUG to true.
 */
package com.kwai.sogame.subbus.feed.ktv.utils;

/**
 * 开发阶段使用
 */
public class KtvDevUtils {
  public static final boolean DEBUG = false;

  public static final boolean DEBUG_CROP = DEBUG && false;
  public static final boolean DEBUG_MIN_DURATION = DEBUG && false;
  public static final boolean DEBUG_DOWNLOAD = DEBUG && false;
  public static final boolean DEBUG_COVERSING = DEBUG && false;
  public static final boolean DEBUG_TUNE = DEBUG && false;
  public static final boolean DEBUG_FAKE_RECORD_RESULT = DEBUG && false;
  public static final boolean DEBUG_COUNTDOWN = DEBUG && false;
  public static final boolean DEBUG_LARGE_OFFSET = DEBUG && false;
  public static final boolean DEBUG_DEVICE_OFFSET = DEBUG && false;
  public static final boolean DEBUG_LOG = DEBUG && true;
  public static final boolean DEBUG_ACCOMPANY_FILE = DEBUG && false;
  public static final boolean DEBUG_ACCOMPANY_URL = DEBUG && false;
  public static final boolean DEBUG_ACCOMPANY_SAME_ORIGIN = DEBUG && false;
  public static final boolean DEBUG_EXPORT_FILE = DEBUG && false;
}
