package com.kwai.middleware.azeroth.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * Sink for every event type in this package. EventLogHelper's deprecated wrappers pass a null
 * LogContext, so implementations can receive null for that argument.
 */
public interface EventLogger {

  @Nullable
  UrlPackage getNativeUrlPackage(LogContext context);

  @Nullable
  UrlPackage getUrlPackage(LogContext context);

  void logPage(Page page);

  void logElementEvent(ElementEvent event);

  /**
   * EventLogHelper.logElementShow does not call this; it forwards to logElementShowWithContext
   * with a null context.
   */
  @Deprecated
  void logElementShow(ElementShowEvent event);

  void logElementShowWithContext(ElementShowEvent event, LogContext context);

  /**
   * As with logElementShow, the helper routes task events through logTaskEventWithContext with a
   * null context.
   */
  @Deprecated
  void logTaskEvent(TaskEvent event);

  void logTaskEventWithContext(TaskEvent event, LogContext context);

  void logException(ExceptionEvent event);

  void logPayload(PayloadEvent event);

  void logMessage(@Nullable String tag, @NonNull String message, String params);

  /**
   * EventLogHelper.logThrowable passes its eventId as the first argument and "" as url.
   */
  void logThrowableWithTag(@Nullable String eventId, @Nullable String url, @NonNull Throwable throwable);

  /**
   * @param logTag         业务方传入的日志 tag
   * @param eventId        当前事件 ID
   * @param currentMessage 当前捕获到的 message 信息
   * @param type           异常类型，取值 {@link ExceptionType} 中的值之一
   */
  void logExceptionMessage(
      @Nullable String logTag,
      @Nullable String eventId,
      @NonNull String currentMessage,
      @ExceptionType int type);

  /**
   * @param logTag  业务方传入日志 tag
   * @param eventId 当前事件 ID
   * @param action  当前操作的事件名称
   * @param type    日志的自定义类型字段，非必填
   */
  void logMessageWithType(
      @Nullable String logTag,
      @Nullable String eventId,
      @NonNull String action,
      String type);

  /**
   * @param tag    业务方传入日志 tag
   * @param action 当前操作的事件名称或动作
   * @param params 自定义的参数信息，Map 类型
   */
  void logMessageWithParams(
      @Nullable String tag,
      @Nullable String action,
      @NonNull String eventId,
      Map<String, String> params);

  /**
   * @param tag       业务方传入的日志 tag
   * @param throwable 代表当前捕获的异常信息
   */
  void logThrowable(@Nullable String tag, @NonNull Throwable throwable);

}
