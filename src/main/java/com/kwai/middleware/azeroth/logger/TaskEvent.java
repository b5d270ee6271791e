/*
 * Immutable task or user-operation event assembled through a builder. newBuilder presets type,
 * status, operation type and direction. The caller fills eventId, commonParams, action and any
 * optional fields. build creates the event through buildInternal and then passes its type to
 * Checks.checkNotNull. The nested annotation types list the string values each field is meant to
 * take.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.middleware.azeroth.utils.Checks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AutoValue
public abstract class TaskEvent {


  /**
   * Later setter calls override these presets, so a caller only sets what differs; for example,
   * setStatus(Status.FINISH) leaves the type as USER_OPERATION and the operation type as CLICK.
   */
  public static Builder newBuilder() {
    return new TaskEventData.TaskEventBuilder()
        .setType(Type.USER_OPERATION)
        .setStatus(Status.UNKNOWN_STATUS)
        .setOperationType(OperationType.CLICK)
        .setOperationDirection(OperationDirection.UNKNOWN_OPERATION_DIRECTION);
  }

  public abstract String getEventId();

  public abstract CommonParams getCommonParams();

  public abstract String getAction();

  @Nullable
  public abstract String getParams();

  @Nullable
  public abstract String getSessionId();

  @Nullable
  public abstract String getDetails();

  public abstract String getType();

  @Nullable
  public abstract String getStatus();

  @Nullable
  public abstract String getOperationType();

  @Nullable
  public abstract String getOperationDirection();

  /**
   * Not defaulted in newBuilder: null unless setPage or setPageName was called.
   */
  @Nullable
  public abstract PageInfo getPage();

  // 事件描述
  @Nullable
  public abstract String getMessage();

  // 非必须
  @Nullable
  public abstract String getTaskName();

  // 失败原因，非必须
  @Nullable
  public abstract String getFailReason();

  //扩展字段
  @Nullable
  public abstract String getExtraInfo();

  // 表明当前事件类型
  @Retention(RetentionPolicy.SOURCE)
  public @interface Type {
    String UNKNOWN_TYPE = "UNKNOWN_TYPE";
    String USER_OPERATION = "USER_OPERATION";
    String BACKGROUND_TASK_EVENT = "BACKGROUND_TASK_EVENT";
    String STAY_LENGTH_STAT_EVENT = "STAY_LENGTH_STAT_EVENT";
  }


  /**
   * Values for setOperationDirection; newBuilder starts from UNKNOWN_OPERATION_DIRECTION.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface OperationDirection {

    String UNKNOWN_OPERATION_DIRECTION = "UNKNOWN_OPERATION_DIRECTION";
    String DOWN = "DOWN";
    String UP = "UP";
    String LEFT = "LEFT";
    String RIGHT = "RIGHT";
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface OperationType {
    String UNKNOWN_OPERATION = "UNKNOWN_OPERATION";
    String SCALE = "SCALE";
    String PULL = "PULL";
    String DRAG = "DRAG";
    String PULL_UP = "PULL_UP";
    String PULL_DOWN = "PULL_DOWN";
    String CLICK = "CLICK";
    String LONG_PRESS = "LONG_PRESS";
    String DOUBLE_CLICK = "DOUBLE_CLICK";
    String TRIPLE_CLICK = "TRIPLE_CLICK";
  }

  /**
   * Wider than Page.Status: it shares UNKNOWN_STATUS, SUCCESS and FAIL and adds task progress
   * states such as START, PAUSE and RETRY.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Status {
    String UNKNOWN_STATUS = "UNKNOWN_STATUS";
    String START = "START";
    String PROCESSING = "PROCESSING";
    String RESUME = "RESUME";
    String PAUSE = "PAUSE";
    String RETRY = "RETRY";
    String FINISH = "FINISH";
    String FAIL = "FAIL";
    String CANCEL = "CANCEL";
    String PENDING = "PENDING";
    String SUCCESS = "SUCCESS";
  }

  @AutoValue.Builder
  public abstract static class Builder {


    /**
     * @param message 消息
     * @return 建造者
     */
    public abstract Builder setMessage(@Nullable String message);


    /**
     * @param pageName pageName
     * @return 建造者
     */
    public abstract Builder setPageName(String pageName);

    public abstract Builder setOperationType(String operType);

    public abstract Builder setOperationDirection(String operDirection);

    /**
     * @param page page
     * @return 建造者
     */
    public abstract Builder setPage(PageInfo page);


    /**
     * Takes a TaskEvent.Status constant, not a Page.Status one.
     */
    public abstract Builder setStatus(String commonTaskStatus);

    public abstract Builder setCommonParams(CommonParams commonParams);

    public abstract Builder setAction(String action);

    public abstract Builder setParams(@Nullable String params);

    /**
     * Takes a Type constant; the last value given here is the one build checks.
     */
    public abstract Builder setType(String type);

    public abstract Builder setDetails(@Nullable String details);

    public abstract Builder setEventId(String eventId);

    public abstract Builder setSessionId(@Nullable String sessionId);

    abstract TaskEvent buildValue();

    abstract TaskEvent buildInternal();

    // 构建后检查事件类型字段
    public TaskEvent build() {
      // The check runs on the finished event, so it sees the last value given to setType,
      // including a null that replaced the newBuilder preset.
      TaskEvent event = buildInternal();
      Checks.checkNotNull(event.getType());
      return event;
    }

  }



}
