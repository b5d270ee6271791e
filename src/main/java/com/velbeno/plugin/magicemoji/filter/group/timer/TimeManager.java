/*
 * Adds up elapsed wall-clock time across frames while active, skipping time spent paused, and
 * exposes the running total and the wall time of the first frame. Callers invoke time() once per
 * frame, and pause and resume only decide whether a frame's gap is added.
 */
package com.velbeno.plugin.magicemoji.filter.group.timer;

public class TimeManager {
    protected long mTotalTime;
    protected long mLastFrameTime;
    protected boolean mActive = true;
    protected long mStartTimeMills = -1;

    public void pause(){
        mActive = false;
    }

    public void resume(){
        mActive = true;
    }

    /**
     * A zero mLastFrameTime marks the first frame, which records the start time and adds nothing.
     * Paused frames still move mLastFrameTime forward, so paused time is dropped. For example,
     * frames at 1000 and 1033 add 33, a paused frame at 1100 adds nothing, and after resume a
     * frame at 1133 adds only 33.
     */
    public void time() {
        if (mLastFrameTime == 0) {
            mLastFrameTime = System.currentTimeMillis();

            mStartTimeMills = System.currentTimeMillis();
        }

        if (mActive) {
            mTotalTime += System.currentTimeMillis() - mLastFrameTime;
        }
        mLastFrameTime = System.currentTimeMillis();
    }

    public long getCurrentTime() {
        return mTotalTime;
    }

    public void setTotalTime(long totalTime) {
        mTotalTime = totalTime;
    }

    public void setLastFrameTime(long lastFrameTime) {
        mLastFrameTime = lastFrameTime;
    }

    public void reset() {
        this.mTotalTime =0;
        this.mActive = true;
        this.mLastFrameTime = 0;
        this.mStartTimeMills = -1;
    }

    public long getStartTimeMills() {
        return mStartTimeMills;
    }

    public boolean isActive() {
        return mActive;
    }

    /**
     * Clears the same fields as reset but leaves the timer inactive, so later frames add nothing
     * until resume is called.
     */
    public void release() {
        this.mTotalTime =0;
        this.mActive = false;
        this.mLastFrameTime = 0;
        this.mStartTimeMills = -1;
    }
}
