/*
 * Assertion helper whose failures depend on the build channel. In dev, test and local channels a
 * failure throws this unchecked exception. In any other channel it only logs and execution
 * continues. assertIt returns its condition, so a caller can write if (!assertIt(ok, msg)) return;
 * and still exit early where nothing is thrown.
 */
package com.kwai.sogame.combus.debug;

import com.kwai.chat.components.appbiz.channel.BuildChannel;
import com.kwai.chat.components.log.Logger;

/**
 * Debug的时候Throw出异常，提醒开发人员修改，Release版本下为了防止闪退
 * 打印Log
 */
public final class DebugException extends RuntimeException {

  private static final String TAG = "DebugException";

  /**
   * Constructors are private, so instances come only from the throwIt methods.
   */
  private DebugException() {
  }

  private DebugException(String message) {
    super(message);
  }

  private DebugException(Throwable cause) {
    super(cause);
  }

  public static boolean assertIt(boolean isCondition) {
    if (!isCondition) {
      throwIt();
    }
    return isCondition;
  }

  public static boolean assertIt(boolean isCondition, String message) {
    if (!isCondition) {
      throwIt(message);
    }
    return isCondition;
  }

  public static boolean assertIt(boolean isCondition, Throwable ex) {
    if (!isCondition) {
      throwIt(ex);
    }
    return isCondition;
  }

  public static void throwIt() {
    if (isDebugChannel()) {
      throw new DebugException();
    } else {
      Logger.e(TAG, "No Extra Message");
    }
  }

  public static void throwIt(String message) {
    if (isDebugChannel()) {
      throw new DebugException(message);
    } else {
      Logger.e(TAG, message);
    }
  }

  public static void throwIt(Throwable ex) {
    if (isDebugChannel()) {
      throw new DebugException(ex);
    } else {
      // Logs the full exception rather than only a message.
      Logger.logException(TAG, ex);
    }
  }

  /**
   * Only these three channels throw, and every other channel logs.
   */
  private static boolean isDebugChannel() {
    return BuildChannel.isDevChannel() || BuildChannel.isTestChannel()
        || BuildChannel.isLocalChannel();
  }
}
