package com.kwai.middleware.azeroth.logger;

import com.google.auto.value.AutoValue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AutoValue
public abstract class Page {

  /**
   * These annotations are dropped at compile time and the values are plain strings; this Status
   * differs from TaskEvent.Status despite shared names.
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

}
