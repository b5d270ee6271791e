package app.core;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;

/**
 * What a filter chain forwards to its face filters: the faces of each frame and the camera and
 * view changes. A filter overrides the calls it uses; the others do nothing.
 */
public interface FaceDataReceiver {

    default void setFaces(FaceDetectResult[] faces) {
    }

    default void setFaceOrdered(boolean cameraFacing) {
    }

    default void onTargetSizeChanged(int width, int height) {
    }

    default void onRotationChanged(int degrees) {
    }

    default void onMirrorChanged(boolean mirror) {
    }

    default void setCameraFacing(boolean facing) {
    }

    default void setTextureSize(int width, int height) {
    }

    default void setCameraRotation(int rotation) {
    }

    default void setRecordingState(boolean recording) {
    }
}
