package com.kwai.chat.kwailink.os.alarm;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * An in-process repeating timer, used when no system alarm can be set: it fires its handler
 * after the first delay and then every interval, on its own thread, until stopped or until the
 * handler returns false. It only runs while the process is awake.
 */
public class SimpleClock extends AlarmEvent implements Runnable {
    private static HandlerThread thread;
    private static Handler handler;

    private final long interval;
    private final AlarmHandler alarmHandler;
    private volatile boolean stopped;

    private SimpleClock(long interval, AlarmHandler alarmHandler) {
        super("SimpleClock");
        this.interval = interval;
        this.alarmHandler = alarmHandler;
    }

    public static SimpleClock start(long delay, long interval, AlarmHandler alarmHandler) {
        SimpleClock clock = new SimpleClock(interval, alarmHandler);
        handler().postDelayed(clock, Math.max(0, delay));
        return clock;
    }

    public static void stop(SimpleClock clock) {
        if (clock != null) {
            clock.stopped = true;
            handler().removeCallbacks(clock);
        }
    }

    @Override
    public void run() {
        if (stopped) {
            return;
        }
        boolean keep = alarmHandler == null || alarmHandler.onAlarm(this);
        if (keep && !stopped && interval > 0) {
            handler().postDelayed(this, interval);
        }
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            thread = new HandlerThread("KwaiLinkSimpleClock");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
