/*
 * Runs a background thread that measures wall-clock time since the thread began and reports it
 * about every 33 ms to a listener on the Handler's looper. Each tick is handed over through mLock,
 * and the thread waits until the previous tick has run on the handler thread before posting
 * another, so at most one is pending. An optional time limit caps the measured time and stops the
 * timer once reached. onStop is delivered on the handler's thread, while postRun is called on the
 * timer thread after its loop ends.
 */
package com.velbeno.gifshow.util.audiorecord;

import android.os.Handler;
import android.os.Looper;

/**
 * Audio Track时间轴
 *
 */
public class AudioTrackTimer implements Runnable
{
    /**
     * Set when the thread starts running, and elapsed time is measured from here.
     */
    long mStartTime = -1;
    long mTrackTime = 0;
    private Handler mHandler;
    TimeTickListener mListener;
    private Thread mThread;
    private boolean isRunning, isPaused;
    /**
     * Negative means no limit; otherwise the track time is clamped to this value.
     */
    private long mTimeLimit = -1;

    public AudioTrackTimer(Handler handler, TimeTickListener listener)
    {
        mHandler = handler;
        mListener = listener;
    }

    /**
     * 设置时间上限.
     */
    public void setTimeLimit(long limit)
    {
        this.mTimeLimit = limit;
    }

    public long getTrackTime()
    {
        return mTrackTime;
    }

    public void start()
    {
        // mThread is never cleared, so an instance starts at most one thread, and a new timer is
        // needed after stop().
        if (isRunning || mThread != null)
        {
            return;
        }
        isRunning = true;
        mThread = new Thread(this, "audio-timer");
        mThread.start();
    }

    public void stop()
    {
        isRunning = false;
        isPaused = false;
        // Wakes the thread from its timed or open wait so the loop sees isRunning as false without
        // delay.
        synchronized (mLock)
        {
            mLock.notify();
        }
        if (mListener != null)
        {
            // onStop runs on the handler's looper, directly if already on it and otherwise posted.
            if (Looper.myLooper() == mHandler.getLooper())
            {
                mListener.onStop();
            }
            else
            {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onStop();
                    }
                });

            }
        }
    }

    public void pause()
    {
        synchronized (mLock)
        {
            if (isPaused)
            {
                return;
            }
        }
    }

    /**
     * 恢复计时器进程
     */
    public void resume()
    {
        synchronized (mLock)
        {
            if (!isPaused)
            {
                return;
            }
            isPaused = false;
            mLock.notify();
        }
    }

    @Override
    public void run()
    {
        mStartTime = System.currentTimeMillis();
        while (isRunning)
        {

            updateTrackTime();

            synchronized (mLock)
            {

                try
                {
                    if (isPaused)
                    {
                        mLock.wait();
                    }
                    else
                    {
                        // About 33 ms between ticks, roughly 30 per second, and a notify can end
                        // the wait early.
                        mLock.wait(33);
                    }
                }
                catch (InterruptedException e)
                {
                    // nothing
                }
            }

            updateTrackTime();

            // Skips the tick if stop() ran during the wait, including when updateTrackTime has
            // just reached the limit.
            if (!isRunning || isPaused)
            {
                continue;
            }

            timeTick();

        }

        if (mListener != null)
        {
            mListener.postRun();
        }
    }

    Object mLock = new Object();
    boolean isReadyTimeTick = true;

    private void timeTick()
    {
        synchronized (mLock)
        {
            // Blocks the timer thread while the previous tick is still pending on the handler
            // thread, so a busy handler slows the ticks instead of filling its queue.
            while (isRunning && !isReadyTimeTick)
            {
                try
                {
                    mLock.wait();
                }
                catch (InterruptedException e)
                {
                    // nothing
                }
            }
            isReadyTimeTick = false;
        }

        if (Looper.myLooper() == mHandler.getLooper())
        {
            mTimeTickRunnable.run();
        }
        else
        {
            mHandler.post(mTimeTickRunnable);
        }
    }

    private Runnable mTimeTickRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Recomputed on the handler thread, so the value reflects when the tick actually runs
            // rather than when it was posted.
            mTrackTime = System.currentTimeMillis() - mStartTime;
            if (mListener != null)
            {
                mListener.onTimeTick(mTrackTime);
            }
            synchronized (mLock)
            {
                isReadyTimeTick = true;
                mLock.notify();
            }
        }
    };

    private void updateTrackTime()
    {
        long time = System.currentTimeMillis() - mStartTime;
        if (mTimeLimit >= 0)
        {
            // Example: a limit of 5000 with 5040 ms elapsed gives 5000, which meets the limit and
            // calls stop().
            mTrackTime = Math.min(mTimeLimit, time);
            if (mTrackTime >= mTimeLimit)
            {
                stop();
            }
        }
        else
        {
            mTrackTime = time;
        }
    }

    public interface TimeTickListener
    {
        void onTimeTick(long trackTime);

        void onStop();

        void postRun();
    }
}
