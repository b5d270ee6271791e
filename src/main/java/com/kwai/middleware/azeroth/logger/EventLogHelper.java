/*
 * Adapts loose arguments into EventLogger calls through static helpers. Message helpers forward to
 * logMessageWithType. The element and exception helpers build CommonParams and an event object
 * first. The throwable helpers turn a Throwable into stack-trace text or hand it straight to the
 * logger.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.kwai.middleware.azeroth.utils.JsonUtils;

import java.util.Map;

public abstract class EventLogHelper {
  public static void logMessage(
      @Nullable EventLogger logger,
      @NonNull String tag,
      String message,
      String params) {
    // A null logger turns the call into a no-op; the event id slot is passed as an empty string.
    if (logger == null) {
      return;
    }
    logger.logMessageWithType(tag, "", message, params);
  }

  public static void logMessageWithParams(
      @Nullable EventLogger logger,
      @Nullable String tag,
      @NonNull String eventId,
      String action,
      Map params) {
    // A null map is sent as an empty string; otherwise the shared JsonUtils.GSON instance
    // serializes it to JSON text.
    logger.logMessageWithType(
        tag,
        eventId,
        action,
        params == null ? "" : JsonUtils.GSON.toJson(params));
  }

  public static void logElementEvent(@Nullable EventLogger logger,
                                     @Nullable String logTag,
                                     @NonNull String eventId,
                                     String action,
                                     String params) {
    // A null tag skips logging; the tag becomes the CommonParams session id, which build then
    // passes to Checks.checkNotEmpty.
    if (logTag == null) {
      return;
    }
    logger.logElementEvent(
        ElementEvent.newBuilder()
            .setCommonParams(
                CommonParams.newBuilder()
                    .setSessionId(logTag)
                    .setNetworkType(eventId)
                    .build())
            .setAction(action)
            .setParams(params)
            .build());
  }

  public static void logExceptionEvent(@Nullable EventLogger logger,
                                       @Nullable String tag,
                                       @NonNull String eventId,
                                       @ExceptionType String message,
                                       int exitCode) {
    if (tag == null) {
      return;
    }
    // Follows the same path as logElementEvent, but the exit code sets the exception type, so code
    // 2 or any unmapped code yields EXCEPTION.
    logger.logException(
        ExceptionEvent.newBuilder().setCommonParams(
            CommonParams.newBuilder()
                .setSessionId(tag)
                .setNetworkType(eventId)
                .build())
            .setMessage(message)
            .setExceptionType(exitCode)
            .build());
  }

  public static void logThrowableWithTag(
      @Nullable EventLogger logger,
      @Nullable String logTag,
      @NonNull String eventId,
      Throwable throwable) {
    // Sends the full stack-trace text from Log.getStackTraceString as the message, with exception
    // type 2.
    logger.logExceptionMessage(
        logTag, eventId, Log.getStackTraceString(throwable), 2);
  }

  public static void logThrowable(
      @Nullable EventLogger logger,
      @NonNull String eventId,
      Throwable throwable) {
    // The event id goes in the logger's first argument and an empty string in the second.
    logger.logThrowableWithTag(eventId, "", throwable);
  }

  @Deprecated
  public static void logElementShow(EventLogger logger, ElementShowEvent event) {
    // The deprecated wrappers pass a null LogContext to the context-taking logger methods.
    logger.logElementShowWithContext(event, null);
  }

  @Deprecated
  public static void logTaskEvent(EventLogger logger, TaskEvent event) {
    logger.logTaskEventWithContext(event, null);
  }
}
