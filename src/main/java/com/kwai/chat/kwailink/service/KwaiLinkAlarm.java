/*
 * Drives the link heartbeat from two sources: a system alarm set through AlarmClockRegistry and,
 * when that set fails, an in-process SimpleClock ticking every 30 seconds. Both handlers call
 * notifyAlarm, which throttles ticks so listeners run at most once per heartbeat interval,
 * whichever source ticks. start cancels the system alarm first, then keeps only the SimpleClock if
 * registration fails, otherwise only the system alarm; stop cancels both. Listeners are added with
 * addListener and are called on a copy of the list.
 */
package com.kwai.chat.kwailink.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.os.alarm.AlarmClock;
import com.kwai.chat.kwailink.os.alarm.AlarmClockRegistry;
import com.kwai.chat.kwailink.os.alarm.AlarmHandler;
import com.kwai.chat.kwailink.os.alarm.SimpleClock;

import java.util.ArrayList;
import java.util.List;

/**
 * KwaiLink 心跳定时器
 */
public class KwaiLinkAlarm {

    /**
     * alarm 触发时回调
     */
    public interface AlarmListener {
        /**
         * 触发时，发生。
         */
        public void onHeartbeat();
    }

    // kwailink heartbeat
    private static final AlarmClock heartbeatAlarm = new AlarmClock("com.kwai.chat.kwailink.heartbeat", ConfigManager.getHeartbeatInterval(),
            new SystemAlarmCallback());
    // AlarmManager 设置失败时使用的 SimpleClock
    private static volatile SimpleClock simpleClock = null;
    //前台心跳callback
    private static final AlarmHandler clockCallback = new ForegroundAlarmCallback();

    /**
     * Guarded by its own monitor. notifyListeners copies it under that lock, so callbacks run
     * without holding the lock.
     */
    private static final List<AlarmListener> listeners = new ArrayList<AlarmListener>();
    /**
     * Set at class initialisation, so the first heartbeat reaches listeners only after a full
     * interval from that point.
     */
    private static volatile long lastAlarmTime = SystemClock.elapsedRealtime();
    private static volatile long alarmIntervalMs = ConfigManager.getHeartbeatInterval();

    static void notifyAlarm(String intervalName) {
        notifyAlarmTime(intervalName);
    }

    /**
     * 底层闹钟触发时,要回调上层
     */
    private static void notifyAlarmTime(String intervalName) {
        KwaiLinkLogger.logDebug(TAG, "notifyAlarmTime " + intervalName);
        // 这里实现过滤, 保证两次回调间隔不小于 alarmIntervalMs
        synchronized (KwaiLinkAlarm.class) {
            // Example: with a 60000 ms interval and the 30 s SimpleClock, ticks 30000 ms and 60000
            // ms after the last delivery are dropped and delivered respectively. Checking and
            // updating under the class lock stops a SYSTEM tick and a FOREGROUND tick arriving
            // together from both passing.
            if ((SystemClock.elapsedRealtime() - lastAlarmTime) < alarmIntervalMs) {
                return;
            }
            lastAlarmTime = SystemClock.elapsedRealtime();
        }

        KwaiLinkLogger.logDebug(TAG, "alarm heart beat");

        notifyListeners();
    }


    /**
     * 通知各个业务方, Alarm 闹钟触发
     */
    private static void notifyListeners() {
        Object[] ary;
        synchronized (listeners) {
            ary = listeners.toArray();
        }
        for (Object obj : ary) {
            ((AlarmListener) obj).onHeartbeat();
        }
    }

    /**
     * cancel
     */
    private static void cancelSystemAlarm() {
        try {
            AlarmManager am = (AlarmManager) KwaiLinkGlobals.getContext().getSystemService(Context.ALARM_SERVICE);
            // The rebuilt intent carries the heartbeat action, the AlarmReceiver component and
            // this package. AlarmManager.cancel removes alarms whose intent matches it on these
            // fields.
            final Intent intent = new Intent(heartbeatAlarm.getAction());
            intent.setClassName(KwaiLinkGlobals.getContext().getPackageName(),
                    "com.kwai.chat.kwailink.receiver.AlarmReceiver");
            intent.setPackage(KwaiLinkGlobals.getContext().getPackageName());

            final PendingIntent pIntent = PendingIntent.getBroadcast(KwaiLinkGlobals.getContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            am.cancel(pIntent);

            heartbeatAlarm.cancel();
        } catch (Exception e) {
            // Failures are logged and swallowed, so start still goes on to register the alarm.
            KwaiLinkLogger.logError(TAG, e);
        }
    }

    /**
     * 停掉 SimpleClock
     */
    private static void stopSimpleClock() {
        if (simpleClock != null) {
            SimpleClock.stop(simpleClock);
            // Clearing the field makes a repeated stop, or a stop before any start, do nothing.
            simpleClock = null;
        }
    }

    /**
     * 首先停掉SimpleClock的定时器，启动AlarmManager的, 如果失败切换到SimpleClock
     */
    public static void start() {
        KwaiLinkLogger.logDebug(TAG, "start");
        cancelSystemAlarm();
        // 先用新的
        if (!AlarmClockRegistry.set(heartbeatAlarm)) {
            KwaiLinkLogger.logInfo(TAG, "AlarmClockService.set fail, use SimpleClock.set");
            stopSimpleClock();
            simpleClock = SimpleClock.start(30 * 1000, 30 * 1000, clockCallback);
        } else {
            // With the system alarm set, the fallback clock is no longer needed.
            stopSimpleClock();
        }
    }

    /**
     * 两个定时器都停掉
     */
    public static void stop() {
        KwaiLinkLogger.logDebug(TAG, "stop");

        cancelSystemAlarm();//这是停alarmManager
        stopSimpleClock();//这里停simpleClock
    }

    /**
     * 注册监听AlarmTime的业务方
     */
    public static void addListener(AlarmListener listener) {

        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    private static final String TAG = "KwaiLinkAlarm";
}
