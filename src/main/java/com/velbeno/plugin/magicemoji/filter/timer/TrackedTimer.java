/*
 * ElapsedTimer that reports each tick to a TimelineDispatcher. The first tick after creation or
 * reset also dispatches time 0, and every tick dispatches the range from the previous elapsed
 * value to the new one.
 */
package com.velbeno.plugin.magicemoji.filter.timer;

import com.velbeno.plugin.magicemoji.component.timeline.TimelineDispatcher;

public class TrackedTimer extends ElapsedTimer {
    private TimelineDispatcher dispatcher = new TimelineDispatcher();

    @Override
    public void tick() {
        if (this.dispatcher != null) {
            long lastTickMs = this.lastTickTime;
            long lastElapsed = this.elapsed;
            super.tick();
            if (lastTickMs == 0) {
                this.dispatcher.dispatchTime(0);
            }
            // A paused tick dispatches an empty range whose start equals its end, e.g. 500 to 500.
            this.dispatcher.dispatchTimeRange(lastElapsed, this.elapsed);
        }
    }

    public TimelineDispatcher getStats() {
        return this.dispatcher;
    }

    @Override
    public void resetPaused() {
        super.resetPaused();
    }
}
