package app.core;

/**
 * Scales a node from one scaling to another.
 */
public class ScaleAction extends TimedAction {
    private final float fromX;
    private final float fromY;
    private final float toX;
    private final float toY;

    public ScaleAction(float fromX, float fromY, float toX, float toY, long duration) {
        super(duration);
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    @Override
    protected void onUpdate(float percent, long stepDelta, ActionCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.applyScaling(fromX + (toX - fromX) * percent, fromY + (toY - fromY) * percent);
        }
    }
}
