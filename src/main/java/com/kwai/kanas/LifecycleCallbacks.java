/*
 * Tracks activities and app foreground/background changes to drive page logging, session ids,
 * launch events, app usage time and Wi-Fi stat reporting. Activity callbacks keep one
 * ActivityPageLogger per activity hash and point currentLogger at the activity last created,
 * started or resumed. Pages added while no activity is ready are queued and replayed into that
 * logger. ON_START and ON_STOP of the process lifecycle measure the time spent in background,
 * which decides on a new session id or a hot launch event, and the time spent in foreground, which
 * feeds usage events. Foreground time is checkpointed into SharedPreferences by saveUsageSnapshot,
 * then read and cleared in onBackground.
 */
package com.kwai.kanas;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.view.PageInfoView;
import com.kwai.kanas.resource.ViewIds;
import com.kwai.kanas.page.ActivityPageLogger;
import com.kwai.kanas.page.PageLogger;
import com.kwai.kanas.util.ContextUtils;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.q;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
  /**
   * Keyed by Activity.hashCode(). An entry is created in onActivityCreated and moved out on
   * destroy, so resume and pause assume the activity first went through onActivityCreated.
   */
  private SparseArray<ActivityPageLogger> pageLoggers = new SparseArray<>();
  /**
   * Keeps the loggers of destroyed activities so that events tagged with their hash can still be
   * resolved in getPageLoggerByTag.
   */
  private LinkedHashMap<Integer, ActivityPageLogger> destroyedPageLoggers = new LinkedHashMap<>(20);
  private StatEventCallback eventCallback;
  private ActivityPageLogger currentLogger;
  private Activity currentActivity;
  private boolean newSessionEnabled = true;
  private long stopTimeMs = -1; // -1 表示从未 stop.
  private long startTimeMs = -1; // -1 表示从未 start.
  /**
   * Start of the foreground stretch not yet counted as usage; each snapshot moves it forward. It
   * is -1 until the first ON_START, and while it is -1 scheduleUsageSnapshot does nothing.
   */
  private long lastActiveTimeMs = -1L;
  static final String APP_USAGE_SNAPSHOT = "app_usage_snapshot";
  static final String APP_USAGE_SNAPSHOT_DURATION = "app_usage_snapshot_duration";
  private Disposable usageSaveDisposable = null;
  private boolean isForeground = false;
  private Disposable wifiStatDisposable = null;
  /**
   * False from an activity pause until the next create, start or resume; while it is false,
   * addPage queues pages instead of logging them.
   */
  private boolean pageReady = false;
  private SharedPreferences prefs;
  private Queue<Page> pendingPages = new LinkedBlockingQueue<>();
  /**
   * Replaced in onForeground when the background gap exceeds newSessionBkgIntervalMs.
   */
  private String sessionId = UUID.randomUUID().toString();
  private Handler mainHandler;

  public LifecycleCallbacks(StatEventCallback eventCallback) {
    this.eventCallback = eventCallback;
    prefs = Kanas.get().getConfig().context()
        .getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    currentActivity = activity;
    // A launch event is sent only for the first activity, when no loggers are live, and only in
    // the main process; it is cold when Kanas holds an app start time above zero.
    if (pageLoggers.size() == 0 && Kanas.get().getConfig().autoLaunchEvent()
            && ContextUtils.isMainProcess(activity)) {
      ClientStat.LaunchEvent launchEvent;

      launchEvent = new ClientStat.LaunchEvent();
      if (Kanas.get().getAppStartTime() > 0) {
        launchEvent.cold = true;
        Kanas.get().addAppLaunchEvent(launchEvent);
      } else {
        launchEvent.cold = false;
        Kanas.get().addAppLaunchEvent(launchEvent);
      }
    }

    // With no logger yet there is nowhere to put queued pages, so they are dropped and later pages
    // go straight to the logger.
    if (currentLogger != null) {
      flushPendingPages();
    } else {
      pageReady = true;
      pendingPages.clear();
    }

    int hash = activity.hashCode();
    if (pageLoggers.get(hash) == null) {
      // The new logger is linked to the previous page only while the current activity is still
      // alive.
      PageLogger previousPageLogger = null;
      if (currentLogger != null && pageLoggers.get(currentLogger.activityHash) != null) {
        previousPageLogger = currentLogger.currentPageLogger();
      }
      ActivityPageLogger activityPageLogger = new ActivityPageLogger(activity, previousPageLogger, eventCallback);
      pageLoggers.append(hash, activityPageLogger);
    }
    currentLogger = pageLoggers.get(hash);
    attachPageInfoView(activity);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    currentLogger = pageLoggers.get(activity.hashCode());
    flushPendingPages();
  }

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
    currentLogger = pageLoggers.get(activity.hashCode());
    flushPendingPages();
    pageLoggers.get(activity.hashCode()).onResume();
  }

  @Override
  public void onActivityPaused(Activity activity) {
    pageLoggers.get(activity.hashCode()).onPause();
    pageReady = false;
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    if (currentActivity == activity) {
      currentActivity = null;
    }
    int hash = activity.hashCode();
    // Kept so that events tagged with this activity arriving after destruction still find their
    // page.
    destroyedPageLoggers.put(hash, pageLoggers.get(hash));
    pageLoggers.remove(hash);
  }

  @Nullable
  public PageLogger getCurrentPageLogger() {
    return currentLogger != null ? currentLogger.currentPageLogger() : null;
  }

  /**
   * 获取 {@code PageTag} 对应的 PageLogger, Activity 已销毁时从已销毁的记录中查找.
   *
   * @param pageTag 事件对应的 PageTag.
   * @return 对应的 PageLogger, 找不到时返回当前的 PageLogger.
   */
  public PageLogger getPageLoggerByTag(PageTag pageTag) {
    ActivityPageLogger activityPageLogger = pageLoggers.get(pageTag.activityHash());
    if (activityPageLogger == null) {
      activityPageLogger = destroyedPageLoggers.get(pageTag.activityHash());
    }

    PageLogger pageLogger = null;
    if (activityPageLogger != null) {
      pageLogger = activityPageLogger.findPageLogger(pageTag);
    }

    // 未找到时退回当前的 PageLogger
    return pageLogger == null ? getCurrentPageLogger() : pageLogger;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void flushCurrentLogger() {
    // currentLogger is used without a check, so at least one activity must have been created
    // before this call.
    currentLogger.flush();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  private void onForeground() {
    startTimeMs = SystemClock.elapsedRealtime();
    lastActiveTimeMs = startTimeMs;
    isForeground = true;
    // Example: newSessionBkgIntervalMs 30000, stop at 100000 ms, start at 160000 ms gives 60000 >
    // 30000, so a new session id is made. On the first start stopTimeMs is -1, the gap stays 0 and
    // no new session is made.
    long newSessionDuration = 0;
    if (stopTimeMs >= 0) {
      newSessionDuration = startTimeMs - stopTimeMs;
    }
    boolean createSession =
        newSessionEnabled && newSessionDuration > Kanas.get().getConfig().newSessionBkgIntervalMs();
    if (createSession) {
      sessionId = UUID.randomUUID().toString();
      startTimeMs = SystemClock.elapsedRealtime();
    }

    // A hot launch uses the same gap against its own threshold and does not depend on
    // newSessionEnabled.
    if (Kanas.get().getConfig().autoLaunchEvent()
            && newSessionDuration > Kanas.get().getConfig().hotLaunchBkgIntervalMs()) {
      if (ContextUtils.isMainProcess(Kanas.get().getConfig().context())) {
        ClientStat.LaunchEvent launchEvent;

        launchEvent = new ClientStat.LaunchEvent();
        launchEvent.cold = false;
        Kanas.get().addAppLaunchEvent(launchEvent);
      }
    }
    Kanas.get().onAppForeground(createSession);
    scheduleUsageSnapshot();
    scheduleWifiStat();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  private void onBackground() {
    stopTimeMs = SystemClock.elapsedRealtime();

    if (Kanas.get().getConfig().autoAddAppUsageEvent()
            && ContextUtils.isMainProcess(Kanas.get().getConfig().context())) {
      // Shares the lock with saveUsageSnapshot, so a snapshot write cannot interleave with this
      // read and clear.
      synchronized (this) {
      if (usageSaveDisposable != null && !usageSaveDisposable.isDisposed()) {
        usageSaveDisposable.dispose();
      }

      // Example: saved 20000, lastActiveTimeMs 50000 and stop 58000 give 28000 ms reported. The
      // prefs are then cleared, so the next foreground stretch starts from zero.
      long duration =
              prefs.getLong(APP_USAGE_SNAPSHOT_DURATION, 0)
                      + (stopTimeMs - lastActiveTimeMs);
      Kanas.get().addAppUsageEvent(duration, currentLogger.currentPageLogger());
      prefs.edit()
              .remove(APP_USAGE_SNAPSHOT_DURATION)
              .remove(APP_USAGE_SNAPSHOT)
              .apply();
      }
    }
    isForeground = false;
    Kanas.get().onAppBackground();
    cancelWifiStatTimer();
  }

  void scheduleUsageSnapshot() {
    if (!Kanas.get().getConfig().autoAddAppUsageEvent()
            || !ContextUtils.isMainProcess(Kanas.get().getConfig().context())) {
      return;
    }

    // Nothing is scheduled when the interval is zero or below, or before the first ON_START.
    if (Kanas.get().getConfig().appUsageSaveInterval() <= 0 || lastActiveTimeMs < 0) {
      return;
    }

    // Disposes the earlier subscription so only one snapshot timer is kept.
    if (usageSaveDisposable != null && !usageSaveDisposable.isDisposed()) {
      usageSaveDisposable.dispose();
    }

    // The tick lambda does the work through saveUsageSnapshot, and items and errors go to empty
    // consumers. The Disposable is kept so that onBackground and the next call can cancel it.
    usageSaveDisposable =
        q.a(
                Kanas.get().getConfig().appUsageSaveInterval(), TimeUnit.MILLISECONDS)
            .b(
                tick -> {
                  saveUsageSnapshot(tick);
                })
            .b(Schedulers.b())
            .a(Functions.emptyConsumer(), Functions.emptyConsumer());
  }

  private synchronized void saveUsageSnapshot(Long tick) {
    // Skips when ON_STOP came after the last checkpoint, meaning the app is in background, so
    // background time is never added.
    if (stopTimeMs >= lastActiveTimeMs) {
      return;
    }
    // Example: saved 10000, lastActiveTimeMs 40000 and now 45000 give 15000 stored and
    // lastActiveTimeMs set to 45000, so the next tick adds only the time after 45000.
    long resumeTimeMs = SystemClock.elapsedRealtime();
    long duration =
        prefs.getLong(APP_USAGE_SNAPSHOT_DURATION, 0) + (resumeTimeMs - lastActiveTimeMs);
    lastActiveTimeMs = resumeTimeMs;

    MessageNano appUsageEvent = Kanas.get().buildAppUsageEvent(duration, currentLogger.currentPageLogger());
    // The whole event is stored as Base64 of its protobuf bytes, next to the running duration.
    String snapshot = Base64.encodeToString(MessageNano.toByteArray(appUsageEvent), Base64.NO_WRAP);

    prefs
        .edit()
        .putLong(APP_USAGE_SNAPSHOT_DURATION, duration)
        .putString(APP_USAGE_SNAPSHOT, snapshot)
        .apply();
  }

  void cancelWifiStatTimer() {
    if (wifiStatDisposable != null && !wifiStatDisposable.isDisposed()) {
      wifiStatDisposable.dispose();
    }
  }

  void scheduleWifiStat() {
    KanasConfig config = Kanas.get().getConfig();
    if (!config.autoWifiStatEvent() || !ContextUtils.isMainProcess(config.context())) {
      return;
    }

    // Cancelling first keeps repeated foregrounds from leaving more than one Wi-Fi timer.
    cancelWifiStatTimer();
    wifiStatDisposable =
        q
            .a(5000L, config.wifiStatIntervalMs(), TimeUnit.MILLISECONDS)
            .b(Schedulers.b())
            .a(LifecycleCallbacks::reportWifiStat, Functions.emptyConsumer());
  }

  private static void reportWifiStat(Long tick) {
    Kanas.get().addWifiStatEvent();
  }

  public boolean isForeground() {
    return isForeground;
  }

  public void addPage(Page page) {
    // While no activity is ready, pages wait in arrival order.
    if (!pageReady) {
      pendingPages.add(page);
    } else {
      currentLogger.addPage(page);
      refreshPageInfoView();
    }
  }

  /**
   * Drains the queue in FIFO order into currentLogger, so callers set currentLogger first.
   */
  private void flushPendingPages() {
    pageReady = true;
    while (pendingPages.size() > 0) {
      currentLogger.addPage(pendingPages.remove());
    }
    refreshPageInfoView();
  }

  public void setNewSessionEnabled(boolean enabled) {
    newSessionEnabled = enabled;
  }

  private void attachPageInfoView(Activity activity) {
    // Only an explicit FALSE turns it off; a null setting still shows the view.
    if (Boolean.FALSE.equals(Kanas.get().getConfig().showPageInfoView())) {
      return;
    }

    // Posted to the main looper, where the activity is checked again because it may be finishing
    // by then.
    getMainHandler().post(() -> createPageInfoView(activity));
  }

  private static void createPageInfoView(Activity activity) {
    if (activity == null || activity.isFinishing()) {
      return;
    }

    View rootView = activity.getWindow().getDecorView();
    if (rootView == null) {
      return;
    }

    View pageInfoView = new PageInfoView(activity);
    ((ViewGroup) rootView).addView(pageInfoView);
    // updatePageInfoView finds the view by this id.
    pageInfoView.setId(ViewIds.PageInfoIds.PAGE_INFO_VIEW);
    pageInfoView.bringToFront();
  }

  private void refreshPageInfoView() {
    if (Boolean.FALSE.equals(Kanas.get().getConfig().showPageInfoView())) {
      return;
    }

    getMainHandler().post(this::updatePageInfoView);
  }

  private void updatePageInfoView() {
    if (currentActivity == null || currentActivity.isFinishing()) {
      return;
    }

    View rootView = currentActivity.getWindow().getDecorView();
    if (rootView == null) {
      return;
    }

    // Null when the view was never attached, for example when the setting was FALSE as the
    // activity was created; then nothing is refreshed.
    PageInfoView pageInfoView = (PageInfoView) rootView.findViewById(ViewIds.PageInfoIds.PAGE_INFO_VIEW);
    if (pageInfoView != null) {
      pageInfoView.refresh();
    }
  }

  private Handler getMainHandler() {
    // Created lazily on first use and bound to the main looper, so posted view work runs on the UI
    // thread.
    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }

    return mainHandler;
  }
}
