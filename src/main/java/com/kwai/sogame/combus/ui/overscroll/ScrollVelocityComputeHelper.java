/*
 * Estimates a velocity in distance per second from the distance the caller reports at each step
 * and the wall-clock time between calls. The result is capped at the platform's maximum fling
 * velocity. Separately, it keeps an origin velocity that the caller sets directly, and reset()
 * clears the timing state between gestures.
 */
package com.kwai.sogame.combus.ui.overscroll;

import android.content.Context;
import android.view.ViewConfiguration;

public class ScrollVelocityComputeHelper {
    protected int mDis;
    protected int mV;
    protected int mVOrigin;
    protected int mMaximumVelocity;
    protected int mMinimumVelocity;
    protected long mLastTime;

    public ScrollVelocityComputeHelper(Context context) {
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        reset();
    }

    public void reset() {
        mLastTime = 0;
        mDis = 0;
        mV = 0;
    }

    public void computeVelocityByDis(int dis) {
        long now = System.currentTimeMillis();
        if (mLastTime == 0 || now == mLastTime) {
            // no usable time interval yet, only remember the time
            mLastTime = now;
            return;
        }
        mDis = dis;
        // dis is the distance since the previous call; for example 20 over 16 ms gives 1000 * 20 /
        // 16 = 1250 per second.
        mV = (int) (1000f * mDis / (now - mLastTime));
        mLastTime = now;
    }

    public int getVelocity() {
        // The clamp is written back into mV and keeps its direction; signum counts 0 as positive.
        if (Math.abs(mV) > Math.abs(mMaximumVelocity)) {
            mV = signum(mV) * Math.abs(mMaximumVelocity);
        }
        return mV;
    }

    public void setOriginVelocity(float vy) {
        mVOrigin = (int) vy;
    }

    public int getOriginVelocity() {
        return mVOrigin;
    }

    public static int signum(float a) {
        return a >= 0.0f ? 1 : -1;
    }
}
