package app.core;

/**
 * Turns a node from one rotation (radians) to another.
 */
public class RotateAction extends TimedAction {
    private final float from;
    private final float to;

    public RotateAction(float from, float to, long duration) {
        super(duration);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void onUpdate(float percent, long stepDelta, ActionCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.applyRotation(from + (to - from) * percent);
        }
    }
}
