/*
 * Extends the frame timer to publish each tick to a TimeObservable. It sends a start signal on the
 * first frame and the frame timestamp with the accumulated total on every frame.
 */
package com.velbeno.plugin.magicemoji.filter.group.timer;

import com.velbeno.plugin.magicemoji.data.time.TimeObservable;

public class TimeManagerWrapper extends TimeManager {
    private TimeObservable mTimeObservable;

    public TimeManagerWrapper(){
        super();
        mTimeObservable = new TimeObservable();
    }

    @Override
    public void time() {
        if(mTimeObservable == null)
            return;
        // The value is read before super.time() because the parent overwrites it; zero means this
        // is the first frame since construction, reset or release.
        long lastFrameTime = this.mLastFrameTime;
        super.time();

        if(lastFrameTime == 0)
            mTimeObservable.notifySetGroupStartTime(0);
        mTimeObservable.notifySetGroupCurrentTimeStamp(this.mLastFrameTime, this.mTotalTime);
    }

    public TimeObservable getTimeObservable() {
        return mTimeObservable;
    }

    @Override
    public void release() {
        super.release();
    }

}
