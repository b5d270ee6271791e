/*
 * Estimates scroll speed in pixels per second from successive scroll deltas and clamps it to the
 * platform's maximum fling velocity. It also keeps a separately reported nested-fling velocity so
 * that callers can average the two.
 */
package com.kwai.sogame.combus.ui.overscroll;

import android.content.Context;
import android.view.ViewConfiguration;

public class FlingVelocityTracker {

    protected long lastTime;
    protected int lastPosition;
    protected int velocity;
    protected int nestedFlingVelocity;
    protected int maxFlingVelocity;
    protected int minFlingVelocity;

    public FlingVelocityTracker(Context context) {
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();

        reset();
    }

    public void reset() {
        lastTime = 0;
        lastPosition = 0;
        velocity = 0;
    }

    /**
     * The argument is a delta, not a position: 20 px after 16 ms gives 20 * 1000 / 16 = 1250. The
     * first call after reset only records the time, and a repeat within the same millisecond keeps
     * the old velocity.
     */
    public void trackPosition(int position) {
        long time = System.currentTimeMillis();
        if (lastTime != 0 && time != lastTime) {
            lastPosition = position;
            velocity = (int) (lastPosition * 1000.0F / (time - lastTime));
        }
        lastTime = time;
    }

    /**
     * The clamped value is written back, so later reads see it too.
     */
    public int getClampedVelocity() {
        if (Math.abs(velocity) > Math.abs(maxFlingVelocity)) {
            velocity = sign(velocity) * Math.abs(maxFlingVelocity);
        }
        return velocity;
    }

    public void setNestedFlingVelocity(float nestedFlingVelocity) {
        this.nestedFlingVelocity = (int) nestedFlingVelocity;
    }

    public int getNestedFlingVelocity() {
        return nestedFlingVelocity;
    }

    public static int sign(float x) {
        return x >= 0 ? 1 : -1;
    }
}
