package app.core;

/**
 * A filter that is told the camera's frame format (ratio parts and pixel count) when it changes.
 */
public interface CameraStateListener {
    void setCameraInfo(FrameFormat info);
}
