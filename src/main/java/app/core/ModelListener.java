/*
 * Listener for face detection results; LANDMARK_COUNT is fixed at 101.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;

public interface ModelListener {
    int LANDMARK_COUNT = 101;

    void onModelsUpdated(FaceDetectResult[] models);
}
