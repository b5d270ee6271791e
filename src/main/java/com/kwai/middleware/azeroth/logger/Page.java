/*
 * Immutable page event built through a builder, with four required text fields, optional strings
 * for params, details, action type, status and page type, and an optional creation duration.
 * Nested annotation types hold the allowed string constants, and newBuilder hands out the concrete
 * builder that build relies on.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AutoValue
public abstract class Page {

  /**
   * Source retention only: these annotations vanish after compiling, so page type, action type and
   * status stay plain strings and any other value is accepted at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface PageType {
    String UNKNOWN_PAGE_TYPE = "UNKNOWN_PAGE_TYPE";
    String NATIVE = "NATIVE";
    String MINA = "MINA";
    String H5 = "H5";
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface ActionType {
    String UNKNOWN_ACTION_TYPE = "UNKNOWN_ACTION_TYPE";
    String DOWN_PULL = "DOWN_PULL";
    String UP_PULL = "UP_PULL";
    String LEFT_PULL = "LEFT_PULL";
    String RIGHT_PULL = "RIGHT_PULL";
    String CLICK = "CLICK";
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface Status {
    String UNKNOWN_STATUS = "UNKNOWN_STATUS";
    String SUCCESS = "SUCCESS";
    String FAIL = "FAIL";
  }


  public abstract String getEventId();

  public abstract CommonParams getCommonParams();

  public abstract String getName();

  public abstract String getIdentity();

  @Nullable
  public abstract String getParams();

  @Nullable
  public abstract String getDetails();

  @Nullable
  public abstract String getActionType();

  @Nullable
  public abstract String getStatus();

  @Nullable
  public abstract String getPageType();

  /**
   * Boxed Long, so an unknown duration can be null rather than 0.
   */
  @Nullable
  public abstract Long getCreateDuration();

  /** Page view event, built from eventId, common params, name and identity (all required). */
  public static Builder newBuilder() {
    return new PageData.PageBuilder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setEventId(String eventId);

    public abstract Builder setCommonParams(CommonParams commonParams);

    public abstract Builder setName(String name);

    /**
     * Package-private getters let the builder read back the name and identity it already holds.
     */
    abstract String getName();

    public abstract Builder setIdentity(String identity);

    abstract String getIdentity();

    public abstract Builder setActionType(@Nullable String actionType);

    public abstract Builder setStatus(@Nullable String status);

    public abstract Builder setPageType(@Nullable String pageType);

    abstract Page buildValue();

    /**
     * Public entry point that only forwards to buildValue, whose body lives in the concrete
     * builder.
     */
    public Page build() {
      return buildValue();
    }
  }
}
