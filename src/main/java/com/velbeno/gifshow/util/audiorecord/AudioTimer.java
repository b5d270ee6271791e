/*
 * Counts elapsed time on its own background thread, waking about every 33 ms (roughly 30 ticks a
 * second) to recompute time since the thread started, and delivers onTick on the handler's thread.
 * At most one tick is in flight: the ready flag, guarded by lock, keeps the background thread
 * waiting until the handler has run the previous tick. An optional limit stops the timer once
 * elapsed reaches it. stop() reports onStop on the handler thread, while onFinish runs on the
 * timer thread when its loop ends.
 */
package com.velbeno.gifshow.util.audiorecord;

import android.os.Handler;
import android.os.Looper;

/**
 * A timer to count elapsed time, ticks are delivered on the handler's thread.
 * Life cycle control is performed by caller.
 */
public class AudioTimer implements Runnable {

    private Handler handler;

    /**
     * startTime stays -1 until the thread runs; a limit of -1 means no limit. elapsed is written
     * by both the timer thread and the handler thread.
     */
    private long startTime = -1;
    private long elapsed = 0;
    private long limit = -1;/*ms*/

    private Object lock = new Object();
    private boolean paused;
    private boolean running;
    private Thread thread;
    private TimerListener listener;
    /**
     * True while no tick is waiting to be run on the handler.
     */
    private boolean ready = true;

    public AudioTimer(Handler handler, TimerListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void setLimit(long limitMillons) {
        this.limit = limitMillons;
    }

    public long getElapsed() {
        return elapsed;
    }

    /**
     * thread is never cleared, so a timer can be started once only; after stop() a new instance is
     * needed.
     */
    public void start() {
        if (!running && thread == null) {
            running = true;
            thread = new Thread(this, "audio-timer");
            thread.start();
        }
    }

    /**
     * Clears the flags first and then notifies lock, waking the loop or dispatchTick so they see
     * running false and exit. onStop runs inline when already on the handler's looper, otherwise
     * it is posted. It may also be called from the timer thread itself through updateElapsed.
     */
    public void stop() {
        running = false;
        paused = false;

        synchronized (lock) {
            lock.notify();
        }

        if (listener != null) {
            if (Looper.myLooper() == handler.getLooper()) {
                listener.onStop();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStop();
                    }
                });
            }
        }
    }

    public void pause() {
        synchronized (lock) {
            if (paused) return;
        }
    }

    /**
     * Wakes a loop that is waiting while paused; it has no effect when not paused.
     */
    public void resume() {
        synchronized (lock) {
            if (!paused) return;

            paused = false;
            lock.notify();
        }
    }

    @Override
    public void run() {

        // Elapsed time is measured from the thread start, not from the call to start().
        startTime = System.currentTimeMillis();
        while (running) {
            updateElapsed();

            synchronized (lock) {
                try {
                    if (paused) {
                        lock.wait();
                    } else {
                        // The 33 ms timed wait sets the tick rate; a notify from stop() or
                        // resume() cuts it short.
                        lock.wait(33);
                    }
                } catch (InterruptedException e) {
                }
            }

            updateElapsed();

            // if not resume from pause, dispatch
            if (running && !paused) {
                dispatchTick();
            }
        }

        if (listener != null) {
            // Runs on the timer thread, not the handler thread.
            listener.onFinish();
        }
    }

    /**
     * Recomputes elapsed at delivery time so a late post still reports the current value, then
     * sets ready and notifies so dispatchTick can hand over the next tick.
     */
    private Runnable tickRunnable = new Runnable() {

        @Override
        public void run() {
            elapsed = System.currentTimeMillis() - startTime;
            if (listener != null) {
                listener.onTick(elapsed);
            }

            synchronized (AudioTimer.this.lock) {
                ready = true;
                lock.notify();
            }
        }
    };

    /**
     * Blocks the timer thread while a tick is pending and gives up once running turns false; the
     * tick runs inline only if the current thread is the handler's looper thread.
     */
    private void dispatchTick() {
        synchronized (lock) {
            while (running && !ready) {
                try {
                    lock.wait();
                } catch (InterruptedException ignore) {
                }
            }
            ready = false;
        }

        if (Looper.myLooper() == handler.getLooper()) {
            tickRunnable.run();
        } else {
            handler.post(tickRunnable);
        }
    }

    /**
     * With a limit of 3000 and 3100 ms passed, elapsed is capped at 3000 and stop() is called, so
     * the loop exits after this pass. Below the limit, or with no limit, elapsed is the raw
     * difference.
     */
    private void updateElapsed() {
        long calculate = System.currentTimeMillis() - startTime;
        if (limit >= 0) {
            elapsed = Math.min(limit, calculate);
            /*auto stop when time out*/
            if (elapsed >= limit) {
                stop();
                return;
            }
        }
        elapsed = calculate;
    }

    public interface TimerListener {
        void onTick(long elapsed);

        void onStop();

        void onFinish();
    }
}
