package app.core;

/**
 * Moves a node along a cubic Bezier curve from (fromX, fromY) to (toX, toY) with the two control
 * points (c1, c2).
 */
public class BezierMoveAction extends TimedAction {
    private final float fromX;
    private final float fromY;
    private final float toX;
    private final float toY;
    private final float c1x;
    private final float c1y;
    private final float c2x;
    private final float c2y;

    public BezierMoveAction(float fromX, float fromY, float toX, float toY,
                            float c1x, float c1y, float c2x, float c2y, long duration) {
        super(duration);
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        this.c1x = c1x;
        this.c1y = c1y;
        this.c2x = c2x;
        this.c2y = c2y;
    }

    @Override
    protected void onUpdate(float t, long stepDelta, ActionCallbacks callbacks) {
        if (callbacks == null) {
            return;
        }
        float u = 1.0f - t;
        float a = u * u * u;
        float b = 3.0f * u * u * t;
        float c = 3.0f * u * t * t;
        float d = t * t * t;
        callbacks.applyPosition(a * fromX + b * c1x + c * c2x + d * toX,
                a * fromY + b * c1y + c * c2y + d * toY);
    }
}
