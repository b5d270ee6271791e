package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a set of timed actions together; each starts after its own delay, so delays lay them out
 * on one time line. The sequence ends when all have ended, or starts over when it loops.
 */
public class AnimationSequence extends ActionQueue<ActionCallbacks> {
    private final List<TimedAction> actions = new ArrayList<>();
    private final boolean loop;

    protected AnimationSequence(boolean loop, List<TimedAction> actions) {
        this.loop = loop;
        this.actions.addAll(actions);
    }

    public static AnimationSequence create(boolean loop, TimedAction... actions) {
        return new AnimationSequence(loop, Arrays.asList(actions));
    }

    @Override
    public AnimationSequence setListener(ActionListener listener) {
        super.setListener(listener);
        return this;
    }

    @Override
    protected void onStart() {
        for (TimedAction action : actions) {
            action.start();
        }
    }

    @Override
    public void stop() {
        for (TimedAction action : actions) {
            action.stop();
        }
        super.stop();
    }

    @Override
    public boolean advance(long stepDelta, ActionCallbacks callbacks) {
        if (!running) {
            return false;
        }
        if (paused) {
            return true;
        }
        boolean anyRunning = false;
        long remained = 0;
        for (TimedAction action : actions) {
            if (action.isRunning()) {
                anyRunning |= action.advance(stepDelta, callbacks);
                remained = Math.max(remained, action.getTotalTime() - action.elapsed);
            }
        }
        if (callbacks != null) {
            callbacks.onQueueStep(this, remained, stepDelta);
        }
        if (!anyRunning) {
            if (loop && !actions.isEmpty()) {
                onStart();
            } else {
                finish();
                return false;
            }
        }
        return true;
    }
}
