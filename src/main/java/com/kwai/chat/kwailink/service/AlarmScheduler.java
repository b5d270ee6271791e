/*
 * Sends a throttled heartbeat tick to registered listeners. A system-alarm AlarmTask is the main
 * trigger, and a 30-second ClockTask is the fallback when the alarm cannot be set. Both triggers
 * go through onAlarm to notifyAlarmTime. That method compares elapsed time against lastBeatTime
 * and intervalMs under the class lock, so listeners tick at most once per interval whichever
 * trigger fires. start cancels any previous alarm before arming a new one, and stop tears down
 * both triggers.
 */
package com.kwai.chat.kwailink.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import core.AlarmClockService;
import app.core.AlarmTask;
import app.core.ClockTask;
import app.core.ScheduledTask;
import app.core.TaskCallback;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.config.ConfigStore;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时器类，主要用于定时发送心跳
 */

public class AlarmScheduler {
    private static final String TAG = "KLAlarm";

    /**
     * 系统闹钟实现的定时器
     */
    private static final AlarmTask heartbeatAlarm = new AlarmTask("com.kwai.chat.kwailink.heartbeat", ConfigStore.getHeartbeatInterval(), new TaskCallback() {
        @Override
        public boolean onTaskDue(ScheduledTask task) {
            AlarmScheduler.onAlarm("SYSTEM");
            return true;
        }
    });

    /**
     * 简单定时器实现，系统闹钟设置失败时使用
     */
    private static volatile ClockTask simpleClock;

    /**
     * 简单定时器的回调
     */
    private static final TaskCallback foregroundListener = new TaskCallback() {
        @Override
        public boolean onTaskDue(ScheduledTask task) {
            AlarmScheduler.onAlarm("FOREGROUND");
            return true;
        }
    };

    /**
     * On alarm event callbacks.
     */
    private static final List<AlarmListener> listeners = new ArrayList<>();

    /**
     * 上次的激活时间
     */
    private static volatile long lastBeatTime = SystemClock.elapsedRealtime();

    /**
     * 心跳时长
     */
    private static volatile long intervalMs = ConfigStore.getHeartbeatInterval();

    /**
     * On alarm event
     */
    static void onAlarm(String triggerType) {
        AlarmScheduler.notifyAlarmTime(triggerType);
    }

    private static void notifyAlarmTime(String triggerType) {
        KwaiLinkLogger.logVerbose(TAG, "notifyAlarmTime " + triggerType);
        synchronized (AlarmScheduler.class) {
            // Worked example: intervalMs is 240000 and lastBeatTime is 1000000. A trigger at
            // 1200000 gives a gap of 200000, which is not above the interval, so it is dropped. A
            // trigger at 1250000 passes and resets lastBeatTime. lastBeatTime starts at class-load
            // time, so any trigger within the first interval is dropped.
            if (SystemClock.elapsedRealtime() - lastBeatTime <= intervalMs) {
                return;
            }
            lastBeatTime = SystemClock.elapsedRealtime();
        }

        KwaiLinkLogger.logVerbose(TAG, "alarm heart beat");
        // Listeners run after the class lock is released, so a slow onTick does not hold up other
        // triggers.
        notifyListeners();
    }

    private static void notifyListeners() {
        Object[] copiedListeners;
        synchronized (listeners) {
            // A snapshot lets a listener add or remove listeners during onTick. It also keeps the
            // list lock from being held while callbacks run.
            copiedListeners = listeners.toArray();
        }
        for (Object lo : copiedListeners) {
            AlarmListener l = (AlarmListener) lo;
            l.onTick();
        }
    }

    /**
     * To cancel pending alarm
     */
    private static void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) KwaiLinkGlobal.getContext().getSystemService(Context.ALARM_SERVICE);
        // The intent takes its action from the alarm key and targets the receiver class and
        // package, with request code 0. AlarmManager.cancel removes a pending broadcast whose
        // intent matches on these fields.
        Intent intent = new Intent(heartbeatAlarm.getKey());
        intent.setClassName(KwaiLinkGlobal.getContext().getPackageName(), "com.kwai.chat.kwailink.receiver.AlarmReceiver");
        intent.setPackage(KwaiLinkGlobal.getContext().getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(KwaiLinkGlobal.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pi);

        heartbeatAlarm.execute();
    }

    private static void stopSimpleClock() {
        if (simpleClock != null) {
            ClockTask.cancel(simpleClock);
            simpleClock = null;
        }
    }

    /**
     * 开启定时器
     */
    public static void start() {
        KwaiLinkLogger.logVerbose(TAG, "start");

        cancelAlarm();

        // On failure, any old fallback clock is stopped before a new one is made, so two clocks
        // never run at once. On success the fallback is stopped because the system alarm now
        // drives ticks.
        if (!AlarmClockService.set(heartbeatAlarm)) {
            KwaiLinkLogger.logWarn(TAG, "AlarmClockService.set fail, use SimpleClock.set");
            stopSimpleClock();
            // Even at this 30000 ms rate, notifyAlarmTime still limits listener ticks to
            // intervalMs.
            simpleClock = ClockTask.schedule(30000L, 30000L, foregroundListener);
        } else {
            stopSimpleClock();
        }
    }

    /**
     * 关闭定时器
     */
    public static void stop() {
        KwaiLinkLogger.logVerbose(TAG, "stop");
        cancelAlarm();
        stopSimpleClock();
    }

    /**
     * 重置心跳间隔
     */
    public static void setHeartbeatInterval(long intervalMs) {
        synchronized (AlarmScheduler.class) {
            // The throttle value is written under the same lock that notifyAlarmTime reads it
            // under. The alarm's own interval is updated after the lock is released.
            AlarmScheduler.intervalMs = intervalMs;
        }
        heartbeatAlarm.setInterval(intervalMs);
    }

    public static void addListener(AlarmListener listener) {
        synchronized (listeners) {
            // Duplicates are not checked, so a listener added twice ticks twice per heartbeat.
            listeners.add(listener);
        }
    }

    public static void removeListener(AlarmListener listener) {
        synchronized (listeners) {
            // ArrayList.remove drops only the first matching entry, so a duplicate stays
            // registered.
            listeners.remove(listener);
        }
    }

    public interface AlarmListener {
        void onTick();
    }
}
