/*
 * Time is counted only in tick. Each tick adds the gap since the previous tick if the timer is
 * running at that moment, so whether a gap counts depends only on the flag at the tick that closes
 * it. Pause and resume just flip that flag.
 */
package com.velbeno.plugin.magicemoji.filter.timer;

// Accumulates wall-clock time between ticks only while running.
public class ElapsedTimer {
    protected long elapsed;
    protected boolean running = true;
    protected long startTime = -1;
    protected long lastTickTime;

    public void pause() {
        this.running = false;
    }

    public void resume() {
        this.running = true;
    }

    public void tick() {
        // A lastTickTime of 0 marks a new or reset timer. The first tick sets the reference time
        // and adds next to nothing; ticks at 1000 and 1033 ms after that add 33 ms.
        if (this.lastTickTime == 0) {
            this.lastTickTime = System.currentTimeMillis();
            this.startTime = System.currentTimeMillis();
        }
        if (this.running) {
            this.elapsed += System.currentTimeMillis() - this.lastTickTime;
        }
        this.lastTickTime = System.currentTimeMillis();
    }

    public long getElapsed() {
        return this.elapsed;
    }

    public void reset() {
        this.elapsed = 0;
        this.running = true;
        this.lastTickTime = 0;
        this.startTime = -1;
    }

    /**
     * Same as reset but leaves the timer paused, so ticks add nothing until resume.
     */
    public void resetPaused() {
        this.elapsed = 0;
        this.running = false;
        this.lastTickTime = 0;
        this.startTime = -1;
    }
}
