/*
 * Callback for emitting a log message under a short name.
 */
package com.kwai.chat.sdk.async;

public interface LogDelegate{
  void log(String shortName, String msg);
}
