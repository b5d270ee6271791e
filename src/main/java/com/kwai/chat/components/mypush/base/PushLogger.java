/*
 * Logging sink with one method per level plus throwable logging, replaceable on the channel
 * manager.
 */
package com.kwai.chat.components.mypush.base;

public interface PushLogger {
  void debug(String tag, String msg);

  void verbose(String tag, String msg);

  void warn(String tag, String msg);

  void info(String tag, String msg);

  void error(String tag, String msg);

  void logThrowable(Throwable throwable);
}
