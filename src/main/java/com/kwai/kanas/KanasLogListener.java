/*
 * Adapts events from the Azeroth EventLogger interface into Kanas report events and hands them to
 * the Kanas singleton's logEvent. Element show, task, element, exception and payload events first
 * pass a sampling check on their own sample rate and are dropped with a debug log when not
 * sampled; page events skip this check. Enum fields arrive as constant names and are turned into
 * proto integer values by reflection, with a fixed fallback per field. Log contexts become
 * ReportParams, and URL packages fetched from Kanas are converted back to the Azeroth form.
 */
package com.kwai.kanas;

import android.support.annotation.Nullable;
import android.util.Log;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.model.ElementShowReportEvent;
import com.kwai.kanas.model.CustomProtoReportEvent;
import com.kwai.kanas.model.CustomStatReportEvent;
import com.kwai.kanas.model.ExceptionReportEvent;
import com.kwai.kanas.model.PageReportEvent;
import com.kwai.kanas.model.ReportParams;
import com.kwai.kanas.model.TaskReportEvent;
import com.kwai.kanas.model.CommonParams;
import com.kwai.middleware.azeroth.utils.ReflectUtils;
import com.kwai.middleware.azeroth.utils.StringUtils;
import com.kwai.middleware.azeroth.utils.SampleUtils;
import com.kwai.middleware.azeroth.logger.EventLogHelper;
import com.kwai.middleware.azeroth.logger.EventLogger;
import com.kwai.middleware.azeroth.logger.Page;
import com.kwai.middleware.azeroth.logger.TaskEvent;
import com.kwai.middleware.azeroth.logger.PayloadEvent;
import com.kwai.middleware.azeroth.logger.ElementEvent;
import com.kwai.middleware.azeroth.logger.ElementShowEvent;
import com.kwai.middleware.azeroth.logger.ExceptionEvent;
import com.kwai.middleware.azeroth.logger.LogContext;
import com.kwai.middleware.azeroth.logger.UrlPackage;

import java.util.Map;

class KanasLogListener implements EventLogger {

  /**
   * Page events are never sampled out here; show status, action type and page type each fall back
   * to 1 when their names cannot be resolved.
   */
  @Override
  public void logPage(Page page) {

    Kanas.getInstance().logEvent(PageReportEvent.builder()
        .setPageUrl(page.getPageUrl())
        .setPageRefer(page.getPageRefer())
        .setPageId(page.getPageId())
        .setPageTitle(page.getPageTitle())
        .setPageSubTitle(page.getPageSubTitle())
        .setPageUuid(page.getPageUuid())
        .setShowStatus(resolveEnumValue(
            ClientEvent.ShowEvent.Status.class,
            page.getShowStatus(),
            1))
        .setActionType(resolveEnumValue(
            ClientEvent.ShowEvent.ActionType.class,
            page.getActionType(),
            1))
        .setPageType(resolveEnumValue(
            ClientEvent.UrlPackage.PageType.class,
            page.getPageType(),
            1))
        .setCommonParams(toCommonParams(page.getCommonParams()))
        .build());
  }

  @Override
  public void logElementShowWithContext(ElementShowEvent event, LogContext context) {

    // Sampling uses the event's own common params; a dropped event is only logged at debug level
    // and never reaches Kanas.
    if (!SampleUtils.isSampled(event.getCommonParams().getSampleRate())) {

      Log.d("Kanas",
          "Drop a ElementShowEvent log, action: "
              + event.getAction()
              + ", sampleRatio: "
              + event.getCommonParams().getSampleRate());

      return;

    }

    // The log context is converted to ReportParams and passed along with the event.
    Kanas.getInstance().logEvent(ElementShowReportEvent.builder()
        .setAction(event.getAction())
        .setEventId(event.getEventId())
        .setParams(event.getParams())
        .setType(event.getType())
        .setCommonParams(toCommonParams(event.getCommonParams()))
        .build(), toParams(context));

  }

  @Override
  public void logTaskEventWithContext(TaskEvent event, LogContext context) {

    if (!SampleUtils.isSampled(event.getCommonParams().getSampleRate())) {

      Log.d("Kanas",
          "Drop a TaskEvent log, action: "
              + event.getAction()
              + ", sampleRatio: "
              + event.getCommonParams().getSampleRate());

      return;

    }
    // Type and operation type fall back to 1, while status and operation direction fall back to 0
    // when their names cannot be resolved.
    Kanas.getInstance().logEvent(TaskReportEvent.builder()
        .setAction(event.getAction())
        .setEventId(event.getEventId())
        .setParams(event.getParams())
        .setTimestamp(event.getTimestamp())
        .setType(resolveEnumValue(
            ClientEvent.TaskEvent.Type.class,
            event.getType(),
            1))
        .setStatus(resolveEnumValue(
            ClientEvent.TaskEvent.Status.class,
            event.getStatus(),
            0))
        .setOperationType(resolveEnumValue(
            ClientEvent.TaskEvent.OperationType.class,
            event.getOperationType(),
            1))
        .setOperationDirection(resolveEnumValue(
            ClientEvent.TaskEvent.OperationDirection.class,
            event.getOperationDirection(),
            0))
        .setResult(event.getResult())
        .setCommonParams(toCommonParams(event.getCommonParams()))
        .build(), toParams(context));
  }

  @Override
  public void logElementEvent(ElementEvent event) {

    if (!SampleUtils.isSampled(event.getCommonParams().getSampleRate())) {

      Log.d("Kanas",
          "Drop a CustomStatEvent log, key: "
              + event.getAction()
              + ", sampleRatio: "
              + event.getCommonParams().getSampleRate());

      return;

    }
    // Element events are reported as custom stat events carrying tag, action and params.
    Kanas.getInstance().logEvent(CustomStatReportEvent.builder()
        .setTag(event.getTag())
        .setAction(event.getAction())
        .setParams(event.getParams())
        .setCommonParams(toCommonParams(event.getCommonParams()))
        .build());
  }

  @Override
  public void logException(ExceptionEvent event) {

    if (!SampleUtils.isSampled(event.getCommonParams().getSampleRate())) {

      Log.d("Kanas",
          "Drop a ExceptionEvent log, message: "
              + event.getMessage()
              + ", sampleRatio: "
              + event.getCommonParams().getSampleRate());

      return;

    }

    // The exception type falls back to 2 when its name cannot be resolved.
    Kanas.getInstance().logEvent(ExceptionReportEvent.builder()
        .setTag(event.getTag())
        .setMessage(event.getMessage())
        .setType(resolveEnumValue(
            ClientStat.ExceptionEvent.Type.class,
            event.getType(),
            2))
        .setCommonParams(toCommonParams(event.getCommonParams()))
        .build());

  }

  @Override
  public void logPayload(PayloadEvent event) {

    if (!SampleUtils.isSampled(event.getCommonParams().getSampleRate())) {

      Log.d("Kanas",
          "Drop a CustomProtoEvent log, type: "
              + event.getName()
              + ", sampleRatio: "
              + event.getCommonParams().getSampleRate());

      return;

    }

    // Payload events are reported as custom proto events with their tag, name and payload.
    Kanas.getInstance().logEvent(CustomProtoReportEvent.builder()
        .setTag(event.getTag())
        .setName(event.getName())
        .setPayload(event.getPayload())
        .setCommonParams(toCommonParams(event.getCommonParams()))
        .build());
  }

  // Looks up the named constant of the proto enum holder; keeps the default if it cannot be read.
  private int resolveEnumValue(
      Class<?> statusClass, String statusName, int defaultValue) {

    // If reading the field throws, or its value is null or not an Integer, the passed default is
    // returned unchanged; e.g. a name that cannot be read from ClientEvent.TaskEvent.Status yields
    // the given 0.
    try {
      defaultValue = (Integer) ReflectUtils.readStaticField(statusClass, statusName);
    } catch (Exception e) {
    }
    return defaultValue;
  }

  /**
   * Builds a Kanas CommonParams from the Azeroth one field by field; the argument must not be
   * null, since its getters are called directly.
   */
  private CommonParams toCommonParams(com.kwai.middleware.azeroth.logger.CommonParams commonParams) {
    return CommonParams.builder()
        .setSessionId(commonParams.getSessionId())
        .setNetworkType(commonParams.getNetworkType())
        .setForeground(commonParams.isForeground())
        .setDebug(commonParams.isDebug())
        .setSampleRate(commonParams.getSampleRate())
        .setAppVersion(commonParams.getAppVersion())
        .setChannel(commonParams.getChannel())
        .build();
  }

  @Nullable
  @Override
  public UrlPackage getUrlPackage(LogContext context) {
    // A null URL package from Kanas passes through as null.
    return toUrlPackageInfo(Kanas.getInstance().fetchUrlPackage(toParams(context)));
  }

  @Nullable
  @Override
  public UrlPackage getNativeUrlPackage(LogContext context) {
    // Same conversion as getUrlPackage, applied to the package Kanas fetches through
    // fetchNativeUrlPackage.
    return toUrlPackageInfo(Kanas.getInstance().fetchNativeUrlPackage(toParams(context)));
  }

  /**
   * A null context maps to null; otherwise the event id, page name and activity go into new
   * ReportParams.
   */
  private ReportParams toParams(LogContext context) {
    return context != null ? ReportParams
        .create()
        .setEventId(context.getEventId())
        .setPageName(context.getPageName())
        .setActivity(context.getActivity()) : null;
  }

  /**
   * The integer page type becomes a name via pageTypeName, and null params become empty.
   */
  private UrlPackage toUrlPackageInfo(ClientEvent.UrlPackage urlPackage) {

    if (urlPackage == null) {
      return null;
    }

    return UrlPackage.builder()
        .setIdentity(urlPackage.identity)
        .setPage(urlPackage.page)
        .setPageType(pageTypeName(urlPackage.pageType))
        .setParams(StringUtils.nullToEmpty(urlPackage.params))
        .build();
  }

  /**
   * Values 1, 2 and 3 map to NATIVE, H5 and MINA; any other value, including 0, gives
   * UNKNOWN_PAGE_TYPE.
   */
  private String pageTypeName(int pageType) {

    switch (pageType) {

      case 1:
        return "NATIVE";

      case 2:
        return "H5";

      case 3:
        return "MINA";

      default:
        return "UNKNOWN_PAGE_TYPE";
    }
  }

  /**
   * These short methods do no sampling or conversion themselves; each forwards its arguments to
   * EventLogHelper along with this listener.
   */
  @Override
  public void logTaskEvent(TaskEvent taskEvent) {
    EventLogHelper.logTaskEvent(this, taskEvent);
  }

  @Override
  public void logElementShow(ElementShowEvent elementShowEvent) {
    EventLogHelper.logElementShow(this, elementShowEvent);
  }

  @Override
  public void logMessage(String tag, String message, String type) {
    EventLogHelper.logMessage(this, tag, message, type);
  }

  @Override
  public void logExceptionMessage(String tag, String message, String type, int number) {
    EventLogHelper.logExceptionEvent(this, tag, message, type, number);
  }

  @Override
  public void logMessageWithType(String category, String type, String action, String elementParams) {
    EventLogHelper.logElementEvent(this, category, type, action, elementParams);
  }

  @Override
  public void logMessageWithParams(String tag, String message, String type, Map params) {
    EventLogHelper.logMessageWithParams(this, tag, message, type, params);
  }

  @Override
  public void logThrowableWithTag(String tag, String message, Throwable tr) {
    EventLogHelper.logThrowableWithTag(this, tag, message, tr);
  }

  @Override
  public void logThrowable(String message, Throwable e) {
    EventLogHelper.logThrowable(this, message, e);
  }
}
