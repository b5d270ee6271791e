/*
 * Defines an immutable exception event whose type is stored as a name string derived from an
 * integer code. The builder can set the name directly with setType or through setExceptionType,
 * which maps the code with exceptionTypeName. build then checks the type with Checks.checkNotNull.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.middleware.azeroth.utils.Checks;

/**
 * 异常事件
 * - type 为异常名称
 * - message 为异常信息
 * - tag 为标签
 */
@AutoValue
public abstract class ExceptionEvent {
  @Nullable
  public abstract String getTag();

  public abstract CommonParams getCommonParams();

  public abstract String getType();

  public abstract String getMessage();

  @AutoValue.Builder
  public abstract static class ExceptionEventBuilder {
    public ExceptionEventBuilder setExceptionType(@ExceptionType int exceptionType) {
      return setType(exceptionTypeName(exceptionType));
    }

    public ExceptionEvent build() {
      ExceptionEvent event = buildValue();
      Checks.checkNotNull(event.getType());
      return event;
    }

    public abstract ExceptionEventBuilder setCommonParams(CommonParams commonParams);

    public abstract ExceptionEventBuilder setType(String type);

    public abstract ExceptionEventBuilder setMessage(String message);

    abstract ExceptionEvent buildValue();
  }

  /** 异常日志，type 默认为 EXCEPTION */
  public static ExceptionEventBuilder newBuilder() {
    // Code 2 has no case in exceptionTypeName, so it falls to the default and the type starts as
    // EXCEPTION until a later setter overwrites it.
    return new com.kwai.middleware.azeroth.logger.ExceptionEventValue.Builder().setExceptionType(2);
  }

  /**
   * Codes 0, 1 and 3 through 7 map to fixed names; 2 and any other value, such as -1 or 9, return
   * EXCEPTION.
   */
  public static String exceptionTypeName(@ExceptionType int exceptionType) {
    switch (exceptionType) {
      case 0:
        return "UNKNOWN_TYPE";
      case 1:
        return "CRASH";
      case 3:
        return "ANR";
      case 4:
        return "NATIVE_CRASH";
      case 5:
        return "OOM";
      case 6:
        return "FLUTTER_EXCEPTION";
      case 7:
        return "OOM_STACKS";
      default:
        return "EXCEPTION";
    }
  }
}
