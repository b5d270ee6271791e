/*
 * An ElapsedTimer that reports each tick to a TimeObserverList and stops dispatching for good once
 * stop is called.
 */
package app.core;

public class TimelineTimer extends ElapsedTimer {
    private TimeObserverList timeline = new TimeObserverList();

    @Override
    public void tick() {
        if (timeline == null) {
            return;
        }

        // lastTick is read before super.tick changes it, so 0 here marks the first tick, which
        // dispatches tick 0 once before the range.
        long time = lastTick;

        super.tick();

        if (time == 0) {
            timeline.dispatchTick(0);
        }

        timeline.dispatchRange(lastTick, totalTime);
    }

    public TimeObserverList getTimeline() {
        return timeline;
    }

    @Override
    public void stop() {
        super.stop();
        timeline = null;
    }
}
