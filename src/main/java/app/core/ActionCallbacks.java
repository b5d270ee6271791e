package app.core;

/**
 * Receives the values that running actions produce for a node.
 */
public interface ActionCallbacks {
    void applyAlpha(float alpha);

    void applyRotation(float rotation);

    void applyPosition(float x, float y);

    void applyScaling(float scaleX, float scaleY);

    /**
     * Called by a queue on each step; remainedTime is the queue's time left in milliseconds.
     */
    void onQueueStep(ActionQueue<ActionCallbacks> queue, float remainedTime, long stepDelta);
}
