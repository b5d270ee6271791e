/*
 * Wraps an Android CountDownTimer that calls the listener's onTimeOut once timeoutMillis have
 * passed after start(), logging a verbose line on each tick. If start() runs before the timer
 * exists, it sets startPending, and createTimer starts the timer as soon as it is built. cancel
 * clears that flag as well as stopping a running timer. The synchronized methods guard the shared
 * timer and flag against the constructing thread and the main thread.
 */
package com.valretix.core.helper;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.valretix.common.utils.Logger;

public class TimeoutCountDownTimer {

    /**
     * The one-second ticks only drive the log line; the finish time depends on timeoutMillis
     * alone.
     */
    private static final long tickIntervalMillis = 1000L;
    private final long timeoutMillis;
    private CountDownTimer timer;
    private boolean startPending;
    private OnTimeOutListener listener;

    public TimeoutCountDownTimer(long timeoutMillis, OnTimeOutListener listener) {
        this.timeoutMillis=timeoutMillis;
        this.listener=listener;
        // Off the main thread the timer is created later by a posted task. A start() before that
        // task runs is deferred until the timer exists.
        createTimerOnMainThread();
    }

    // CountDownTimer needs a Looper, so it is always created on the main thread.
    private void createTimerOnMainThread() {
        if(Looper.getMainLooper().equals(Looper.myLooper())) {
            createTimer();
        } else {
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            createTimer();
                        }
                    });
        }
    }

    private synchronized void createTimer() {
        timer = new CountDownTimer(timeoutMillis, tickIntervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.verbose("ValretixAds","onTick");
            }

            @Override
            public void onFinish() {
                if(listener!=null) {
                    listener.onTimeOut();
                }
            }
        };
        if(startPending) {
            startPending=false;
            timer.start();
        }
    }

    public synchronized TimeoutCountDownTimer start() {
        if(timer!=null) {
            timer.start();
        } else {
            startPending=true;
        }
        return this;
    }
    public synchronized void cancel() {
        // Clearing the flag keeps a deferred start from firing when the posted createTimer runs
        // later.
        startPending=false;
        if(timer!=null) {
            timer.cancel();
        }
    }

    public interface OnTimeOutListener {
        void onTimeOut();
    }
}
