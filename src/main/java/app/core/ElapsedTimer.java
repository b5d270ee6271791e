/*
 * Adds up running time between tick calls and leaves out time spent paused. Time is measured only
 * between ticks, so callers must call tick regularly.
 */
package app.core;

public class ElapsedTimer {
    protected long totalTime;
    protected boolean running = true;
    protected long lastTick;
    protected long startTick = -1;

    public void pause() {
        running = false;
    }

    public void resume() {
        running = true;
    }

    /**
     * The first tick after construction, reset or stop only sets the baseline. Paused ticks still
     * move lastTick, so paused time is skipped. For example, ticks at 1000 and 1016 add 16; after
     * pause, a tick at 1050 adds nothing; after resume, a tick at 1066 adds 16, for a total of 32.
     */
    public void tick() {
        if (lastTick == 0) {
            lastTick = System.currentTimeMillis();
            startTick = System.currentTimeMillis();
        }

        if (running) {
            totalTime += (System.currentTimeMillis() - lastTick);
        }

        lastTick = System.currentTimeMillis();
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setLastTick(long lastTick) {
        this.lastTick = lastTick;
    }

    public void reset() {
        totalTime = 0;
        running = true;
        lastTick = 0;
        startTick = -1;
    }

    public long getStartTick() {
        return startTick;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Unlike reset, this leaves the timer paused, so later ticks add nothing until resume is
     * called.
     */
    public void stop() {
        totalTime = 0;
        running = false;
        lastTick = 0;
        startTick = -1;
    }
}
