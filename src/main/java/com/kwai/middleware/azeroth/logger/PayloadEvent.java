package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.middleware.azeroth.utils.Checks;

/**
 * 通用的 payload 上报
 *
 * - name 为上报动作名称
 * - payload 为上报的数据
 * - tag 为标签
 */
@AutoValue
public abstract class PayloadEvent {
  @Nullable
  public abstract String getTag();

  public abstract CommonParams getCommonParams();

  public abstract String getName();

  public abstract byte[] getPayload();

  @AutoValue.Builder
  public abstract static class PayloadEventBuilder {
    abstract PayloadEvent buildValue();

    /**
     * Validates after buildValue(): name and payload must both be non-null, and name is checked
     * first.
     */
    public PayloadEvent build() {
      PayloadEvent event = buildValue();

      Checks.checkNotNull(event.getName());
      Checks.checkNotNull(event.getPayload());

      return event;
    }

    public abstract PayloadEventBuilder setCommonParams(CommonParams commonParams);

    public abstract PayloadEventBuilder setName(String name);

    public abstract PayloadEventBuilder setPayload(byte[] payload);
  }

  public static PayloadEventBuilder newBuilder() {
    // Nothing is preset, so commonParams, name and payload must all be set by the caller.
    return new com.kwai.middleware.azeroth.logger.PayloadEventValue.Builder();
  }
}
