/*
 * Marker type for node callbacks, with sub-interfaces for a frame being shown and for an action
 * starting or ending, each given the node and planned time.
 */
package app.core;

public interface SpriteListener {
    public static interface FrameListener extends SpriteListener {
        void onFrame(SpriteNode node, long planedTime, int frameIndex);
    }

    public static interface ActionStartListener extends  SpriteListener {
        void onActionStart(SpriteNode node, long planedTime);
    }

    public static interface ActionEndListener extends SpriteListener {
        void onActionEnd(SpriteNode node, long planedTime);
    }
}
