/*
 * Trigger that fires on a schedule of elapsed time, using either one fixed interval or a list of
 * intervals taken in turn. checkTrigger only reads state: it is true once the time since the last
 * hit reaches the current interval. update moves the last-hit mark forward by whole intervals, so
 * the next check waits again. Time comes from a private ElapsedTimer, and onReset returns to the
 * first interval and time zero.
 */
package com.velbeno.plugin.magicemoji.filter.trigger;

import com.velbeno.plugin.magicemoji.filter.state.StateNode;
import com.velbeno.plugin.magicemoji.filter.timer.ElapsedTimer;

public class TimeTrigger extends FilterTrigger {
    private long interval;
    private long[] intervals;
    private long lastReHitTime;
    private int index;
    private ElapsedTimer timer = new ElapsedTimer();

    TimeTrigger(long interval, long[] intervalArray) {
        this.interval = interval;
        this.intervals = intervalArray;
        this.lastReHitTime = 0;
        if (intervalArray != null && this.intervals.length != 0) {
            this.index = 0;
        }
    }

    // Returns the part of currentTime covered by whole intervals, advancing the interval index.
    private long alignToIntervals(long currentTime) {
        // With intervals {100, 200}, index 0 and 250 ms: the sum goes 100, then 300 as index wraps
        // to 0. Because 250 < 300, index steps back to 1 and 100 is returned, so the 200 ms
        // interval is the one still running. An exact 300 would return 300 and leave index on 0.
        if (this.intervals != null && this.intervals.length != 0) {
            int sum = 0;
            while (true) {
                sum = (int) (sum + this.intervals[this.index]);
                this.index++;
                if (this.index == this.intervals.length) {
                    this.index = 0;
                }
                long total = sum;
                if (currentTime < total) {
                    this.index--;
                    if (this.index == -1) {
                        this.index = this.intervals.length - 1;
                    }
                    sum = (int) (total - this.intervals[this.index]);
                } else if (currentTime != total) {
                    continue;
                }
                return sum;
            }
        }
        // Fixed interval: 250 ms with interval 100 gives 200.
        return (int) (currentTime / this.interval) * this.interval;
    }

    @Override
    public boolean checkTrigger() {
        long currentTime = this.timer.getElapsed();
        long t = currentInterval();
        if (currentTime - this.lastReHitTime >= t) {
            return true;
        }
        return false;
    }

    private long currentInterval() {
        if (this.intervals == null || this.intervals.length == 0) {
            return this.interval;
        }
        // With a list, the interval at index, which update advances through alignToIntervals.
        return this.intervals[this.index];
    }

    @Override
    public void onReset() {
        this.index = 0;
        this.lastReHitTime = 0;
    }

    @Override
    public void update() {
        long currentTime = this.timer.getElapsed();
        long t = currentInterval();
        if (currentTime - this.lastReHitTime >= t) {
            // Interval 100, last hit 0, elapsed 130: the trigger fires, and this moves the last
            // hit to 100, so it stays off until elapsed reaches 200.
            this.lastReHitTime += alignToIntervals(currentTime - this.lastReHitTime);
        }
    }

    @Override
    public void fillResult(StateNode node) {
        node.putExtra("time_trigger_interval_time", Long.valueOf(this.interval));
        node.putExtra("time_trigger_interval_time_array", this.intervals);
        node.putExtra("time_trigger_interval_index", Integer.valueOf(this.index));
        node.putExtra("time_trigger_lastReHitTime", Long.valueOf(this.lastReHitTime));
    }

    @Override
    public int getType() {
        return 301;
    }
}
