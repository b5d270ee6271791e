/*
 * Runs face tracking on NV21 camera frames through a detector engine that is built once from the
 * configured model directory. The detect mode, image size and model directory must be set before
 * init(), because they are copied into the engine when it is created. detect() feeds a frame in
 * and returns the faces field, which the engine's listener overwrites. After release(), a later
 * init() builds a fresh engine from the current settings.
 */
package app.core;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.text.TextUtils;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;

public class FaceDetector {

    private Activity context;

    private int detectMode;
    private int imageWidth;
    private int imageHeight;

    private FaceProcessor engine;

    private FaceDetectResult[] faces;

    private String modelDir;

    public FaceDetector(Activity context) {
        this.context = context;
    }

    public void setDetectMode(int mode) {
        detectMode = mode;
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public void setModelDir(String dir) {
        modelDir = dir;
    }
    public void init() {
        createEngine();
    }

    /**
     * Builds no engine when the model directory is empty, and in that case detect() returns null.
     */
    private void createEngine() {
        if (engine != null) {
            return;
        }

        String modelPath = modelDir;
        if (engine == null && !TextUtils.isEmpty(modelPath)) {
            modelPath += "/" + "megviifacepp_model";
            FaceppDetector detector = new FaceppDetector(context);
            detector.setCameraAngle(detectMode);
            // The front-camera flag is always true here, whatever the detect mode.
            detector.setFrontCamera(true);
            detector.setTrackingMode("robust");
            detector.setModelPath(modelPath);
            detector.setDetectListener(new FaceDetectCallback() {
                @Override
                public void onFaceDetected(byte[] data, FaceDetectResult[] faces) {
                    // Each result replaces the previous one. detect() returns the field as it
                    // stands after the engine call, which may be an earlier frame's result if the
                    // engine reports later.
                    FaceDetector.this.faces = faces;
                }
            });

            detector.setInputFormat(imageWidth, imageHeight, ImageFormat.NV21);
            detector.resume();

            engine = detector;
        }
    }

    public FaceDetectResult[] detect(byte[] data, int width, int height) {
        if (engine != null) {
            engine.detect(data, width, height);
            return faces;
        }
        return null;
    }

    public FaceDetectResult[] getFaces() {
        return faces;
    }

    public void pause() {
        if (engine != null) {
            engine.pause();
        }
    }

    public void resume() {
        if (engine != null) {
            engine.resume();
        }
    }

    public void release() {
        if (engine != null) {
            engine.release();
        }
        engine = null;
        faces = null;
    }
}
