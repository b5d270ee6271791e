/*
 * Holds the shared fields attached to logged events as an immutable AutoValue built through a
 * builder. newBuilder fills defaults for most fields, so a caller must still supply the session
 * id. build runs buildValue first and then passes the built session id to Checks.checkNotEmpty.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.middleware.azeroth.utils.Checks;

/**
 * 事件通用参数
 *
 * sessionId: 会话 id (必填)
 * networkType: 网络状况 (可选)
 * isForeground: 应用是否在前台 (必填)
 * isDebug: 调试标志 (必填)
 * sampleRate: 采样率，默认为 1
 * appVersion: app 版本号 (可选)
 * channel: 渠道，未指定时填 NATIVE
 */
@AutoValue
public abstract class CommonParams {
  public abstract String getSessionId();

  @Nullable
  public abstract String getNetworkType();

  public abstract boolean isForeground();

  public abstract boolean isDebug();

  /**
   * FloatRange is a lint annotation, so a value outside 0 to 1 is not rejected at runtime by this
   * class.
   */
  @FloatRange(from = 0, to = 1)
  public abstract float getSampleRate();

  @Nullable
  public abstract String getAppVersion();

  public abstract String getChannel();

  @AutoValue.Builder
  public abstract static class CommonParamsBuilder {

    public CommonParams build() {
      CommonParams params = this.buildValue();
      Checks.checkNotEmpty(params.getSessionId());
      return params;
    }

    public abstract CommonParamsBuilder setSessionId(String sessionId);

    public abstract CommonParamsBuilder setNetworkType(@Nullable String networkType);

    public abstract CommonParamsBuilder setForeground(boolean foreground);

    public abstract CommonParamsBuilder setDebug(boolean debug);

    public abstract CommonParamsBuilder setSampleRate(@FloatRange(from = 0, to = 1) float sampleRate);

    public abstract CommonParamsBuilder setChannel(String channel);

    abstract CommonParams buildValue();

  }

  /**
   * Defaults are channel NATIVE, not debug, not foreground, sample rate 1 and an empty network
   * type; the session id is left unset.
   */
  public static CommonParams.CommonParamsBuilder newBuilder() {
    return new com.kwai.middleware.azeroth.logger.CommonParamsValue.Builder()
            .setChannel("NATIVE")
            .setDebug(false)
            .setForeground(false)
            .setSampleRate(1f)
            .setNetworkType("");
  }

}
