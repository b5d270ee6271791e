package app.core;

import android.animation.TimeInterpolator;

/**
 * An action that runs for a duration after a delay, optionally repeated (restarting or reversing),
 * and hands the interpolated progress (0..1) to onUpdate.
 */
public class TimedAction extends ActionQueue<ActionCallbacks> {
    public static final int REPEAT_RESTART = 1;
    public static final int REPEAT_REVERSE = 2;

    protected long duration;
    protected long delay;
    protected long elapsed;
    protected int repeatCount;
    protected int repeatMode = REPEAT_RESTART;
    protected TimeInterpolator interpolator;

    public TimedAction() {
    }

    public TimedAction(long duration) {
        this.duration = duration;
    }

    public TimedAction setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public TimedAction setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public long getDelay() {
        return delay;
    }

    public TimedAction setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * How many times the action runs again after the first run.
     */
    public TimedAction setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /**
     * REPEAT_RESTART or REPEAT_REVERSE (every second run goes backwards).
     */
    public TimedAction setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    @Override
    public TimedAction setListener(ActionListener listener) {
        super.setListener(listener);
        return this;
    }

    /**
     * Total time from start to end, delay included.
     */
    public long getTotalTime() {
        return delay + duration * (repeatCount + 1);
    }

    @Override
    protected void onStart() {
        elapsed = 0;
    }

    @Override
    public boolean advance(long stepDelta, ActionCallbacks callbacks) {
        if (!running) {
            return false;
        }
        if (paused) {
            return true;
        }
        elapsed += stepDelta;
        long time = elapsed - delay;
        if (time < 0) {
            return true;
        }
        boolean done = time >= duration * (repeatCount + 1);
        float percent;
        int run;
        if (duration <= 0) {
            percent = 1.0f;
            run = repeatCount;
        } else if (done) {
            percent = 1.0f;
            run = repeatCount;
        } else {
            run = (int) (time / duration);
            percent = (time % duration) / (float) duration;
        }
        if (repeatMode == REPEAT_REVERSE && run % 2 == 1) {
            percent = 1.0f - percent;
        }
        if (interpolator != null) {
            percent = interpolator.getInterpolation(percent);
        }
        onUpdate(percent, stepDelta, callbacks);
        if (done) {
            finish();
            return false;
        }
        return true;
    }

    /**
     * Applies the progress; callbacks may be null when the action drives its node itself.
     */
    protected void onUpdate(float percent, long stepDelta, ActionCallbacks callbacks) {
    }
}
