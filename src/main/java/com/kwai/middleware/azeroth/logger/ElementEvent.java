/*
 * Defines an immutable control event carrying common params, an action name and a params string,
 * created through a builder whose build checks the action with Checks.checkNotNull.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.middleware.azeroth.utils.Checks;

/**
 * 控件事件
 * - action 为控件的名称
 * - params 为自定义数据
 * - tag 为标签
 */
@AutoValue
public abstract class ElementEvent {
  @Nullable
  public abstract String getTag();

  public abstract CommonParams getCommonParams();

  public abstract String getAction();

  public abstract String getParams();

  @AutoValue.Builder
  public abstract static class ElementEventBuilder {

    /**
     * The check runs on the value buildValue returns, so it sees the action after every property
     * has been assembled.
     */
    public ElementEvent build() {
      ElementEvent event = buildValue();

      Checks.checkNotNull(event.getAction());

      return event;
    }

    public abstract ElementEventBuilder setCommonParams(CommonParams commonParams);

    public abstract ElementEventBuilder setAction(String action);

    public abstract ElementEventBuilder setParams(String params);

    abstract ElementEvent buildValue();

  }

  public static ElementEventBuilder newBuilder() {
    return new com.kwai.middleware.azeroth.logger.ElementEventValue.Builder();
  }
}
