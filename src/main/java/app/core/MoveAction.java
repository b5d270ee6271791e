package app.core;

/**
 * Moves a node from one position to another.
 */
public class MoveAction extends TimedAction {
    private final float fromX;
    private final float fromY;
    private final float toX;
    private final float toY;

    public MoveAction(float fromX, float fromY, float toX, float toY, long duration) {
        super(duration);
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    @Override
    protected void onUpdate(float percent, long stepDelta, ActionCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.applyPosition(fromX + (toX - fromX) * percent, fromY + (toY - fromY) * percent);
        }
    }
}
