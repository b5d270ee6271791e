package app.core;

/**
 * A filter that draws in the camera's frame: mirroring, render size and rotation in degrees.
 */
public interface PoseReceiver {
    void setMirrored(boolean mirrored);

    void setRenderSize(int width, int height);

    void setRotation(int rotation);
}
