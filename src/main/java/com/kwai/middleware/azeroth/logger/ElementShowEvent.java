/*
 * Defines an immutable control-exposure event with an event id, common params, an action and
 * optional params and type. The builder's build checks the action with Checks.checkNotNull. Only
 * while AzerothHub reports debug mode, it logs an error under the azeroth tag when the event id is
 * empty, and it returns the event in either case.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;
import android.util.Log;

import com.google.auto.value.AutoValue;
import com.kwai.middleware.azeroth.AzerothHub;
import com.kwai.middleware.azeroth.utils.Checks;
import com.kwai.middleware.azeroth.utils.StringUtils;

/**
 * 控件曝光事件
 * - action 为控件的名称
 * - params 为自定义数据
 * - type 为事件类型
 */
@AutoValue
public abstract class ElementShowEvent {
  public abstract String getEventId();

  public abstract CommonParams getCommonParams();

  public abstract String getAction();

  @Nullable
  public abstract String getParams();

  @Nullable
  public abstract String getType();

  @AutoValue.Builder
  public abstract static class ElementShowEventBuilder {
    public abstract ElementShowEventBuilder setEventId(String eventId);

    public abstract ElementShowEventBuilder setCommonParams(CommonParams commonParams);

    public abstract ElementShowEventBuilder setAction(String action);

    public abstract ElementShowEventBuilder setParams(@Nullable String params);

    public abstract ElementShowEventBuilder setType(@Nullable String type);

    abstract ElementShowEvent buildValue();

    public ElementShowEvent build() {
      ElementShowEvent event = buildValue();
      Checks.checkNotNull(event.getAction());
      if (AzerothHub.getInstance().isDebug()) {
        // StringUtils.isEmpty decides the empty case; an empty event id is reported, not rejected,
        // and with debug off nothing is logged at all.
        if (StringUtils.isEmpty(event.getEventId())) {
          Log.e(
              "azeroth",
              "since azeroth 0.3.6, eventId is must be set in ElementShowEvent!! action: "
                  + event.getAction());
        }
      }
      return event;
    }
  }

  @Deprecated
  public static ElementShowEventBuilder newBuilder() {
    // Presets the event id to an empty string, so unless setEventId is called later the debug
    // check in build logs the error.
    return new com.kwai.middleware.azeroth.logger.ElementShowEventValue.Builder().setEventId("");
  }
}
