package app.core;

/**
 * Changes a node's alpha from one value to another.
 */
public class FadeAction extends TimedAction {
    private final float from;
    private final float to;

    public FadeAction(float from, float to, long duration) {
        super(duration);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void onUpdate(float percent, long stepDelta, ActionCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.applyAlpha(from + (to - from) * percent);
        }
    }
}
