/*
 * Formats messages as "tag| msg" and hands them with a numeric level to the native logger. The
 * level codes are 0 verbose, 1 warning, 2 error and 3 debug. The static block loads the native
 * libraries when the class initializes, which happens before any native method here can be
 * reached.
 */
package com.kwai.video.arya.utils;

import com.kwai.video.arya.Arya;

public class Log {


  static {
    NativeLibraryLoader.loadLibraries();
  }

  private static String formatMessage(String tag, String msg) {
    return tag + "| " + msg;
  }

  private static String formatMessageWithThrowable(String tag, String msg, Throwable tr) {
    // Only the throwable's message is appended, not its stack trace; a null message appears as the
    // text "null".
    return tag + "| " + msg + " " + tr.getMessage();
  }

  public static void logVerbose(String TAG, String msg) {
    Log.nativeLog(0, Log.formatMessage(TAG, msg));
  }

  public static void logVerboseWithThrowable(String TAG, String msg, Throwable tr) {
    Log.nativeLog(0, Log.formatMessageWithThrowable(TAG, msg, tr));
  }

  public static void logWarning(String TAG, String msg) {
    Log.nativeLog(1, Log.formatMessage(TAG, msg));
  }

  public static void logError(String TAG, String msg) {
    Log.nativeLog(2, Log.formatMessage(TAG, msg));
  }

  public static void logDebug(String TAG, String msg) {
    Log.nativeLog(3, Log.formatMessage(TAG, msg));
  }

  public static void logDebugWithThrowable(String TAG, String msg, Throwable tr) {
    Log.nativeLog(3, Log.formatMessageWithThrowable(TAG, msg, tr));
  }


  /**
   * Forwards the Arya log settings object as is to native code.
   */
  public static void setLogParam(Arya.LogParam param) {
    Log.nativeSetLogParam(param);
  }

  private static native void nativeLog(int level, String msg);

  private static native void nativeSetLogParam(Arya.LogParam param);

}
