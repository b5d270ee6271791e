/*
 * Fires once the clock has advanced by at least the current interval since the last hit, using
 * either one fixed interval or a cycling array of intervals. isTriggered only compares times.
 * update moves lastHitTime forward onto the interval grid and, in array mode, moves index past the
 * intervals used up. setClock must be called before isTriggered or update, and setTimeRange can
 * switch modes at runtime.
 */
package app.core;

/**
 * 支持单独时间间隔，
 * 支持array  如：[s1,s2.s3],则会循环喊出s1,s2,s3,s1
 */
public class TimeTrigger extends Trigger {
    public static final int TYPE = 301;
    private long interval;
    private long[] intervals;
    private int index;
    private long lastHitTime;
    private ElapsedTimer clock;

    TimeTrigger(long interval, long[] intervals) {
        this.interval = interval;
        this.intervals = intervals;
        lastHitTime = 0;
        if (intervals != null && intervals.length != 0) {
            this.index = 0;
        }
    }

    public void setClock(ElapsedTimer timer) {
        this.clock = timer;
    }

    private long nextHitOffset(long gap) {
        if (intervals == null || intervals.length == 0) {
            // Rounds the gap down to a whole number of intervals: with interval 100 and gap 250
            // the result is 200, so lastHitTime stays on the grid.
            long nextGap = (int) (gap / interval) * interval;//掉到interval的距离
            return nextGap;
        } else {
            int nextGap = 0;
            // Adds intervals from index until the sum reaches the gap; on overshoot the last
            // interval is taken back and index points at it again. For example, with intervals
            // [100,200], index 0 and gap 250, the sum goes to 100, then 300 overshoots, so index
            // goes back to 1 and 100 is returned. The next hit then needs 200 more.
            while (true) {
                nextGap += intervals[index];
                index++;
                if (index == intervals.length) {
                    index = 0;
                }
                if (gap < nextGap) {
                    index--;
                    if (index == -1) {
                        index = intervals.length - 1;
                    }
                    nextGap -= intervals[index];
                    break;
                }
                // An exact hit stops with index already on the following interval.
                if (gap == nextGap) {
                    break;
                }
            }
            return nextGap;
        }
    }

    private long currentInterval() {
        if (intervals == null || intervals.length == 0) {
            return interval;
        } else {
            return intervals[index];
        }
    }

    public int getIntervalIndex() {
        return index;
    }

    @Override
    public boolean isTriggered() {
        final long currentTime = clock.getTotalTime();
        long interval = currentInterval();
        final long timeDistance = currentTime - lastHitTime;
        return timeDistance >= interval;
    }

    @Override
    public void setTimeRange(long time, long[] timeArray) {
        this.interval = time;
        this.intervals = timeArray;
        // Keeps the current position when it still fits the new array; otherwise restarts at 0.
        if (timeArray != null && index >= timeArray.length) {
            this.index = 0;
        }
    }

    @Override
    public void reset() {
        this.index = 0;
        this.lastHitTime = 0;
    }

    @Override
    public void update() {
        final long currentTime = clock.getTotalTime();
        long interval = currentInterval();
        if (currentTime - lastHitTime >= interval) {
            long nextOffset = nextHitOffset(currentTime - lastHitTime);
            lastHitTime = lastHitTime + nextOffset;
        }
    }

    @Override
    public void saveState(TrackNode node) {
        node.putValue("time_trigger_interval_time", interval);
        node.putValue("time_trigger_interval_time_array", intervals);
        node.putValue("time_trigger_interval_index", index);
        node.putValue("time_trigger_lastReHitTime", lastHitTime);
    }

    @Override
    public void restoreState(TrackNode node) {
        interval = (Long) node.getValue("time_trigger_interval_time");
        // A saved null array restores fixed-interval mode.
        intervals = (long[]) node.getValue("time_trigger_interval_time_array");
        index = (Integer) node.getValue("time_trigger_interval_index");
        lastHitTime = (Long) node.getValue("time_trigger_lastReHitTime");
    }

    @Override
    public int getType() {
        return TYPE;
    }

}
